// Stand-in for a library's reader over a stream in a charset.
package d8

import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

class k_2(stream: InputStream, charset: Charset) : InputStreamReader(stream, charset)
