package com.almevio.astute.viewModel

import app.splash.SplashCallback
import app.splash.DefaultValueSupplier
import app.splash.FragmentLazyProvider
import flows.StateCollector
import model.DataState
import state.AppStatus
import di.ContextHolder
import androidx.lifecycle.F_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.o_2
import com.velvovik.adapters.exchange.rendering.mraid.methods.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import android.content.Context
import javax.inject.Inject

class MainViewModel @Inject constructor(
    registry: b_2,
    billing: o_2,
    internet: b_2,
    context: ContextHolder
) : ViewModel() {

    /**
     * The preferences file is private to this app.
     */
    private val preferences = context.context.getSharedPreferences("app", Context.MODE_PRIVATE)

    /**
     * Each state stays DataState(null) until its first update arrives.
     */
    private val uiStateFlow = MutableStateFlow(DataState(null))
    private val billingStateFlow = MutableStateFlow(DataState(null))

    val status = AppStatus.status
    val uiState = uiStateFlow.asStateFlow()
    val billingState = billingStateFlow.asStateFlow()
    val purchaseList = MutableStateFlow(ArrayList<Any>())
    val events = F_2<Any>()

    private val priceStateFlow = MutableStateFlow(DataState(null))
    val priceState = priceStateFlow.asStateFlow()
    val pendingPurchase = MutableStateFlow<Any?>(null)

    /**
     * The three collectors run independently in viewModelScope and stop when the ViewModel is
     * cleared.
     */
    init {
        val ioDispatcher = Dispatchers.IO

        // flowOn moves both the emitter and onEach onto Dispatchers.IO, so these handlers do not
        // run on the main thread.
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
        // A StateFlow never completes, so this suspends until the caller's coroutine is cancelled.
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
}
