// Stand-in for a library's file channel source.
package f3

import java.nio.channels.FileChannel

interface f_2 {
    fun b(): FileChannel
}
