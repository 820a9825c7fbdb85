// Stands in for the app's content server: answers GET /content (a MainResponse) and GET /games (the more-games list) from a JSON data file.
package server

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class ContentServer(dataFile: File = File("stubs/server/content.json")) {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private var server: HttpServer? = null

    /** Listens on 127.0.0.1 ([port] 0: a free one) and returns the base URL. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        for (name in listOf("content", "games")) http.createContext("/$name") { exchange ->
            val body = data.get(name).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    fun stop() = server?.stop(0)
}

/** Serves until stopped: `ContentServer [port]`, 8080 by default (the app's default base URL). */
fun main(args: Array<String>) {
    println(ContentServer().start(args.firstOrNull()?.toInt() ?: 8080))
}
