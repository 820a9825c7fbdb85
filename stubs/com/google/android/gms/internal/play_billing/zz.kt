// Stand-ins for Play Billing's internal precondition check and immutable list copy.
package com.google.android.gms.internal.play_billing

object zzbe {
    @JvmStatic
    fun <T> zzc(value: T?, message: String): T = requireNotNull(value) { message }
}

object zzco {
    @JvmStatic
    fun <T> zzk(items: Collection<T>): List<T> = java.util.Collections.unmodifiableList(ArrayList(items))
}
