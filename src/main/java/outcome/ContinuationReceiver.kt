package outcome

import android.os.OutcomeReceiver
import androidx.core.os.asOutcomeReceiver
import kotlin.coroutines.Continuation

/** Resumes [continuation] with the outcome's result, or with its error. */
@Suppress("FunctionName")
fun <R, E : Throwable> ContinuationReceiver(continuation: Continuation<R>): OutcomeReceiver<R, E> =
    continuation.asOutcomeReceiver()
