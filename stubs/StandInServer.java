/*
 * Stand-in for the maker's update server and daily-audio feed, which can't be had. Run it with
 *     java stubs/StandInServer.java <port> <folder>
 * and point the app's hosts at it with the JVM's http.proxyHost/http.proxyPort: it takes the
 * requests sent to it as a proxy (absolute URIs) for any host.
 *  - /apk/checkversion.php answers the highest version among the folder's APK files, named
 *    <name>-<version>.apk, with that file's address; 404 when there is none.
 *  - /daily/feed.xml lists the folder's audio files named by their day key (yy_MM_dd.<ext>).
 *  - /apk/<file> and /daily/<file> serve the folder's files.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandInServer {

    public static void main(String[] args) throws IOException {
        File folder = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            File[] files = folder.listFiles();
            if (path.equals("/apk/checkversion.php")) {
                File latest = null;
                for (File file : files) {
                    if (file.getName().matches(".+-[0-9.]+\\.apk") && (latest == null
                            || Float.parseFloat(version(file)) > Float.parseFloat(version(latest)))) {
                        latest = file;
                    }
                }
                if (latest == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/json", ("{\"success\":true,\"latestVersion\":\"" + version(latest)
                            + "\",\"appURI\":\"" + base + "/apk/" + latest.getName() + "\"}").getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/daily/feed.xml")) {
                StringBuilder feed = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<audios>\n");
                for (File file : files) {
                    if (file.getName().matches("\\d\\d_\\d\\d_\\d\\d\\.\\w+")) {
                        feed.append("  <audio day=\"").append(file.getName(), 0, 8).append("\" url=\"")
                                .append(base).append("/daily/").append(file.getName()).append("\"/>\n");
                    }
                }
                send(exchange, 200, "application/xml", feed.append("</audios>\n").toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/(apk|daily)/[^/]+") && new File(folder, path.substring(path.lastIndexOf('/') + 1)).isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(new File(folder, path.substring(path.lastIndexOf('/') + 1)).toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        System.out.println("Stand-in server on port " + args[0] + " serving " + folder);
    }

    /**
     * The version in an APK's name; like the app, versions compare as decimal numbers.
     */
    private static String version(File apk) {
        String name = apk.getName();
        return name.substring(name.lastIndexOf('-') + 1, name.length() - ".apk".length());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
