package model

/** One state of the view model: null until its first update arrives. */
data class DataState(val data: Any?)
