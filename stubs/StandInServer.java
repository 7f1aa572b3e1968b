/*
 * Stand-in for the maker's update server and daily-audio feed, which can't be had. Run it with
 *     java stubs/StandInServer.java <port> <folder> <tls-port>
 * and point the app's hosts at it with the JVM's http.proxyHost/http.proxyPort (<port>) and
 * https.proxyHost/https.proxyPort (<tls-port>): it takes the requests sent to it as a proxy
 * (absolute URIs) for any host, and tunnels CONNECT requests to its HTTPS server, whose
 * certificate for updates.example and audio.example is made with keytool into
 * <folder>/standin.p12 (password "standin"); the app's JVM trusts it through
 * javax.net.ssl.trustStore.
 *  - /apk/checkversion.php answers the highest version among the folder's APK files, named
 *    <name>-<version>.apk, with that file's address; 404 when there is none.
 *  - /daily/feed.xml lists the folder's audio files named by their day key (yy_MM_dd.<ext>).
 *  - /apk/<file> and /daily/<file> serve the folder's files.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    public static void main(String[] args) throws Exception {
        File folder = new File(args[1]);
        HttpHandler handler = exchange -> {
            String path = exchange.getRequestURI().getPath();
            String base = (exchange instanceof HttpsExchange ? "https://" : "http://") + exchange.getRequestHeaders().getFirst("Host");
            File[] files = folder.listFiles();
            File named = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            if (path.equals("/apk/checkversion.php")) {
                File latest = null;
                for (File file : files) {
                    if (file.getName().matches(".+-\\d+(\\.\\d+)*\\.apk") && (latest == null
                            || Arrays.compare(parts(version(file)), parts(version(latest))) > 0)) {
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
            } else if (path.matches("/(apk|daily)/[^/]+") && named.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(named.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        };
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", handler);
        server.start();
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls(new File(folder, "standin.p12"))));
        secure.createContext("/", handler);
        secure.start();
        ServerSocket tunnels = new ServerSocket(Integer.parseInt(args[2]), 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (true) {
                try {
                    Socket client = tunnels.accept();
                    new Thread(() -> tunnel(client, secure.getAddress().getPort())).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        System.out.println("Stand-in server on ports " + args[0] + " and " + args[2] + " serving " + folder);
    }

    /**
     * The version in an APK's name.
     */
    private static String version(File apk) {
        String name = apk.getName();
        return name.substring(name.lastIndexOf('-') + 1, name.length() - ".apk".length());
    }

    /**
     * A version's parts as whole numbers, which compare so that 1.10 is above 1.9.
     */
    private static int[] parts(String version) {
        return Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }

    /**
     * The TLS context of the HTTPS server, with a certificate made by keytool when there is none.
     */
    private static SSLContext tls(File keys) throws Exception {
        char[] password = "standin".toCharArray();
        if (!keys.exists()) {
            new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                    "-keystore", keys.getPath(), "-storepass", "standin", "-alias", "standin", "-keyalg", "EC",
                    "-dname", "CN=updates.example", "-ext", "SAN=dns:updates.example,dns:audio.example",
                    "-validity", "3650").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start().waitFor();
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Answers a proxy's CONNECT request and then joins the client to the HTTPS server.
     */
    private static void tunnel(Socket client, int port) {
        try (Socket server = new Socket("127.0.0.1", port)) {
            InputStream in = client.getInputStream();
            // The request line and headers end at the first empty line.
            for (int c, last = 0; (c = in.read()) != -1 && !(c == '\n' && last == '\n'); ) {
                last = c == '\r' ? last : c;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread upstream = new Thread(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException e) {
                    // the client went away
                }
            });
            upstream.start();
            server.getInputStream().transferTo(client.getOutputStream());
            upstream.join();
        } catch (Exception e) {
            // the connection closed
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
