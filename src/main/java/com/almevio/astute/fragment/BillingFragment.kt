/*
 * Shows a purchase screen that offers an ad-free or unlocked version and leaves once the purchase
 * no longer needs offering. On attach, the fragment wraps its context in a ComponentContextWrapper
 * and runs a one-time inject. The component behind both is created lazily under a lock.
 * onCreateView inflates the layout, checks every required child and keeps four of them in a
 * binding. onViewCreated then fills the texts from AdsRegistry product info and wires the close
 * and buy buttons. Leaving goes forward to the main screen when args.type is true and otherwise
 * pops the back stack.
 */
package com.almevio.astute.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import app.billing.AdsRegistry
import app.billing.CheckState
import com.android.billingclient.api.Messages
import com.almevio.astute.R
import components.ComponentContextWrapper
import components.ComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.Preconditions
import databinding.FragmentBillingBinding
import holders.ComponentHolder
import n0.F_2
import app.splash.BillingClickListener
import app.splash.BillingComponent
import app.splash.BillingFragmentArgs
import views.ViewFinder

class BillingFragment : Fragment(R.layout.fragment_billing), ComponentHolder {

    private var contextWrapper: ComponentContextWrapper? = null
    /**
     * Set from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning that wrapper even after the base context is gone.
     */
    private var contextReady: Boolean = false
    @Volatile
    private var componentManager: ComponentManager? = null
    private var binding: FragmentBillingBinding? = null
    private val componentLock = Any()
    private var injected: Boolean = false
    private val args by navArgs<BillingFragmentArgs>()
    /**
     * Read lazily, after arguments exist. When true, leaving navigates forward instead of popping,
     * and missing billing also closes the screen.
     */
    private val isAdFree = lazy { args.type }
    val billingState get() = app.splash.BillingState(arguments)

    /**
     * Returns null only if there is no base context and contextReady is false. Otherwise the
     * wrapper is built on demand and returned.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextReady) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // The wrapper is kept across attaches, so attaching again to a different activity fails
        // this check.
        Preconditions.checkState(
            contextWrapper == null || ComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        inject()
    }

    /**
     * Built once and reused for later attaches. The fix flag is read from the same base context.
     */
    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check skip the lock once set,
     * and the second check inside the lock keeps two threads from each creating a ComponentManager.
     */
    override fun component(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.component()
    }

    /**
     * View models requested from this fragment go through the fragment factory, which is handed
     * the default factory to fall back on.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * The flag lets only the first of the two onAttach overloads do the work. The cast throws if
     * component() yields anything but a BillingComponent.
     */
    private fun inject() {
        if (!injected) {
            injected = true
            (component() as BillingComponent).javaClass
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.hide()
        // Clearing translucency and enabling system bar drawing are what make the statusBarColor
        // below take effect.
        requireActivity().window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.splash_primary_dark)
        }
        val view = inflater.inflate(R.layout.fragment_billing, container, false)
        // Every required child view is looked up in turn; the first missing one is reported.
        var missingId = R.id.billing_header
        if (ViewFinder.find(R.id.billing_header, view) != null) {
            missingId = R.id.close
            val close = ViewFinder.find(R.id.close, view) as ImageView?
            if (close != null) {
                missingId = R.id.author_text
                val authorText = ViewFinder.find(R.id.author_text, view) as TextView?
                if (authorText != null) {
                    missingId = R.id.feature_no_ads
                    if (ViewFinder.find(R.id.feature_no_ads, view) != null) {
                        missingId = R.id.feature_unlock
                        if (ViewFinder.find(R.id.feature_unlock, view) != null) {
                            missingId = R.id.image_check_1
                            if (ViewFinder.find(R.id.image_check_1, view) != null) {
                                missingId = R.id.image_check_2
                                if (ViewFinder.find(R.id.image_check_2, view) != null) {
                                    missingId = R.id.image_check_3
                                    if (ViewFinder.find(R.id.image_check_3, view) != null) {
                                        missingId = R.id.buy_or_get_full
                                        val buyOrGetFull = ViewFinder.find(R.id.buy_or_get_full, view) as AppCompatButton?
                                        if (buyOrGetFull != null) {
                                            // The layout root must be a NestedScrollView or this
                                            // cast throws. Only four children are kept, while the
                                            // others are checked but dropped.
                                            val root = view as NestedScrollView
                                            binding = FragmentBillingBinding(root, close, authorText, buyOrGetFull)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last ID tried. For example, if image_check_2 is absent, the nesting
        // stops there and the message names image_check_2.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The fragment asks for its inflater through here, so the inflater given to onCreateView is
     * this clone.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here go through a clone built on ComponentContextWrapper rather than the plain inflater.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is non-null here because onCreateView set it just before.
        binding!!.close.setOnClickListener {
            navigateOrPop()
        }
        val productFactory = AdsRegistry.productFactory
        val productInfo = productFactory?.getProductInfo(requireContext())
        // productInfo is null when no factory is registered or the factory returns none. The
        // message shows, and unless isAdFree is true the screen stays without the buy button
        // wired.
        if (productInfo == null) {
            Messages.show(R.string.unlocker_billing_not_available, binding!!.root, resources, layoutInflater)
            if (isAdFree.value)
                navigateOrPop()
            return
        }
        // adsDisabled must hold a non-null Boolean here, or the cast throws. If ads are already
        // off, there is nothing to sell, so the screen is left.
        if (AdsRegistry.adsDisabled.value as Boolean) {
            navigateOrPop()
            return
        }
        // A null trial picks the plain buy label; any trial value picks the trial label.
        val textOfButton = productInfo.trial.let {
            if (it == null)
                R.string.button_buy
            else
                R.string.button_buy_trial
        }.let { getString(it) }
        binding!!.buyOrGetFull.text = textOfButton
        binding!!.buyOrGetFull.setOnClickListener {
            // currentProduct must be non-null when the button is clicked.
            BillingClickListener(0, this, productInfo, AdsRegistry.currentProduct!!).onClick(it)
        }
        // Tied to the view lifecycle, so the observer drops when the view is destroyed. Only
        // CheckState.YES leaves the screen, and other states are ignored.
        AdsRegistry.purchaseState.observe(viewLifecycleOwner) { purchased ->
            if (purchased == CheckState.YES)
                navigateOrPop()
        }
        // The trial template takes the trial value as its first argument, ahead of cost and
        // period.
        binding!!.authorText.text = productInfo.trial.let {
            if (it == null)
                getString(R.string.unlocker_billing_property, productInfo.cost, productInfo.period)
            else
                getString(R.string.unlocker_billing_property_trial, it, productInfo.cost, productInfo.period)
        }
    }

    fun navigateOrPop() {
        if (isAdFree.value) {
            // Leaves the billing screen off the back stack when moving on.
            val options = F_2(false, false, R.id.billingFragment, true, false, -1, -1, -1, -1)
            // An empty bundle passes no arguments to the main destination.
            val bundle = Bundle()
            val view = requireView()
            Navigation.findNavController(view).navigate(R.id.action_billingFragment_to_mainFragment, bundle, options)
        } else {
            val view = requireView()
            // Returns to whatever screen opened billing.
            Navigation.findNavController(view).popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops it holding views past onDestroyView. Any later binding!!
        // access throws.
        binding = null
    }
}
