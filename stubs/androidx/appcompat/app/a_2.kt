// Stand-in for an obfuscated appcompat-package helper that binds a sheet host's current item.
package androidx.appcompat.app

object a_2 {
    /** Binds [item] to [host]; the stand-in has nothing to bind. */
    @JvmStatic
    fun l0(host: Any, item: Any) {}
}
