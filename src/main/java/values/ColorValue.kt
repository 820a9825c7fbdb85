package values

/** A color value of an expression. */
class ColorValue
