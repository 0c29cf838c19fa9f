// Stand-in for the Firebase Realtime Database server (not available here): a loopback WebSocket
// server speaking the 2.5.2 client's wire protocol, holding a JSON tree loaded from
// stubs/data/firebase.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class FirebaseStandIn {
    /** One active listen of a connection: the path (no leading slash), its query params and tag. */
    private record Listen(String path, Object query, Object tag) {}

    /** Per-connection state: listens and a message being reassembled from several frames. */
    private static class Session {
        final Set<Listen> listens = new HashSet<>();
        final StringBuilder pieces = new StringBuilder();
        int piecesLeft;
    }

    private final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls()
            .create();
    private Object root;
    private WebSocketServer server;

    public FirebaseStandIn(String json) {
        root = normalize(gson.fromJson(json, Object.class));
    }

    public void start() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                conn.setAttachment(new Session());
                Map<String, Object> hello = Map.of("ts", System.currentTimeMillis(), "v", "5",
                        "h", handshake.getFieldValue("Host"), "s", "standin-" + System.nanoTime());
                conn.send(gson.toJson(Map.of("t", "c", "d", Map.of("t", "h", "d", hello))));
            }

            @Override
            public void onMessage(WebSocket conn, String frame) {
                onFrame(conn, frame);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception e) {
                System.err.println("FirebaseStandIn: " + e);
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.setReuseAddr(true);
        server.start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("Firebase stand-in did not start");
        }
    }

    public int port() {
        return server.getPort();
    }

    public String rootUrl() {
        return "http://localhost:" + port() + "/";
    }

    public synchronized void set(String path, Object value) {
        write(path, gson.fromJson(gson.toJson(value), Object.class));
    }

    public synchronized Object get(String path) {
        return gson.fromJson(gson.toJson(lookup(segments(path))), Object.class);
    }

    private synchronized void onFrame(WebSocket conn, String frame) {
        Session session = conn.getAttachment();
        if (session.piecesLeft > 0) {
            session.pieces.append(frame);
            if (--session.piecesLeft == 0) {
                String message = session.pieces.toString();
                session.pieces.setLength(0);
                handle(conn, session, message);
            }
        } else if (frame.startsWith("{")) {
            handle(conn, session, frame);
        } else {
            session.piecesLeft = Integer.parseInt(frame.trim()); // 0 is a keepalive
        }
    }

    @SuppressWarnings("unchecked")
    private void handle(WebSocket conn, Session session, String message) {
        Map<String, Object> envelope = gson.fromJson(message, Map.class);
        if (!"d".equals(envelope.get("t"))) {
            return;
        }
        Map<String, Object> request = (Map<String, Object>) envelope.get("d");
        Map<String, Object> body = (Map<String, Object>) request.get("b");
        String action = String.valueOf(request.get("a"));
        switch (action) {
            // The query is kept only to tell listens apart: push always sends the whole node at
            // the path, while the Firebase server applies the query's ordering and limits first.
            case "q" -> {
                Listen listen = new Listen(String.join("/", segments((String) body.get("p"))),
                        body.get("q"), body.get("t"));
                session.listens.add(listen);
                push(conn, listen);
            }
            case "n" -> session.listens.remove(new Listen(String.join("/", segments((String) body.get("p"))),
                    body.get("q"), body.get("t")));
            // A hash sent with a put is ignored, so a transaction's write always succeeds here,
            // whereas the server answers datastale if the data has changed.
            case "p" -> write((String) body.get("p"), body.get("d"));
            case "m" -> {
                String path = (String) body.get("p");
                Map<String, Object> children = (Map<String, Object>) body.get("d");
                children.forEach((key, value) -> root = store(root, segments(path + "/" + key), 0, normalize(value)));
                pushOverlapping(path);
            }
            // Auth is acknowledged without looking at the token, and onDisconnect writes are
            // acknowledged but never run when a connection closes; the server checks tokens and
            // applies those writes.
            default -> { } // stats, auth, onDisconnect, ...: just acknowledge
        }
        // Every request gets status ok, since no security rules are checked here, while the server
        // can answer permission_denied.
        Map<String, Object> reply = Map.of("r", request.get("r"), "b", Map.of("s", "ok", "d", Map.of()));
        conn.send(gson.toJson(Map.of("t", "d", "d", reply)));
    }

    private void write(String path, Object value) {
        root = store(root, segments(path), 0, normalize(value));
        pushOverlapping(path);
    }

    /** Sends the new data of every listen, on every connection, whose path overlaps the given one. */
    private void pushOverlapping(String path) {
        if (server == null) {
            return;
        }
        String written = String.join("/", segments(path));
        for (WebSocket conn : server.getConnections()) {
            Session session = conn.getAttachment();
            if (session == null || !conn.isOpen()) {
                continue;
            }
            for (Listen listen : session.listens) {
                String p = listen.path();
                if (p.isEmpty() || written.isEmpty() || p.equals(written)
                        || p.startsWith(written + "/") || written.startsWith(p + "/")) {
                    push(conn, listen);
                }
            }
        }
    }

    private void push(WebSocket conn, Listen listen) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("p", listen.path());
        body.put("d", lookup(segments(listen.path())));
        if (listen.tag() != null) {
            body.put("t", listen.tag());
        }
        conn.send(gson.toJson(Map.of("t", "d", "d", Map.of("a", "d", "b", body))));
    }

    private Object lookup(List<String> segments) {
        Object node = root;
        for (String key : segments) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node;
    }

    /** Returns node with value stored at segments[i..]; empty maps collapse to null (absent). */
    @SuppressWarnings("unchecked")
    private static Object store(Object node, List<String> segments, int i, Object value) {
        if (i == segments.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<>();
        String key = segments.get(i);
        Object child = store(map.get(key), segments, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Copies a parsed value into mutable maps: arrays become index-keyed maps, nulls and empty maps vanish. */
    private static Object normalize(Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (value instanceof List<?> list) {
            for (int i = 0; i < list.size(); i++) {
                putIfPresent(result, String.valueOf(i), normalize(list.get(i)));
            }
        } else if (value instanceof Map<?, ?> map) {
            map.forEach((key, child) -> putIfPresent(result, String.valueOf(key), normalize(child)));
        } else {
            return value;
        }
        return result.isEmpty() ? null : result;
    }

    private static void putIfPresent(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    private static List<String> segments(String path) {
        List<String> result = new ArrayList<>();
        for (String segment : Objects.toString(path, "").split("/")) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }
}
