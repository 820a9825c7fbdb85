// The UTF-8 charset under its obfuscated name.
package L7

object a_2 {
    @JvmField
    val a: java.nio.charset.Charset = Charsets.UTF_8
}
