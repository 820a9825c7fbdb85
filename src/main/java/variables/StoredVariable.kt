package variables

/** A named variable the app keeps. */
interface StoredVariable

/** Where variables come from. */
interface VariableSource
