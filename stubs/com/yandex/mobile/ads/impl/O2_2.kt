// Stand-in for Yandex's named thread factory.
package com.yandex.mobile.ads.impl

import java.util.concurrent.ThreadFactory

class O2_2(private val name: String) : ThreadFactory {
    override fun newThread(r: Runnable) = Thread(r, name)
}
