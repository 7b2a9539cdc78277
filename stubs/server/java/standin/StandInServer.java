/*
 * Stand-in for the app's web services (not reachable from here): an HTTPS server on port 443 of a
 * loopback address (standin.ip, 127.0.0.1 unless set) for every host the app names. The test JVM
 * maps those hosts to that address (-Djdk.net.hosts.file)
 * and trusts the build-made certificate (-Djavax.net.ssl.trustStore); see the pom. It answers each
 * web method from ShipperService, which computes the answer from the seed data and what the app
 * saved. Tests and the start example start it in-process.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements AutoCloseable {
    /** "METHOD host/path body" of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final ShipperService service;
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile int failStatus;

    private StandInServer(ShipperService service) throws Exception {
        this.service = service;
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        // Robolectric puts Conscrypt first among the providers; the JDK's own TLS can't start after
        // that, so the server side uses Conscrypt always.
        SSLContext ctx = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        ctx.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")),
                Integer.getInteger("standin.port", 443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server with the seed data and no saved state. */
    public static StandInServer start() throws Exception {
        return new StandInServer(new ShipperService());
    }

    /** From now on every call is answered with this HTTP status (0: answer normally). */
    public void failWith(int status) {
        failStatus = status;
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String host = ex.getRequestHeaders().getFirst("Host");
        requests.add(ex.getRequestMethod() + " " + host + ex.getRequestURI() + " " + body);
        ShipperService.Reply reply;
        if (failStatus != 0) {
            reply = new ShipperService.Reply(failStatus, "{\"Message\":\"Service unavailable\"}");
        } else {
            try {
                reply = service.call(ex.getRequestURI(), ex.getRequestHeaders().getFirst("Authorization"), body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new ShipperService.Reply(500, "{\"Message\":\"" + e + "\"}");
            }
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
