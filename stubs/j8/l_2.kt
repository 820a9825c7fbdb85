// Stand-in for the HTTP client's connection pool, kept for a time unit.
package j8

class l_2(@JvmField val a: Any?, @JvmField val unit: java.util.concurrent.TimeUnit)
