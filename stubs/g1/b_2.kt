// coil's Keyer under its obfuscated name.
package g1

typealias b_2<T> = coil.key.Keyer<T>
