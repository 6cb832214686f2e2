/*
 * Stand-in for the app's backend, which can't be had here: one HTTP server answering ServiceApi's POST
 * paths with {errno, errmsg, data}. Staff, departments and visit rules come from backend-data.json beside
 * it; visitors, codes, sessions, uploads and applications are kept in memory. The verification code,
 * which the real backend sends by SMS, is printed on the console.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class BackendStub {

    public static final String WAITING = "待审核";
    public static final String APPROVED = "审核通过";
    public static final String REFUSED = "审核拒绝";

    private static final String ROOT = "/v1/e-wxapi/";
    /** 51 characters: the app takes the upload's key from index 51 of its url. */
    private static final String STORAGE_URL = "https://storage.example/v1/e-wxapi/storage/visitor/";

    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final HttpServer server;
    private final JsonArray staff;
    private final JsonArray departments;

    /** phone -> the verification code last sent to it */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** phone -> visitor id */
    private final Map<String, String> visitors = new ConcurrentHashMap<>();
    /** session token -> user id */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** user id -> push token */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** upload key -> file */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<JsonObject> applications = new CopyOnWriteArrayList<>();
    /** path -> requests so far, for the paths that fail with HTTP 500 as a broken server would */
    public final Map<String, Integer> failing = new ConcurrentHashMap<>();

    public BackendStub(int port) throws IOException {
        JsonObject data = gson.fromJson(new InputStreamReader(
                BackendStub.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8), JsonObject.class);
        staff = data.getAsJsonArray("staff");
        departments = data.getAsJsonArray("departments");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    /** The base url to give the app as rest.host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        if (failing.computeIfPresent(path, (failed, requests) -> requests + 1) != null) {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        JsonObject response;
        try {
            response = answer(path,
                    query(exchange.getRequestURI().getRawQuery()), exchange.getRequestBody().readAllBytes(),
                    exchange.getRequestHeaders());
        } catch (Refused e) {
            response = result(e.errno, e.getMessage(), null);
        } catch (RuntimeException e) {
            response = result(500, "请求有误: " + e, null);
        }
        byte[] bytes = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, Map<String, String> query, byte[] body, Headers headers) {
        switch (path) {
            case "appVisit/appVisitorVerificationCode": {
                String phone = query.get("phone");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("[backend] verification code for " + phone + ": " + code);
                return ok(null);
            }
            case "appVisit/appVisitorLogin": {
                String phone = query.get("phone");
                if (!codes.containsKey(phone) || !codes.get(phone).equals(query.get("code"))) {
                    throw new Refused(1, "验证码错误");
                }
                codes.remove(phone);
                String id = visitors.computeIfAbsent(phone, p -> "V" + UUID.randomUUID().toString().substring(0, 8));
                JsonObject visitor = new JsonObject();
                visitor.addProperty("id", id);
                visitor.addProperty("token", newSession(id));
                return ok(visitor);
            }
            case "appEmployee/authentication": {
                JsonObject request = json(body);
                JsonObject member = staffWith("phone", text(request, "phone"));
                if (member == null || !text(member, "password").equals(text(request, "password"))) {
                    throw new Refused(1, "手机号或密码错误");
                }
                return ok(staffInfo(member, newSession(text(member, "id"))));
            }
            case "appVisit/appGetEmployeeByPhone": {
                JsonObject member = staffWith("phone", query.get("phone"));
                if (member == null) {
                    throw new Refused(1, "未找到该员工");
                }
                return ok(staffInfo(member, null));
            }
            default:
                break;
        }

        String token = headers.getFirst("X-Eroad-Token");
        if (token == null || !sessions.containsKey(token)) {
            throw new Refused(401, "请先登录");
        }
        switch (path) {
            case "appVisit/appGetVisitRule": {
                JsonObject department = find(departments, d -> text(d, "id").equals(query.get("departmentId")));
                if (department == null) {
                    throw new Refused(1, "未找到该部门的访问规则");
                }
                JsonObject rule = new JsonObject();
                rule.addProperty("startTime", text(department, "startTime"));
                rule.addProperty("endTime", text(department, "endTime"));
                return ok(rule);
            }
            case "storage/upload": {
                String key = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                files.put(key, filePart(headers.getFirst("Content-Type"), body));
                JsonObject upload = new JsonObject();
                upload.addProperty("url", STORAGE_URL + key);
                return ok(upload);
            }
            case "appVisit/appSubmitVisitRecord": {
                JsonObject record = json(body);
                JsonObject member = staffWith("id", text(record, "intervieweeId"));
                if (member == null) {
                    throw new Refused(1, "未找到被访人");
                }
                if (!files.containsKey(String.valueOf(text(record.getAsJsonObject("visitor"), "visitorsPicKey")))) {
                    throw new Refused(1, "请上传人脸照片");
                }
                record.addProperty("id", UUID.randomUUID().toString());
                record.addProperty("status", WAITING);
                record.addProperty("dateType", record.get("dateType").getAsInt() == 0 ? "单日" : "多日");
                record.addProperty("employeeName", text(member, "employeeName"));
                record.addProperty("visitorsName", text(record.getAsJsonObject("visitor"), "visitorsName"));
                applications.add(record);
                return ok(null);
            }
            case "appVisit/appGetVisitRecord": {
                String visitorId = text(json(body), "visitorId");
                return ok(page(items(a -> visitorId.equals(text(a, "visitorId")))));
            }
            case "appEmployee/visitApplicationList": {
                JsonObject request = json(body);
                boolean waiting = request.get("type").getAsInt() == 0;
                return ok(page(items(a -> text(request, "userId").equals(text(a, "intervieweeId"))
                        && waiting == WAITING.equals(text(a, "status")))));
            }
            case "appEmployee/passApplication":
                application(text(json(body), "id")).addProperty("status", APPROVED);
                return ok(null);
            case "appEmployee/refuseApplication": {
                JsonObject request = json(body);
                JsonObject application = application(text(request, "id"));
                application.addProperty("status", REFUSED);
                application.addProperty("excuseReasons", text(request, "excuseReasons"));
                return ok(null);
            }
            case "appEmployee/visitHistory": {
                String userId = text(json(body), "userId");
                return ok(items(a -> userId.equals(text(a, "intervieweeId")) && !WAITING.equals(text(a, "status"))));
            }
            case "appVisit/generateVisitQrCode": {
                String visitorId = query.get("userId");
                JsonObject approved = find(applications,
                        a -> String.valueOf(visitorId).equals(text(a, "visitorId")) && APPROVED.equals(text(a, "status")));
                if (approved == null) {
                    throw new Refused(1, "没有审核通过的申请");
                }
                return ok(gson.toJsonTree("VISIT-" + text(approved, "id") + "-" + Long.toHexString(random.nextLong())));
            }
            case "appCommon/saveAppToken": {
                JsonObject request = json(body);
                pushTokens.put(text(request, "userId"), text(request, "token"));
                return ok(null);
            }
            case "appCommon/logOutSystem":
                sessions.remove(token);
                return result(0, "退出成功", null);
            default:
                throw new Refused(404, "没有这个接口: " + path);
        }
    }

    private String newSession(String userId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        return token;
    }

    private JsonObject staffWith(String field, String value) {
        return find(staff, s -> text(s, field).equals(value));
    }

    /** A staff member as the app sees it: no password, and the session token when one was made. */
    private static JsonObject staffInfo(JsonObject member, String token) {
        JsonObject info = member.deepCopy();
        info.remove("password");
        info.addProperty("token", token);
        return info;
    }

    private JsonObject application(String id) {
        JsonObject application = find(applications, a -> text(a, "id").equals(id));
        if (application == null) {
            throw new Refused(1, "未找到该申请");
        }
        return application;
    }

    private JsonArray items(Predicate<JsonObject> filter) {
        JsonArray items = new JsonArray();
        for (JsonObject application : applications) {
            if (filter.test(application)) {
                items.add(application);
            }
        }
        return items;
    }

    private static JsonObject page(JsonArray items) {
        JsonObject page = new JsonObject();
        page.add("items", items);
        return page;
    }

    private static JsonObject find(Iterable<? extends JsonElement> elements, Predicate<JsonObject> filter) {
        for (JsonElement element : elements) {
            if (filter.test(element.getAsJsonObject())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject json(byte[] body) {
        JsonObject object = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        if (object == null) {
            throw new Refused(1, "缺少请求数据");
        }
        return object;
    }

    /** The bytes of the first part of a multipart/form-data body. */
    private static byte[] filePart(String contentType, byte[] body) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        if (start < 4 || end <= start) {
            throw new Refused(1, "没有收到文件");
        }
        return Arrays.copyOfRange(body, start, end);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static JsonObject ok(JsonElement data) {
        return result(0, "成功", data);
    }

    private static JsonObject result(int errno, String errmsg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("errno", errno);
        result.addProperty("errmsg", errmsg);
        result.add("data", data);
        return result;
    }

    private static class Refused extends RuntimeException {
        final int errno;

        Refused(int errno, String message) {
            super(message);
            this.errno = errno;
        }
    }
}
