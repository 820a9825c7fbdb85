// coil's DataSource under its obfuscated name.
package c1

typealias f_2 = coil.decode.DataSource
