package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the product's backend: the eMkit HTTP API, the membership (SkiData) API, the vendor
 * and venue APIs, and the SignalR hub (which the SignalR harness stand-in reaches as
 * POST /signalr/&lt;endpoint&gt;). The real servers cannot be had here.
 *
 * Listens on 127.0.0.1 and answers every request from a data folder:
 * - the reply to METHOD /a/b/c (query left aside) is the file &lt;data&gt;/a/b/c.METHOD, e.g.
 *   &lt;data&gt;/api/stores/KEY/5.GET or &lt;data&gt;/signalr/GetRewards.POST, sent with status 200;
 * - a POST whose JSON body names a command in command1.cmd (as the ticket API's requests do, all to
 *   one path) is answered by &lt;data&gt;/a/b/c.&lt;cmd&gt;.POST where that file is stored, e.g.
 *   &lt;data&gt;/emvenue/tickets/DSN/command.seats_hold.POST; otherwise by &lt;data&gt;/a/b/c.POST as above;
 * - the body of every request that has one is kept beside the file that answers it, in
 *   &lt;data&gt;/a/b/c.METHOD.body or &lt;data&gt;/a/b/c.&lt;cmd&gt;.POST.body (the last one wins), so a run
 *   can read what the app sent;
 * - a path with no file answers 404.
 *
 * Start from Java: {@code BackendStandIn.start(dataDir, port)} (port 0 = any free port), then
 * {@code getPort()} and {@code stop()}; or from a shell:
 * {@code java backend.BackendStandIn <dataDir> [port]}.
 */
public class BackendStandIn implements HttpHandler {

    private static final Pattern COMMAND = Pattern.compile("\"command1\"\\s*:\\s*\\{.*?\"cmd\"\\s*:\\s*\"([^\"/]+)\"", Pattern.DOTALL);

    private final File dataDir;
    private final HttpServer server;

    private BackendStandIn(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    public static BackendStandIn start(File dataDir, int port) throws IOException {
        BackendStandIn standIn = new BackendStandIn(dataDir, port);
        standIn.server.start();
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The file that answers METHOD path. */
    public File fileFor(String method, String path) {
        return new File(dataDir, path + "." + method);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        File file = fileFor(method, path);
        byte[] body = readAll(exchange.getRequestBody());
        Matcher command = COMMAND.matcher(new String(body, "UTF-8"));
        if (method.equals("POST") && command.find() && fileFor(method, path + "." + command.group(1)).isFile()) {
            file = fileFor(method, path + "." + command.group(1));
        }
        if (body.length > 0) {
            File kept = new File(file.getPath() + ".body");
            kept.getParentFile().mkdirs();
            // Written beside and moved in whole, so a reader never sees a half-written body.
            File part = new File(kept.getPath() + ".part");
            Files.write(part.toPath(), body);
            Files.move(part.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        byte[] reply = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("BackendStandIn on 127.0.0.1:" + standIn.getPort() + " serving " + args[0]);
    }
}
