package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the operator's backend (the TSO proxy and its configuration files), which can't
 * be had here. A small plain-JDK HTTP server on this machine that answers every call of ApiCalls
 * (and the shared module's PROCESS-header calls) from BackendState and the data files under
 * stubs/backend-data. The app reaches it when the system property whatsup.backend names it
 * (see ApiProvider.backendUrl).
 *
 * Run: java stubs.backend.BackendServer [port] [data dir]
 */
public final class BackendServer {

    public static final String TSO_PATH = "/MobileAppSecurityProxy/authenticate/";
    public static final String CONF_PATH = "/MobileAppSecurityProxyConf/app/v10/";
    public static final String CHAT_PATH = "/chathub/chat/whatsup/";
    public static final String IMAGES_PATH = "/images/";
    /** The app's crash and ANR report uploads (qc.CrashReportStore): instrument/crash_reports, instrument/anr_reports. */
    public static final String REPORTS_PATH = "/instrument/";
    /** The bank's card page (NBG_GWURL) and the OK/NOK addresses it goes to. */
    public static final String GATEWAY_PATH = "/gateway/";
    /** The public-IP lookup (api64.ipify.org's place): the caller's address as plain text. */
    public static final String IP_PATH = "/ip";

    /** The operations whose error answers are plain "status|code|text" instead of TSO JSON. */
    private static final java.util.Set<String> PIPE_ERRORS = java.util.Set.of("UPDATECUSTOMERGDPR", "UPDATEREGISTER11CONSENT",
            "GETWINNINGS", "UPDATERECURRING", "GEOLOCATIONS_ON", "GEOLOCATIONS_OFF", "GEOEVENTS_ON", "GEOEVENTS_OFF",
            "INTEREST_P", "GETMERCHANTREF");

    private final HttpServer server;
    private final BackendState state;
    private final Processes processes;
    private final Path dataDir;
    private final CallingTunes callingTunes;

    private BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.state = BackendState.load(dataDir);
        this.processes = new Processes(state, dataDir);
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(TSO_PATH, this::tso);
        server.createContext(CONF_PATH, this::configuration);
        server.createContext(CHAT_PATH, this::chat);
        server.createContext(IMAGES_PATH, this::image);
        server.createContext(REPORTS_PATH, this::reports);
        server.createContext(GATEWAY_PATH, this::gateway);
        // The reply is the caller's address on the loopback socket, so it is always a loopback
        // address, while the public lookup service it imitates returns the caller's public IP.
        server.createContext(IP_PATH, e -> send(e, 200, e.getRemoteAddress().getAddress().getHostAddress(), "text/plain"));
        processes.baseUrl = url();
        this.callingTunes = new CallingTunes(dataDir);
        server.createContext(CallingTunes.PATH, callingTunes::exchange);
    }

    /** Starts a server on the given port (0 picks a free one) with the data files of dataDir. */
    public static BackendServer start(int port, Path dataDir) throws IOException {
        BackendServer backend = new BackendServer(port, dataDir);
        backend.server.start();
        return backend;
    }

    /** The data files shipped beside the stand-in: stubs/backend-data, or whatsup.backend.data. */
    public static Path defaultDataDir() {
        return Paths.get(System.getProperty("whatsup.backend.data", "stubs/backend-data"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public BackendState state() {
        return state;
    }

    public CallingTunes callingTunes() {
        return callingTunes;
    }

    public void stop() {
        server.stop(0);
    }

    private void tso(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(TSO_PATH.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.startsWith("studentForm/")) {
            send(exchange, 200, studentForm(path.substring("studentForm/".length()), form(body)));
            return;
        }
        String headerProcess = path.startsWith("consent/") ? path.substring("consent/".length())
                : exchange.getRequestHeaders().getFirst("PROCESS");
        Tso.Request request;
        try {
            request = new Tso.Request(headerProcess, body);
        } catch (RuntimeException e) {
            send(exchange, 400, Tso.error("", new Tso.Failure(400, "TSOERR00", "Unreadable body")));
            return;
        }
        try {
            JsonElement attributes = processes.handle(request);
            if ("GETSUBSCRIBERACCOUNTINFOINXML".equals(request.process)) {
                exchange.getResponseHeaders().add("SUBINLIST", String.valueOf(!state.contacts.isEmpty()));
                exchange.getResponseHeaders().add("GDPR_ID", "GDPR" + state.msisdn);
                exchange.getResponseHeaders().add("CMSDATE", state.consents.getOrDefault("CMSDATE", ""));
            }
            send(exchange, 200, Tso.answer(request.uuid, attributes));
        } catch (Tso.Failure f) {
            // The calls ApiCalls reads with ErrorMapper.parseErrorResponse get "status|code|text".
            send(exchange, f.status, PIPE_ERRORS.contains(request.process)
                    ? f.status + "|" + f.code + "|" + f.getMessage() : Tso.error(request.uuid, f));
        }
    }

    /** The student form calls: plain form fields in, {"status", "participantID", "errors"} out. */
    private String studentForm(String call, Map<String, String> fields) {
        JsonObject answer = new JsonObject();
        JsonArray errors = new JsonArray();
        synchronized (state) {
            switch (call) {
                case "details": {
                    String email = fields.get("email");
                    if (email == null || !email.contains("@")) {
                        errors.add(error("email", "Invalid e-mail"));
                        break;
                    }
                    int id = state.studentForms.size() + 1;
                    JsonObject form = new JsonObject();
                    fields.forEach(form::addProperty);
                    state.studentForms.put(id, form);
                    answer.addProperty("participantID", id);
                    break;
                }
                case "files":
                case "file": {
                    String key = call.equals("files") ? "studentID" : "formId";
                    JsonObject form = state.studentForms.get(Integer.parseInt(fields.getOrDefault(key, "0")));
                    if (form == null) {
                        errors.add(error(key, "Unknown form"));
                        break;
                    }
                    form.addProperty("file" + form.size(), fields.getOrDefault("fileName", fields.get("schoolName")));
                    answer.addProperty("participantID", Integer.parseInt(fields.get(key)));
                    break;
                }
                default:
                    errors.add(error("call", "Unknown call " + call));
            }
        }
        answer.addProperty("status", errors.size() == 0);
        if (errors.size() > 0) {
            answer.add("errors", errors);
        }
        return answer.toString();
    }

    private static JsonObject error(String property, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("property_path", property);
        e.addProperty("message", message);
        return e;
    }

    /** GET el/<name>.json or en/<name>.json from the shipped configuration files. */
    private void configuration(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(CONF_PATH.length());
        Path file = dataDir.resolve("config").resolve(name).normalize();
        if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(dataDir.resolve("config")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "{}");
            return;
        }
        send(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** The support chat page (chatbot.html) for a signed-in user's {"token"}; 401 for any other. */
    private void chat(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement token = JsonParser.parseString(body).getAsJsonObject().get("token");
        if (token == null || !state.validToken(token.getAsString())) {
            send(exchange, 401, "{}");
            return;
        }
        send(exchange, 200, new String(Files.readAllBytes(dataDir.resolve("chatbot.html")), StandardCharsets.UTF_8));
    }

    /** GET images/<name>: the promotion pictures the promo answers point at. */
    private void image(HttpExchange exchange) throws IOException {
        Path file = dataDir.resolve("images").resolve(exchange.getRequestURI().getPath().substring(IMAGES_PATH.length())).normalize();
        if (!file.startsWith(dataDir.resolve("images")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "{}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** POST {"<kind>": [reports]} to instrument/<kind>: the reports are kept by kind and {"success": true} lets the app delete its copies. */
    private void reports(HttpExchange exchange) throws IOException {
        String kind = exchange.getRequestURI().getPath().substring(REPORTS_PATH.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement reports;
        try {
            reports = JsonParser.parseString(body).getAsJsonObject().get(kind);
        } catch (RuntimeException e) {
            reports = null;
        }
        if (!(kind.equals("crash_reports") || kind.equals("anr_reports")) || reports == null || !reports.isJsonArray()) {
            send(exchange, 400, "{\"success\":false}");
            return;
        }
        synchronized (state) {
            for (JsonElement report : reports.getAsJsonArray()) {
                state.reports.computeIfAbsent(kind, k -> new java.util.ArrayList<>())
                        .add(report.isJsonPrimitive() ? report.getAsString() : report.toString());
            }
        }
        send(exchange, 200, "{\"success\":true}");
    }

    /**
     * The bank's card page, a billing stand-in: GET gateway/?merchantRef&secToken shows the payment,
     * the saved cards and a new card's fields; its Pay (GET gateway/pay?merchantRef) goes to the OK
     * address only for a payment a test set paid (BackendState.markPaid), else to the NOK one.
     */
    private void gateway(HttpExchange exchange) throws IOException {
        String step = exchange.getRequestURI().getPath().substring(GATEWAY_PATH.length());
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
        String page;
        synchronized (state) {
            BackendState.Payment pay = state.payments.get(query.get("merchantRef"));
            if (pay == null || step.isEmpty() && !pay.secToken.equals(query.get("secToken"))) {
                send(exchange, 404, "<html><body><p>Unknown payment</p></body></html>", "text/html");
                return;
            }
            if (step.equals("pay")) {
                exchange.getResponseHeaders().set("Location", url() + GATEWAY_PATH + (pay.paid ? "ok" : "nok") + "?merchantRef=" + pay.id);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            if (!step.isEmpty()) {
                // gateway/ok, gateway/nok: where the page ends; the app takes over there
                send(exchange, 200, "<html><body><p>" + (step.equals("ok") ? "Payment complete" : "Payment not completed") + "</p></body></html>", "text/html");
                return;
            }
            StringBuilder cards = new StringBuilder();
            for (BackendState.Card c : state.cards) {
                String checked = cards.length() == 0 ? " checked" : "";
                cards.append("<label><input type=\"radio\" name=\"card\" value=\"").append(c.datacashReference).append("\"")
                        .append(checked).append("> ").append(c.brand).append(' ').append(c.pan).append("</label><br>");
            }
            page = new String(Files.readAllBytes(dataDir.resolve("gateway.html")), StandardCharsets.UTF_8)
                    .replace("{{amount}}", String.format(java.util.Locale.ENGLISH, "%.2f", pay.amount))
                    .replace("{{msisdn}}", String.valueOf(pay.msisdn)).replace("{{merchantRef}}", pay.id)
                    .replace("{{action}}", url() + GATEWAY_PATH + "pay").replace("{{cards}}", cards)
                    .replace("{{new}}", cards.length() == 0 ? " checked" : "");
        }
        send(exchange, 200, page, "text/html");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, json, "application/json");
    }

    private static void send(HttpExchange exchange, int status, String json, String type) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        BackendServer backend = start(port, data);
        System.out.println("backend stand-in listening on " + backend.url() + " (data " + data.toAbsolutePath() + ")");
    }
}
