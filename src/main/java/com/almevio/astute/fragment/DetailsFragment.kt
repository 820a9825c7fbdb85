/*
 * Builds the detail screen for one item: onCreateView inflates the layout and gathers its required
 * child views into a DetailsBinding, and onViewCreated fills title, images, description, banner
 * ad, game-pass and badge lists from the lazily provided Data. The action button's style is chosen
 * from feature flags, the activity's premium state and the item's premium flag. Favorites are kept
 * as a set of id strings in the lazily provided preferences, and updateFavoriteButton writes back
 * a changed copy. The fragment creates its own component context and component manager lazily, so
 * getContext, onAttach and component() work in any order. The binding exists only between
 * onCreateView and onDestroyView, so helpers that read it with !! must run only while the view is
 * alive.
 */
package com.almevio.astute.fragment

import ads.AdLoadFailure
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.a_2
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.billing.AdsRegistry
import app.billing.CheckState
import app.splash.DefaultValueSupplier
import app.splash.DetailsClickListener
import app.splash.DetailsInjector
import app.splash.DetailsPlayClickListener
import app.splash.DetailsProvider
import app.splash.DialogActionListener
import app.splash.DialogCancelListener
import app.ui.list.BadgeAdapter
import app.ui.list.GamePassAdapter
import app.util.compat.TaggedHolder
import com.android.billingclient.api.Messages
import com.almevio.astute.R
import com.almevio.astute.application.RobloxApplication
import com.almevio.astute.data.content.Data
import com.almevio.astute.viewModel.MainViewModel
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.material.imageview.ShapeableImageView
import compat.IntentLauncher
import components.ComponentContextWrapper
import components.ComponentManager
import config.FavoriteAction
import config.FeatureFlags
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.Preconditions
import holders.ComponentHolder
import imagerequest.ImageRequestBuilder
import imaging.ImageLoaders
import viewbinding.DetailsBinding
import views.ViewFinder

class DetailsFragment : Fragment(R.layout.details), ComponentHolder {

    /**
     * Null before onCreateView and after onDestroyView; every helper below dereferences it with
     * !!, so calling one outside that window throws NullPointerException.
     */
    var binding: DetailsBinding? = null
    /**
     * Scoped to the host activity, so premiumState read here is the same instance other fragments
     * of that activity see.
     */
    val viewModel: MainViewModel by activityViewModels()
    /**
     * Each lazy field is produced on first read by its provider and index; the value is only cast
     * at its use sites, so a wrong type fails there with ClassCastException rather than here.
     */
    val preferences by lazy(DetailsProvider(this, 0))
    val gamePassAdapter by lazy(DefaultValueSupplier(0))
    val badgeAdapter by lazy(DetailsProvider(this, 3))
    val dataProvider by lazy(DetailsProvider(this, 4))

    var componentContext: ComponentContextWrapper? = null

    /**
     * Casts the lazy value on every read; a null value is what sends onViewCreated down the
     * no-data path.
     */
    val data: Data?
        get() = dataProvider as Data?

    val lock = Any()
    /**
     * Shared by both onAttach overloads so that, if both run, the one-time step happens only in
     * whichever runs first.
     */
    var injected = false
    /**
     * Holds the result of the get-context-fix check; once true, getContext returns the wrapper
     * even after the base context has gone null.
     */
    var contextReady = false

