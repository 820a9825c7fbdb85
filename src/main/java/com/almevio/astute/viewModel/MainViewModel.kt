/*
 * Holds the app's splash and billing state as state flows. The init block turns three injected
 * sources (internet, registry and billing) into collectors that map each value into a state flow.
 * load fetches the content and games lists over HTTP and stores the pair, an error text or an
 * exception in uiState. checkAppStatus starts that load when needed, then follows uiState through
 * a StateCollector.
 */
package com.almevio.astute.viewModel

import app.splash.SplashCallback
import app.splash.DefaultValueSupplier
import app.splash.StatusCallback
import app.splash.FragmentLazyProvider
import flows.StateCollector
import model.DataState
import state.AppStatus
import di.ContextHolder
import androidx.lifecycle.F_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.billing.CheckState
import com.almevio.astute.R
import com.almevio.astute.data.ads.Item
import com.almevio.astute.data.content.Data
import com.almevio.astute.data.content.MainResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import android.content.Context
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    registry: LiveData<CheckState>,
    billing: StateFlow<Boolean>,
    internet: LiveData<Boolean>,
    context: ContextHolder
) : ViewModel() {

    private val appContext = context.context
    private val http = OkHttpClient()

    val preferences = context.context.getSharedPreferences("app", Context.MODE_PRIVATE)

    /**
     * Its data is null while nothing is loaded or a load runs, and a Pair on success. It is a
     * String for a non-success HTTP reply and an Exception for any other failure.
     */
    private val uiStateFlow = MutableStateFlow(DataState(null))
    private val billingStateFlow = MutableStateFlow(DataState(null))

    val status = AppStatus.status
    val uiState = uiStateFlow.asStateFlow()
    val billingState = billingStateFlow.asStateFlow()
    val purchaseList = MutableStateFlow(ArrayList<Data>())
    val gamesList = MutableStateFlow(ArrayList<Item>())
    val premiumState = status
    val events = F_2<Any?>()

    private val priceStateFlow = MutableStateFlow(DataState(null))
    val priceState = priceStateFlow.asStateFlow()
    val pendingPurchase = MutableStateFlow<Any?>(null)

    init {
        val ioDispatcher = Dispatchers.IO

        // The onEach handlers sit upstream of flowOn, so they run on the IO dispatcher. launchIn
        // ties each collection to viewModelScope, which ends it when the view model is cleared.
        flow { emitInternetUpdates(internet) }
            .onEach { onInternetUpdate(it) }
            .flowOn(ioDispatcher)
            .launchIn(viewModelScope)

        flow { emitRegistryUpdates(registry) }
            .onEach { onRegistryUpdate(it) }
            .flowOn(ioDispatcher)
            .launchIn(viewModelScope)

        flow { emitBillingUpdates(billing) }
            .onEach { onBillingUpdate(it) }
            .flowOn(ioDispatcher)
            .launchIn(viewModelScope)
    }

    //UI collector
    suspend fun collectUiState(
        fullCallback: SplashCallback,
        fragmentLazyProvider: FragmentLazyProvider,
        defaultSupplier: DefaultValueSupplier,
        defaultCallback: SplashCallback
    ) {
        // A StateFlow collection never completes, so this call and checkAppStatus suspend until
        // the caller's coroutine is cancelled. The arguments are reordered: this view model goes
        // third and defaultSupplier goes last.
        uiState.collect(
            StateCollector(
                fullCallback,
                fragmentLazyProvider,
                this,
                defaultCallback,
                defaultSupplier
            )
        )
    }

    /** Starts the content load unless it already succeeded, then reports its outcome through the callbacks. */
    suspend fun checkAppStatus(
        failedCallback: SplashCallback,
        loadedProvider: FragmentLazyProvider,
        statusCallback: StatusCallback,
        messageCallback: SplashCallback
    ) {
        // Any state other than a Pair, including null, triggers a new load.
        if (uiState.value.data !is Pair<*, *>) load()
        collectUiState(failedCallback, loadedProvider, statusCallback, messageCallback)
    }

    /** Reads the content list and the more-games list from the content server (the "base_url" setting). */
    private fun load() {
        // Set before launching, so collectors see the loading state at once.
        uiStateFlow.value = DataState(null)
        viewModelScope.launch(Dispatchers.IO) {
            // A stored base_url overrides the bundled one. Paths are appended with no separator,
            // so the base must end with one.
            val baseUrl = preferences.getString("base_url", null) ?: appContext.getString(R.string.content_base_url)
            uiStateFlow.value = DataState(
                try {
                    val content = Gson().fromJson(get(baseUrl + "content"), MainResponse::class.java)
                    // The two requests run one after the other. If the games request fails, the
                    // parsed content is dropped and only the error is stored.
                    Pair(content, Gson().fromJson<List<Item>>(get(baseUrl + "games"), object : TypeToken<List<Item>>() {}.type))
                } catch (e: HttpStatusException) {
                    e.message
                } catch (e: Exception) {
                    e
                }
            )
        }
    }

    private class HttpStatusException(message: String) : IOException(message)

    /**
     * A blocking call, used only inside load's IO coroutine, and use closes the response. A
     * non-success reply throws with the body text, or with the HTTP status message when the body
     * is empty.
     */
    private fun get(url: String): String = http.newCall(Request.Builder().url(url).build()).execute().use {
        if (!it.isSuccessful) throw HttpStatusException(it.body?.string().orEmpty().ifEmpty { it.message })
        it.body!!.string()
    }

    private suspend fun FlowCollector<Boolean>.emitInternetUpdates(internet: LiveData<Boolean>) = emitAll(internet.asFlow())
    private suspend fun FlowCollector<CheckState>.emitRegistryUpdates(registry: LiveData<CheckState>) = emitAll(registry.asFlow())
    private suspend fun FlowCollector<Boolean>.emitBillingUpdates(billing: StateFlow<Boolean>) = emitAll(billing)

    /** Back online after a failed load: loads again, so the splash leaves its update view. */
    private fun onInternetUpdate(noConnection: Boolean) {
        // A String error from an HTTP status reply does not match, so a reconnect retries only the
        // loads that threw.
        if (!noConnection && uiState.value.data is Exception) load()
    }

    private fun onRegistryUpdate(state: CheckState) {
        billingStateFlow.value = DataState(state)
    }

    /** The bypass that the product's price currency sets. */
    private fun onBillingUpdate(bypass: Boolean) {
        priceStateFlow.value = DataState(bypass)
    }
}
