package app.splash

import com.almevio.astute.fragment.DetailsFragment

/** After the play prompt (kind 2), shown or not: the details screen goes on to the install check. */
class ContextualCallback(private val fragment: DetailsFragment, private val kind: Int) : (Boolean) -> Any? {
    override fun invoke(shown: Boolean): Any? = fragment.continueAfterCheck()
}
