/*
 * Stand-in for the app's own server: the HTTP API under http://<host>/V1/ that
 * http/RxRetrofitApi.java calls (accounts, red packets, circles, wallet, team, ...), plus the
 * files it stores and serves back under /Uploads/<name>. Written from the app's callers in this
 * tree (the paths of RxRetrofitApi, the keys of com.calletro.weiguang.bean.*).
 * Sms/send_sms also stands in for the SMS gateway: it prints the code on stdout.
 * WeChat orders (Hongbao/sendWx, Order/createOrder, Merchant/apply) are recorded and stay unpaid:
 * billing is not rebuilt.
 *
 * Run with the JDK alone:  java stubs/server/StubServer.java [port]   (default 8765, 0 = any free)
 * It prints "listening on <port>" once ready. State lives in memory and starts from seed.json
 * beside this file (what only the server's owners create); "{base}" in it becomes
 * http://127.0.0.1:<port>. Seed images named seed_*.png are drawn on first request.
 * Every answer is {"code":0|1|2,"msg":"...","data":...}: 0 ok, 1 refused, 2 unknown token.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {

    static final int PAGE = 10;
    static String base;
    static Path uploads;
    static Row db;                                              // seed root: tables and settings
    static final Map<String, String> tokens = new HashMap<>();   // token -> user id
    static final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
    static final Map<String, H> routes = new HashMap<>();
    static final Set<String> noToken = new HashSet<>();
    static final Random rnd = new Random();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        base = "http://127.0.0.1:" + port;
        uploads = Files.createTempDirectory("stubserver-uploads");
        Path seed = Path.of(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolveSibling("seed.json");
        db = (Row) Json.parse(Files.readString(seed).replace("{base}", base));
        routes();
        server.createContext("/V1/", StubServer::api);
        server.createContext("/Uploads/", StubServer::file);
        server.start();
        System.out.println("listening on " + port);
    }

    // ------------------------------------------------------------------ plumbing

    interface H { Object run(Req r); }

    static class Refuse extends RuntimeException {
        final int code;
        Refuse(int code, String msg) { super(msg); this.code = code; }
    }

    static Refuse no(String msg) { return new Refuse(1, msg); }

    record Part(String filename, byte[] data) {}

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        Row user;
        String token;
        String msg = "请求成功";
        String p(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { return p.containsKey(k); }
        int i(String k) { try { return (int) Double.parseDouble(p(k)); } catch (Exception e) { return 0; } }
        Double dbl(String k) { try { return Double.valueOf(p(k)); } catch (Exception e) { return null; } }
        String uid() { return user.s("id"); }
    }

    static void on(String path, H h) { routes.put(path, h); }

    static void open(String path, H h) { routes.put(path, h); noToken.add(path); }

    static synchronized void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/V1/".length());
        Req r = new Req();
        query(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) query(new String(body, StandardCharsets.UTF_8), r.p);
        if (type.startsWith("multipart/form-data")) multipart(body, type, r);
        int code = 0;
        String msg;
        Object data = null;
        H h = routes.get(path);
        try {
            if (h == null) throw no("接口不存在");
            if (!noToken.contains(path)) {
                r.token = r.p("token");
                r.user = byId("users", tokens.get(r.token));
                if (r.user == null) throw new Refuse(2, "登录已失效,请重新登录");
            }
            data = h.run(r);
            msg = r.msg;
        } catch (Refuse e) {
            code = e.code;
            msg = e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 1;
            msg = "服务器错误";
        }
        Map<String, String> shown = new TreeMap<>();
        r.p.forEach((k, v) -> shown.put(k, v.length() > 60 ? v.substring(0, 60) + "..." : v));
        System.err.println(ex.getRequestMethod() + " " + path + " " + shown + " " + r.files.keySet() + " -> " + code + " " + msg);
        send(ex, h == null ? 404 : 200, "application/json; charset=utf-8",
                Json.write(row("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8));
    }

    static void file(HttpExchange ex) throws IOException {
        String name = Path.of(ex.getRequestURI().getPath()).getFileName().toString();
        Path f = uploads.resolve(name);
        if (!Files.exists(f) && name.startsWith("seed_")) drawSeedImage(f, name);
        if (!Files.exists(f)) {
            send(ex, 404, "text/plain", "not found".getBytes());
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static void query(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Parts with a file name go to r.files (in the order sent), the others to r.p. */
    static void multipart(byte[] body, String type, Req r) {
        byte[] bnd = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, bnd, 0);
        while (pos >= 0) {
            int start = pos + bnd.length;
            if (start + 1 >= body.length || body[start] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            int next = indexOf(body, bnd, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = match(head, "(?<![a-z])name=\"([^\"]*)\""), filename = match(head, "filename=\"([^\"]*)\"");
            if (filename == null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            else r.files.put(name, new Part(filename, data));
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String match(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    // ------------------------------------------------------------------ state helpers

    /** A JSON object; also every record of the state. */
    static class Row extends LinkedHashMap<String, Object> {
        String s(String k) { Object v = get(k); return v == null ? "" : v.toString(); }
        int i(String k) { try { return (int) Double.parseDouble(s(k)); } catch (Exception e) { return 0; } }
        double f(String k) { try { return Double.parseDouble(s(k)); } catch (Exception e) { return 0; } }
        BigDecimal d(String k) { BigDecimal b = dec(s(k)); return b == null ? BigDecimal.ZERO : b; }
        /** A list of strings, whether stored as a JSON array or as a comma-joined string. */
        List<String> list(String k) {
            Object v = get(k);
            if (v instanceof List<?> l) return l.stream().map(String::valueOf).collect(Collectors.toList());
            return listOf(s(k));
        }
        String first(String k) { List<String> l = list(k); return l.isEmpty() ? "" : l.get(0); }
    }

    static Row row(Object... kv) {
        Row r = new Row();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    @SuppressWarnings("unchecked")
    static List<Row> t(String table) { return (List<Row>) db.computeIfAbsent(table, k -> new ArrayList<Row>()); }

    static Row conf(String key) { return (Row) db.get(key); }

    static List<Row> where(String table, Predicate<Row> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    /** Newest first (ids grow with time). */
    static List<Row> desc(List<Row> l) {
        l.sort(Comparator.comparingInt((Row x) -> x.i("id")).reversed());
        return l;
    }

    static Row find(String table, String key, String value) {
        return t(table).stream().filter(x -> x.s(key).equals(value)).findFirst().orElse(null);
    }

    static Row byId(String table, String id) { return id == null ? null : find(table, "id", id); }

    /** A user, or an empty row when unknown (so names and avatars read as ""). */
    static Row user(String id) { Row u = byId("users", id); return u == null ? new Row() : u; }

    static Row insert(String table, Row values) {
        Row r = row("id", String.valueOf(t(table).stream().mapToInt(x -> x.i("id")).max().orElse(0) + 1));
        r.put("createtime", now());
        r.putAll(values);
        t(table).add(r);
        return r;
    }

    static List<?> page(List<?> all, Req r) {
        if (!r.has("page")) return all;
        int from = (Math.max(1, r.i("page")) - 1) * PAGE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }

    static String today() { return LocalDate.now().toString(); }

    static boolean isToday(Row r) { return r.s("createtime").startsWith(today()); }

    static BigDecimal dec(String s) {
        try { return new BigDecimal(s.trim()).setScale(2, RoundingMode.DOWN); } catch (Exception e) { return null; }
    }

    static String money(BigDecimal b) { return b.setScale(2, RoundingMode.DOWN).toPlainString(); }

    static BigDecimal sum(List<Row> l, String k) { return l.stream().map(x -> x.d(k)).reduce(BigDecimal.ZERO, BigDecimal::add); }

    static void finance(Row u, String action, String type, BigDecimal m) {
        insert("finance", row("uid", u.s("id"), "action", action, "type", type, "money", money(m)));
    }

    static void addMoney(Row u, BigDecimal m) { u.put("money", money(u.d("money").add(m))); }

    static boolean vip(Row u) { return List.of("v", "v1", "v2").contains(u.s("vip_level")); }

    static int hSendBus(Row u) { return vip(u) || u.s("is_bus").equals("1") ? 1 : 0; }

    static boolean postedToday(Row u) { return !where("buses", b -> b.s("uid").equals(u.s("id")) && isToday(b)).isEmpty(); }

    static List<Row> team1(String uid) { return where("users", u -> u.s("acc_uid").equals(uid)); }

    static List<Row> team2(String uid) {
        Set<String> one = team1(uid).stream().map(u -> u.s("id")).collect(Collectors.toSet());
        return where("users", u -> one.contains(u.s("acc_uid")));
    }

    static int countToday(String table, String uid) { return where(table, x -> x.s("uid").equals(uid) && isToday(x)).size(); }

    static int openLimit(Row u) {
        Row p = conf("params");
        return (vip(u) ? p.i("vip_day_open_limit") : p.i("day_open_limit")) + p.i("share_open_num") * countToday("shares", u.s("id"));
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The seed's nearest district centre within 50 km: how the server tells city and district from x/y. */
    static Row area(Double lat, Double lon) {
        Row best = null;
        double bestKm = 50;
        for (Row a : t("areas")) {
            if (lat == null) break;
            double d = km(lat, lon, a.f("x"), a.f("y"));
            if (d < bestKm) { bestKm = d; best = a; }
        }
        return best;
    }

    record Place(Double lat, Double lon, String city, String country) {}

    /** The caller's place: x = latitude, y = longitude from the request, else the user's last known. */
    static Place place(Req r) {
        Double lat = r.dbl("x"), lon = r.dbl("y");
        if (lat == null || lon == null || (lat == 0 && lon == 0)) {
            lat = r.user.get("lat") == null ? null : r.user.f("lat");
            lon = r.user.get("lon") == null ? null : r.user.f("lon");
        }
        String city = r.p("city"), country = r.p("country");
        Row a = area(lat, lon);
        if (city.isEmpty() && a != null) { city = a.s("city"); country = a.s("country"); }
        if (city.isEmpty()) { city = r.user.s("city"); country = r.user.s("country"); }
        return new Place(lat, lon, city, country);
    }

    /** Reach of a packet (area_type): 1 the same city, 2 within 1 km of its x/y, 3 the same district. */
    static boolean reaches(Row h, Place me) {
        switch (h.i("area_type")) {
            case 1: return !me.city().isEmpty() && me.city().equals(h.s("city"));
            case 2: return me.lat() != null && km(me.lat(), me.lon(), h.f("x"), h.f("y")) <= 1.0;
            case 3: return !me.country().isEmpty() && me.city().equals(h.s("city")) && me.country().equals(h.s("country"));
            default: return false;
        }
    }

    static Row packet(String id) {
        Row h = byId("packets", id);
        if (h == null || !h.s("status").equals("live")) throw no("红包不存在");
        return h;
    }

    static List<Row> opens(Row h) { return where("opens", o -> o.s("hid").equals(h.s("id"))); }

    static BigDecimal left(Row h) { return h.d("pool").subtract(sum(opens(h), "money")); }

    static boolean collected(Row u, String type, String cid) {
        return findByUser("collections", u, type, cid) != null;
    }

    static Row findByUser(String table, Row u, String type, String cid) {
        return t(table).stream().filter(c -> c.s("uid").equals(u.s("id")) && c.s("type").equals(type) && c.s("cid").equals(cid))
                .findFirst().orElse(null);
    }

    /** A collection/praise target: 1 = red packet, 2 = business post. */
    static Row target(String type, String cid) {
        Row x = type.equals("2") ? byId("buses", cid) : byId("packets", cid);
        if (x == null) throw no("内容不存在");
        return x;
    }

    static String storeBytes(byte[] data, String ext) throws IOException {
        String name = "u" + System.currentTimeMillis() + "_" + rnd.nextInt(100000) + ext;
        Files.write(uploads.resolve(name), data);
        return base + "/Uploads/" + name;
    }

    /** "data:image/jpeg;base64,...." -> stored file's URL. */
    static String storeDataUrl(String dataUrl) {
        int comma = dataUrl.indexOf(',');
        if (!dataUrl.startsWith("data:") || comma < 0) throw no("图片格式错误");
        try {
            byte[] data = Base64.getMimeDecoder().decode(dataUrl.substring(comma + 1).replace(' ', '+'));
            return storeBytes(data, dataUrl.startsWith("data:image/png") ? ".png" : ".jpg");
        } catch (IOException | IllegalArgumentException e) {
            throw no("图片上传失败");
        }
    }

    static void drawSeedImage(Path f, String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.92f));
        g.fillRect(0, 0, 240, 240);
        g.setColor(Color.WHITE);
        g.fillOval(70, 70, 100, 100);
        g.dispose();
        ImageIO.write(img, "png", f.toFile());
    }

    /** A WeChat order: recorded as unpaid; the pay request the app hands to the WeChat SDK. */
    static Row payOrder(Req r, String kind, String ref, BigDecimal price, String payS) {
        String nonce = Long.toHexString(rnd.nextLong());
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        Row o = insert("orders", row("uid", r.uid(), "kind", kind, "ref", ref, "money", money(price), "pay_s", payS,
                "status", "unpaid", "noncestr", nonce, "timestamp", ts));
        // A real prepay id comes from WeChat Pay's unified order API. This one is made up here,
        // and the sign below is empty, so WeChat Pay refuses the request the app hands to its SDK
        // and no payment completes.
        o.put("prepayid", "stub_prepay_" + o.s("id"));
        r.msg = "订单已创建,请完成支付";
        // No merchant key exists here, so the request carries no signature.
        return row("response", row("app_response", row("partnerid", conf("params").s("wx_partnerid"),
                "prepayid", o.s("prepayid"), "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", "")));
    }

    // ------------------------------------------------------------------ views of records

    static Row userInfo(Row u, String token) {
        String id = u.s("id");
        List<Row> sent = where("packets", h -> h.s("uid").equals(id) && h.s("status").equals("live"));
        int activity = Math.min(100, 10 * (countToday("opens", id) + countToday("shares", id) + countToday("packets", id)));
        String identity = u.s("is_bus").equals("1") ? "商户" : vip(u) ? "VIP会员" : "普通用户";
        return row("nickname", u.s("nickname"), "pic", u.s("pic"), "intro", u.s("intro"), "money", money(u.d("money")),
                "allHbMoney", money(sum(sent, "money")), "allOpenHbMoney", money(sum(where("opens", o -> o.s("uid").equals(id)), "money")),
                "activity", String.valueOf(activity), "mer_apply", u.s("mer_apply"), "gender", u.s("gender"),
                "privince", u.s("privince"), "city", u.s("city"), "country", u.s("country"), "identity", identity,
                "birthday", u.s("birthday"), "token", token, "bind_mobile", u.s("mobile").isEmpty() ? 0 : 1,
                "isJoinBusiness", u.s("is_bus").equals("1") ? 1 : 0, "is_bus", u.s("is_bus"),
                "isSendBus", postedToday(u) ? 1 : 0, "h_send_bus", hSendBus(u), "vip_level", u.s("vip_level"),
                "acc_code", u.s("acc_code"), "acc_uid", u.s("acc_uid"), "is_acc", u.s("acc_uid").isEmpty() ? 0 : 1,
                "acc_nickname", user(u.s("acc_uid")).s("nickname"));
    }

    static Row packetItem(Row h) {
        Row u = user(h.s("uid"));
        return row("id", h.s("id"), "pic", u.s("pic"), "nickname", u.s("nickname"), "intro", h.s("intro"),
                "intro_pic", h.first("intro_pic"), "money", h.s("money"), "num", h.s("num"), "q_num", String.valueOf(opens(h).size()),
                "area_type", h.i("area_type"), "city", h.s("city"), "country", h.s("country"), "x", h.f("x"), "y", h.f("y"),
                "createtime", h.s("createtime"));
    }

    static Row busItem(Row b, Row me) {
        Row u = user(b.s("uid"));
        return row("id", b.s("id"), "user_pic", u.s("pic"), "nickname", u.s("nickname"), "user_intro", u.s("intro"),
                "intro", b.s("intro"), "is_collection", collected(me, "2", b.s("id")) ? "1" : "0", "pic", b.list("pic"),
                "address", b.s("address"), "link", b.s("link"), "phone", b.s("phone"), "createtime", b.s("createtime"));
    }

    /** A business post the seed marks for a news list (recommend or welfare), in BoutiqueBean's keys. */
    static Row boutiqueItem(Row b) {
        Row u = user(b.s("uid"));
        return row("id", b.s("id"), "user_pic", u.s("pic"), "user_nickname", u.s("nickname"), "user_intro", u.s("intro"),
                "title", b.s("intro"), "pic_list", b.list("pic"), "address", b.s("address"), "link", b.s("link"), "phone", b.s("phone"));
    }

    static Row shopItem(Row s) {
        String userIntro = s.s("uid").isEmpty() ? s.s("user_intro") : user(s.s("uid")).s("intro");
        return row("id", s.s("id"), "name", s.s("name"), "nickname", s.s("nickname"), "pic", s.s("pic"),
                "user_intro", userIntro, "intro", s.s("intro"), "address", s.s("address"), "phone", s.s("phone"),
                "dian_pic", s.list("dian_pic"), "type", s.s("type"));
    }

    static Row follow(Row u) {
        return row("fid", u.s("id"), "fpic", u.s("pic"), "fnickname", u.s("nickname"), "intro", u.s("intro"));
    }

    static Row teamItem(Row u) {
        return row("id", u.s("id"), "pic", u.s("pic"), "nickname", u.s("nickname"), "vip", vip(u) ? "1" : "0",
                "createtime", u.s("createtime"));
    }

    static Row todayTask(Row u) {
        return row("bb_num", String.valueOf(team1(u.s("id")).size()), "today_kb_num", openLimit(u),
                "today_open_num", countToday("opens", u.s("id")));
    }

    // ------------------------------------------------------------------ handlers, one per path

    static void routes() {
        // accounts
        open("Sms/send_sms", r -> {
            String mobile = r.p("mobile");
            if (!mobile.matches("1\\d{10}")) throw no("请输入正确的手机号");
            String code = String.format("%06d", rnd.nextInt(1000000));
            smsCodes.put(mobile, code);
            System.out.println("sms " + mobile + " code " + code);
            r.msg = "发送成功";
            return null;
        });
        open("User/reg", r -> {
            String mobile = r.p("mobile"), password = r.p("password");
            if (r.p("vcode").isEmpty() || !r.p("vcode").equals(smsCodes.get(mobile))) throw no("验证码错误");
            if (password.isEmpty()) throw no("密码不能为空");
            if (!password.equals(r.p("rpassword"))) throw no("两次密码不一致");
            smsCodes.remove(mobile);
            Row u = find("users", "mobile", mobile);
            if (u != null) {
                u.put("password", password);
                r.msg = "密码设置成功";
                return null;
            }
            // This path's caller (SetPasswordActivity) sends x = longitude, y = latitude.
            Double lat = r.dbl("y"), lon = r.dbl("x");
            Row a = area(lat, lon);
            u = insert("users", row("mobile", mobile, "password", password, "nickname", "用户" + mobile.substring(7),
                    "intro", "", "money", "0.00", "gender", "", "birthday", "", "privince", a == null ? "" : a.s("province"),
                    "city", a == null ? "" : a.s("city"), "country", a == null ? "" : a.s("country"),
                    "vip_level", "v0", "acc_uid", "", "is_bus", "0", "mer_apply", "0", "lat", lat, "lon", lon));
            u.put("pic", base + "/Uploads/seed_avatar" + u.s("id") + ".png");
            u.put("acc_code", "YG" + (100000 + u.i("id")));
            r.msg = "注册成功";
            return null;
        });
        open("User/login", r -> {
            Row u = find("users", "mobile", r.p("mobile"));
            if (u == null) throw no("该手机号未注册");
            if (!u.s("password").equals(r.p("password"))) throw no("密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u.s("id"));
            r.msg = "登录成功";
            return row("token", token);
        });
        on("User/logout", r -> {
            tokens.remove(r.token);
            r.msg = "退出成功";
            return null;
        });
        on("User/getUserInfo", r -> userInfo(r.user, r.token));
        on("User/setUserInfo", r -> {
            if (r.has("nickname") && r.p("nickname").isEmpty()) throw no("昵称不能为空");
            for (String k : List.of("nickname", "intro", "pic", "gender", "birthday")) if (r.has(k)) r.user.put(k, r.p(k));
            r.msg = "修改成功";
            return null;
        });
        on("User/uploadPic", r -> {
            String url = storeDataUrl(r.p("pic"));
            r.user.put("pic", url);
            r.msg = "上传成功";
            return row("pic", url);
        });
        on("User/uploadPic1", r -> row("pic", storeDataUrl(r.p("pic"))));
        on("Upload/uploadPic", r -> row("pic", storeDataUrl(r.p("pic"))));
        on("Upload/muliUpload", r -> {
            List<String> urls = new ArrayList<>();
            for (Part part : r.files.values()) {
                String fn = part.filename().toLowerCase();
                try {
                    urls.add(storeBytes(part.data(), fn.endsWith(".png") ? ".png" : ".jpg"));
                } catch (IOException e) {
                    throw no("图片上传失败");
                }
            }
            if (urls.isEmpty()) throw no("请选择图片");
            r.msg = "上传成功";
            return row("pic", String.join(",", urls));
        });
        on("User/newUserList", r -> desc(new ArrayList<>(t("users"))).stream().limit(10)
                .map(u -> row("id", u.s("id"), "pic", u.s("pic"), "nickname", u.s("nickname"))).collect(Collectors.toList()));

        // red packets
        on("Hongbao/send", r -> {
            Row h = newPacket(r);
            BigDecimal m = h.d("money");
            if (r.user.d("money").compareTo(m) < 0) throw no("余额不足,请使用微信支付");
            addMoney(r.user, m.negate());
            h.put("status", "live");
            insert("packets", h);
            finance(r.user, "发红包", "2", m);
            r.msg = "发送成功";
            return null;
        });
        on("Hongbao/sendWx", r -> {
            Row h = insert("packets", newPacket(r));
            // No route here changes status from "unpaid". Hongbao/visiableHbList, open, hbInfo and
            // myHbList all require "live", so a packet sent through WeChat never shows up and
            // cannot be opened. The sender's balance is also never charged for it.
            h.put("status", "unpaid");
            return payOrder(r, "red", h.s("id"), h.d("money"), "");
        });
        on("Hongbao/visiableHbList", r -> {
            Place me = place(r);
            List<Row> live = desc(where("packets", h -> h.s("status").equals("live") && left(h).signum() > 0
                    && opened(h, r.uid()) == null && reaches(h, me)));
            return page(live.stream().map(StubServer::packetItem).collect(Collectors.toList()), r);
        });
        on("Hongbao/open", r -> {
            Row h = packet(r.p("id"));
            if (opened(h, r.uid()) != null) throw no("您已经领过这个红包了");
            int leftNum = h.i("num") - opens(h).size();
            long rest = left(h).movePointRight(2).longValue();
            if (leftNum <= 0 || rest <= 0) throw no("手慢了,红包已被抢完");
            long max = Math.min(rest - (leftNum - 1), 2 * rest / leftNum);
            long cents = leftNum == 1 ? rest : 1 + rnd.nextInt((int) Math.max(1, max));
            BigDecimal share = BigDecimal.valueOf(cents, 2);
            insert("opens", row("hid", h.s("id"), "uid", r.uid(), "money", money(share)));
            addMoney(r.user, share);
            finance(r.user, "抢红包", "1", share);
            bonus(r.user, share);
            r.msg = "领取成功";
            return row("money", money(share));
        });
        on("Hongbao/hbInfo", r -> {
            Row h = packet(r.p("id"));
            Row u = user(h.s("uid"));
            return row("id", h.s("id"), "intro", h.s("intro"), "nickname", u.s("nickname"), "pic", u.s("pic"),
                    "createtime", h.s("createtime"), "q_num", String.valueOf(opens(h).size()), "num", h.s("num"),
                    "link", h.s("link"), "title", h.s("title"),
                    "is_praise", findByUser("praises", r.user, "1", h.s("id")) == null ? "0" : "1",
                    "is_collection", collected(r.user, "1", h.s("id")) ? "1" : "0", "area_type", h.i("area_type"),
                    "intro_pic", h.list("intro_pic"), "balance", money(left(h)), "money", h.s("money"),
                    "charge", h.s("charge"), "province", h.s("province"), "city", h.s("city"), "country", h.s("country"));
        });
        on("Hongbao/hbOpenList", r -> page(desc(opens(packet(r.p("id")))).stream().map(o -> {
            Row u = user(o.s("uid"));
            return row("uid", u.s("id"), "pic", u.s("pic"), "nickname", u.s("nickname"), "createtime", o.s("createtime"),
                    "money", o.s("money"));
        }).collect(Collectors.toList()), r));
        on("Hongbao/myOpenHbList", r -> {
            List<Row> mine = desc(where("opens", o -> o.s("uid").equals(r.uid())));
            List<Row> list = mine.stream().map(o -> {
                Row h = byId("packets", o.s("hid")), u = user(h.s("uid"));
                return row("hid", h.s("id"), "money", o.d("money").doubleValue(), "createtime", o.s("createtime"),
                        "intro", h.s("intro"), "city", h.s("city"), "country", h.s("country"), "fb_nickname", u.s("nickname"),
                        "fb_pic", u.s("pic"), "intro_pic", h.first("intro_pic"));
            }).collect(Collectors.toList());
            BigDecimal max = mine.stream().map(o -> o.d("money")).max(BigDecimal::compareTo).orElse(BigDecimal.ZERO);
            return row("allMoney", money(sum(mine, "money")), "maxMoney", money(max), "list", page(list, r));
        });
        on("Hongbao/myHbList", r -> {
            List<Row> mine = desc(where("packets", h -> h.s("uid").equals(r.uid()) && h.s("status").equals("live")));
            int openUsers = mine.stream().mapToInt(h -> opens(h).size()).sum();
            List<Row> list = mine.stream().map(h -> row("id", h.s("id"), "money", h.s("money"), "createtime", h.s("createtime"),
                    "intro", h.s("intro"), "city", h.s("city"), "country", h.s("country"),
                    "q_num", String.valueOf(opens(h).size()), "intro_pic", h.first("intro_pic"))).collect(Collectors.toList());
            return row("allMoney", money(sum(mine, "money")), "allOpenUser", String.valueOf(openUsers), "list", page(list, r));
        });

        // comments, replies, collections, praise
        on("Comment/addComment", r -> {
            String type = r.has("type") ? r.p("type") : "1";
            target(type, r.p("cid"));
            if (r.p("content").isEmpty()) throw no("请输入评论内容");
            insert("comments", row("type", type, "cid", r.p("cid"), "uid", r.uid(), "content", r.p("content")));
            r.msg = "评论成功";
            return null;
        });
        on("Comment/getCommentList", r -> {
            String type = r.has("type") ? r.p("type") : "1";
            List<Row> list = desc(where("comments", c -> c.s("cid").equals(r.p("cid")) && c.s("type").equals(type)));
            return page(list.stream().map(c -> {
                Row u = user(c.s("uid"));
                List<Row> replies = where("replies", x -> x.s("cid").equals(c.s("id"))).stream()
                        .map(x -> row("nickname", user(x.s("uid")).s("nickname"), "content", x.s("content"))).collect(Collectors.toList());
                return row("id", c.s("id"), "cid", c.s("cid"), "pic", u.s("pic"), "nickname", u.s("nickname"),
                        "content", c.s("content"), "createtime", c.s("createtime"), "reply_list", replies);
            }).collect(Collectors.toList()), r);
        });
        on("Comment/commentInfo", r -> {
            Row c = byId("comments", r.has("id") ? r.p("id") : r.p("cid"));
            if (c == null) throw no("评论不存在");
            Row u = user(c.s("uid"));
            return row("id", c.s("id"), "cid", c.s("cid"), "pic", u.s("pic"), "nickname", u.s("nickname"),
                    "content", c.s("content"), "createtime", c.s("createtime"));
        });
        on("Reply/addReply", r -> {
            if (byId("comments", r.p("cid")) == null) throw no("评论不存在");
            if (r.p("content").isEmpty()) throw no("请输入回复内容");
            insert("replies", row("cid", r.p("cid"), "uid", r.uid(), "content", r.p("content")));
            r.msg = "回复成功";
            return null;
        });
        on("Reply/getReplyList", r -> {
            String cid = r.has("cid") ? r.p("cid") : r.p("id");
            return page(where("replies", x -> x.s("cid").equals(cid)).stream().map(x -> {
                Row u = user(x.s("uid"));
                return row("id", x.s("id"), "pic", u.s("pic"), "nickname", u.s("nickname"), "content", x.s("content"),
                        "createtime", x.s("createtime"));
            }).collect(Collectors.toList()), r);
        });
        on("Collection/addCollection", r -> {
            String type = r.has("type") ? r.p("type") : "1";
            target(type, r.p("cid"));
            if (collected(r.user, type, r.p("cid"))) throw no("您已经收藏过了");
            insert("collections", row("uid", r.uid(), "type", type, "cid", r.p("cid")));
            r.msg = "收藏成功";
            return null;
        });
        on("Collection/cancelCollection", r -> {
            Row c = findByUser("collections", r.user, r.has("type") ? r.p("type") : "1", r.p("cid"));
            if (c == null) throw no("您还没有收藏");
            t("collections").remove(c);
            r.msg = "已取消收藏";
            return null;
        });
        on("Collection/collectionList", r -> {
            String type = r.has("type") ? r.p("type") : "1";
            List<Row> mine = desc(where("collections", c -> c.s("uid").equals(r.uid()) && c.s("type").equals(type)));
            List<Row> list = new ArrayList<>();
            for (Row c : mine) {
                if (type.equals("2")) {
                    Row b = byId("buses", c.s("cid"));
                    if (b == null) continue;
                    Row u = user(b.s("uid"));
                    list.add(row("cid", b.s("id"), "pic", u.s("pic"), "nickname", u.s("nickname"), "user_intro", u.s("intro"),
                            "intro", b.s("intro"), "c_pic", b.list("pic")));
                } else {
                    Row h = byId("packets", c.s("cid"));
                    if (h == null) continue;
                    list.add(row("cid", h.s("id"), "q_money", h.s("money"), "intro", h.s("intro"), "pic", user(h.s("uid")).s("pic"),
                            "c_pic", h.list("intro_pic"), "city", h.s("city"), "province", h.s("province"), "country", h.s("country")));
                }
            }
            return page(list, r);
        });
        on("Praise/addPraise", r -> {
            String type = r.has("type") ? r.p("type") : "1";
            target(type, r.p("cid"));
            if (findByUser("praises", r.user, type, r.p("cid")) != null) throw no("您已经点过赞了");
            insert("praises", row("uid", r.uid(), "type", type, "cid", r.p("cid")));
            r.msg = "点赞成功";
            return null;
        });

        // settings and news from the owners
        on("Params/getParams", r -> conf("params"));
        open("Version/updateVersion", r -> {
            Row v = conf("version");
            if (compareVersions(r.p("version"), v.s("version")) >= 0) throw no("已是最新版本");
            r.msg = "发现新版本" + v.s("version");
            return row("version", v.s("version"), "intro", v.s("intro"), "android_url", v.s("android_url"));
        });
        open("News/wzgl", r -> row("link", conf("strategy").s("link")));
        for (String news : List.of("jptj", "wqfl")) {
            on("News/" + news, r -> page(desc(where("buses", b -> b.list("marks").contains(news))).stream()
                    .map(StubServer::boutiqueItem).collect(Collectors.toList()), r));
        }
        on("news/newslist", r -> page(desc(where("notices", n -> !r.has("category") || n.s("category").equals(r.p("category")))), r));

        // life circle (shops)
        on("Life/getLifeList", r -> {
            Place me = place(r);
            int type = r.i("type");
            List<Row> shops = desc(where("shops", s -> s.s("status").equals("1") && (type == 0 || s.i("type") == type)
                    && (me.lat() == null || km(me.lat(), me.lon(), s.f("x"), s.f("y")) <= 50)));
            if (me.lat() != null) shops.sort(Comparator.comparingDouble(s -> km(me.lat(), me.lon(), s.f("x"), s.f("y"))));
            return page(shops.stream().map(StubServer::shopItem).collect(Collectors.toList()), r);
        });
        on("Life/getLifeInfo", r -> {
            Row s = byId("shops", r.p("id"));
            if (s == null) throw no("店铺不存在");
            insert("visits", row("lid", s.s("id"), "uid", r.uid()));
            return shopItem(s);
        });
        on("Life/visitList", r -> {
            Set<String> seen = new HashSet<>();
            return desc(where("visits", v -> v.s("lid").equals(r.p("cid")))).stream().filter(v -> seen.add(v.s("uid")))
                    .map(v -> row("uid", v.s("uid"), "pic", user(v.s("uid")).s("pic"), "nickname", user(v.s("uid")).s("nickname")))
                    .collect(Collectors.toList());
        });
        on("Life/visitListByDay", r -> {
            Row s = byId("shops", r.p("cid"));
            if (s == null) throw no("店铺不存在");
            Map<String, List<Row>> byDay = new LinkedHashMap<>();
            for (Row b : desc(where("buses", b -> !s.s("uid").isEmpty() && b.s("uid").equals(s.s("uid"))))) {
                String day = b.s("createtime").substring(0, 10);
                day = day.equals(today()) ? "今天" : day.substring(5, 7) + "月" + day.substring(8) + "日";
                byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(row("pic", b.first("pic"), "content", b.s("intro")));
            }
            return byDay.entrySet().stream().map(e -> row("t_str", e.getKey(), "list", e.getValue())).collect(Collectors.toList());
        });

        // business circle
        on("Buscircle/busList", r -> page(desc(new ArrayList<>(t("buses"))).stream().map(b -> busItem(b, r.user))
                .collect(Collectors.toList()), r));
        on("Buscircle/busInfo", r -> {
            Row b = byId("buses", r.p("id"));
            if (b == null) throw no("内容不存在");
            b.put("visit_num", b.i("visit_num") + 1);
            Row item = busItem(b, r.user);
            item.put("is_collection", collected(r.user, "2", b.s("id")) ? 1 : 0);
            item.put("visit_num", b.s("visit_num"));
            return item;
        });
        on("Buscircle/addBus", r -> {
            if (hSendBus(r.user) != 1) throw no("VIP和商家用户才能发布商业圈");
            if (postedToday(r.user)) throw no("您一天只能发一次商业圈");
            if (r.p("intro").isEmpty()) throw no("请输入发布内容");
            Row shop = find("shops", "uid", r.uid());
            insert("buses", row("uid", r.uid(), "intro", r.p("intro"), "pic", listOf(r.p("pic")),
                    "link", r.p("link"), "phone", r.has("phone") ? r.p("phone") : shop == null ? r.user.s("mobile") : shop.s("phone"),
                    "address", r.has("address") ? r.p("address") : shop == null ? "" : shop.s("address"), "visit_num", 0));
            r.msg = "发布成功";
            return null;
        });

        // merchant, VIP, orders
        on("Merchant/apply", r -> {
            for (String k : List.of("name", "address", "nickname", "intro")) if (r.p(k).isEmpty()) throw no("请完善商铺信息");
            if (r.i("type") < 1 || r.i("type") > 4) throw no("请选择商铺类型");
            BigDecimal price = dec(((Row) conf("params").get("merchant_pay_config")).s(r.has("pay_s") ? r.p("pay_s") : "1"));
            if (price == null) throw no("套餐不存在");
            Row shop = insert("shops", row("uid", r.uid(), "type", r.p("type"), "name", r.p("name"), "nickname", r.p("nickname"),
                    "intro", r.p("intro"), "address", r.p("address"), "phone", r.p("phone"), "pic", r.p("pic"),
                    "dian_pic", listOf(r.p("dian_pic")), "business_license", r.p("business_license"),
                    "x", r.dbl("x"), "y", r.dbl("y"), "status", "0"));
            return payOrder(r, "merchant", shop.s("id"), price, r.p("pay_s"));
        });
        on("Order/createOrder", r -> {
            BigDecimal price = dec(((Row) conf("params").get("vip_pay_config")).s(r.p("pay_s")));
            if (price == null) throw no("请选择开通时长");
            // Nothing here marks an order paid, so a VIP order never raises vip_level. It stays at
            // whatever seed.json or User/reg set, which is "v0" for new users.
            return payOrder(r, "vip", "", price, r.p("pay_s"));
        });
        on("Order/myOrder", r -> page(desc(where("orders", o -> o.s("uid").equals(r.uid()))).stream()
                .map(o -> row("id", o.s("id"), "kind", o.s("kind"), "money", o.s("money"), "status", o.s("status"),
                        "createtime", o.s("createtime"))).collect(Collectors.toList()), r));

        // wallet
        on("Cash/apply", r -> {
            BigDecimal m = dec(r.p("money"));
            if (m == null || m.signum() <= 0) throw no("请选择提现金额");
            if (r.p("realname").isEmpty()) throw no("请输入微信真实姓名");
            if (r.user.d("money").compareTo(m) < 0) throw no("余额不足");
            addMoney(r.user, m.negate());
            insert("cash", row("uid", r.uid(), "money", money(m), "realname", r.p("realname"), "status", "0"));
            finance(r.user, "提现", "2", m);
            r.msg = "提现申请已提交";
            return null;
        });
        on("Finance/getFinanceList", r -> page(desc(where("finance", f -> f.s("uid").equals(r.uid()))).stream()
                .map(f -> row("id", f.s("id"), "action", f.s("action"), "createtime", f.s("createtime"), "type", f.s("type"),
                        "money", f.s("money"))).collect(Collectors.toList()), r));

        // follows, team, bonuses, tasks
        on("Attention/myAttention", r -> page(desc(where("follows", f -> f.s("uid").equals(r.uid()))).stream()
                .map(f -> follow(user(f.s("fuid")))).collect(Collectors.toList()), r));
        on("Attention/myFans", r -> page(desc(where("follows", f -> f.s("fuid").equals(r.uid()))).stream()
                .map(f -> follow(user(f.s("uid")))).collect(Collectors.toList()), r));
        on("Team/teamListOne", r -> page(team1(r.uid()).stream().map(StubServer::teamItem).collect(Collectors.toList()), r));
        on("Team/teamListTwo", r -> page(team2(r.uid()).stream().map(StubServer::teamItem).collect(Collectors.toList()), r));
        on("User/myBbList", r -> {
            List<Row> all = where("bounds", b -> b.s("uid").equals(r.uid()));
            Predicate<Row> open = b -> b.s("received").equals("0");
            List<Row> one = all.stream().filter(b -> b.s("level").equals("1")).collect(Collectors.toList());
            List<Row> two = all.stream().filter(b -> b.s("level").equals("2")).collect(Collectors.toList());
            return row("myAllBounds", money(sum(all, "money")),
                    "myNoRecieveBounds", money(sum(all.stream().filter(open).collect(Collectors.toList()), "money")),
                    "myBbCount", String.valueOf(team1(r.uid()).size()), "myBbAllBounds", money(sum(one, "money")),
                    "myBbNoRecieveBounds", money(sum(one.stream().filter(open).collect(Collectors.toList()), "money")),
                    "myBb1Count", String.valueOf(team2(r.uid()).size()), "myBb1AllBounds", money(sum(two, "money")),
                    "myBb1NoRecieveBounds", money(sum(two.stream().filter(open).collect(Collectors.toList()), "money")));
        });
        on("Bounds/receiveBounds", r -> {
            List<Row> open = where("bounds", b -> b.s("uid").equals(r.uid()) && b.s("received").equals("0"));
            BigDecimal m = sum(open, "money");
            if (m.signum() <= 0) throw no("暂无可领取的奖励");
            open.forEach(b -> b.put("received", "1"));
            addMoney(r.user, m);
            finance(r.user, "领取宝贝奖励", "1", m);
            r.msg = "领取成功";
            return null;
        });
        on("Task/todayTask", r -> todayTask(r.user));
        on("Share/shareSuccess", r -> {
            insert("shares", row("uid", r.uid()));
            r.msg = "分享成功";
            return null;
        });
    }

    static List<String> listOf(String commaJoined) {
        return Arrays.stream(commaJoined.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    static Row opened(Row h, String uid) {
        return t("opens").stream().filter(o -> o.s("hid").equals(h.s("id")) && o.s("uid").equals(uid)).findFirst().orElse(null);
    }

    /** The inviter (level 1) and the inviter's inviter (level 2) earn a share of what a user opens. */
    static void bonus(Row opener, BigDecimal share) {
        Row p = conf("params"), inviter = byId("users", opener.s("acc_uid"));
        for (int level = 1; level <= 2 && inviter != null; level++) {
            BigDecimal b = share.multiply(p.d(level == 1 ? "team_rate_one" : "team_rate_two")).movePointLeft(2)
                    .setScale(2, RoundingMode.DOWN);
            if (b.signum() > 0) insert("bounds", row("uid", inviter.s("id"), "from_uid", opener.s("id"), "level", String.valueOf(level),
                    "money", money(b), "received", "0"));
            inviter = byId("users", inviter.s("acc_uid"));
        }
    }

    /** Validates a send request (Hongbao/send, Hongbao/sendWx); x = latitude, y = longitude. */
    static Row newPacket(Req r) {
        BigDecimal m = dec(r.p("money"));
        int num = r.i("num");
        if (m == null || m.signum() <= 0) throw no("请输入正确的金额");
        if (num < 1) throw no("请输入正确的红包个数");
        if (r.p("intro").isEmpty()) throw no("说些什么吧");
        int areaType = r.i("area_type");
        if (areaType < 1 || areaType > 3) throw no("请选择发送范围");
        String charge = conf("params").s("hb_charge");
        BigDecimal pool = m.multiply(BigDecimal.valueOf(100 - Integer.parseInt(charge))).movePointLeft(2).setScale(2, RoundingMode.DOWN);
        if (pool.movePointRight(2).longValue() < num) throw no("单个红包金额不能低于0.01元");
        Double lat = r.dbl("x"), lon = r.dbl("y");
        Row a = area(lat, lon);
        String city = r.p("city").isEmpty() && a != null ? a.s("city") : r.p("city");
        String country = r.p("country").isEmpty() && a != null ? a.s("country") : r.p("country");
        return row("uid", r.uid(), "money", money(m), "pool", money(pool), "num", String.valueOf(num), "charge", charge,
                "intro", r.p("intro"), "intro_pic", r.p("intro_pic"), "area_type", areaType, "province", r.p("province"),
                "city", city, "country", country, "x", lat == null ? 0.0 : lat, "y", lon == null ? 0.0 : lon,
                "is_info", r.i("is_info"), "title", r.p("title"), "link", r.p("link"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ------------------------------------------------------------------ tiny JSON reader/writer

    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        static Object parse(String s) { return new Json(s).value(); }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Row m = new Row();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    ws();
                    String k = str();
                    ws();
                    i++; // ':'
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') return str();
            if (s.startsWith("true", i)) { i += 4; return true; }
            if (s.startsWith("false", i)) { i += 5; return false; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        String str() {
            StringBuilder b = new StringBuilder();
            i++; // opening quote
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
            return b.toString();
        }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        static String write(Object v) { StringBuilder b = new StringBuilder(); write(b, v); return b.toString(); }

        static void write(StringBuilder b, Object v) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else if (v instanceof Map<?, ?> m) {
                b.append('{');
                int n = 0;
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    if (n++ > 0) b.append(',');
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (v instanceof Collection<?> c) {
                b.append('[');
                int n = 0;
                for (Object o : c) {
                    if (n++ > 0) b.append(',');
                    write(b, o);
                }
                b.append(']');
            } else {
                quote(b, v.toString());
            }
        }

        static void quote(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
