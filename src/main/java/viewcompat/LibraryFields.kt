package viewcompat

/** Reads a field that the library keeps non-public and that no public member reads. */
fun Any.libraryField(name: String): Any? = field(name).get(this)

/** Sets a field that the library keeps non-public and that no public member sets. */
fun Any.setLibraryField(name: String, value: Any?) = field(name).set(this, value)

/** Calls a method that the library keeps non-public and that no public member calls alike. */
fun Any.callLibraryMethod(name: String, vararg args: Any?): Any? {
    val method = classes().firstNotNullOfOrNull { type -> type.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size } }
        ?: throw NoSuchMethodException(name)
    return method.apply { isAccessible = true }.invoke(this, *args)
}

private fun Any.field(name: String): java.lang.reflect.Field =
    classes().firstNotNullOfOrNull { type -> type.declaredFields.firstOrNull { it.name == name } }
        ?.apply { isAccessible = true } ?: throw NoSuchFieldException(name)

/** The object's class, then each superclass in turn. */
private fun Any.classes() = generateSequence<Class<*>>(javaClass) { it.superclass }
