// Stand-in for coil's internal RealImageLoader (its memory caches c and components f).
package b1

import coil.ComponentRegistry

class j_2(@JvmField val c: Lazy<i1.c_2?>, @JvmField val f: ComponentRegistry)
