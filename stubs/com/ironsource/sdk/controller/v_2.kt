// Stand-in for an ironSource SDK controller: its result handler a() does nothing.
package com.ironsource.sdk.controller

class v_2 {
    companion object {
        @JvmStatic
        fun a(owner: v_2, result: com.ironsource.ih?): Any = Unit
    }
}
