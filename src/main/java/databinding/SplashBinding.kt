package databinding

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

class SplashBinding(
    private val rootView: ConstraintLayout,
    val loadingText: TextView,
    val progressing: LinearProgressIndicator,
    val loadingTitle: TextView,
    val update: Button,
    /** Which layout the binding describes. */
    val kind: Int
) : ViewBinding {
    /** The update button also starts the loading again. */
    val startButton get() = update
    override fun getRoot() = rootView
}
