// Stand-in for the HTTP client's shared task runner.
package i8

class b_2 {
    companion object {
        @JvmField
        val j = b_2()
    }
}
