// Stand-in for Hilt's GeneratedComponentManager: a() is generatedComponent().
package j7

interface b_2 {
    fun a(): Any
}
