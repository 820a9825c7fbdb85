package viewcompat

/** Reads a field that the library keeps non-public and that no public member reads. */
fun Any.libraryField(name: String): Any? = field(name).get(this)

/** Sets a field that the library keeps non-public and that no public member sets. */
fun Any.setLibraryField(name: String, value: Any?) = field(name).set(this, value)

/** Calls a method that the library keeps non-public and that no public member calls alike. */
fun Any.callLibraryMethod(name: String, vararg args: Any?): Any? {
    var type: Class<*>? = javaClass
    while (type != null) {
        type.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size }
            ?.let { return it.apply { isAccessible = true }.invoke(this, *args) }
        type = type.superclass
    }
    throw NoSuchMethodException(name)
}

private fun Any.field(name: String): java.lang.reflect.Field {
    var type: Class<*>? = javaClass
    while (type != null) {
        type.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true } }
        type = type.superclass
    }
    throw NoSuchFieldException(name)
}
