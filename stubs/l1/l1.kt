// coil's size types under their obfuscated names.
package l1

typealias h = coil.size.Size
typealias g_2 = coil.size.Scale
typealias a_2 = coil.size.Dimension.Pixels
