package audio

import android.os.Handler

/** Audio renderer; its [eventDispatcher] delivers events to the listener on the dispatcher's handler. */
class CodecAudioRenderer(val eventDispatcher: EventDispatcher) {
    class EventDispatcher(val handler: Handler?, val listener: AudioListener?)
}

fun interface AudioListener {
    fun onAudioSinkError(e: Exception)
}

/** Delivers one event of [kind] (6: audio sink error) to the dispatcher's listener. */
class AudioEventTask(
    private val dispatcher: CodecAudioRenderer.EventDispatcher,
    private val error: Exception,
    private val kind: Int
) : Runnable {
    override fun run() {
        dispatcher.listener?.onAudioSinkError(error)
    }
}
