/*
 * Stands in for the shop's own server (which can't be had): the network side. One process, one
 * thread per connection, keep-alive. Requests come direct (origin form), as an HTTP proxy
 * (absolute form) or through CONNECT host:443 tunnels that are wrapped here in server-side TLS.
 * Answers come from Shop, which keeps all state in memory.
 */
package shopserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class ShopServer {

    /**
     * One HTTP request; header names are lower-case.
     */
    static class Req {
        String method, host, path, query = "";
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        String header(String name) {
            return headers.get(name);
        }
    }

    /**
     * One HTTP answer.
     */
    static class Reply {
        int status;
        String type;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final ServerSocket mServer;
    private Thread mAccept;
    private final Set<Socket> mOpen = ConcurrentHashMap.newKeySet();
    private final Shop mShop;
    private SSLContext mSsl;

    private ShopServer(ServerSocket server, Shop shop) {
        mServer = server;
        mShop = shop;
    }

    /**
     * Starts on 127.0.0.1:port (0 = any free port) with the state of the seed file.
     */
    public static ShopServer start(int port, Path seed) {
        try {
            ShopServer s = new ShopServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), Shop.load(seed));
            s.mAccept = new Thread(s::acceptLoop, "shopserver-accept");
            s.mAccept.setDaemon(true);
            s.mAccept.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return mServer.getLocalPort();
    }

    /**
     * Stops listening and closes the open connections, so no client is answered from the old state;
     * the port is free again on return (the socket is released once the accept thread has left).
     */
    public void stop() {
        try {
            mServer.close();
            mAccept.join();
            for (Socket socket : mOpen) {
                socket.close();
            }
        } catch (IOException ignored) {
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The last SMS code sent to a phone (login or bank card), or null.
     */
    public String lastSmsCode(String phone) {
        return mShop.smsCode(phone);
    }

    /**
     * Adds an order as a customer's app would (see Shop.addOrder for the JSON); returns its id.
     */
    public String addOrder(String json) {
        return mShop.addOrder(json);
    }

    /**
     * The next picture upload is refused with OSS's 403 AccessDenied.
     */
    public void refuseNextUpload() {
        mShop.refuseNextUpload();
    }

    /**
     * Runs alone: args port (default 18080) and seed path (default stubs/server/seed.json).
     */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        ShopServer s = start(port, seed);
        System.out.println("shopserver listening on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!mServer.isClosed()) {
            try {
                Socket socket = mServer.accept();
                mOpen.add(socket);
                Thread t = new Thread(() -> serve(socket), "shopserver-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        Socket current = socket;
        try {
            InputStream in = new BufferedInputStream(current.getInputStream());
            OutputStream out = current.getOutputStream();
            String tunnelHost = null;
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    return;
                }
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split(" ");
                Req q = new Req();
                q.method = parts[0];
                readHeaders(in, q);
                // Unlike a real proxy, CONNECT is answered 200 for any host and the tunnel ends in
                // this process: TLS is served with the keystore's certificate, so a client only
                // gets through if it trusts that certificate.
                if ("CONNECT".equals(q.method)) {
                    // 隧道：应答后把同一连接包成服务端 TLS，再从中读 HTTP
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String[] hp = parts[1].split(":");
                    tunnelHost = hp[0];
                    SSLSocket tls = (SSLSocket) ssl().getSocketFactory().createSocket(current, tunnelHost,
                            hp.length > 1 ? Integer.parseInt(hp[1]) : 443, true);
                    tls.setUseClientMode(false);
                    current = tls;
                    in = new BufferedInputStream(tls.getInputStream());
                    out = tls.getOutputStream();
                    continue;
                }
                String target = parts[1];
                int scheme = target.indexOf("://");
                if (scheme > 0) {
                    int slash = target.indexOf('/', scheme + 3);
                    q.host = target.substring(scheme + 3, slash < 0 ? target.length() : slash);
                    target = slash < 0 ? "/" : target.substring(slash);
                } else {
                    q.host = q.header("host") != null ? q.header("host") : tunnelHost == null ? "" : tunnelHost;
                }
                q.host = q.host.replaceFirst(":\\d+$", "");
                int mark = target.indexOf('?');
                q.path = mark < 0 ? target : target.substring(0, mark);
                q.query = mark < 0 ? "" : target.substring(mark + 1);
                q.body = readBody(in, q);
                Reply r = mShop.handle(q);
                write(out, q, r);
                if ("close".equalsIgnoreCase(q.header("connection"))) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            mOpen.remove(socket);
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Keystore from shopserver.keystore / shopserver.password; inside a Robolectric JVM the JDK's
     * TLS does not start, so Conscrypt is used whenever it is installed.
     */
    private synchronized SSLContext ssl() throws IOException {
        if (mSsl == null) {
            try {
                char[] password = System.getProperty("shopserver.password", "changeit").toCharArray();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(System.getProperty("shopserver.keystore", "target/shopserver/server.p12"))) {
                    ks.load(in, password);
                }
                Provider conscrypt = Security.getProvider("Conscrypt");
                KeyManagerFactory kmf;
                try {
                    kmf = conscrypt != null ? KeyManagerFactory.getInstance("PKIX", conscrypt)
                            : KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                } catch (Exception e) {
                    kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                }
                kmf.init(ks, password);
                SSLContext ctx = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                mSsl = ctx;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return mSsl;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            b.write(c);
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        return b.toString(StandardCharsets.UTF_8.name()).replace("\r", "");
    }

    private static void readHeaders(InputStream in, Req q) throws IOException {
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                q.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
        }
    }

    private static byte[] readBody(InputStream in, Req q) throws IOException {
        byte[] body;
        if ("chunked".equalsIgnoreCase(q.header("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                b.write(in.readNBytes(size));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
            body = b.toByteArray();
        } else {
            String length = q.header("content-length");
            body = length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
        }
        if ("gzip".equalsIgnoreCase(q.header("content-encoding"))) {
            body = new GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
        }
        return body;
    }

    private static void write(OutputStream out, Req q, Reply r) throws IOException {
        // Any status other than 200 gets the reason phrase "Error" instead of its standard one;
        // OkHttp judges a response by the number, so callers still see the right code.
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(r.status).append(r.status == 200 ? " OK\r\n" : " Error\r\n");
        h.append("Content-Type: ").append(r.type).append("\r\n");
        h.append("Content-Length: ").append(r.body.length).append("\r\n");
        for (Map.Entry<String, String> e : r.headers.entrySet()) {
            h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        h.append("\r\n");
        out.write(h.toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(q.method)) {
            out.write(r.body);
        }
        out.flush();
    }
}
