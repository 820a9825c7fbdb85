// Stands in for DataStore's internal read states (obfuscated package X): a value read, a failed read or write, the final state.
package X

sealed class I_2
class b_2(val a: Any?) : I_2()
class j_2(val a: Throwable) : I_2()
class k_2(val a: Throwable) : I_2()
class J_2 : I_2()
