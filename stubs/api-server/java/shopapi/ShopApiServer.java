// Stand-in for the shop's HTTP API server, with the endpoints the app's repositories call; used by the tests and the start command.
package shopapi;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.Collectors;

public class ShopApiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String[] STORE = {"storeId", "name", "line1", "latitude", "longitude"};
    HttpServer server;
    JsonObject data;
    Map<String, Account> accounts = new HashMap<>(), tokens = new HashMap<>();
    Map<String, Supplier<Object>> routes = new LinkedHashMap<>();
    // the request in hand (dispatch is synchronized)
    Map<String, String> query = new HashMap<>();
    HttpExchange ex;
    Matcher path;
    Account user;

    static class Account {
        String email, password, firstName, lastName, storeId;
        JsonObject profile;
        JsonArray addresses = new JsonArray(), orders = new JsonArray();
        List<String> favourites = new ArrayList<>(), history = new ArrayList<>();
        Map<String, Integer> basket = new LinkedHashMap<>();
    }

    /** Thrown for errors; returned for 201 and 204. */
    static class Reply extends RuntimeException {
        final int code;
        final Object body;
        Reply(int code, Object body) { this.code = code; this.body = body; }
    }

    public static ShopApiServer start(int port, String file) throws IOException { return new ShopApiServer(port, file); }
    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }
    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/api-server/shop-data.json").baseUrl());
    }

    /** Routes "METHOD path"; seg() reads its {}. */
    void on(String route, Supplier<Object> h) { routes.put(route.replace("{}", "([^/]+)"), h); }

    synchronized void dispatch(HttpExchange ex) throws IOException {
        this.ex = ex;
        user = tokens.get(token());
        query.clear();
        Reply r;
        try {
            for (String kv : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                String v = URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8").trim();
                if (!v.isEmpty()) query.put(URLDecoder.decode(kv.split("=")[0], "UTF-8"), v);
            }
            String call = ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring(1);
            Object out = fail(404, "No route");
            for (String route : routes.keySet()) {
                if ((path = Pattern.compile(route).matcher(call)).matches()) {
                    out = routes.get(route).get();
                    break;
                }
            }
            r = out instanceof Reply ? (Reply) out : new Reply(200, out);
        } catch (RuntimeException e) {
            r = e instanceof Reply ? (Reply) e : fail(400, String.valueOf(e));
        }
        ex.sendResponseHeaders(r.code, r.body == null ? -1 : 0);
        if (r.body != null) ex.getResponseBody().write(GSON.toJson(r.body).getBytes(StandardCharsets.UTF_8));
        ex.close();
    }

    String seg() { return path.group(1); }
    String q(String k) { return query.get(k); }
    boolean flag(String k) { return Boolean.parseBoolean(q(k)); }
    int num(String k, int def) { return q(k) == null ? def : Integer.parseInt(q(k)); }
    <T> List<T> page(List<T> l) {
        int size = num("size", 10);
        return l.stream().skip((num("page", 1) - 1) * size).limit(size).collect(Collectors.toList());
    }
    String token() { return String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""); }
    Account auth() { return Optional.ofNullable(user).orElseThrow(() -> fail(401, "Not signed in")); }
    JsonObject body() { return GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class); }

    Reply fail(int code, String m) { return new Reply(code, obj("message", m)); }
    JsonObject result(boolean ok, String m) { return obj("success", ok, "message", m); }
    JsonObject obj(Object... kv) { return with(new JsonObject(), kv); }
    JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }
    JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.get(k));
        return r;
    }
    String str(JsonObject o, String k) { return o.get(k) instanceof JsonPrimitive ? o.get(k).getAsString() : null; }
    String lc(String s) { return s.toLowerCase(); }
    boolean eq(String want, String have) { return want == null || want.equalsIgnoreCase(have); }
    boolean has(String text, String q) { return q == null || lc(text).contains(lc(q)); }
    String random() { return UUID.randomUUID().toString(); }
    /** A new password, mailed by the real server: printed here. */
    void mail(Account a) {
        a.password = random();
        System.out.println("Mail to " + a.email + ": your password is " + a.password);
    }
    <T> List<JsonObject> map(Collection<T> c, Function<T, JsonObject> f) {
        return c.stream().map(f).collect(Collectors.toList());
    }
    List<JsonObject> all(String k, Predicate<JsonObject> keep) {
        return data.getAsJsonArray(k).asList().stream().map(JsonElement::getAsJsonObject).filter(keep).collect(Collectors.toList());
    }
    <T> T need(T o) { return Optional.ofNullable(o).orElseThrow(() -> fail(404, "Not found")); }
    JsonObject found(String k, String f, String v) { return need(all(k, o -> v.equals(str(o, f))).stream().findFirst().orElse(null)); }
    JsonObject byCode(String code, boolean asOwn, boolean asVariant) {
        return all("products", p -> asOwn && code.equals(str(p, "code")) || asVariant && p.getAsJsonArray("variants").asList()
                .stream().anyMatch(v -> code.equals(str(v.getAsJsonObject(), "code")))).stream().findFirst().orElse(null);
    }
    JsonObject product(JsonObject p, String variant) {
        JsonObject o = with(p.deepCopy(), "baseProduct", variant == null, "favourite", user != null && user.favourites.contains(str(p, "id")));
        if (variant != null) o.addProperty("code", variant);
        for (JsonElement v : o.getAsJsonArray("variants")) v.getAsJsonObject().addProperty("baseProduct", false);
        return o;
    }
    Account account(JsonObject b) { return accounts.get(lc(String.valueOf(str(b, "email")))); }
    JsonObject session(String token, Account a) {
        tokens.put(token, a);
        return obj("token", token, "email", a.email, "storeId", a.storeId);
    }
    void remember(String q) {
        if (user == null || q == null) return;
        user.history.removeIf(q::equalsIgnoreCase);
        user.history.add(0, q);
    }
    /** Haversine km from at; 0 without at. */
    double km(JsonObject s, JsonObject at) {
        if (at == null) return 0;
        double la = rad(s, "latitude"), lat = rad(at, "latitude"), lo = rad(s, "longitude") - rad(at, "longitude");
        double h = Math.pow(Math.sin((la - lat) / 2), 2) + Math.cos(lat) * Math.cos(la) * Math.pow(Math.sin(lo / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }
    double rad(JsonObject o, String k) { return Math.toRadians(o.get(k).getAsDouble()); }
    List<JsonObject> stores(JsonObject at, Predicate<JsonObject> keep) {
        List<JsonObject> l = all("stores", keep);
        l.sort(Comparator.comparingDouble((JsonObject s) -> km(s, at)).thenComparing(s -> lc(str(s, "name"))));
        return l;
    }
    /** Stock 1 or 2 (if stock), e-offers (if eOffer). */
    boolean keeps(JsonObject s, boolean stock, boolean eOffer) {
        return (!stock || s.getAsJsonObject("stock").entrySet().stream().anyMatch(e -> e.getValue().getAsString().matches("[12]")))
                && (!eOffer || s.get("eOffer").getAsBoolean());
    }

    ShopApiServer(int port, String file) throws IOException {
        data = GSON.fromJson(Files.newBufferedReader(Paths.get(file)), JsonObject.class);
        for (Account a : GSON.fromJson(data.get("accounts"), Account[].class)) accounts.put(lc(a.email), a);
        for (JsonObject p : all("products", p -> !p.has("variants"))) p.add("variants", new JsonArray());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        on("POST account/login", () -> {
            JsonObject b = body();
            Account a = account(b);
            if (a == null || !a.password.equals(str(b, "password"))) throw fail(401, "Wrong email or password");
            return session(random(), a);
        });
        on("POST account/create", () -> {
            Account a = GSON.fromJson(body(), Account.class);
            if (!String.valueOf(a.email).matches("\\S+@\\S+\\.\\S+")) throw fail(400, "Bad email");
            if (accounts.putIfAbsent(lc(a.email), a) != null) throw fail(409, "Account exists");
            mail(a);
            return new Reply(201, obj("email", a.email));
        });
        on("POST account/password/reset", () -> {
            Account a = account(body());
            if (a == null) throw new Reply(404, result(false, "Unknown email"));
            mail(a);
            return result(true, "New password sent");
        });
        on("POST account/password/change", () -> {
            JsonObject b = body();
            String pw = str(b, "newPassword");
            if (!auth().password.equals(str(b, "oldPassword")) || pw == null || pw.length() < 6)
                throw new Reply(400, result(false, "Wrong or short password"));
            user.password = pw;
            return result(true, "Password changed");
        });
        on("POST account/logout", () -> {
            tokens.remove(token(), auth());
            return new Reply(204, null);
        });
        on("GET account", () -> pick(GSON.toJsonTree(auth()).getAsJsonObject(), "email", "firstName", "lastName"));
        on("GET account/profile", () -> need(auth().profile));
        on("PUT account/profile", () -> {
            auth().profile = body();
            user.firstName = str(user.profile, "firstName");
            user.lastName = str(user.profile, "lastName");
            return user.profile;
        });
        on("GET account/stats", () -> obj("favourites", auth().favourites.size(), "orders", user.orders.size(),
                "basketItems", user.basket.values().stream().mapToInt(n -> n).sum()));
        on("GET account/preferences", () -> auth().profile != null ? pick(user.profile, "categories", "communicationPreferences")
                : obj("categories", new JsonArray(), "communicationPreferences", new JsonArray()));
        on("POST account/store", () -> {
            auth().storeId = str(stores(body(), s -> true).get(0), "storeId");
            return session(token(), user);
        });
        on("GET account/addresses", () -> map(auth().addresses.asList(), e -> with(pick(e.getAsJsonObject(), STORE), "distance", 0)));
        on("GET account/orders", () -> auth().orders);
        on("GET stores", () -> {
            JsonObject at = q("lat") == null ? null : obj("latitude", q("lat"), "longitude", q("lng"));
            return map(page(stores(at, s -> keeps(s, flag("inStock"), flag("eOffer")))), s -> with(pick(s, STORE), "distance", km(s, at)));
        });
        on("GET stores/search", () -> {
            String q = Optional.ofNullable(q("q")).orElseThrow(() -> fail(400, "Blank q"));
            return map(all("stores", s -> has(str(s, "name"), q) || has(str(s, "line1"), q)), s -> pick(s, STORE));
        });
        on("GET stores/{}", () -> pick(found("stores", "storeId", seg()), "storeId", "name", "line1", "openingHours", "latitude", "longitude"));
        on("GET stores/{}/availability", () -> obj("available", keeps(found("stores", "storeId", seg()), true, flag("eOffer"))));
        on("GET products", () -> {
            String q = q("q"), cat = q("category");
            remember(q);
            return map(page(all("products", p -> eq(cat, str(p, "categoryId")) && has(str(p, "name"), q))), p -> product(p, null));
        });
        on("GET products/search", () -> {
            String q = q("q"), by = String.valueOf(q("orderBy"));
            List<String> filters = Arrays.asList(lc(query.getOrDefault("filters", "")).split("\\s*,\\s*"));
            List<JsonObject> ps = all("products", p -> {
                // "" for no filters
                List<String> tags = Arrays.asList("", lc("brand:" + str(p, "brand")), lc("categoryId:" + str(p, "categoryId")));
                long hits = filters.stream().filter(tags::contains).count();
                return (has(str(p, "name"), q) || has(str(p, "brand"), q)) && ("OR".equals(q("joinFilters")) ? hits > 0 : hits == filters.size());
            });
            Comparator<JsonObject> c = Comparator.comparing(p -> lc(str(p, "name")));
            if (by.equals("price")) c = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
            if (by.matches("name|price")) ps.sort("desc".equals(q("direction")) ? c.reversed() : c);
            remember(q);
            return obj("products", map(page(ps), p -> product(p, null)), "total", ps.size(), "page", num("page", 1));
        });
        on("GET products/(id|barcode)/{}", () -> product(found("products", seg(), path.group(2)), null));
        on("GET products/{}", () -> {
            boolean variant = flag("variant");
            return product(need(byCode(seg(), !variant, variant)), variant ? seg() : null);
        });
        on("GET products/{}/stock", () -> {
            JsonObject p = byCode(seg(), true, true); // a variant has its product's stock
            String code = p == null ? "" : str(p, "code");
            return map(all("stores", s -> s.getAsJsonObject("stock").has(code)),
                    s -> obj("store_id", s.get("storeId"), "stock_status", s.getAsJsonObject("stock").get(code)));
        });
        on("GET home", () -> map(all("home", h -> true), h -> with(pick(h, "id", "title"), "entries",
                map(h.getAsJsonArray("codes").asList(), c -> pick(byCode(c.getAsString(), true, false), "code", "name", "price")))));
        on("POST basket", () -> {
            Map<String, Integer> basket = auth().basket;
            JsonObject b = body();
            String code = str(b, "productCode");
            int n = b.get("quantity").getAsInt();
            if (code == null || byCode(code, true, true) == null || n < 1) throw fail(400, "Bad item");
            basket.merge(code, n, Integer::sum);
            return map(basket.entrySet(), e -> obj("productCode", e.getKey(), "quantity", e.getValue()));
        });
        on("GET favourites", () -> map(page(auth().favourites), id -> product(found("products", "id", id), null)));
        on("POST favourites/{}", () -> {
            String id = str(found("products", "id", seg()), "id");
            boolean favourite = !auth().favourites.remove(id);
            if (favourite) user.favourites.add(id);
            return obj("productId", id, "favourite", favourite);
        });
        on("GET categories", () -> {
            String parent = q("parent"), q = q("q");
            // a parent's children; else the top level, or all levels for q
            return all("categories", c -> has(str(c, "name"), q) && (parent == null ? q != null || str(c, "parentId") == null
                    : !all("categories", p -> p.get("id").equals(c.get("parentId"))
                            && (eq(parent, str(p, "id")) || eq(parent, str(p, "name")))).isEmpty()));
        });
        on("GET search", () -> obj("searchItems", data.get("popularSearches"), "historyItems", user == null ? new JsonArray() : user.history));
        on("GET lifestyle/articles", () -> {
            String section = q("viewAll"), cat = q("filterId");
            return map(page(all("lifestyleArticles", o -> eq(section, str(o, "section")) && eq(cat, str(o, "categoryId")))),
                    o -> with(o.deepCopy(), "body", null));
        });
        on("GET lifestyle/articles/{}", () -> found("lifestyleArticles", "id", seg()));
        on("GET lifestyle/categories", () -> data.get("lifestyleCategories"));
        on("GET menu", () -> data.get("menu"));
        server.start();
    }
}
