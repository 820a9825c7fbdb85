package profiling

import java.io.Serializable

/** Receives the profile installer's diagnostics and result codes. */
interface DiagnosticsListener {
    fun logCompressedProfile()
    fun onInstallResult(resultCode: Int, diagnostics: Serializable?)
}
