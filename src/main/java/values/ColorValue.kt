package values

/** A color value (of an expression or a stored value): ARGB, written as #AARRGGBB. */
data class ColorValue(val argb: Int) {
    override fun toString() = "#%08X".format(argb)
}
