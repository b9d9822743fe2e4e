package backend;

import com.belsavik.talrovo.sdk.error.user.UserServiceError;
import com.belsavik.talrovo.sdk.errorcodes.StatusCodes;
import com.belsavik.talrovo.sdk.job.http.bearer.BearerEndpoint;
import com.belsavik.talrovo.sdk.network.endpoint.ApiEndpoint;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ticketing backend the SDK talks to (the broker, the rider ETA edge, the
 * stored-value host and the direct URLs). An HTTPS server on the loopback interface, trusted
 * through javax.net.ssl.trustStore (see TestCertificate), that opens the broker's encrypted
 * envelope with its own test key pair (see BrokerEnvelope) and computes each answer from the
 * request and the records in BackendState.
 *
 * Endpoints are kept in maps: broker endpoints by path (the RequestType's path, or any path the
 * host calls through the generic broker request), the others by method and path prefix. Each area
 * adds its endpoints in a class of its own with a register(BackendStandIn) method, called from the
 * constructor here. Point a config at it with its host() and keyMaterial().
 */
public class BackendStandIn {

    public static final String BROKER_PREFIX = "/broker/enc/rest/V3.5/";
    public static final String BEARER_PREFIX = "/edge/eta/v1/rider/";

    /**
     * A broker endpoint: the decrypted request in, the reply object out (the broker's own fields
     * are added by the stand-in).
     */
    public interface BrokerHandler {
        JSONObject answer(BrokerCall call) throws Exception;
    }

    /**
     * Any other endpoint: the request in, the HTTP answer out.
     */
    public interface Handler {
        Answer answer(Call call) throws Exception;
    }

    private final Map<String, BrokerHandler> brokerEndpoints = new HashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final BackendState state = new BackendState();
    private final BrokerEnvelope envelope = new BrokerEnvelope();
    private HttpsServer server;

    public BackendStandIn() {
        DeviceEndpoints.register(this);
        TicketEndpoints.register(this);
        AccountEndpoints.register(this);
        PurchaseEndpoints.register(this);
        StoredValueEndpoints.register(this);
        UniversalTicketEndpoints.register(this);
    }

    /**
     * Serves a typed broker request at its path.
     */
    public void broker(RequestType type, BrokerHandler handler) {
        broker(type.getPath(), handler);
    }

    /**
     * Serves a broker path that only the generic broker request reaches.
     */
    public void broker(String path, BrokerHandler handler) {
        brokerEndpoints.put(path, handler);
    }

    /**
     * Serves a rider ETA endpoint; the call's params are the brand id and the identifier.
     */
    public void bearer(BearerEndpoint endpoint, Handler handler) {
        routes.put(endpoint.getMethod().name() + " " + BEARER_PREFIX + "*/" + endpoint.getIdentifierType()
                + "/*/" + endpoint.getPath(), handler);
    }

    /**
     * Serves a stored-value host endpoint; the call's params are the path segments after the
     * endpoint's path.
     */
    public void topUp(ApiEndpoint endpoint, Handler handler) {
        route(endpoint.getMethod().name(), "/" + endpoint.getPath() + "/", handler);
    }

    /**
     * Serves a path pattern: a "*" segment matches any one segment, and a pattern ending in "/"
     * also matches longer paths. The call's params are the segments matched by "*" and those after
     * the pattern.
     */
    public void route(String method, String pattern, Handler handler) {
        routes.put(method + " " + pattern, handler);
    }

    public synchronized BackendStandIn start() throws Exception {
        return start(0);
    }

    /**
     * Listens on the given port of the loopback interface (0 for any free port).
     */
    public synchronized BackendStandIn start(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(TestCertificate.install()));
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * "localhost:PORT", the value for the config's hostname, host and environment.
     */
    public String host() {
        return "localhost:" + server.getAddress().getPort();
    }

    /**
     * The public half of the broker key, as the config's keyMaterial.
     */
    public String keyMaterial() {
        return envelope.keyMaterial();
    }

    public BackendState state() {
        return state;
    }

    /**
     * For tests only: card payments are declined unless set to paid here.
     */
    public void setCardPaymentsPaid(boolean paid) {
        state.setCardPaymentsPaid(paid);
    }

    /**
     * For tests only: every device registered so far is blocked.
     */
    public void blockDevices() {
        state.blockDevices();
    }

    /**
     * For tests only: sessions opened from now on last this long (0: they have expired when the
     * SDK gets them, so its next call logs the device in again).
     */
    public void setSessionMillis(long millis) {
        state.setSessionMillis(millis);
    }

