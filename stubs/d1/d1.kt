// Stand-ins for a library's store lock (f_2.d reads a snapshot by key), key holder (b_2) and snapshot (h).
package d1

open class f_2 {
    open fun d(key: Any?): Any? = null
}

class b_2(@JvmField val a: Any?)

class h(@JvmField val a: Any)
