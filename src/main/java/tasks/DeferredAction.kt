package tasks

import inject.InstanceSource

/** A deferred step: when run, supplies the source's instance for [owner]. */
class DeferredAction(private val kind: Int, private val source: InstanceSource, private val owner: Any) : () -> Any? {
    override fun invoke(): Any? = source.get()
}
