package values

import com.velvovik.internal.lastpagead.d_2

/** Stored values by type: each has a name and a value. */
class StringStoredValue(private val name: String, private val value: String) : d_2() {
    override fun o() = name
    override fun r(): Any = value
}

class IntegerStoredValue(private val name: String, private val value: Long) : d_2() {
    override fun o() = name
    override fun r(): Any = value
}

class BooleanStoredValue(private val name: String, private val value: Boolean) : d_2() {
    override fun o() = name
    override fun r(): Any = value
}

class NumberStoredValue(private val name: String, private val value: Double) : d_2() {
    override fun o() = name
    override fun r(): Any = value
}

/** A colour as ARGB. */
class ColorStoredValue(private val name: String, private val value: Int) : d_2() {
    override fun o() = name
    override fun r(): Any = value
}

class UrlStoredValue(private val name: String, private val value: String) : d_2() {
    override fun o() = name
    override fun r(): Any = value
}
