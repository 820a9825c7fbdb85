// Stand-in for ViewPager2's obfuscated name.
package androidx.viewpager2.widget

typealias n_2 = ViewPager2
