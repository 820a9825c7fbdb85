// Stand-in for an ad SDK helper merged into AppCompat's package: holds the ad model (d).
package androidx.appcompat.widget

class i1_2 {
    @JvmField
    var d: Any? = null
}
