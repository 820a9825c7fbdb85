// Stand-in for Lifecycle's obfuscated name of HasDefaultViewModelProviderFactory.
package androidx.lifecycle

typealias j_2 = HasDefaultViewModelProviderFactory
