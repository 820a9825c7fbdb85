// Stand-ins for the HTTP client's call, callback, response, error and future types (w8).
package w8

import java.util.concurrent.CompletableFuture

interface d_2

interface g_2 {
    fun f(call: d_2, response: M_2)

    fun i(call: d_2, output: Throwable)
}

class M_2(@JvmField val a: Raw, @JvmField val b: Any?) {
    class Raw(private val code: Int) {
        fun h() = code in 200..299
    }
}

class n_2(@JvmField val a: M_2) : RuntimeException("HTTP response unsuccessful")

class h<T> : CompletableFuture<T>()
