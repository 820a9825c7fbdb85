// The coroutine continuation under its obfuscated name.
package N7

typealias k_2<T> = kotlin.coroutines.Continuation<T>
