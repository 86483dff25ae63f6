/*
 * Stand-in for the remote settings host that main._remote_url_value names: a loopback HTTP server
 * (127.0.0.1, a free port) serving one text file, read afresh on each request.
 */
package zalrolin.document.office.reader.all.in.one.host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer implements AutoCloseable {
    private final HttpServer server;
    private final String path;

    public ConfigServer(Path file) throws IOException {
        path = "/" + file.getFileName();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext(path, exchange -> {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address of the served file, e.g. http://127.0.0.1:41234/remote_values.txt. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
