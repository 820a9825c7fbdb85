package request

/** A request handed to the remote service. */
interface ApiRequest
