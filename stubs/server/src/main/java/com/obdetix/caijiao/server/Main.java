// Stands in for the app's backend: the HTTP server (GraphQL, uploads, files, agreement page, chat).
package com.obdetix.caijiao.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.obdetix.caijiao.server.Store.*;
import static java.nio.charset.StandardCharsets.*;

public class Main {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().registerTypeAdapter(Double.class, (JsonSerializer<Double>) (d, t, c) ->
            d == Math.rint(d) && Math.abs(d) < 1e15 ? new JsonPrimitive(d.longValue()) : new JsonPrimitive(d)).create();
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?"), NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private final Store db = new Store();
    private final Api api = new Api(db);
    private final Chat chat = new Chat();
    private final byte[] agreement;

    private Main() throws IOException {
        try (InputStream in = Main.class.getResourceAsStream("/agreement.html")) {
            agreement = in.readAllBytes();
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(System.getProperty("port", System.getenv().getOrDefault("PORT", "8080")));
        Main main = new Main();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", main::handle);
        server.start();
        System.out.println("listening on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
            if (path.equals("/graphql")) graphql(x);
            else if (path.startsWith("/api/v1/upload/") && method.equals("POST")) upload(x, path.substring("/api/v1/upload/".length()));
            else if (path.startsWith("/assets/files/")) file(x, path.substring("/assets/files/".length()));
            else if (path.equals("/agreement.html")) send(x, 200, "text/html; charset=utf-8", agreement);
            else if (path.startsWith("/im/conversations")) chat(x, method, path);
            else json(x, 404, Map.of("error", "not found"));
        } catch (Exception e) {
            e.printStackTrace();
            json(x, 500, Map.of("error", String.valueOf(e)));
        } finally {
            x.close();
        }
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", null);
        out.put("errors", List.of(Map.of("message", message)));
        return out;
    }

    private void graphql(HttpExchange x) throws IOException {
        Map<String, Object> out;
        try {
            Map<?, ?> body = GSON.fromJson(new String(x.getRequestBody().readAllBytes(), UTF_8), Map.class);
            Object query = body == null ? null : body.get("query");
            String token = Optional.ofNullable(x.getRequestHeaders().getFirst("authorization")).orElse(x.getRequestHeaders().getFirst("meteor-login-token"));
            String host = Optional.ofNullable(x.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + x.getLocalAddress().getPort());
            out = query instanceof String q ? api.execute(q, db.userByToken(token), "http://" + host) : error("缺少 query");
        } catch (JsonSyntaxException e) {
            out = error("请求不是合法的 JSON");
        }
        json(x, 200, out);
    }

    private void upload(HttpExchange x, String kind) throws IOException {
        Map<String, Object> out;
        try {
            Map<String, Object> form = multipart(x);
            Map<String, Object> user = db.userByToken((String) form.get("authToken"));
            if (user == null) throw new IllegalStateException("请先登录");
            if (!(form.get("photo") instanceof byte[] photo)) throw new IllegalStateException("没有收到图片");
            String id = switch (kind) {
                case "avatar" -> {
                    String f = db.saveFile("Avatar", photo);
                    map(user.get("profile")).put("picture", f);
                    yield f;
                }
                case "company_logo" -> {
                    Map<String, Object> c = ownCompany(user, form);
                    String f = db.saveFile("CompanyLogo", photo);
                    c.put("logo", f);
                    yield f;
                }
                case "work_env" -> {
                    List<String> imgs = list(ownCompany(user, form), "envImgs");
                    String old = str(form.get("envImgId"));
                    int i = imgs.indexOf(old);
                    if (i < 0 && !old.equals("new")) throw new IllegalStateException("要替换的图片不存在");
                    String f = db.saveFile("WorkEnv", photo);
                    if (i < 0) imgs.add(f);
                    else imgs.set(i, f);
                    yield f;
                }
                default -> throw new IllegalStateException("未知的上传类型");
            };
            out = Map.of("data", Map.of("id", id));
        } catch (IllegalStateException e) {
            out = error(e.getMessage());
        }
        json(x, 200, out);
    }

    private Map<String, Object> ownCompany(Map<String, Object> user, Map<String, Object> form) {
        Map<String, Object> employer = db.role(user, "employer", false);
        String id = str(form.get("companyId"));
        Map<String, Object> c = id.isEmpty() ? db.companyOf(employer) : db.companies.get(id);
        if (c == null) throw new IllegalStateException("请先完善店铺信息");
        if (!list(c, "employerIds").contains(employer.get("_id"))) throw new IllegalStateException("只能修改本店的图片");
        return c;
    }

    /** Text fields as strings, file parts as bytes. */
    private static Map<String, Object> multipart(HttpExchange x) throws IOException {
        Matcher m = BOUNDARY.matcher(str(x.getRequestHeaders().getFirst("Content-Type")));
        if (!m.find()) throw new IllegalStateException("需要 multipart/form-data");
        byte[] body = x.getRequestBody().readAllBytes(), sep = ("\r\n--" + m.group(1)).getBytes(ISO_8859_1);
        byte[] withLead = new byte[body.length + 2];
        withLead[0] = '\r';
        withLead[1] = '\n';
        System.arraycopy(body, 0, withLead, 2, body.length);
        Map<String, Object> form = new HashMap<>();
        int pos = indexOf(withLead, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2, headerEnd = indexOf(withLead, "\r\n\r\n".getBytes(ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(withLead, sep, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(withLead, start, headerEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(withLead, headerEnd + 4, next);
            Matcher name = NAME.matcher(headers);
            if (name.find()) form.put(name.group(1), headers.contains("filename=") ? content : new String(content, UTF_8));
            pos = next;
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void file(HttpExchange x, String key) throws IOException {
        byte[] data = db.files.get(key);
        if (data == null) {
            json(x, 404, Map.of("error", "file not found"));
        } else {
            boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
            send(x, 200, png ? "image/png" : data.length > 1 && data[0] == (byte) 0xFF ? "image/jpeg" : "application/octet-stream", data);
        }
    }

    @SuppressWarnings("unchecked")
    private void chat(HttpExchange x, String method, String path) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : str(x.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) query.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
        }
        try {
            Map<String, Object> body = GSON.fromJson(new String(x.getRequestBody().readAllBytes(), UTF_8), Map.class);
            json(x, 200, chat.handle(method, path, query, body == null ? Map.of() : body));
        } catch (Chat.Failure f) {
            json(x, f.status, Map.of("error", f.getMessage()));
        } catch (JsonSyntaxException e) {
            json(x, 400, Map.of("error", "invalid JSON"));
        }
    }

    private static void json(HttpExchange x, int status, Object value) throws IOException {
        send(x, status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, byte[] data) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, data.length);
        x.getResponseBody().write(data);
    }
}
