// Stand-in for coil's internal RealMemoryCache: strong (a) and weak (b) caches.
package i1

import coil.memory.MemoryCache

class c_2(@JvmField val a: MemoryCache, @JvmField val b: MemoryCache)
