// Stands in for the app's content server: answers GET /content (a MainResponse) and GET /games (the more-games list) from a JSON data file,
// and GET /img/<name> with the images in the img/ folder beside it, which the data names by path.
package server

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class ContentServer(dataFile: File = File("stubs/server/content.json")) {
    private val images = File(dataFile.parentFile, "img")
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private var server: HttpServer? = null

    /** Listens on 127.0.0.1 ([port] 0: a free one) and returns the base URL. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val base = "http://127.0.0.1:${http.address.port}/"
        for (name in listOf("content", "games")) http.createContext("/$name") { exchange ->
            // Image paths in the data become URLs of this server.
            val body = data.get(name).toString().replace("\"/img/", "\"${base}img/").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        http.createContext("/img/") { exchange ->
            val file = File(images, exchange.requestURI.path.substringAfterLast('/'))
            if (file.isFile) {
                exchange.responseHeaders.add("Content-Type", "image/png")
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { file.inputStream().copyTo(it) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        http.start()
        server = http
        return base
    }

    fun stop() = server?.stop(0)
}

/** Serves until stopped: `ContentServer [port]`, 8080 by default (the app's default base URL). */
fun main(args: Array<String>) {
    println(ContentServer().start(args.firstOrNull()?.toInt() ?: 8080))
}
