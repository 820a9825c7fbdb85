// Stand-in for an expression library's obfuscated function: its declared argument specs.
package com.velvovik.internal.services

open class l_2(private val argumentSpecs: List<*>) {
    fun p(): List<*> = argumentSpecs
}
