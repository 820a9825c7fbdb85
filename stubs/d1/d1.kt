// Stand-ins for a library's store lock (f_2 keeps the committed snapshots; d reads one by key), key holder (b_2) and snapshot (h).
package d1

open class f_2 {
    val snapshots = HashMap<Any?, Any>()

    open fun d(key: Any?): Any? = snapshots[key]
}

class b_2(@JvmField val a: Any?)

class h(@JvmField val a: Any)
