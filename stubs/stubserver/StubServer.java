// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 serving every app path under /shop from in-memory state seeded by seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StubServer {
    static final String PREFIX = "/shop";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Route { JsonElement run(Req r); }

    /** A refused call: answered with HTTP 200, the given code and status "fail". */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
        Fail(String message) { this(500, message); }
    }

    static class Req {
        final JsonObject p; final User u;
        Req(JsonObject p, User u) { this.p = p; this.u = u; }
        String s(String k) { return str(p.get(k)); }
        int i(String k, int def) { try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return def; } }
        JsonObject obj(String k) { JsonElement e = p.get(k); return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
    }

    static class User {
        String phone, userId, nickName, avatar, level, organId, parentPhone, joinDate;
        final List<JsonObject> cart = new ArrayList<>(), addresses = new ArrayList<>(), orders = new ArrayList<>(), vipOrders = new ArrayList<>();
    }

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final Random random = new Random();
    private String lastLogin;
    private int seq = 1000;

    public StubServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext(PREFIX, this::handle);
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o.get("phone")), str(o.get("userId")));
            u.nickName = str(o.get("nickName"));
            u.level = str(o.get("level"));
            u.organId = str(o.get("organId"));
            u.parentPhone = str(o.get("parentPhone"));
            u.joinDate = day(System.currentTimeMillis() - o.get("daysAgo").getAsLong() * 86400000L);
        }
        shopRoutes();
        orderRoutes();
        userRoutes();
        vipRoutes();
        memberRoutes();
        storeRoutes();
    }

    public void start() { http.start(); }

    public void stop() { http.stop(0); }

    public int getPort() { return http.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + PREFIX; }

    /** The last SMS code made for this phone (sign-in or recommender check), or null. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** Cart lines of the last user who signed in, as /app/shopping/cart/info reports them. */
    public synchronized List<JsonObject> cartLines() {
        User u = users.get(lastLogin);
        return u == null ? new ArrayList<>() : u.cart.stream().map(this::cartRow).collect(Collectors.toList());
    }

    /** Goods orders of the last user who signed in, newest first. */
    public synchronized List<JsonObject> orders() { return copies(users.get(lastLogin), u -> u.orders); }

    /** Addresses of the last user who signed in. */
    public synchronized List<JsonObject> addresses() { return copies(users.get(lastLogin), u -> u.addresses); }

    /** Appends a row (JSON) to a seeded list such as "stores" or "hospitals", for tests that page past the first page. */
    public synchronized void addSeedRow(String key, String json) { seed.getAsJsonArray(key).add(JsonParser.parseString(json)); }

    /** Publishes an app version as /versionManage/get answers it, e.g. ("6", "Y") for a forced update. */
    public synchronized void setVersion(String appVersion, String isVersionUpdate) {
        seed.getAsJsonObject("version").addProperty("appVersion", appVersion);
        seed.getAsJsonObject("version").addProperty("isVersionUpdate", isVersionUpdate);
    }

    /** Moves a goods order (by sn or outTradeNo) or a VIP order (by ordernum) to a state, e.g. "deliver", "delivering" or "payed". */
    public synchronized void setOrderState(String sn, String state) {
        for (User u : users.values()) {
            for (JsonObject o : u.orders) {
                if (sn.equals(str(o.get("sn"))) || sn.equals(str(o.get("outTradeNo")))) { o.addProperty("orderState", state); return; }
            }
            for (JsonObject v : u.vipOrders) {
                if (!sn.equals(str(v.get("ordernum")))) continue;
                v.addProperty("status", state);
                if ("payed".equals(state)) {
                    v.addProperty("reviewstatus", "审核通过");
                    if ("0".equals(u.level)) u.level = str(seed.getAsJsonObject("vip").get("level"));
                    if (u.parentPhone.isEmpty()) u.parentPhone = str(v.get("recomphone"));
                    if (!str(v.get("organid")).isEmpty()) u.organId = str(v.get("organid"));
                }
                return;
            }
        }
        throw new IllegalArgumentException("no order " + sn);
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length()).replaceAll("/+", "/").replaceAll("/$", "");
            if (path.startsWith("/img/")) {
                image(ex, path);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            int status = 200;
            JsonObject answer;
            synchronized (this) {
                Route route = routes.get(path);
                if (route == null) {
                    status = 404;
                    answer = wrap(404, false, "no such path: " + path, null);
                } else {
                    answer = answer(ex, path, route, body);
                }
            }
            send(ex, status, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(HttpExchange ex, String path, Route route, byte[] body) {
        try {
            JsonObject p = params(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            String token = ex.getRequestHeaders().getFirst("Authorization");
            User u = token == null ? null : users.get(tokens.get(token.trim()));
            if (u == null && !open.contains(path)) throw new Fail(401, "token invalid");
            JsonElement data = route.run(new Req(p, u));
            return wrap(200, true, "ok", data == null ? null : absolute(data.deepCopy()));
        } catch (Fail f) {
            return wrap(f.code, false, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return wrap(500, false, String.valueOf(e), null);
        }
    }

    private static JsonObject wrap(int code, boolean ok, String message, JsonElement data) {
        JsonObject w = new JsonObject();
        w.addProperty("code", code);
        w.addProperty("status", ok ? "success" : "fail");
        w.addProperty("message", message);
        w.add("data", data == null ? JsonNull.INSTANCE : data);
        return w;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** Query string, then a JSON or form body, merged into one object. */
    static JsonObject params(String rawQuery, String contentType, byte[] body) {
        JsonObject p = new JsonObject();
        if (rawQuery != null) form(p, rawQuery);
        String b = new String(body, StandardCharsets.UTF_8).trim();
        if (b.isEmpty()) return p;
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (ct.contains("json") || b.startsWith("{") || b.startsWith("[")) {
            JsonElement e = JsonParser.parseString(b);
            if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> p.add(en.getKey(), en.getValue()));
            else p.add("_body", e);
        } else {
            form(p, b);
        }
        return p;
    }

    private static void form(JsonObject p, String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            p.addProperty(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Seed image paths (/img/...) become absolute URLs on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/img/")) {
            return new JsonPrimitive(getBaseUrl() + e.getAsString());
        }
        return e;
    }

    private void image(HttpExchange ex, String path) throws IOException {
        if (!path.endsWith(".png")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] png;
        synchronized (pngs) { png = pngs.computeIfAbsent(path, Images::solidPng); }
        send(ex, 200, "image/png", png);
    }

    private static JsonObject loadSeed() {
        try (InputStreamReader r = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    private void on(String path, Route r) { routes.put(path, r); }

    private void pub(String path, Route r) { routes.put(path, r); open.add(path); }

    // ---- small helpers

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) { JsonArray a = new JsonArray(); ((List<?>) v).forEach(x -> a.add(el(x))); return a; }
        return new JsonPrimitive(v.toString());
    }

    static List<JsonObject> list(JsonElement arr) {
        List<JsonObject> l = new ArrayList<>();
        if (arr != null && arr.isJsonArray()) arr.getAsJsonArray().forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private List<JsonObject> seedList(String key) { return list(seed.get(key)); }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    private static List<JsonObject> copies(User u, java.util.function.Function<User, List<JsonObject>> f) {
        return u == null ? new ArrayList<>() : f.apply(u).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** Paged payload: {isLastPage, result, page}; pages count from 1. */
    static JsonObject page(List<? extends JsonElement> all, int page, int size) {
        page = Math.max(page, 1);
        size = size > 0 ? size : 10;
        int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
        return o("isLastPage", to >= all.size(), "result", new ArrayList<>(all.subList(from, to)), "page", page);
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static double num(JsonElement e) { try { return Double.parseDouble(str(e)); } catch (NumberFormatException x) { return 0; } }

    static String day(long millis) { return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis)); }

    static String time(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis)); }

    private String nextSn(String prefix) { return prefix + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + (++seq); }

    private String makeCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // No SMS is sent here. The code is only printed and kept in codes, where lastCode,
        // /mobileLogin and /app/vipRegister/verification read it.
        System.out.println("[stubserver] SMS code for " + phone + ": " + code);
        return code;
    }

    private User newUser(String phone, String userId) {
        User u = new User();
        u.phone = phone;
        u.userId = userId;
        u.nickName = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        u.avatar = "/img/avatar_" + userId + ".png";
        u.level = "0";
        u.organId = "";
        u.parentPhone = "";
        u.joinDate = day(System.currentTimeMillis());
        users.put(phone, u);
        return u;
    }

    private String levelName(String level) { return str(seed.getAsJsonObject("levels").get(level)); }

    // ---- goods, home, search, cart

    private JsonObject goods(String sn) {
        return seedList("goods").stream().filter(g -> sn.equals(str(g.get("sn")))).findFirst().orElse(null);
    }

    private JsonObject sku(JsonObject g, String skuSn) {
        return g == null ? null : list(g.get("goodsAttributes")).stream().filter(s -> skuSn.equals(str(s.get("id")))).findFirst().orElse(null);
    }

    private JsonObject goodsOfSku(String skuSn) {
        return seedList("goods").stream().filter(g -> sku(g, skuSn) != null).findFirst().orElse(null);
    }

    private List<JsonObject> cards(Predicate<JsonObject> f) {
        return seedList("goods").stream().filter(g -> "Y".equals(str(g.get("state")))).filter(f)
                .map(g -> pick(g, "name", "shopGoodsClassify", "price", "imageUrl", "sn")).collect(Collectors.toList());
    }

    private JsonObject cartRow(JsonObject line) {
        JsonObject g = goods(str(line.get("goodsSn"))), s = sku(g, str(line.get("skuSn")));
        return o("sn", line.get("sn"), "goodsSn", line.get("goodsSn"), "skuSn", line.get("skuSn"), "goodsName", g.get("name"),
                "goodsPrice", s.get("price"), "goodsImage", s.has("pic") ? s.get("pic") : g.get("imageUrl"),
                "specsName", String.join(" ", strings(s.get("items"))), "quantity", line.get("quantity"),
                "goodsStock", s.get("stock"), "cutStock", s.get("stock"), "state", g.get("state"));
    }

    static List<String> strings(JsonElement arr) {
        List<String> l = new ArrayList<>();
        if (arr != null && arr.isJsonArray()) arr.getAsJsonArray().forEach(e -> l.add(str(e)));
        return l;
    }

    private void addToCart(User u, JsonObject g, JsonObject s, int q) {
        JsonObject line = u.cart.stream().filter(l -> str(l.get("skuSn")).equals(str(s.get("id")))).findFirst().orElse(null);
        int have = line == null ? 0 : line.get("quantity").getAsInt();
        if (have + q > s.get("stock").getAsInt()) throw new Fail("库存不足");
        if (line == null) u.cart.add(o("sn", nextSn("C"), "goodsSn", g.get("sn"), "skuSn", s.get("id"), "quantity", q));
        else line.addProperty("quantity", have + q);
    }

    private JsonObject cartLine(User u, String sn) {
        return u.cart.stream().filter(l -> sn.equals(str(l.get("sn")))).findFirst().orElseThrow(() -> new Fail("购物车中没有该商品"));
    }

    private void shopRoutes() {
        pub("/app/goods/getHomeCarousel", r -> o("carouselList", seed.get("carouselList"), "diamondList", seed.get("diamondList")));
        pub("/app/goods/getHomePage", r -> page(cards(g -> true), r.i("page", 1), r.i("size", 10)));
        pub("/app/goods/search", r -> {
            String kw = r.s("name").trim().toLowerCase(Locale.ROOT);
            return page(cards(g -> str(g.get("name")).toLowerCase(Locale.ROOT).contains(kw)), r.i("page", 1), r.i("size", 10));
        });
        pub("/app/goods/getCarouselGoods", r -> {
            JsonObject pg = page(cards(g -> r.s("gmenusWid").equals(str(g.get("gmenusWid")))), r.i("pageNum", 1), r.i("pageSize", 20));
            pg.addProperty("size", pg.getAsJsonArray("result").size());
            return pg;
        });
        pub("/app/goods/detail", r -> {
            JsonObject g = goods(r.s("goodsSn"));
            // The details screen reads a success without data as "gone": it shows the message and closes.
            if (g == null || !"Y".equals(str(g.get("state")))) throw new Fail(200, "商品不存在或已下架");
            JsonObject d = g.deepCopy();
            int stock = 0;
            for (JsonObject s : list(d.get("goodsAttributes"))) {
                s.add("gid", g.get("sn"));
                stock += s.get("stock").getAsInt();
            }
            d.addProperty("cutStock", stock);
            return d;
        });
        on("/app/shopping/cart/info", r -> {
            List<JsonObject> rows = r.u.cart.stream().map(this::cartRow).collect(Collectors.toList());
            List<JsonObject> normal = rows.stream().filter(x -> "Y".equals(str(x.get("state")))).collect(Collectors.toList());
            List<JsonObject> invalid = rows.stream().filter(x -> !"Y".equals(str(x.get("state")))).collect(Collectors.toList());
            return o("normalList", normal, "invalidationList", invalid, "normalQty", normal.size(), "invalidQty", invalid.size(),
                    "totalQty", rows.size(), "invalid", normal.isEmpty() && !invalid.isEmpty(), "tips", false, "skuInvalid", false, "skuTips", false);
        });
        on("/app/shopping/cart/add", r -> {
            JsonObject g = goodsOfSku(r.s("goodsSkuSn"));
            if (g == null || !"Y".equals(str(g.get("state")))) throw new Fail("商品不存在或已下架");
            int q = r.i("quantity", 1);
            if (q < 1) throw new Fail("数量不正确");
            addToCart(r.u, g, sku(g, r.s("goodsSkuSn")), q);
            return null;
        });
        on("/app/shopping/cart/add/quantity", r -> {
            JsonObject line = cartLine(r.u, r.s("sn"));
            JsonObject g = goods(str(line.get("goodsSn")));
            addToCart(r.u, g, sku(g, str(line.get("skuSn"))), Math.max(r.i("quantity", 1), 1));
            return null;
        });
        on("/app/shopping/cart/reduce/quantity", r -> {
            JsonObject line = cartLine(r.u, r.s("sn"));
            int left = line.get("quantity").getAsInt() - Math.max(r.i("quantity", 1), 1);
            if (left < 1) throw new Fail("商品数量不能少于1件");
            line.addProperty("quantity", left);
            return null;
        });
        on("/app/shopping/cart/delete", r -> {
            Set<String> sns = new HashSet<>(strings(r.p.get("_body")));
            if (!r.u.cart.removeIf(l -> sns.contains(str(l.get("sn"))))) throw new Fail("购物车中没有该商品");
            return null;
        });
    }

    // ---- addresses and orders

    private JsonObject defaultAddress(User u) {
        return u.addresses.stream().filter(a -> a.get("isDefault").getAsBoolean()).findFirst().orElse(u.addresses.isEmpty() ? null : u.addresses.get(0));
    }

    private void putAddress(Req r, JsonObject a) {
        for (String k : new String[]{"signName", "signPhone", "province", "city", "district", "street", "addressDetails"}) {
            if (r.p.has(k)) a.addProperty(k, r.s(k));
        }
        if (str(a.get("signName")).isEmpty() || str(a.get("signPhone")).isEmpty()) throw new Fail("请填写收货人和电话");
        boolean def = "1".equals(r.s("isDefault")) || "true".equals(r.s("isDefault")) || r.u.addresses.size() <= 1;
        if (def) r.u.addresses.forEach(x -> x.addProperty("isDefault", false));
        a.addProperty("isDefault", def);
    }

    /** Prices the chosen items; each row carries the names both the confirm and the order screens read. */
    private List<JsonObject> priced(List<JsonObject> items) {
        if (items.isEmpty()) throw new Fail("请选择商品");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject it : items) {
            String skuSn = str(it.get("goodsSkuSn"));
            JsonObject g = goodsOfSku(skuSn), s = sku(g, skuSn);
            if (g == null || !"Y".equals(str(g.get("state")))) throw new Fail("商品不存在或已下架");
            int q = (int) num(it.get("quantity"));
            if (q < 1) throw new Fail("数量不正确");
            if (q > s.get("stock").getAsInt()) throw new Fail(str(g.get("name")) + "库存不足");
            String specs = String.join(" ", strings(s.get("items")));
            String pic = str(s.has("pic") ? s.get("pic") : g.get("imageUrl"));
            rows.add(o("goodsSn", g.get("sn"), "goodsSkuSn", skuSn, "goodsName", g.get("name"), "specsName", specs, "specsValue", specs,
                    "number", q, "price", s.get("price"), "goodsPrice", s.get("price"), "url", pic, "fileUrl", pic,
                    "freight", g.get("freight")));
        }
        return rows;
    }

    private JsonObject totals(List<JsonObject> rows) {
        double sum = 0, freight = 0;
        for (JsonObject x : rows) {
            sum += num(x.get("price")) * num(x.get("number"));
            freight = Math.max(freight, num(x.get("freight")));
        }
        return o("priceSum", money(sum), "freightSum", money(freight), "payableAmount", money(sum + freight));
    }

    private static JsonObject addressView(JsonObject a) {
        return a == null ? null : pick(a, "sn", "signName", "signPhone", "province", "city", "district", "street", "addressDetails");
    }

    private long closeSeconds() { return seed.get("orderCloseSeconds").getAsLong(); }

    /** Seconds left before an unpaid order closes; closes it when none are left. */
    private long secondsLeft(JsonObject order, String stateKey) {
        long left = closeSeconds() - (System.currentTimeMillis() / 1000 - order.get("createAt").getAsLong());
        if (left <= 0 && "none".equals(str(order.get(stateKey)))) order.addProperty(stateKey, "closure");
        return Math.max(left, 0);
    }

    private JsonObject payBean(JsonObject order, String snKey, String priceKey, String stateKey) {
        return o("orderSn", order.get(snKey), "orderPrice", num(order.get(priceKey)), "closeOrderTime", secondsLeft(order, stateKey),
                "createtime", order.get("createtime"));
    }

    private JsonObject order(User u, String sn) {
        JsonObject o = u.orders.stream().filter(x -> sn.equals(str(x.get("sn"))) || sn.equals(str(x.get("outTradeNo"))))
                .findFirst().orElseThrow(() -> new Fail("订单不存在"));
        secondsLeft(o, "orderState");
        return o;
    }

    private JsonObject vipOrder(User u, String ordernum) {
        return u.vipOrders.stream().filter(x -> ordernum.equals(str(x.get("ordernum")))).findFirst().orElseThrow(() -> new Fail("会员订单不存在"));
    }

    private static String payString(String sn, String amount, String subject, String payType) {
        String biz = o("out_trade_no", sn, "total_amount", amount, "subject", subject, "product_code", "QUICK_MSECURITY_PAY").toString();
        // The string has the fields of an Alipay app-pay order, but its sign is fixed text rather
        // than an RSA2 signature, so the Alipay SDK cannot complete a real payment with it. No
        // route here marks an order as paid; that happens only through setOrderState.
        return "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&pay_type=" + payType + "&biz_content="
                + URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&sign_type=RSA2&sign=unsigned";
    }

    private JsonObject payContent(User u, String orderType, String sn, String payType) {
        String content;
        if ("vip_order".equals(orderType)) {
            JsonObject v = vipOrder(u, sn);
            secondsLeft(v, "status");
            if (!"none".equals(str(v.get("status")))) throw new Fail("订单已支付或已关闭");
            content = payString(sn, money(num(v.get("price"))), "VIP会员", payType);
        } else {
            JsonObject o = order(u, sn);
            if (!"none".equals(str(o.get("orderState")))) throw new Fail("订单已支付或已关闭");
            content = payString(str(o.get("outTradeNo")), str(o.get("payableAmount")), "商城订单", payType);
        }
        return o("orderContent", content);
    }

    private JsonObject newVipOrder(User u, User recommender, String organId, String registerName) {
        if (!"0".equals(u.level)) throw new Fail("您已是会员");
        JsonObject organ = organ(organId);
        long now = System.currentTimeMillis();
        JsonObject v = o("ordernum", nextSn("VO"), "status", "none", "price", seed.getAsJsonObject("vip").get("price"),
                "recomphone", recommender.phone, "recommendId", recommender.userId, "username", registerName,
                "organid", organ == null ? "" : organ.get("id"), "organname", organ == null ? "" : organ.get("organname"),
                "reviewstatus", "待审核", "createAt", now / 1000, "createtime", time(now));
        u.vipOrders.add(0, v);
        return v;
    }

    private void orderRoutes() {
        on("/app/member/address/list", r -> {
            List<JsonObject> l = new ArrayList<>(r.u.addresses);
            l.sort((a, b) -> Boolean.compare(b.get("isDefault").getAsBoolean(), a.get("isDefault").getAsBoolean()));
            return el(l);
        });
        on("/app/member/address/add", r -> {
            JsonObject a = o("sn", nextSn("A"));
            r.u.addresses.add(a);
            try { putAddress(r, a); } catch (Fail f) { r.u.addresses.remove(a); throw f; }
            return null;
        });
        on("/app/member/address/update", r -> {
            JsonObject a = r.u.addresses.stream().filter(x -> r.s("sn").equals(str(x.get("sn")))).findFirst()
                    .orElseThrow(() -> new Fail("地址不存在"));
            putAddress(r, a);
            return null;
        });
        on("/app/member/address/delete", r -> {
            Set<String> sns = new HashSet<>();
            for (String s : r.s("sns").split(",")) sns.add(s.trim());
            if (!r.u.addresses.removeIf(a -> sns.contains(str(a.get("sn"))))) throw new Fail("地址不存在");
            if (defaultAddress(r.u) != null) defaultAddress(r.u).addProperty("isDefault", true);
            return null;
        });
        on("/app/order/confirms", r -> {
            List<JsonObject> rows = priced(list(r.p.get("items")));
            JsonObject d = totals(rows);
            d.add("address", addressView(defaultAddress(r.u)));
            d.add("appOrderItems", el(rows));
            return d;
        });
        on("/app/order/createOrder", r -> {
            if ("vip_order".equals(r.s("orderType"))) {
                JsonObject info = r.obj("vipOrderInfo");
                User rec = users.values().stream().filter(x -> x.userId.equals(str(info.get("recommendId")))).findFirst()
                        .orElseThrow(() -> new Fail("推荐人不存在"));
                if (str(info.get("registerName")).length() < 2) throw new Fail("请填写真实姓名");
                JsonObject v = newVipOrder(r.u, rec, str(info.get("organid")), str(info.get("registerName")));
                return payBean(v, "ordernum", "price", "status");
            }
            JsonObject info = r.obj("goodsOrderInfo");
            List<JsonObject> rows = priced(list(info.get("items")));
            JsonObject addr = r.u.addresses.stream().filter(a -> str(info.get("memberAddressSn")).equals(str(a.get("sn")))).findFirst()
                    .orElseThrow(() -> new Fail("请选择收货地址"));
            if ("shoppingCart".equals(str(info.get("sumbitType")))) {
                for (JsonObject x : rows) {
                    for (JsonObject line : new ArrayList<>(r.u.cart)) {
                        if (!str(line.get("skuSn")).equals(str(x.get("goodsSkuSn")))) continue;
                        int left = line.get("quantity").getAsInt() - (int) num(x.get("number"));
                        if (left > 0) line.addProperty("quantity", left); else r.u.cart.remove(line);
                    }
                }
            }
            long now = System.currentTimeMillis();
            JsonObject order = totals(rows);
            order.addProperty("sn", nextSn("SO"));
            order.addProperty("outTradeNo", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(now)) + seq);
            order.addProperty("orderState", "none");
            order.addProperty("createAt", now / 1000);
            order.addProperty("createtime", time(now));
            order.add("address", addressView(addr));
            order.add("appOrderItems", el(rows));
            r.u.orders.add(0, order);
            return payBean(order, "sn", "payableAmount", "orderState");
        });
        on("/app/order/orderPay", r -> payContent(r.u, r.s("orderType"), r.s("orderSn"), r.s("payType").isEmpty() ? "ali_pay" : r.s("payType")));
        on("/app/order/getOrderContent", r -> payContent(r.u, "goods_order", r.s("orderSn"), r.s("payType").isEmpty() ? "ali_pay" : r.s("payType")));
        on("/app/order/getAllOrder", r -> {
            String state = r.s("state");
            r.u.orders.forEach(x -> secondsLeft(x, "orderState"));
            return page(r.u.orders.stream().filter(x -> state.isEmpty() || state.equals(str(x.get("orderState")))).collect(Collectors.toList()),
                    r.i("page", 1), r.i("size", 10));
        });
        on("/app/order/getDetailInfo", r -> order(r.u, r.s("orderSn")));
        on("/app/order/confirmReceipt", r -> {
            JsonObject o = order(r.u, r.s("orderSn"));
            if (!"delivering".equals(str(o.get("orderState")))) throw new Fail("订单不是待收货状态");
            o.addProperty("orderState", "success");
            return null;
        });
        on("/app/order/buyAgain", r -> {
            JsonObject order = order(r.u, r.s("outTradeNo"));
            int added = 0;
            for (JsonObject x : list(order.get("appOrderItems"))) {
                JsonObject g = goods(str(x.get("goodsSn"))), s = sku(g, str(x.get("goodsSkuSn")));
                if (s == null || !"Y".equals(str(g.get("state")))) continue;
                try {
                    addToCart(r.u, g, s, (int) num(x.get("number")));
                    added++;
                } catch (Fail ignored) { }
            }
            return o("stateType", added == 0 ? 1 : 0);
        });
    }

    // ---- sign-in and profile

    private JsonObject profile(User u) {
        Map<String, Integer> news = new HashMap<>();
        u.orders.forEach(x -> news.merge(str(x.get("orderState")), 1, Integer::sum));
        return o("userId", u.userId, "phone", u.phone, "nickName", u.nickName, "headPortraitUrl", u.avatar, "level", u.level,
                "levelName", levelName(u.level), "orderNews", o("none", news.getOrDefault("none", 0), "deliver", news.getOrDefault("deliver", 0),
                        "delivering", news.getOrDefault("delivering", 0), "aftermarket", news.getOrDefault("aftermarket", 0)));
    }

    private void userRoutes() {
        pub("/app/user/getCode", r -> {
            if (!r.s("mobile").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            makeCode(r.s("mobile"));
            return null;
        });
        pub("/mobileLogin", r -> {
            String phone = r.s("mobile");
            if (r.s("code").isEmpty() || !r.s("code").equals(codes.get(phone))) throw new Fail("验证码错误");
            codes.remove(phone);
            if (!users.containsKey(phone)) newUser(phone, "U" + (++seq));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, phone);
            lastLogin = phone;
            return o("token", token);
        });
        on("/app/personal/info", r -> profile(r.u));
        pub("/getDictionary", r -> seed.get("dictionary"));
        pub("/versionManage/get", r -> seed.get("version"));
    }

    // ---- VIP

    private JsonObject organ(String id) {
        return seedList("organs").stream().filter(x -> id.equals(str(x.get("id")))).findFirst().orElse(null);
    }

    private JsonObject organView(JsonObject organ) {
        if (organ == null) return new JsonObject();
        List<String> chain = new ArrayList<>();
        for (JsonObject x = organ; x != null; x = organ(str(x.get("parentId")))) chain.add(0, str(x.get("organname")));
        JsonObject v = pick(organ, "id", "organname", "name", "phone", "address");
        v.add("parentNameAll", el(chain));
        return v;
    }

    private User member(String phone) {
        User u = users.get(phone);
        if (u == null || "0".equals(u.level)) throw new Fail("推荐人不是会员");
        return u;
    }

    private JsonObject latestVip(User u) { return u.vipOrders.isEmpty() ? null : u.vipOrders.get(0); }

    private void vipRoutes() {
        pub("/app/vipRegister/findall", r -> el(List.of(pick(seed.getAsJsonObject("vip"), "price", "name", "menuId"))));
        pub("/getVipDesc", r -> pick(seed.getAsJsonObject("vip"), "termVal"));
        on("/app/vipRegister/recomSend", r -> {
            member(r.s("recomephone"));
            makeCode(r.s("recomephone"));
            return null;
        });
        on("/app/vipRegister/verification", r -> {
            String phone = r.s("recomphone");
            if (r.s("code2").isEmpty() || !r.s("code2").equals(codes.get(phone))) throw new Fail("验证码错误");
            codes.remove(phone);
            return new JsonPrimitive(member(phone).userId);
        });
        on("/app/vipRegister/appAddVip", r -> {
            if (r.s("username").isEmpty() || r.s("idcardnumber").isEmpty()) throw new Fail("请填写姓名和证件号码");
            return newVipOrder(r.u, member(r.s("recomphone")), "", r.s("username")).get("ordernum");
        });
        on("/app/vipRegister/vipAppPay", r -> o("data", str(payContent(r.u, "vip_order", r.s("ordernum"), "ali_pay").get("orderContent"))));
        on("/app/vipRegister/isAdd", r -> {
            JsonObject v = latestVip(r.u);
            if (v == null && "0".equals(r.u.level)) throw new Fail(200, "未加入会员");
            return o("data", true, "ordernum", v == null ? "" : v.get("ordernum"));
        });
        on("/app/vipRegister/ReviewDetail", r -> {
            String num = r.s("ordernum");
            JsonObject v = num.isEmpty() ? latestVip(r.u) : vipOrder(r.u, num);
            if (v == null) throw new Fail("会员订单不存在");
            secondsLeft(v, "status");
            return pick(v, "status", "organid", "organname", "ordernum", "reviewstatus");
        });
        on("/app/vipRegister/checkVipRegisterStep", r -> {
            JsonObject v = latestVip(r.u);
            String step = !"0".equals(r.u.level) ? (r.u.organId.isEmpty() ? "organ" : "done") : v == null ? "register" : "pay";
            return o("step", step, "ordernum", v == null ? "" : v.get("ordernum"));
        });
        on("/app/vipRegister/getOrderOutTime", r -> {
            JsonObject v = vipOrder(r.u, r.s("vipOrderId"));
            return o("closeOrderTime", secondsLeft(v, "status"), "createtime", v.get("createtime"));
        });
        on("/app/vipRegister/getVipCode", r -> {
            if ("0".equals(r.u.level) || r.u.organId.isEmpty()) throw new Fail("您还不是会员");
            JsonObject org = organ(r.u.organId);
            return o("headPortraitUrl", r.u.avatar, "name", r.u.nickName, "organName", org == null ? "" : org.get("organname"), "userId", r.u.userId);
        });
        on("/app/vipRegister/getQuickCode", r -> o("userId", r.u.userId, "name", r.u.nickName, "headPortraitUrl", r.u.avatar));
        on("/app/vipRegister/getOrgInfo", r -> {
            User rec = users.values().stream().filter(x -> x.userId.equals(r.s("recommendId"))).findFirst()
                    .orElseThrow(() -> new Fail("推荐人不存在"));
            return organView(organ(rec.organId));
        });
        on("/app/vipRegister/getOgan", r -> {
            String api = r.s("api"), kw = r.s("keyword");
            return el(seedList("organs").stream().filter(x -> {
                if ("search".equals(api)) return str(x.get("name")).contains(kw) || str(x.get("organname")).contains(kw);
                if ("firstogan".equals(api)) return str(x.get("parentId")).isEmpty();
                if ("sonogan".equals(api)) return r.s("id").equals(str(x.get("parentId")));
                return true;
            }).map(this::organView).collect(Collectors.toList()));
        });
        on("/app/vipRegister/setOrganization", r -> {
            JsonObject v = vipOrder(r.u, r.s("ordernum"));
            if (organ(r.s("organization")) == null) throw new Fail("机构不存在");
            v.addProperty("organid", r.s("organization"));
            v.addProperty("organname", r.s("organizationname"));
            if (!"0".equals(r.u.level)) r.u.organId = r.s("organization");
            return new JsonArray();
        });
        on("/app/vipRegister/setOrg", r -> {
            JsonObject org = organ(r.s("id"));
            if (org == null) throw new Fail("机构不存在");
            r.u.organId = r.s("id");
            JsonObject v = latestVip(r.u);
            if (v != null) {
                v.addProperty("organid", r.s("id"));
                v.addProperty("organname", str(org.get("organname")));
                if (!r.s("registerName").isEmpty()) v.addProperty("username", r.s("registerName"));
            }
            return organView(org);
        });
    }

    // ---- member data

    private List<User> recruits(User u) {
        return users.values().stream().filter(x -> u.phone.equals(x.parentPhone))
                .sorted((a, b) -> b.joinDate.compareTo(a.joinDate)).collect(Collectors.toList());
    }

    private JsonObject personCard(User u) {
        JsonObject v = organView(organ(u.organId));
        return o("level", u.level, "avatar", u.avatar, "nickName", u.nickName, "levelName", levelName(u.level),
                "parentNameAll", v.has("parentNameAll") ? v.get("parentNameAll") : new JsonArray(),
                "storeName", v.get("name"), "storePhone", v.get("phone"), "storeAddress", v.get("address"));
    }

    private static boolean inRange(String date, String start, String end) {
        if (start.isEmpty() && end.isEmpty()) return true;
        if (end.isEmpty()) return date.startsWith(start);
        String from = date.substring(0, Math.min(start.length(), date.length())), to = date.substring(0, Math.min(end.length(), date.length()));
        return (start.isEmpty() || from.compareTo(start) >= 0) && to.compareTo(end) <= 0;
    }

    private void memberRoutes() {
        on("/vip/recommend/list", r -> {
            List<JsonObject> rows = recruits(r.u).stream().filter(x -> inRange(x.joinDate, r.s("startTime").trim(), r.s("endTime").trim()))
                    .map(x -> o("userId", x.userId, "nickName", x.nickName, "avatar", x.avatar, "phone", x.phone.substring(0, 3) + "****" + x.phone.substring(7),
                            "level", x.level, "levelName", levelName(x.level), "createTime", x.joinDate)).collect(Collectors.toList());
            JsonObject pg = page(rows, r.i("page", 1), r.i("size", 10));
            pg.add("result", o("all_number", rows.size(), "list", pg.get("result")));
            return pg;
        });
        on("/vip/recommend/storeInfo", r -> r.u.organId.isEmpty() ? new JsonObject() : personCard(r.u));
        on("/vip/recommend/parentInfo", r -> {
            User parent = users.get(r.u.parentPhone);
            return parent == null ? new JsonObject() : personCard(parent);
        });
        on("/app/personal/getInvitationReport", r -> {
            long now = System.currentTimeMillis();
            String today = day(now), yesterday = day(now - 86400000L), month = today.substring(0, 7);
            List<User> rec = recruits(r.u);
            return o("todayTime", today.substring(5), "today", rec.stream().filter(x -> x.joinDate.equals(today)).count(),
                    "yesterday", String.valueOf(rec.stream().filter(x -> x.joinDate.equals(yesterday)).count()),
                    "month", rec.stream().filter(x -> x.joinDate.startsWith(month)).count());
        });
        on("/app/personal/getRanking", r -> {
            List<User> ranked = users.values().stream().filter(x -> !recruits(x).isEmpty())
                    .sorted((a, b) -> recruits(b).size() - recruits(a).size()).collect(Collectors.toList());
            List<JsonObject> rows = new ArrayList<>();
            for (User x : ranked) {
                rows.add(o("ranking", String.valueOf(rows.size() + 1), "img", x.avatar, "name", x.nickName, "levelName", levelName(x.level),
                        "inviteQty", recruits(x).size(), "level", x.level));
            }
            return o("rankingList", rows);
        });
    }

    // ---- stores and hospitals

    private List<JsonObject> storesWhere(String key, String value) {
        return seedList("stores").stream().filter(s -> value.equals(str(s.get(key)))).collect(Collectors.toList());
    }

    private List<JsonObject> shopsWhere(Predicate<JsonObject> f) {
        return seedList("beautyShops").stream().filter(f).map(s -> {
            JsonObject v = pick(s, "storeId", "storeName", "storeImgUrl", "city", "bookableItems");
            v.addProperty("beauticianCnt", teamOf(str(s.get("storeId"))).size());
            return v;
        }).collect(Collectors.toList());
    }

    private List<JsonObject> teamOf(String owner) {
        return seedList("team").stream().filter(t -> owner.equals(str(t.get("storeId")))).collect(Collectors.toList());
    }

    private List<JsonObject> teamCards(String owner) {
        return teamOf(owner).stream().map(t -> pick(t, "headImg", "name", "positionIds")).collect(Collectors.toList());
    }

    /** A store with its counts: shops under it, its divisions and its child companies. */
    private JsonObject storeCard(JsonObject s) {
        String id = str(s.get("storeId"));
        JsonObject v = pick(s, "storeId", "storeName", "storeImgUrl", "storeType");
        v.addProperty("divisionNum", "");
        v.addProperty("storeCnt", shopsWhere(b -> id.equals(str(b.get("parentStoreId")))).size());
        v.addProperty("divisionCnt", seedList("divisions").stream().filter(d -> id.equals(str(d.get("storeId")))).count());
        v.addProperty("companyCnt", storesWhere("parentStoreId", id).size());
        return v;
    }

    private JsonObject shop(String id) {
        return seedList("beautyShops").stream().filter(s -> id.equals(str(s.get("storeId")))).findFirst().orElseThrow(() -> new Fail("门店不存在"));
    }

    private JsonObject hospital(String id) {
        return seedList("hospitals").stream().filter(h -> id.equals(str(h.get("id")))).findFirst().orElseThrow(() -> new Fail("医院不存在"));
    }

    private void storeRoutes() {
        on("/healthBeauty/qryDirectSaleStoreList", r ->
                page(storesWhere("parentStoreId", "").stream().map(this::storeCard).collect(Collectors.toList()), r.i("page", 1), r.i("size", 20)));
        on("/healthBeauty/qryStoreListByParentStoreId", r -> page(storesWhere("parentStoreId", r.s("parentStoreId")).stream()
                .map(this::storeCard).collect(Collectors.toList()), r.i("page", 1), r.i("size", 20)));
        on("/healthBeauty/qryShenzhenPage", r -> {
            String id = r.s("storeId");
            JsonObject store = seedList("stores").stream().filter(s -> id.equals(str(s.get("storeId")))).findFirst().orElseThrow(() -> new Fail("门店不存在"));
            List<JsonObject> divisions = seedList("divisions").stream().filter(d -> id.equals(str(d.get("storeId")))).map(d -> {
                JsonObject v = pick(d, "storeName", "storeImgUrl", "divisionNum", "storeId");
                v.addProperty("storeCnt", shopsWhere(b -> str(d.get("divisionNum")).equals(str(b.get("divisionNum")))).size());
                v.addProperty("divisionCnt", 0);
                v.add("storeType", store.get("storeType"));
                return v;
            }).collect(Collectors.toList());
            List<JsonObject> shops = shopsWhere(b -> id.equals(str(b.get("parentStoreId"))));
            return o("title", store.get("storeName"), "titleDesc", shops.size() + "家旗舰店 · " + divisions.size() + "个事业部",
                    "storeTeams", teamCards(id), "mallBeautyShops", shops, "mallDirectSaleStores", divisions,
                    "sonMallDirectSaleStores", storesWhere("parentStoreId", id).stream().map(this::storeCard).collect(Collectors.toList()));
        });
        on("/healthBeauty/qryShenzhenDivisionPage", r -> {
            String div = r.s("divisionNum");
            JsonObject pg = page(shopsWhere(b -> div.equals(str(b.get("divisionNum")))), r.i("page", 1), r.i("size", 20));
            pg.add("result", o("storeTeams", teamCards(div), "mallBeautyShops", pg.get("result")));
            return pg;
        });
        on("/healthBeauty/qryBeautyShopListByStoreId", r -> {
            String id = r.s("storeId");
            JsonObject pg = page(shopsWhere(b -> id.equals(str(b.get("parentStoreId")))), r.i("page", 1), r.i("size", 20));
            pg.add("result", o("storeTeams", teamCards(id), "mallBeautyShops", pg.get("result")));
            return pg;
        });
        on("/healthBeauty/qryBeautyShopListByBelongStores", r -> {
            List<String> ids = List.of(r.s("belongStores").split(","));
            return page(shopsWhere(b -> ids.contains(str(b.get("storeId")))), r.i("page", 1), r.i("size", 20));
        });
        on("/healthBeauty/qryBeautyShopDetail", r -> {
            JsonObject s = shop(r.s("storeId"));
            JsonObject d = pick(s, "storeId", "storeName", "storeImgUrl", "storeImgDetailUrl", "tel", "address", "openWeek", "closeWeek", "openTime", "closeTime", "city");
            d.add("storeTeams", el(teamCards(r.s("storeId"))));
            d.addProperty("storeTeamsCnt", teamOf(r.s("storeId")).size());
            return d;
        });
        on("/healthBeauty/qryProductListByStoreId", r -> page(list(shop(r.s("storeId")).get("bookableItems")), r.i("page", 1), r.i("size", 100)));
        on("/healthBeauty/qryEmployeeListByStoreId", r -> page(teamOf(r.s("storeId")).stream()
                .filter(t -> str(t.get("positionIds")).contains(r.s("position")))
                .map(t -> pick(t, "headImg", "name", "positionIds", "experience")).collect(Collectors.toList()), r.i("page", 1), r.i("size", 100)));
        on("/healthBeauty/qryStoreTeamListByStoreId", r -> page(teamOf(r.s("storeId")).stream()
                .map(t -> pick(t, "name", "positionIds", "headImg", "positionType", "belongStores")).collect(Collectors.toList()), r.i("page", 1), r.i("size", 20)));
        on("/app/hospital/list", r -> page(seedList("hospitals").stream()
                .map(h -> pick(h, "id", "hospitalName", "hospitalLogo", "hospitalCity")).collect(Collectors.toList()), r.i("page", 1), r.i("size", 20)));
        on("/app/hospital/detail", r -> {
            JsonObject h = hospital(r.s("storeId")), d = h.deepCopy();
            List<JsonObject> staff = list(h.get("staff"));
            d.remove("items");
            d.remove("staff");
            d.add("treeTream", el(staff.subList(0, Math.min(3, staff.size()))));
            d.addProperty("teamNums", staff.size());
            return d;
        });
        on("/app/hospital/itemList", r -> page(list(hospital(r.s("storeId")).get("items")), r.i("page", 1), r.i("size", 100)));
        on("/app/hospital/physicianList", r -> page(list(hospital(r.s("storeId")).get("staff")), r.i("page", 1), r.i("size", 100)));
        on("/app/hospital/peopleList", r -> page(list(hospital(r.s("id")).get("staff")).stream()
                .map(t -> pick(t, "employeeName", "employeePosition", "employeeAvatar")).collect(Collectors.toList()), r.i("page", 1), r.i("size", 20)));
    }
}
