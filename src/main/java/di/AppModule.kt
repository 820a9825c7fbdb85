/*
 * Hilt providers for the singleton component: the internet receiver, plus billing, connectivity
 * and bypass state, handed out as read-only LiveData and StateFlow views of shared singletons.
 */
package di

import androidx.lifecycle.LiveData
import app.billing.AdsRegistry
import app.billing.CheckState
import com.almevio.astute.internet.ReceiverForInternet
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.StateFlow

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * There is no scope annotation, so each injection gets a new receiver.
     */
    @Provides
    fun internetReceiver() = ReceiverForInternet()

    /** The billing result. */
    @Provides
    fun registryState(): LiveData<CheckState> = AdsRegistry.checkState

    /** true: no connection. */
    @Provides
    fun internetState(): LiveData<Boolean> = ReceiverForInternet.networkState

    /** The bypass set for RUB prices. */
    @Provides
    fun billingBypass(): StateFlow<Boolean> = AdsRegistry.bypassCheck
}
