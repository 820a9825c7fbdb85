// Stand-in for an ad SDK's obfuscated display helper (shows nothing).
package com.inmobi.media

import android.view.Display

class Md {
    fun e(display: Display?) {}
}
