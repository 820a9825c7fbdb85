// Stands in for a Chartboost SDK internal provider: b() gives what it provides.
package com.chartboost.sdk.impl

fun interface i7_2 {
    fun b(): Any?
}
