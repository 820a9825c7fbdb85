// Stand-in for androidx.navigation's NavOptions constructor (internal there): built through NavOptions.Builder.
package n0

import androidx.navigation.NavOptions

fun F_2(
    singleTop: Boolean, restoreState: Boolean, popUpTo: Int, popUpToInclusive: Boolean, popUpToSaveState: Boolean,
    enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int,
): NavOptions = NavOptions.Builder().setLaunchSingleTop(singleTop).setRestoreState(restoreState)
    .setPopUpTo(popUpTo, popUpToInclusive, popUpToSaveState).setEnterAnim(enterAnim).setExitAnim(exitAnim)
    .setPopEnterAnim(popEnterAnim).setPopExitAnim(popExitAnim).build()
