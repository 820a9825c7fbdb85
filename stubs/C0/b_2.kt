// Stand-in for a library's write sink: its lock (d), its key holder (b) and q(commit).
package C0

open class b_2(@JvmField val d: Any?, @JvmField val b: Any?) {
    open fun q(commit: Boolean) {}
}
