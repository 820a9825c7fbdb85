/*
 * Four mutable Long fields, each defaulting to zero, so it builds without arguments.
 */
package com.almevio.astute.data.content

import androidx.annotation.Keep

@Keep
data class Pivot(
    var content_id: Long = 0,
    var id: Long = 0,
    var premium: Long = 0,
    var roblox_id: Long = 0
)
