// Stands in for lifecycle's obfuscated MutableLiveData: i = postValue, d = getValue.
package androidx.lifecycle

open class F_2<T> : MutableLiveData<T>() {
    fun i(value: T) = postValue(value)
    fun d(): T? = value
}
