package localbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's own backend (bills, cards, reminders, messages, config, statistics and
 * log uploads), which can't be had. A small HTTP server on 127.0.0.1 that keeps what the app sends
 * and answers from what was stored before; it has no canned answers.
 *
 * <ul>
 * <li>Every request is kept per path ({@link #received}), with its query, headers and body as sent.</li>
 * <li>A POST or PUT stores its body as the path's current value; a later GET of that path answers
 * it (404 while nothing was stored). DELETE drops it.</li>
 * <li>An answer put for a path ({@link #answer}, or a PUT to {@code /_backend/answer/<path>} with
 * header {@code X-Status}) is given to the next request of that path, in order, before the
 * stored value; the last one stays until {@link #reset}.</li>
 * <li>The account paths (sign-in, SMS codes, profile, account settings) are answered by
 * {@link AccountServer}, the sign-in stand-in, the message paths by {@link MessageServer}, the
 * import consent by {@link ImportConsentServer}, the operation config by
 * {@link OperationConfigServer}, and the bill-account API's paths (cards, bills, summaries) with the
 * operator's configuration by {@link BillAccountServer}, unless an answer was put for the path.</li>
 * <li>An answer with a 3xx status is a redirect to the address its body holds (header Location), as a
 * short-link server answers.</li>
 * </ul>
 * {@link #start()} sets the system property {@value #PROPERTY}; the app's UrlConfig reads it and
 * points its hosts at this server (keeping each URL's path).
 */
public final class LocalBackend {

    /** The setting the app reads: the base URL of this server, e.g. http://127.0.0.1:40123 */
    public static final String PROPERTY = "backend.url";

    /** One request as the server received it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Received(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    private static final class Answer {
        final int status;
        final byte[] body;

        Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    private static LocalBackend running;

    private final HttpServer server;
    private final Map<String, List<Received>> received = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private final Map<String, Deque<Answer>> answers = new HashMap<>();
    private final AccountServer accounts = new AccountServer();
    private final MessageServer messages = new MessageServer();
    private final ImportConsentServer consents = new ImportConsentServer();
    private final BillAccountServer billAccounts = new BillAccountServer(accounts);

    private LocalBackend(HttpServer server) {
        this.server = server;
    }

    /** Starts the server (once per process) on a free port of 127.0.0.1 and sets {@value #PROPERTY}. */
    public static synchronized LocalBackend start() {
        if (running == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                running = new LocalBackend(server);
                server.createContext("/", running::handle);
                server.createContext(ConvergeBillBackend.PATH, ConvergeBillBackend.INSTANCE);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException("local backend did not start", e);
            }
        }
        System.setProperty(PROPERTY, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests received for a path, oldest first. */
    public synchronized List<Received> received(String path) {
        List<Received> list = received.get(path);
        return list == null ? Collections.<Received>emptyList() : new ArrayList<>(list);
    }

    /** The body last stored under a path by a POST or PUT, or null. */
    public synchronized String stored(String path) {
        byte[] body = stored.get(path);
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    /** Puts the answer for the next request of a path (answers queue up in order). */
    public synchronized void answer(String path, int status, String body) {
        answers.computeIfAbsent(path, k -> new ArrayDeque<>()).add(new Answer(status, body.getBytes(StandardCharsets.UTF_8)));
    }

    /** The sign-in stand-in that answers the account paths (its accounts, SMS codes and sessions). */
    public AccountServer accounts() {
        return accounts;
    }

    /** The message server's stand-in (its messages, reports, push tokens and reminder settings). */
    public MessageServer messages() {
        return messages;
    }

    /** The import consent's stand-in (the consents users gave). */
    public ImportConsentServer consents() {
        return consents;
    }

    /** The bill-account API's stand-in (the users' cards and their bills). */
    public BillAccountServer billAccounts() {
        return billAccounts;
    }

    /** Forgets every request, stored value and answer, and what the stand-ins keep. */
    public synchronized void reset() {
        received.clear();
        stored.clear();
        answers.clear();
        accounts.reset();
        messages.reset();
        consents.reset();
        billAccounts.reset();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Answer answer;
        AccountServer.Reply account;
        synchronized (this) {
            if (path.startsWith("/_backend/answer/") && "PUT".equals(method)) {
                String status = exchange.getRequestHeaders().getFirst("X-Status");
                String target = path.substring("/_backend/answer".length());
                answers.computeIfAbsent(target, k -> new ArrayDeque<>())
                        .add(new Answer(status == null ? 200 : Integer.parseInt(status), body));
                answer = new Answer(204, new byte[0]);
            } else {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(new Received(method, path,
                        exchange.getRequestURI().getRawQuery(), new HashMap<>(exchange.getRequestHeaders()), body));
                Deque<Answer> queue = answers.get(path);
                if (queue != null && !queue.isEmpty()) {
                    answer = queue.size() > 1 ? queue.poll() : queue.peek();
                    if ("POST".equals(method) || "PUT".equals(method)) {
                        stored.put(path, body);
                    }
                } else if ((account = accounts.handle(method, path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Authorization"), body)) != null
                        || (account = messages.handle(method, path, exchange.getRequestURI().getRawQuery(), body)) != null
                        || (account = consents.handle(path, body)) != null
                        || (account = OperationConfigServer.handle(method, path, baseUrl())) != null
                        || (account = billAccounts.handle(method, path, body)) != null) {
                    answer = new Answer(account.status, account.body);
                } else if ("GET".equals(method)) {
                    byte[] value = stored.get(path);
                    answer = value == null ? new Answer(404, new byte[0]) : new Answer(200, value);
                } else if ("DELETE".equals(method)) {
                    answer = new Answer(stored.remove(path) == null ? 404 : 200, new byte[0]);
                } else {
                    // POST, PUT, PATCH: the body is kept and becomes what a GET of the path answers.
                    stored.put(path, body);
                    answer = new Answer(200, body);
                }
            }
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        if (answer.status >= 300 && answer.status < 400) {
            exchange.getResponseHeaders().add("Location", new String(answer.body, StandardCharsets.UTF_8));
        }
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
