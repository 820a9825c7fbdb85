// Stand-in for a library's write sink: its lock (d), its key holder (b), the value written and q(commit).
package C0

open class b_2(@JvmField val d: Any?, @JvmField val b: Any?) {
    var value: Any? = null

    /** With commit, the written value becomes the snapshot stored under the key. */
    open fun q(commit: Boolean) {
        val written = value ?: return
        if (commit) (d as d1.f_2).snapshots[(b as d1.b_2).a] = written
    }
}
