package http

/** An HTTP call in flight. */
interface HttpCall