    /**
     * For tests only: every session ends, so the next authenticated call is refused as invalid.
     */
    public void dropSessions() {
        state.dropSessions();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            final Call call = new Call(exchange);
            answer = call.path.startsWith(BROKER_PREFIX) ? brokerAnswer(call) : routeAnswer(call);
        } catch (ServiceError e) {
            answer = errorAnswer(e);
        } catch (Exception e) {
            answer = Answer.text(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        final boolean empty = answer.body.length == 0;
        exchange.sendResponseHeaders(answer.status, empty ? -1 : answer.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
        exchange.close();
    }

    private Answer brokerAnswer(Call call) throws Exception {
        final List<String> segments = segments(call.path.substring(BROKER_PREFIX.length()));
        final String path = segments.size() < 2 ? "" : String.join("/", segments.subList(1, segments.size()));
        final BrokerHandler handler = brokerEndpoints.get(path);
        if (handler == null) {
            return Answer.text(404, "No broker endpoint " + path);
        }
        final BrokerEnvelope.Opened opened;
        try {
            opened = envelope.open(call.body);
        } catch (IllegalArgumentException e) {
            return Answer.text(400, "Undecryptable request: " + e.getMessage());
        }
        JSONObject reply;
        try {
            final JSONObject request = new JSONObject(opened.json);
            reply = handler.answer(new BrokerCall(call, request));
            if (reply == null) {
                reply = new JSONObject();
            }
        } catch (JSONException e) {
            reply = brokerError(ServiceError.invalid("Malformed request: " + e.getMessage()));
        } catch (ServiceError e) {
            reply = brokerError(e);
        }
        return new Answer(200, envelope.seal(opened.cipher, reply.toString()), Collections.emptyMap());
    }

    private Answer routeAnswer(Call call) throws Exception {
        final List<String> segments = segments(call.path);
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            final String key = route.getKey();
            final String method = key.substring(0, key.indexOf(' '));
            if (!method.equals(call.method)) {
                continue;
            }
            final List<String> pattern = segments(key.substring(key.indexOf(' ') + 1));
            final boolean exact = !key.endsWith("/");
            if (segments.size() < pattern.size() || (exact && segments.size() != pattern.size())) {
                continue;
            }
            final List<String> params = new ArrayList<>();
            boolean matches = true;
            for (int i = 0; i < pattern.size() && matches; i++) {
                if (pattern.get(i).equals("*")) {
                    params.add(segments.get(i));
                } else {
                    matches = pattern.get(i).equals(segments.get(i));
                }
            }
            if (matches) {
                params.addAll(segments.subList(pattern.size(), segments.size()));
                call.params = params;
                return route.getValue().answer(call);
            }
        }
        return Answer.text(404, "No endpoint " + call.method + " " + call.path);
    }

    private static JSONObject brokerError(ServiceError error) throws JSONException {
        final JSONObject item = new JSONObject()
                .put("name", error.getName())
                .put("code", String.valueOf(error.getCode()))
                .put("message", error.getMessage());
        return new JSONObject().put("errors", new JSONArray().put(item));
    }

    private static Answer errorAnswer(ServiceError error) throws IOException {
        try {
            return Answer.json(error.getStatus(), new JSONObject()
                    .put("errorCode", error.getName())
                    .put("message", error.getMessage()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static List<String> segments(String path) {
        final List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    /**
     * One HTTP request as the stand-in received it.
     */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Headers headers;
        public final byte[] body;
        /**
         * The path segments that the route left open.
         */
        public List<String> params = Collections.emptyList();

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            headers = exchange.getRequestHeaders();
            body = exchange.getRequestBody().readAllBytes();
            final String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    final int eq = pair.indexOf('=');
                    if (!pair.isEmpty()) {
                        query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        /**
         * The token of the "Authorization: Bearer ..." header, or null when there is none.
         */
        public String bearer() {
            final String authorization = headers.getFirst("Authorization");
            return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }
    }

    /**
     * A decrypted broker request: the object the SDK sent, its "header" included.
     */
    public class BrokerCall {
        public final Call http;
        public final JSONObject request;

        BrokerCall(Call http, JSONObject request) {
            this.http = http;
            this.request = request;
        }

        public JSONObject header() {
            final JSONObject header = request.optJSONObject("header");
            return header == null ? new JSONObject() : header;
        }

        /**
         * The live session named by the header's authToken. An unknown or expired token is
         * answered as an invalid session, a session of a blocked device as a blocked device.
         */
        public BackendState.Session session() throws ServiceError {
            final BackendState.Session session = state.session(header().optString("authToken", null));
            if (session == null) {
                throw ServiceError.broker("UserServiceError", UserServiceError.CODE_SESSION_INVALID, "Session invalid");
            }
            final BackendState.Device device = state.device(session.deviceId);
            if (device == null || device.isBlocked()) {
                throw deviceBlocked();
            }
            return session;
        }
    }

    static ServiceError deviceBlocked() {
        return ServiceError.broker("UserServiceError", StatusCodes.CODE_7, "Device blocked");
    }

    /**
     * An HTTP answer: status, body and extra headers.
     */
    public static class Answer {
        public final int status;
        public final byte[] body;
        public final Map<String, String> headers;

        public Answer(int status, byte[] body, Map<String, String> headers) {
            this.status = status;
            this.body = body;
            this.headers = headers;
        }

        public static Answer json(int status, Object json) {
            return new Answer(status, json.toString().getBytes(StandardCharsets.UTF_8),
                    Collections.singletonMap("Content-Type", "application/json; charset=utf-8"));
        }

        public static Answer text(int status, String text) {
            return new Answer(status, text.getBytes(StandardCharsets.UTF_8), Collections.emptyMap());
        }
    }
}
