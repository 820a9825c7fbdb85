package lookup

import variables.StoredVariable

/** Finds a variable by name. */
interface VariableLookup {
    fun get(key: String): StoredVariable?
}
