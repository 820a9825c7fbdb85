package vmprovider

/** Lifecycle's ViewModelProvider (store, factory, creation extras). */
typealias ModelProvider = androidx.lifecycle.ViewModelProvider
