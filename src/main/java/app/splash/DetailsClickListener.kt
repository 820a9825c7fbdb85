/*
 * Handles clicks on the details screen by id. Id 0 navigates back. Id 1 opens the consent dialog
 * with the favorite-toggle action (DetailsBooleanAction id 3), and any other id opens it with
 * DetailsBooleanAction id 4.
 */
package app.splash

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.almevio.astute.fragment.DetailsFragment
import dialogs.ConsentDialogs

class DetailsClickListener(
    private val fragment: DetailsFragment,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> {
                NavHostFragment.findNavController(fragment)
                    .navigateUp()
            }
            1 -> {
                ConsentDialogs.show(
                    fragment.requireActivity(), DetailsBooleanAction(
                        fragment, 3
                    )
                )
            }
            else -> {
                // Id 4 has no case of its own in DetailsBooleanAction, so it falls to that class's
                // default branch, the install check.
                ConsentDialogs.show(
                    fragment.requireActivity(), DetailsBooleanAction(
                        fragment, 4
                    )
                )
            }
        }
    }
}
