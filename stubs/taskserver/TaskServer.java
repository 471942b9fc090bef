// A stand-in for the app's task server (/taskmanager/...), for tests and the start command: in-memory state seeded from stubs/taskserver/seed.json.
package taskserver;

import com.bratelor.findm.util.DesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the app's requests on 127.0.0.1:18080. Client requests carry {@code json=<hex of DES(JSON)>};
 * answers are plain UTF-8 JSON. Every answer is computed from the state below. The SMS code is only
 * logged ("SMS to <phone>: <code>"), so tests read it back with {@link #lastSmsCode}.
 */
public final class TaskServer {
    // the app's own setting (AppConstants.serverHost) names the address: http://127.0.0.1:<port>
    static final String BASE = System.getProperty("findm.server", "http://127.0.0.1:18080");
    public static final int PORT = Integer.parseInt(BASE.substring(BASE.lastIndexOf(':') + 1));
    static final int PAGE = 20; // the app's Paginator.pageSize: "total" is an item count
    static final String SEED = "stubs/taskserver/seed.json", PNG = "stubs/taskserver/task.png";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    static final Random RND = new Random();

    static final class User {
        final int id; final String phone; String password; final int inviter;
        String drawDay = ""; double drawMoney;
        User(int id, String phone, String password, int inviter) { this.id = id; this.phone = phone; this.password = password; this.inviter = inviter; }
    }
    static final class Sub { // a submitted task
        User user; JSONObject task; String status, reason, time;
    }
    static final class Money { // a balance change; status != null marks a withdrawal (APPLY, HANDLED, FAILED)
        User user; double amount; String time, desc, way, status;
        Money(User u, double amount, String time, String desc, String way, String status) {
            user = u; this.amount = amount; this.time = time; this.desc = desc; this.way = way; this.status = status;
        }
    }

    private static HttpServer server; // null while another instance (or nobody) serves the port
    private static byte[] png;
    private static JSONObject update;
    private static double fansRate;
    private static final List<User> users = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final List<JSONObject> tasks = new ArrayList<>(), messages = new ArrayList<>();
    private static final List<Sub> subs = new ArrayList<>();
    private static final List<Money> money = new ArrayList<>();

    private TaskServer() {
    }

    /** Starts the server once (daemon threads). If the port is already taken by another instance, returns. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", TaskServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "taskserver");
                t.setDaemon(true);
                return t;
            }));
            load();
            Thread starter = new Thread(s::start); // the dispatcher thread inherits the daemon flag
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.out.println("TaskServer listening on " + BASE);
        } catch (BindException e) {
            // served by another instance, e.g. this class loaded by another class loader
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Clears all state and reseeds from seed.json (starting the server if needed). */
    public static synchronized void reset() {
        start();
        if (server != null) load();
        else remote("/taskmanager/stub/reset");
    }

    /** The last SMS code "sent" to this phone, or null. */
    public static synchronized String lastSmsCode(String phone) {
        start();
        if (server != null) return codes.get(phone);
        String code = remote("/taskmanager/stub/sms?phone=" + phone);
        return code.isEmpty() ? null : code;
    }

    /** Tests only: what updateinfo.json answers from now on (url: a path on this server). */
    public static synchronized void setUpdate(int version, boolean force, String url) {
        start();
        if (server != null) update = new JSONObject(Map.of("version", version, "force", force, "url", url, "content", update.optString("content")));
        else remote("/taskmanager/stub/update?version=" + version + "&force=" + force + "&url=" + url);
    }

    private static String remote(String path) {
        try (InputStream in = new URL(BASE + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- seed

    private static void load() {
        try {
            JSONObject s = new JSONObject(Files.readString(Path.of(SEED)));
            png = Files.readAllBytes(Path.of(PNG));
            users.clear(); codes.clear(); tasks.clear(); messages.clear(); subs.clear(); money.clear();
            update = s.getJSONObject("update");
            fansRate = s.getDouble("fansRate");
            JSONArray a = s.getJSONArray("tasks");
            for (int i = 0; i < a.length(); i++) {
                JSONObject t = a.getJSONObject(i);
                t.put("taskId", i + 1).put("icon", "icon.png").put("finish", day(t.getInt("finishDays")) + " 23:59:59");
                t.remove("finishDays");
                tasks.add(t);
            }
            a = s.getJSONArray("users");
            for (int i = 0; i < a.length(); i++) {
                JSONObject u = a.getJSONObject(i);
                users.add(new User(users.size() + 1, u.getString("phone"), u.getString("password"), u.optInt("inviter")));
            }
            a = s.getJSONArray("ledger");
            for (int i = 0; i < a.length(); i++) {
                JSONObject m = a.getJSONObject(i);
                for (int k = 0; k < m.optInt("repeat", 1); k++) // "repeat": that many equal entries
                money.add(new Money(user(m.getInt("user")), m.getDouble("money"), ago(m.getInt("daysAgo")),
                        m.getString("desc"), m.getString("way"), null));
            }
            a = s.getJSONArray("withdrawals");
            for (int i = 0; i < a.length(); i++) {
                JSONObject m = a.getJSONObject(i);
                for (int k = 0; k < m.optInt("repeat", 1); k++)
                money.add(new Money(user(m.getInt("user")), m.getDouble("money"), ago(m.getInt("daysAgo")),
                        m.getString("desc"), "TIXIAN", m.getString("status")));
            }
            a = s.getJSONArray("submissions");
            for (int i = 0; i < a.length(); i++) {
                JSONObject j = a.getJSONObject(i);
                for (int k = j.optInt("times", 1); k > 0; k--) // "times": the same submission repeated
                    submit(user(j.getInt("user")), task(j.getInt("task")), j.getString("status"), j.optString("reason"), ago(j.getInt("daysAgo")));
            }
            a = s.getJSONArray("messages");
            for (int i = 0; i < a.length(); i++) { // ids 1..n, one a day up to today
                JSONObject m = a.getJSONObject(i);
                messages.add(new JSONObject().put("m_id", i + 1).put("m_title", m.getString("title"))
                        .put("m_description", m.getString("description"))
                        .put("m_time", day(i + 1 - a.length()) + " 09:30:00"));
            }
        } catch (IOException | JSONException e) {
            throw new RuntimeException("cannot load " + SEED, e);
        }
    }

    private static void submit(User u, JSONObject t, String status, String reason, String time) throws JSONException {
        Sub s = new Sub();
        s.user = u; s.task = t; s.status = status; s.reason = reason; s.time = time;
        subs.add(s);
        if (status.equals("PASSED"))
            money.add(new Money(u, t.getDouble("price"), time, "完成任务：" + t.getString("title"), "TASK", null));
    }

    // ---- HTTP

    private static void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/taskmanager/images/")) {
                type = "image/png";
                body = png;
            } else if (path.startsWith("/taskmanager/update/") && path.endsWith(".apk")) {
                type = "application/vnd.android.package-archive";
                body = "PK\3\4 findm update (stand-in)".getBytes(StandardCharsets.ISO_8859_1);
            } else if (path.equals("/taskmanager/update/updateinfo.json")) {
                body = utf8(new JSONObject().put("version", update.getInt("version")).put("force", update.optBoolean("force"))
                        .put("url", BASE + update.getString("url")).put("content", update.getString("content")));
            } else if (path.equals("/taskmanager/stub/reset")) { // reset() and lastSmsCode() of another class loader
                type = "text/plain; charset=utf-8";
                synchronized (TaskServer.class) { load(); }
                body = utf8("ok");
            } else if (path.equals("/taskmanager/stub/update")) { // setUpdate() of another class loader
                type = "text/plain; charset=utf-8";
                setUpdate(Integer.parseInt(q.get("version")), Boolean.parseBoolean(q.get("force")), q.get("url"));
                body = utf8("ok");
            } else if (path.equals("/taskmanager/stub/sms")) {
                type = "text/plain; charset=utf-8";
                synchronized (TaskServer.class) { body = utf8(codes.getOrDefault(q.get("phone"), "")); }
            } else if (path.startsWith("/taskmanager/client/") && path.endsWith(".html")) {
                if (ex.getRequestMethod().equals("POST")) multipart(ex, q);
                JSONObject in = new JSONObject(DesCipher.decrypt(q.get("json")));
                JSONObject out;
                synchronized (TaskServer.class) {
                    out = answer(path.substring(20, path.length() - 5), in, q);
                }
                if (out == null) { code = 404; body = new byte[0]; }
                else body = utf8(out);
            } else {
                code = 404;
                body = new byte[0];
            }
        } catch (Exception e) {
            System.out.println("TaskServer: bad request " + ex.getRequestURI() + ": " + e);
            code = 400;
            body = utf8("{\"action\":\"error\"}");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return m;
    }

    /** Minimal multipart/form-data: each part's name → its text (files too, as raw bytes in a string). */
    private static void multipart(HttpExchange ex, Map<String, String> into) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote("--" + boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            Matcher m = PART_NAME.matcher(part.substring(0, sep));
            if (!m.find()) continue;
            String data = part.substring(sep + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            into.put(m.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] utf8(Object o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- answers

    private static JSONObject answer(String name, JSONObject in, Map<String, String> p) throws JSONException {
        User me = user(in.optInt("clientId"));
        String phone = in.optString("username"), pwd = in.optString("password");
        JSONObject fail = new JSONObject().put("action", "error"); // every parser maps this to failure / empty
        int page = Math.max(1, in.optInt("current", 1));
        switch (name) {
            case "sendcode": {
                if (!phone.matches("[1-9]\\d{10}")) return o("action", "no");
                String code = String.valueOf(100000 + RND.nextInt(900000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return o("action", "yes");
            }
            case "register": {
                if (byPhone(phone) != null) return o("clientId", 0);
                if (!codeOk(phone, in) || pwd.isEmpty()) return o("clientId", -1);
                codes.remove(phone);
                User inviter = user(parseInt(in.optString("invitecode")));
                User u = new User(users.size() + 1, phone, pwd, inviter == null ? 0 : inviter.id);
                users.add(u);
                return o("clientId", u.id);
            }
            case "login": {
                User u = byPhone(phone);
                return o("clientId", u != null && u.password.equals(pwd) ? u.id : -1);
            }
            case "changepwd": {
                User u = byPhone(phone);
                if (u == null) return o("clientId", 0);
                if (!codeOk(phone, in) || pwd.isEmpty()) return o("clientId", -1);
                codes.remove(phone);
                u.password = pwd;
                return o("clientId", u.id);
            }
            case "searchtask": {
                JSONArray a = new JSONArray();
                for (JSONObject t : page(tasks, page)) a.put(taskJson(t, me));
                return o("host", host(), "total", tasks.size(), "current", page, "results", a);
            }
            case "taskdetails": {
                JSONObject t = task(in.optInt("taskId"));
                return t == null ? new JSONObject() : taskJson(t, me).put("host", host());
            }
            case "clientowntask": {
                if (me == null) return fail;
                List<Sub> mine = newest(subs, s -> s.user == me, s -> s.time);
                JSONArray a = new JSONArray();
                for (Sub s : page(mine, page)) {
                    JSONObject j = taskJson(s.task, me).put("time", s.time).put("status", s.status);
                    j.remove("finish");
                    j.remove("desc");
                    if (s.status.equals("REJECT")) j.put("reason", s.reason);
                    a.put(j);
                }
                return o("host", host(), "total", mine.size(), "current", page, "tasks", a);
            }
            case "clientsumbit": {
                JSONObject t = task(in.optInt("taskId"));
                String content = p.getOrDefault("content", "").trim();
                int images = 0;
                for (String k : p.keySet()) if (k.startsWith("submit_image_") && !p.get(k).isEmpty()) images++;
                if (me == null || t == null || !canSubmit(t, me) || (content.isEmpty() && images == 0))
                    return o("action", "no");
                submit(me, t, "WAITING", "", now());
                System.out.println("Submission by " + me.phone + " for task " + t.getInt("taskId") + ": " + images + " image(s), \"" + content + "\"");
                return o("action", "yes");
            }
            case "leftm":
                return me == null ? fail : o("moneyLeft", balance(me), "lastTiXianFinish", !pending(me));
            case "clienttixian": {
                double amount = in.optDouble("money", 0);
                String account = in.optString("account"), way = in.optString("way"), realname = p.getOrDefault("realname", "");
                if (me == null) return o("action", "no");
                if (!me.password.equals(pwd)) return o("action", "pass"); // the app shows "wrong password"
                if (pending(me) || amount < 1 || amount > balance(me) || account.isEmpty() || realname.isEmpty())
                    return o("action", "no", "leftMoney", balance(me));
                String to = way.equals("ALIPAY") ? "支付宝" : "银行卡";
                money.add(new Money(me, round(amount), now(), "提现到" + to + " " + account + "（" + realname + "）", "TIXIAN", "APPLY"));
                return o("action", "yes", "leftMoney", balance(me));
            }
            case "resource": { // withdrawals, newest first
                if (me == null) return fail;
                List<Money> list = newest(money, m -> m.user == me && m.status != null, m -> m.time);
                JSONArray a = new JSONArray();
                for (Money m : page(list, page)) a.put(o("money", m.amount, "time", m.time, "status", m.status));
                return o("moneyLeft", balance(me), "total", list.size(), "current", page, "details", a);
            }
            case "mutation": { // funds detail: pending withdrawals (applies) head the list, done changes (details) follow;
                // the app counts the pending ones it shows against "total" to find its page, so pages and total cover both
                if (me == null) return fail;
                List<Money> list = newest(money, m -> m.user == me && "APPLY".equals(m.status), m -> m.time);
                list.addAll(newest(money, m -> m.user == me && (m.status == null || m.status.equals("HANDLED")), m -> m.time));
                JSONArray a = new JSONArray(), applies = new JSONArray();
                for (Money m : page(list, page)) ("APPLY".equals(m.status) ? applies : a).put(moneyJson(m));
                return o("total", list.size(), "current", page, "details", a, "applies", applies);
            }
            case "fensigeneral": {
                if (me == null) return fail;
                List<User> fans = fans(me);
                int count = 0;
                double earned = 0;
                for (User f : fans) { count += passed(f).size(); earned += earned(f); }
                return o("fensi_num", fans.size(), "fensi_rate", fansRate, "fensi_task", count, "fensi_total", round(earned * fansRate));
            }
            case "fensidetails": {
                if (me == null) return fail;
                List<User> fans = fans(me);
                JSONArray a = new JSONArray();
                for (User f : page(fans, page))
                    a.put(o("fensi_name", f.phone, "fensi_task", passed(f).size(), "fensi_total", round(earned(f) * fansRate)));
                return o("total", fans.size(), "current", page, "details", a);
            }
            case "qiandao": {
                if (me == null) return fail;
                String today = day(0);
                if (today.equals(me.drawDay))
                    return o("action", "no", "todayMoney", me.drawMoney, "leftMoney", balance(me));
                me.drawDay = today;
                me.drawMoney = round(0.1 + RND.nextInt(191) / 100.0); // 0.10 .. 2.00
                money.add(new Money(me, me.drawMoney, now(), "每日抽奖", "HONGBAO", null));
                System.out.println("Draw by " + me.phone + ": " + me.drawMoney);
                return o("action", "yes", "todayMoney", me.drawMoney, "leftMoney", balance(me));
            }
            case "messages": { // messageId <= 0: newest page; direction -1: ids below messageId; else ids above
                int id = in.optInt("messageId"), dir = in.optInt("direction");
                List<JSONObject> list = newest(messages,
                        m -> id <= 0 || (dir < 0 ? m.optInt("m_id") < id : m.optInt("m_id") > id), m -> m.optString("m_time"));
                return o("details", new JSONArray(page(list, 1)));
            }
            default:
                return null;
        }
    }

    // ---- helpers

    private static JSONObject o(Object... kv) throws JSONException {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    /** The task as the app reads it, with this user's done count and whether nothing of theirs waits for review
     *  (the app reads canSumbit false as "上次提交正在处理中"; it checks expiry and done single tasks itself). */
    private static JSONObject taskJson(JSONObject t, User me) throws JSONException {
        int done = 0, waiting = 0;
        for (Sub s : subs) if (s.user == me && me != null && s.task == t && !s.status.equals("REJECT")) done++;
        for (Sub s : subs) if (s.user == me && me != null && s.task == t && s.status.equals("WAITING")) waiting++;
        return new JSONObject(t.toString()).put("userdone", done).put("canSumbit", waiting == 0);
    }

    /** Open, and for this user nothing waiting and (single tasks) nothing passed. */
    private static boolean canSubmit(JSONObject t, User me) {
        if (t.optString("finish").compareTo(now()) < 0) return false;
        for (Sub s : subs)
            if (s.user == me && me != null && s.task == t
                    && (s.status.equals("WAITING") || (s.status.equals("PASSED") && t.optString("type").equals("SINGLE"))))
                return false;
        return true;
    }

    private static JSONObject moneyJson(Money m) throws JSONException {
        return o("money", m.status == null ? m.amount : -m.amount, "time", m.time, "desc", m.desc, "way", m.way);
    }

    private static String host() {
        return DesCipher.encrypt(BASE + "/taskmanager/images/");
    }

    private static boolean codeOk(String phone, JSONObject in) {
        return codes.containsKey(phone) && codes.get(phone).equals(in.optString("code"));
    }

    private static User user(int id) {
        return id >= 1 && id <= users.size() ? users.get(id - 1) : null;
    }

    private static User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private static JSONObject task(int id) {
        return id >= 1 && id <= tasks.size() ? tasks.get(id - 1) : null;
    }

    private static List<User> fans(User me) { // newest first, so a new fan shifts the pages (the app drops repeated names)
        List<User> l = new ArrayList<>();
        for (User u : users) if (u.inviter == me.id) l.add(0, u);
        return l;
    }

    private static List<Sub> passed(User u) {
        List<Sub> l = new ArrayList<>();
        for (Sub s : subs) if (s.user == u && s.status.equals("PASSED")) l.add(s);
        return l;
    }

    private static double earned(User u) {
        double sum = 0;
        for (Sub s : passed(u)) sum += s.task.optDouble("price");
        return sum;
    }

    /** Ledger entries add; withdrawals subtract unless they failed. */
    private static double balance(User u) {
        double sum = 0;
        for (Money m : money)
            if (m.user == u) sum += m.status == null ? m.amount : m.status.equals("FAILED") ? 0 : -m.amount;
        return round(sum);
    }

    private static boolean pending(User u) {
        for (Money m : money) if (m.user == u && "APPLY".equals(m.status)) return true;
        return false;
    }

    /** The matching items, newest first (later-added first on equal times). */
    private static <T> List<T> newest(List<T> all, Predicate<T> keep, Function<T, String> time) {
        List<T> l = new ArrayList<>();
        for (T t : all) if (keep.test(t)) l.add(t);
        Collections.reverse(l);
        l.sort(Comparator.comparing(time).reversed());
        return l;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    private static String ago(int days) {
        return day(-days) + " 10:00:00";
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
