/*
 * A games-list entry with name, image and link, all empty by default.
 */
package com.almevio.astute.data.ads

import androidx.annotation.Keep

@Keep
data class Item(
    var name: String = "",
    var img: String = "",
    var url: String = ""
)
