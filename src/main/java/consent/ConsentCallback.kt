package consent

/** The ad consent SDK's answer listener: [onResult] gets whether the consent flow ran, after [onOk] for a given consent ([kind] 2: play). */
class ConsentCallback(val onResult: (Any?) -> Any?, val onOk: () -> Any?, val kind: Int)
