/*
 * Mutable item record of ids, name, price, seller, thumbnails and timestamp strings.
 */
package com.almevio.astute.data.content

import androidx.annotation.Keep

/**
 * Defaults let it be built without arguments, leaving zeros and empty values.
 */
@Keep
data class GamePasse(
    var created_at: String = "",
    var id: Long = 0,
    var item_id: Long = 0,
    var name: String = "",
    var price: Long = 0,
    var product_id: Long = 0,
    var roblox_id: Long = 0,
    var seller_id: Long = 0,
    var seller_name: String = "",
    var thumbnails: List<String> = listOf(),
    var updated_at: String = ""
)
