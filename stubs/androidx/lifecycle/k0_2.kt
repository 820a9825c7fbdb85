// Stand-in for Lifecycle's obfuscated name of ViewModelStoreOwner.
package androidx.lifecycle

typealias k0_2 = ViewModelStoreOwner
