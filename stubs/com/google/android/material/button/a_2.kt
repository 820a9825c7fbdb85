// Stand-in for a media player's subtitle interface merged into Material's package.
package com.google.android.material.button

interface a_2 {
    fun getCues(j: Long): List<*>

    fun getEventTime(i: Int): Long

    fun getEventTimeCount(): Int

    fun getNextEventTimeIndex(j: Long): Int
}
