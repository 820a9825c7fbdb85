/*
 * An item of the content list; every field defaults to empty, and @Keep keeps the field names
 * through shrinking.
 */
package com.almevio.astute.data.content

import androidx.annotation.Keep

@Keep
data class Data(
    var id: Long = 0,
    var name: String = "",
    var description: String = "",
    var url: String = "",
    var thumbnails: List<String> = listOf(),
    var game_passes: List<GamePasse> = listOf(),
    var badges: List<Badge> = listOf(),
    var pivot: Pivot = Pivot()
)
