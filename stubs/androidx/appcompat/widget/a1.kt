// Stand-in for an obfuscated AppCompat-merged callback: applies the window's default display.
package androidx.appcompat.widget

import com.inmobi.media.Md

interface a1 {
    fun applyDefaultDisplay(md: Md)
}
