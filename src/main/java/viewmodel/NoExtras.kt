package viewmodel

/** Lifecycle's empty creation extras. */
typealias NoExtras = androidx.lifecycle.viewmodel.CreationExtras.Empty
