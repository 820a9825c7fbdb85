// Stand-in for coil's internal RealInterceptorChain: g tells whether the placeholder came from the memory cache.
package f1

class j_2(@JvmField val g: Boolean)
