package expressions

/** The value types an expression works with. */
enum class ValueType { INTEGER, NUMBER, BOOLEAN, STRING, DATETIME, COLOR, URL, DICT, ARRAY }
