/*
 * Stand-in for the podcast feed server, which can't be had here: a plain HTTP file server that
 * serves the files of a folder (stubs/feed: feed.xml and its thumbnail) on this machine at the port
 * that the string feed_url names. Run it alone with: java stubs/feedserver/FeedServer.java
 */
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {
  public static final int PORT = 8642;

  public static HttpServer start(Path folder) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
    server.createContext("/", exchange -> {
      Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
      if (Files.isRegularFile(file)) {
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
          Files.copy(file, out);
        }
      } else {
        exchange.sendResponseHeaders(404, -1);
      }
      exchange.close();
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    start(Paths.get(args.length > 0 ? args[0] : "stubs/feed"));
    System.out.println("Serving on http://localhost:" + PORT + "/");
  }
}
