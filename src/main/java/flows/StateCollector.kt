package flows

import app.splash.FragmentLazyProvider
import app.splash.SplashCallback
import app.splash.StatusCallback
import com.almevio.astute.data.ads.Item
import com.almevio.astute.data.content.MainResponse
import com.almevio.astute.viewModel.MainViewModel
import kotlinx.coroutines.flow.FlowCollector
import model.DataState

/**
 * Hands the content load's outcome to the splash: the lists on success, the server's message as a
 * dialog, any other failure as the update view. A null state is a load still running.
 */
class StateCollector(
    private val failedCallback: SplashCallback,
    private val loadedProvider: FragmentLazyProvider,
    private val viewModel: MainViewModel,
    private val messageCallback: SplashCallback,
    private val statusCallback: StatusCallback
) : FlowCollector<DataState> {

    override suspend fun emit(value: DataState) {
        when (val data = value.data) {
            null -> Unit
            is Pair<*, *> -> {
                viewModel.purchaseList.value = ArrayList((data.first as MainResponse).data)
                @Suppress("UNCHECKED_CAST")
                viewModel.gamesList.value = ArrayList(data.second as List<Item>)
                loadedProvider()
                statusCallback()
            }
            is String -> messageCallback(data)
            else -> failedCallback((data as Throwable).toString())
        }
    }
}
