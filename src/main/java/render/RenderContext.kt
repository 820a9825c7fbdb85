package render

/** An ad render: its web [view], the web view's MRAID [bridge] and the [callback] told about the view. */
class RenderContext(val view: Any, val bridge: Any?, val callback: Any)
