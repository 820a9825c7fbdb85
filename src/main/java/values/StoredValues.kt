package values

import com.velvovik.internal.lastpagead.d_2

/** Stored values by type: each has a name and a value. */
class StringStoredValue(name: String, value: String) : d_2(name, value)

class IntegerStoredValue(name: String, value: Long) : d_2(name, value)

class BooleanStoredValue(name: String, value: Boolean) : d_2(name, value)

class NumberStoredValue(name: String, value: Double) : d_2(name, value)

/** A colour as ARGB; its text is #AARRGGBB, as it is read back. */
class ColorStoredValue(name: String, value: Int) : d_2(name, ColorValue(value))

class UrlStoredValue(name: String, value: String) : d_2(name, value)
