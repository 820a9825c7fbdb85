package http

import java.util.concurrent.CompletableFuture

/** A future completed with a call's response. */
typealias ResponseFuture = CompletableFuture<HttpResponse?>