    /**
     * Volatile so the unsynchronized null check in component() sees a manager fully published by
     * another thread.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    /**
     * Returns the component wrapper rather than the raw context; before the first attach
     * contextReady is false and the base context is null, so the result is null.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !contextReady) {
            null
        } else {
            ensureComponent()
            componentContext
        }
    }

    /**
     * Besides the usual steps, requires any existing wrapper to resolve to this same activity, so
     * one fragment instance attached to a second activity fails the precondition instead of
     * keeping a wrapper tied to the first.
     */
    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        Preconditions.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponent()
        // Injection runs only once per fragment instance
        if (!injected) {
            // The flag is set before component() and the cast run, so if either throws the step is
            // not retried on a later attach.
            injected = true
            (this.component() as DetailsInjector).javaClass
        }
    }

    /**
     * Same sequence as the Activity overload but without the same-activity check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponent()
        if (!injected) {
            injected = true
            (this.component() as DetailsInjector).javaClass
        }
    }


    /**
     * Creates the wrapper only once from the base context; later attaches keep the first wrapper,
     * which is why onAttach(Activity) checks the activity matches.
     */
    fun ensureComponent() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Double-checked locking: the outer test skips the lock once the manager exists, and the inner
     * test stops two racing threads from each creating one.
     */
    override fun component(): Any {
        if (componentManager == null) {
            synchronized(this.lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.component()
    }

    /**
     * Passes the framework default factory to DefaultViewModelFactories, and view models created
     * through this fragment use the factory it returns.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clearing translucent status and enabling system bar backgrounds is required for
        // statusBarColor to take effect; the change is made on the activity's window, so it
        // outlasts this fragment's view.
        requireActivity().window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor =
                IntentLauncher.getColor(requireActivity(), R.color.accent_purple)
        }
        // Inflates with attachToRoot false and returns the view for the fragment to attach; the
        // layout passed to the constructor is not used because onCreateView is overridden.
        val view = inflater.inflate(R.layout.details, container, false)
        // Each required child is looked up in turn; the first missing id is reported
        var missingId = R.id.list
        // The do/while(false) runs once as a breakable block: each missing view breaks out to the
        // throw below with missingId naming it, and success returns from inside.
        bind@ do {
            val badgesList = ViewFinder.find(R.id.list, view) as RecyclerView? ?: break@bind
            missingId = R.id.adView
            val adView = ViewFinder.find(R.id.adView, view) as CASBannerView? ?: break@bind
            missingId = R.id.description
            val backButton = ViewFinder.find(R.id.description, view) as TextView? ?: break@bind
            missingId = R.id.descriptionTitle
            val actionContainer =
                ViewFinder.find(R.id.descriptionTitle, view) as ConstraintLayout? ?: break@bind
            missingId = R.id.descriptionView
            val description = ViewFinder.find(R.id.descriptionView, view) as TextView? ?: break@bind
            missingId = R.id.sheet_backdrop
            val backdrop = ViewFinder.find(R.id.sheet_backdrop, view) as ImageView? ?: break@bind
            missingId = R.id.charts
            val badgesTitle = ViewFinder.find(R.id.charts, view) as TextView? ?: break@bind
            missingId = R.id.creator
            val descriptionTitle = ViewFinder.find(R.id.creator, view) as TextView? ?: break@bind
            missingId = R.id.controls
            val gamePassesTitle = ViewFinder.find(R.id.controls, view) as TextView? ?: break@bind
            missingId = R.id.guide
            val favorite = ViewFinder.find(R.id.guide, view) as TextView? ?: break@bind
            missingId = R.id.date
            val title = ViewFinder.find(R.id.date, view) as TextView? ?: break@bind
            missingId = R.id.genre
            val actionText = ViewFinder.find(R.id.genre, view) as TextView? ?: break@bind
            missingId = R.id.dot
            val thumbnail = ViewFinder.find(R.id.dot, view) as ShapeableImageView? ?: break@bind
            missingId = R.id.dots_row
            // Looked up only to require that it exists; the result is discarded and not stored in
            // the binding.
            ViewFinder.find(R.id.dots_row, view) as RelativeLayout? ?: break@bind
            missingId = R.id.dots_list
            val gamePassesList = ViewFinder.find(R.id.dots_list, view) as RecyclerView? ?: break@bind
            missingId = R.id.toolbar
            ViewFinder.find(R.id.toolbar, view) as Toolbar? ?: break@bind

            // Assumes the layout root is a NestedScrollView; any other root type throws
            // ClassCastException here.
            val root = view as NestedScrollView
            binding = DetailsBinding(
                root,
                badgesList,
                adView,
                backButton,
                actionContainer,
                description,
                backdrop,
                badgesTitle,
                descriptionTitle,
                gamePassesTitle,
                favorite,
                title,
                actionText,
                thumbnail,
                gamePassesList
            )
            return root
        } while (false)
        // getResourceName yields the full package:type/entry name of the first id that was not
        // found, for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views after they are destroyed; the lazy adapters and preferences stay on
        // the fragment and are reused if the view is created again.
        binding = null
    }

    /**
     * Clones the inflater around a component wrapper, so views inflated with it see that wrapper
     * as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            // Attached before the data check, so this listener exists whether or not data is
            // present.
            backButton.setOnClickListener(DetailsClickListener(this@DetailsFragment, 0))
            // With no data only the message is shown; the other views keep their layout defaults
            // and the favorite listener is never set.
            if (data == null) {
                Messages.show(
                    R.string.error_no_data,
                    view,
                    resources,
                    layoutInflater
                )
            } else {
                val favorites =
                    (preferences as SharedPreferences).getStringSet("favorites", mutableSetOf())!!
                // With an empty set neither branch runs, so the icon and tag stay as the layout
                // defines them; e.g. favorites {"42"} and id 42 gives the full heart and the
                // remove label, while {"7"} gives the empty heart and the add label.
                if (favorites.isNotEmpty()) {
                    if (favorites.contains(data!!.id.toString())) {
                        favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.heart_full,
                            0
                        )
                        favorite.tag = getString(R.string.remove_favorite)
                    } else {
                        favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.heart,
                            0
                        )
                        favorite.tag = getString(R.string.add_favorite)
                    }
                }
                when {
                    FeatureFlags.billingEnabled -> {
                        // Only NOT and LOADING_ERROR count as lacking premium; any other value
                        // shows the free play button for every item.
                        if (viewModel.premiumState.value == CheckState.NOT || viewModel.premiumState.value == CheckState.LOADING_ERROR) {
                            // Compared with 1L, so any other value, such as 0 or 2, counts as a
                            // non-premium item; e.g. state NOT, premium 1 and premiumUnlocked
                            // false gives showOwnershipButton(false).
                            if (data!!.pivot.premium == 1L) {
                                if (AdsRegistry.premiumUnlocked.value) {
                                    showOwnershipButton(true)
                                } else {
                                    showOwnershipButton(false)
                                }
                            } else {
                                showPlayButton()
                            }
                        } else {
                            showPlayButton()
                        }
                    }
                    FeatureFlags.allPremium -> {
                        showOwnershipButton(true)
                    }
                    else -> {
                        showPlayButton()
                    }
                }
                title.text = data!!.name
                // Index 0 is read without a size check, so an empty thumbnails list throws
                // IndexOutOfBoundsException; the image loads asynchronously after enqueue.
                val thumbnailUrl = data!!.thumbnails[0]
                val imageLoader = ImageLoaders.get(thumbnail.context)
                val thumbnailRequest = ImageRequestBuilder(thumbnail.context)
                thumbnailRequest.data = thumbnailUrl
                thumbnailRequest.target(thumbnail)
                thumbnailRequest.crossfade()
                imageLoader.enqueue(thumbnailRequest.build())
                // The banner setup sits inside the non-empty description branch, so an item with
                // an empty description never configures or hides the ad view.
                if (data!!.description.isEmpty()) {
                    description.visibility = View.GONE
                    descriptionTitle.visibility = View.GONE
                } else {
                    description.text = data!!.description
                    val activity = requireActivity()
                    // Ads are skipped only when adFreeState is exactly YES; any other state still
                    // sets up the banner.
                    if (AdsRegistry.adFreeState.value != CheckState.YES) {
                        if (RobloxApplication.adManager == null) {
                            adView.visibility = View.GONE
                        } else {
                            val size = a_2.F0(activity)
                            adView.setManager(RobloxApplication.adManager)
                            adView.setSize(size)
                            // A non-negative code from d() is passed to b as an AdLoadFailure,
                            // with code 1002 first logging a warning; a negative code skips both,
                            // and the listener below is set in every case.
                            val code: Int = adView.d()
                            if (code > -1) {
                                if (code == 1002) Log.w(
                                    "CAS.AI",
                                    "BannerView Load ad ignored because CAS are not initialized yet"
                                )
                                adView.b(AdLoadFailure(code))
                            }
                            adView.setAdListener(TaggedHolder(adView, 3))
                        }
                    }
                }
                // The backdrop prefers the second thumbnail: with two images the small view shows
                // [0] and the backdrop [1]; with one, both show [0].
                if (data!!.thumbnails.size > 1) {
                    loadThumbnail(data!!.thumbnails[1])
                } else {
                    loadThumbnail(data!!.thumbnails[0])
                }
                // An empty list hides both its title and the list; the adapter lives on the
                // fragment, so the same instance is attached again after the view is recreated.
                if (data!!.game_passes.isEmpty()) {
                    gamePassesTitle.visibility = View.GONE
                    gamePassesList.visibility = View.GONE
                } else {
                    gamePassesList.adapter = gamePassAdapter as GamePassAdapter
                    (gamePassAdapter as GamePassAdapter).submitList((data as Data).game_passes)
                }
                if (data!!.badges.isEmpty()) {
                    badgesTitle.visibility = View.GONE
                    badgesList.visibility = View.GONE
                } else {
                    badgesList.adapter = badgeAdapter as BadgeAdapter
                    (badgeAdapter as BadgeAdapter).submitList((data as Data).badges)
                }
                // Set only when data exists, since the favorite handling needs the item's id.
                favorite.setOnClickListener(DetailsClickListener(this@DetailsFragment, 1))
            }
        }
    }

    /**
     * requireContext goes through the getContext override, so the dialog is built on the component
     * wrapper; the positive button runs action, and the negative button uses the cancel listener.
     */
    fun showConfirmDialog(
        titleResId: Int,
        action: () -> Any?
    ) {
        AlertDialog.Builder(requireContext())
            .setTitle(resources.getString(titleResId))
            .setPositiveButton(resources.getString(R.string.yes), DialogActionListener(action, 0))
            .setNegativeButton(resources.getString(R.string.no), DialogCancelListener(0))
            .create()
            .show()
    }


    /**
     * Sets the icon and tag, then edits a mutable copy and stores it, because the set returned by
     * getStringSet must not be modified in place; e.g. {"7"} with ADD for id 9 saves {"7","9"} and
     * shows the added message.
     */
    fun updateFavoriteButton(
        context: Context,
        view: TextView,
        textId: Int,
        resId: Int,
        favorites: Set<String>,
        action: FavoriteAction,
        item: Data
    ) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
        view.tag = context.resources.getString(textId)
        val favoritesCopy = favorites.toMutableSet()

        // Any action other than ADD is treated as a removal; removing an id that is not in the set
        // saves it unchanged but still shows the removed message.
        if (action == FavoriteAction.ADD) {
            favoritesCopy.add(item.id.toString())
            Messages.show(
                R.string.added_to_favorites,
                requireView(),
                resources,
                layoutInflater
            )
        } else {
            favoritesCopy.remove(item.id.toString())
            Messages.show(
                R.string.removed_from_favorites,
                requireView(),
                resources,
                layoutInflater
            )
        }
        (preferences as SharedPreferences).edit().putStringSet("favorites", favoritesCopy).apply()
    }

    /**
     * Targets the backdrop, not the small thumbnail view, and needs a live binding because of the
     * !!.
     */
    fun loadThumbnail(thumbnail: String) {
        val accent = binding!!
        val imageLoader = ImageLoaders.get(accent.backdrop.context)
        val thumbnailRequest = ImageRequestBuilder(accent.backdrop.context)
        thumbnailRequest.data = thumbnail
        thumbnailRequest.target(accent.backdrop)
        thumbnailRequest.crossfade()
        imageLoader.enqueue(thumbnailRequest.build())
    }

    /**
     * owns only picks the label (play or premium) and is passed to the click listener; background
     * and white text are the same in both cases.
     */
    fun showOwnershipButton(owns: Boolean) {
        if (owns) {
            binding!!.actionText.text = getString(R.string.play)
        } else {
            binding!!.actionText.text = getString(R.string.premium)
        }
        binding!!.actionContainer.setBackgroundResource(R.drawable.ic_btn_play_gradient)
        binding!!.actionText.setTextColor(
            resources.getColor(
                R.color.white
            )
        )
        binding!!.actionText.setOnClickListener(
            DetailsPlayClickListener(
                owns,
                this
            )
        )
    }

    /**
     * getPackageInfo throws when the named package is not installed, and any exception takes the
     * error path, so exactly one dialog appears: the error prompt with provider index 2, or the
     * verify prompt with index 1.
     */
    fun checkRobloxInstalled() {
        try {
            requireContext().packageManager.apply {
                getPackageInfo("com.roblox.client", 0)
            }
        } catch (e: Exception) {
            showConfirmDialog(R.string.error_no_roblox, DetailsProvider(this, 2))
            return
        }
        showConfirmDialog(R.string.verify_roblox, DetailsProvider(this, 1))
    }

    /** After the play prompt: the install check. */
    fun continueAfterCheck() = checkRobloxInstalled()

    /**
     * Sets the same four properties as showOwnershipButton (background, text color, label and
     * listener), so calling either one fully overrides the other's styling.
     */
    fun showPlayButton() {
        binding!!.actionContainer.setBackgroundResource(R.drawable.ic_btn_free_gradient)
        binding!!.actionText.setTextColor(
            resources.getColor(
                R.color.accent_purple
            )
        )
        binding!!.actionText.text = getString(R.string.free)
        binding!!.actionText.setOnClickListener(DetailsClickListener(this, 2))
    }
}
