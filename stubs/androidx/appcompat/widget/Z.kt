// Stand-in for an obfuscated AppCompat-merged callback: a selected index.
package androidx.appcompat.widget

interface Z {
    fun onSelectedIndex(index: Int)
}
