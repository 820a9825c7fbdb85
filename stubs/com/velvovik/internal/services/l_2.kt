// Stand-in for an SDK's obfuscated class: a function's declared argument specs (p).
package com.velvovik.internal.services

open class l_2(private val argumentSpecs: List<*> = emptyList<Any>()) {
    fun p(): List<*> = argumentSpecs
}
