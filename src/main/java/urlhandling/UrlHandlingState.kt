package urlhandling

/** Whether a url is being handled. */
class UrlHandlingState {
    var handling = false
}
