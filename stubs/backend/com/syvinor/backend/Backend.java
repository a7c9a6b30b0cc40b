/*
 * Stand-in for the backend of the bug-reporting SDK in com.syvinor.shake, which can't be had here:
 * the HTTP API that ApiClient's AuthApi and ShakeApi call (on the JDK's HttpServer) and the chat
 * socket's /mobile namespace (on netty-socketio). It keeps what it is sent in memory and answers
 * from it. See the README.
 */
package com.syvinor.backend;

import com.corundumstudio.socketio.AuthorizationResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final String API = "/api/1.0/";
    private static final String AGENT_ID = "support-agent";

    private final String clientId;
    private final String clientSecret;
    private final String apiUrl;
    private final String socketUrl;
    private final HttpServer http;
    private final SocketIOServer io;
    private final SocketIONamespace mobile;

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> reports = new ConcurrentHashMap<>();
    private final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    private final Map<String, Upload> files = new ConcurrentHashMap<>();

    static class User {
        String id;
        String endUserId;
        @SerializedName("metadata_")
        Map<String, String> metadata;
        String deviceToken;
        String bundleId;
        String os;
        String platform;
    }

    static class Ticket {
        String id;
        String title;
        String type;
        String time;
        String screenshot;
        List<Message> messages = new ArrayList<>();
        transient String userId;
        transient long at;
    }

    static class Message {
        String id = UUID.randomUUID().toString();
        String message;
        String created;
        String userId;
        boolean isRead;
        transient long at = System.currentTimeMillis();
    }

    record Upload(String name, String type, byte[] data) {
    }

    record Reply(int status, String type, byte[] body) {
        static Reply json(int status, Object body) {
            return new Reply(status, "application/json", GSON.toJson(body).getBytes(UTF_8));
        }
    }

    /**
     * args: host, API port, socket port, client id, client secret.
     */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]), args[3], args[4]);
        backend.start();
        System.out.println("Backend stand-in: API " + backend.apiUrl() + ", socket " + backend.socketUrl() + "mobile");
    }

    public Backend(String host, int apiPort, int socketPort, String clientId, String clientSecret) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        http = HttpServer.create(new InetSocketAddress(host, apiPort), 0);
        http.createContext("/", this::handle);
        apiUrl = "http://" + host + ":" + http.getAddress().getPort() + "/";
        socketUrl = "http://" + host + ":" + socketPort + "/";

        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(socketPort);
        // A free port that a test picks may still hold a closed connection (TIME_WAIT)
        config.getSocketConfig().setReuseAddress(true);
        // The SDK sends its access token in the socket's Authorization header
        config.setAuthorizationListener(data -> {
            boolean known = tokens.contains(bearer(data.getHttpHeaders().get("Authorization")));
            System.out.println("SOCKET connect " + data.getUrl() + (known ? "" : " -> refused"));
            return new AuthorizationResult(known);
        });
        io = new SocketIOServer(config);
        mobile = io.addNamespace("/mobile");
    }

    public String apiUrl() {
        return apiUrl;
    }

    public String socketUrl() {
        return socketUrl;
    }

    /** The reports the SDK has sent. */
    public Collection<JsonObject> reports() {
        return reports.values();
    }

    /**
     * What it keeps (users, reports, tickets with their messages) and the app user ids of the connected
     * sockets, as JSON, for tests to check what reached it.
     */
    public synchronized JsonObject state() {
        JsonObject state = new JsonObject();
        List<String> sockets = new ArrayList<>();
        mobile.getAllClients().forEach(client -> sockets.add(client.getHandshakeData().getSingleUrlParam("app_user_id")));
        state.add("sockets", GSON.toJsonTree(sockets));
        state.add("users", GSON.toJsonTree(users));
        state.add("reports", GSON.toJsonTree(reports));
        state.add("tickets", GSON.toJsonTree(tickets));
        return state;
    }

    public void start() {
        http.start();
        io.start();
    }

    public void stop() {
        http.stop(0);
        io.stop();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (Exception e) {
            reply = Reply.json(400, Map.of("error", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
        String shown = reply.type().startsWith("application/json") ? new String(reply.body(), UTF_8) : reply.body().length + " bytes";
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status() + " " + shown);
    }

    private synchronized Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        Matcher m;

        if (method.equals("POST") && path.equals("/auth/oauth2/token")) {
            Map<String, String> fields = form(new String(body, UTF_8));
            if (!clientId.equals(fields.get("client_id")) || !clientSecret.equals(fields.get("client_secret"))) {
                return Reply.json(401, Map.of("error", "invalid_client"));
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            // Tokens are never removed, so the 3600 s in expires_in never runs out here.
            return Reply.json(200, Map.of("access_token", token, "expires_in", 3600));
        }
        if (method.equals("GET") && path.startsWith("/files/")) {
            Upload file = files.get(path.substring("/files/".length()));
            return file == null ? Reply.json(404, Map.of()) : new Reply(200, file.type(), file.data());
        }
        // A support agent's reply, from the support desk rather than the SDK: the body is the text
        if (method.equals("POST") && (m = Pattern.compile("/support/tickets/([^/]+)/reply").matcher(path)).matches()) {
            Ticket ticket = tickets.get(m.group(1));
            return ticket == null ? Reply.json(404, Map.of()) : Reply.json(200, addMessage(ticket, AGENT_ID, new String(body, UTF_8), false));
        }
        if (!tokens.contains(bearer(exchange.getRequestHeaders().getFirst("Authorization")))) {
            return Reply.json(401, Map.of("error", "unauthorized"));
        }
        String api = path.startsWith(API) ? path.substring(API.length()) : "";

        if (method.equals("POST") && api.equals("issue_tracking/apps")) {
            return Reply.json(200, Map.of());
        }
        if (method.equals("POST") && (m = Pattern.compile("(issue_tracking|crash_reporting)/apps/([^/]+)").matcher(api)).matches()) {
            return Reply.json(200, Map.of("id", addReport(json(body), m.group(1).equals("issue_tracking"))));
        }
        if (method.equals("POST") && (api.equals("files") || api.equals("files/crash_report"))) {
            Upload upload = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            String key = UUID.randomUUID() + "-" + upload.name().replaceAll("[^\\w.-]", "_");
            files.put(key, upload);
            return Reply.json(200, Map.of("url", apiUrl + "files/" + key));
        }
        if (method.equals("POST") && api.equals("user_model/app_user")) {
            User user = GSON.fromJson(new String(body, UTF_8), User.class);
            user.id = UUID.randomUUID().toString();
            users.put(user.id, user);
            return Reply.json(200, user);
        }
        if (method.equals("DELETE") && api.equals("user_model/app_user")) {
            boolean removed = users.values().removeIf(user -> Objects.equals(user.deviceToken, query.get("device_token")));
            return Reply.json(removed ? 200 : 404, Map.of());
        }
        if (method.equals("POST") && (m = Pattern.compile("user_model/app_user/([^/]+)").matcher(api)).matches()) {
            if (!users.containsKey(m.group(1))) {
                return Reply.json(404, Map.of());
            }
            User user = GSON.fromJson(new String(body, UTF_8), User.class);
            user.id = m.group(1);
            users.put(user.id, user);
            return Reply.json(200, user);
        }
        if ((m = Pattern.compile("user_model/app_user/([^/]+)/(tickets_sync|tickets/reply|tickets/read)").matcher(api)).matches()) {
            User user = users.get(m.group(1));
            if (user == null) {
                return Reply.json(404, Map.of());
            }
            if (method.equals("GET") && m.group(2).equals("tickets_sync")) {
                return Reply.json(200, sync(user, query.get("last_sync")));
            }
            JsonObject request = json(body);
            Ticket ticket = tickets.get(request.get("ticket_id").getAsString());
            if (!method.equals("POST") || ticket == null || !user.id.equals(ticket.userId)) {
                return Reply.json(404, Map.of());
            }
            if (m.group(2).equals("tickets/reply")) {
                return Reply.json(200, addMessage(ticket, user.id, request.get("message").getAsString(), true));
            }
            ticket.messages.forEach(message -> message.isRead = true);
            return Reply.json(200, Map.of());
        }
        return Reply.json(404, Map.of());
    }

    /**
     * A feedback report becomes a ticket of its app user; a chat report's message opens its chat.
     */
    private String addReport(JsonObject report, boolean feedback) {
        String id = UUID.randomUUID().toString();
        reports.put(id, report);
        if (!feedback) {
            return id;
        }
        Ticket ticket = new Ticket();
        ticket.id = id;
        ticket.userId = string(report, "app_user_id");
        ticket.type = string(report, "report_type");
        ticket.title = "";
        if (report.has("custom_fields") && report.get("custom_fields").isJsonArray()) {
            for (JsonElement field : report.getAsJsonArray("custom_fields")) {
                if ("title".equals(string(field.getAsJsonObject(), "type"))) {
                    ticket.title = string(field.getAsJsonObject(), "value");
                    break;
                }
            }
        }
        String screenshot = string(report, "screenshot_url");
        ticket.screenshot = screenshot == null || screenshot.isEmpty() ? apiUrl + "files/screenshot_not_available" : screenshot;
        ticket.at = System.currentTimeMillis();
        ticket.time = timestamp(ticket.at);
        tickets.put(id, ticket);
        String chatMessage = string(report, "chat_message");
        if (chatMessage != null && !chatMessage.isEmpty()) {
            addMessage(ticket, ticket.userId, chatMessage, true);
        }
        return id;
    }

    private Message addMessage(Ticket ticket, String senderId, String text, boolean read) {
        Message message = new Message();
        message.message = text;
        message.created = timestamp(message.at);
        message.userId = senderId;
        message.isRead = read;
        ticket.messages.add(message);
        ticket.at = message.at;
        int sent = 0;
        for (SocketIOClient client : mobile.getAllClients()) {
            if (Objects.equals(ticket.userId, client.getHandshakeData().getSingleUrlParam("app_user_id"))) {
                client.sendEvent("ticket_chat_added", Map.of("ticket_id", ticket.id));
                sent++;
            }
        }
        System.out.println("SOCKET emit ticket_chat_added app_user_id=" + ticket.userId + " to " + sent + " socket(s)");
        return message;
    }

    /**
     * The user's tickets with activity at or after lastSync (epoch ms), and the chat's participants.
     */
    private Map<String, Object> sync(User user, String lastSync) {
        long since = lastSync == null ? 0 : Long.parseLong(lastSync);
        List<Ticket> changed = new ArrayList<>();
        for (Ticket ticket : tickets.values()) {
            if (user.id.equals(ticket.userId) && ticket.at >= since) {
                changed.add(ticket);
            }
        }
        changed.sort((a, b) -> Long.compare(b.at, a.at));
        String name = user.endUserId == null ? "" : user.endUserId;
        List<Map<String, String>> participants = List.of(
                Map.of("id", user.id, "name", name, "role", "MOBILE_SDK"),
                Map.of("id", AGENT_ID, "name", "Support", "role", "AGENT"));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("tickets", changed);
        response.put("participants", participants);
        return response;
    }

    /**
     * The first file part of a multipart body.
     */
    private static Upload upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type: *([^\\s;]+)").matcher(head);
            byte[] data = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
            return new Upload(name.find() ? name.group(1) : "file", type.find() ? type.group(1) : "application/octet-stream", data);
        }
        throw new IllegalArgumentException("no file part");
    }

    // Same format as the SDK's TimeUtils
    private static String timestamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return fields;
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String bearer(String header) {
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }
}
