// Stand-in for Lifecycle's obfuscated name of ViewModelProvider.Factory.
package androidx.lifecycle

typealias g0_2 = ViewModelProvider.Factory
