/*
 * A badge with name, thumbnails and win rate; @Keep keeps field names.
 */
package com.almevio.astute.data.content

import androidx.annotation.Keep

@Keep
data class Badge(
    var name: String = "",
    var thumbnails: List<String> = listOf(),
    var win_rate: Double = 0.0
)
