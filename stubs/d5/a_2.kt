// Stand-in for an ad SDK's container of loaded ads by key.
package d5

class a_2 {
    @JvmField
    val b = HashMap<Any?, Any?>()
}
