package viewcompat

/** Reads a field that the library keeps non-public and that no public member reads. */
fun Any.libraryField(name: String): Any? = field(name).get(this)

/** Sets a field that the library keeps non-public and that no public member sets. */
fun Any.setLibraryField(name: String, value: Any?) = field(name).set(this, value)

private fun Any.field(name: String): java.lang.reflect.Field {
    var type: Class<*>? = javaClass
    while (type != null) {
        type.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true } }
        type = type.superclass
    }
    throw NoSuchFieldException(name)
}
