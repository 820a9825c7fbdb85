/*
 * Wraps a list of Data records in one read-only field with no default.
 */
package com.almevio.astute.data.content

import androidx.annotation.Keep

@Keep
data class MainResponse(
    val data: List<Data>
)
