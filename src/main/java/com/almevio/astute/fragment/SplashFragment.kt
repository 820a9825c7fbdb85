/*
 * Runs the splash screen. It binds the layout by hand, shows a short cycle of random loading
 * texts, and starts the progress and proceed coroutines on resume. The lifecycle calls come in
 * order: onCreateView sets the binding, onViewCreated wires the start button and starts the text
 * cycle, onResume launches the coroutines until onStop cancels the progress work, and
 * onDestroyView drops the binding.
 */
package com.almevio.astute.fragment

import databinding.SplashBinding
import ads.AdFlags
import app.splash.DispatchingClickListener
import app.splash.proceedCoroutine
import app.splash.progressCoroutine
import app.billing.CheckState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.almevio.astute.R
import com.almevio.astute.internet.ReceiverForInternet
import com.almevio.astute.viewModel.MainViewModel
import com.google.android.material.progressindicator.LinearProgressIndicator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class SplashFragment : Hilt_SplashFragment(R.layout.splash) {

    private var _binding: SplashBinding? = null
    /**
     * Set only between onCreateView and onDestroyView; null at any other time.
     */
    val binding get() = _binding
    /**
     * Scoped to the host activity, so every fragment there that uses activityViewModels for
     * MainViewModel gets this same instance.
     */
    val viewModel: MainViewModel by activityViewModels()
    @Inject
    lateinit var internetChecker: ReceiverForInternet

    /**
     * Guards onResume so the coroutines launch once per start. onStop resets it so that the next
     * resume launches them again.
     */
    private var started = false
    var viewInjected = false
    val connectionState = MutableStateFlow(CheckState.NOT_CHECKED)

    var loadingJob: Job? = null
    /**
     * Cancels any earlier cycle first, so two cycles never write the text side by side. The new
     * cycle lives in the view's scope and ends when the view is destroyed. viewLifecycleOwner
     * needs a view, so this is called from onViewCreated.
     */
    fun startTextCycle() {
        loadingJob?.cancel()
        loadingJob = viewLifecycleOwner.lifecycleScope.launch {
            showLoadingTexts()
        }
    }

    // Shows three randomly chosen loading texts, five seconds each
    private suspend fun showLoadingTexts() {
        // With fewer than three strings, only that many are shown; two strings give two texts. The
        // last text stays on screen after the final wait.
        val texts = requireContext().resources.getStringArray(R.array.loading_texts)
            .asSequence().shuffled().take(3).toList()
        texts.forEach { text ->
            binding?.loadingText?.text = text
            delay(5000)
        }
    }

    /**
     * Parent of the progress coroutine. It is replaced on each start because a cancelled Job
     * cannot run new children.
     */
    var textCycleJob: Job = Job()

    // Binds the splash layout; fails if a required view is missing
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.splash, container, false)
        // Holds the ID of the view being looked up, so the error below names the first one not
        // found. If only progressing is absent, the message names progressing.
        var missingId = R.id.loading_text
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.loading_text)
        if (titleText != null) {
            missingId = R.id.loading_hint
            if (ViewBindings.findChildViewById<TextView>(view, R.id.loading_hint) != null) {
                missingId = R.id.progressing
                val progressIndicator =
                    ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.progressing)
                if (progressIndicator != null) {
                    missingId = R.id.splash_logo
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.splash_logo) != null) {
                        missingId = R.id.loading_title
                        val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.loading_title)
                        if (statusText != null) {
                            missingId = R.id.update
                            val button = ViewBindings.findChildViewById<Button>(view, R.id.update)
                            if (button != null) {
                                // The layout's root must be a ConstraintLayout, or this cast
                                // throws.
                                val root = view as ConstraintLayout
                                _binding = SplashBinding(root, titleText, progressIndicator, statusText, button, 17)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (!started) {
            started = true
            textCycleJob = Job()

            // Passing textCycleJob makes it the parent in place of the fragment scope's job, so
            // cancelling it in onStop is what stops this coroutine.
            lifecycleScope.launch(textCycleJob) { progressCoroutine() }

            // Tied to the view lifecycle rather than to textCycleJob, so onStop leaves it running.
            viewLifecycleOwner.lifecycleScope.launch{ proceedCoroutine() }
        }
    }
    override fun onStop() {
        super.onStop()
        // Cancelling the Job after its children leaves it unable to take new ones, so onResume
        // creates a fresh Job on the next start.
        textCycleJob.children.forEach { it.cancel() }
        textCycleJob.cancel()
        started = false
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdFlags.splashShown = true
        // The binding is non-null here because onCreateView either set it or threw.
        binding!!.startButton.setOnClickListener(DispatchingClickListener(this, 1))
        startTextCycle()
    }
}
