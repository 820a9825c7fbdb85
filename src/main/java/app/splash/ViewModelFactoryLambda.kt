package app.splash

import modules.ComponentSource

/** Supplies the source's component when first asked. */
class ViewModelFactoryLambda(private val source: ComponentSource, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = source.get()
}
