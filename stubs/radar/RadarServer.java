// Stand-in for the radar image server: an HTTP server on 127.0.0.1 serving a folder's files by
// path (404 when missing), and the setting that sends this JVM's https URLs to it.
package radar;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;

public final class RadarServer {
  private static HttpServer server;
  private static Path folder;

  /** Serves the given folder from now on; the server and the https setting are made once per JVM. */
  public static synchronized void serve(Path folder) throws IOException {
    RadarServer.folder = folder;
    if (server != null) {
      return;
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      Path file = RadarServer.folder.resolve(exchange.getRequestURI().getPath().substring(1));
      if (Files.isRegularFile(file)) {
        exchange.sendResponseHeaders(200, Files.size(file));
        exchange.getResponseBody().write(Files.readAllBytes(file));
      } else {
        exchange.sendResponseHeaders(404, -1);
      }
      exchange.close();
    });
    server.start();
    int port = server.getAddress().getPort();
    URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
      @Override
      protected URLConnection openConnection(URL url) throws IOException {
        return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
      }
    });
  }
}
