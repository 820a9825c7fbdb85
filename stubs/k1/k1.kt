// coil's request, options and success result under their obfuscated names.
package k1

typealias i = coil.request.ImageRequest
typealias m_2 = coil.request.Options
typealias p_2 = coil.request.SuccessResult
