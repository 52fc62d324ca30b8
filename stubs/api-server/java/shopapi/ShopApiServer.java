// Stand-in for the shop's HTTP API server, with the endpoints the app's repositories call; used by the tests and the start command.
// Answers are computed from the JSON data file and from in-memory state (accounts, tokens, baskets, favourites...).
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
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String[] STORE = {"storeId", "name", "line1", "latitude", "longitude"};
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Account> accounts = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();

    static class Account {
        String email, password, firstName, lastName, storeId;
        JsonObject profile;
        JsonArray addresses = new JsonArray(), orders = new JsonArray();
        List<String> favourites = new ArrayList<>(), history = new ArrayList<>();
        Map<String, Integer> basket = new LinkedHashMap<>();
    }

    /** A status and body: thrown for errors, returned for non-200 successes. */
    @SuppressWarnings("serial")
    static class Reply extends RuntimeException {
        final int code; final Object body;
        Reply(int code, Object body) { super(null, null, false, false); this.code = code; this.body = body; }
    }

    class Req {
        final HttpExchange ex; final Matcher path; final Map<String, String> query = new HashMap<>();
        Req(HttpExchange ex, Matcher path) throws IOException {
            this.ex = ex; this.path = path;
            for (String kv : Objects.toString(ex.getRequestURI().getRawQuery(), "").split("&")) {
                String[] p = kv.split("=", 2);
                query.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
        }
        String seg() { return path.group(1); }
        String q(String k) { String v = query.get(k); return v == null || v.trim().isEmpty() ? null : v.trim(); }
        boolean flag(String k) { return "true".equalsIgnoreCase(q(k)); }
        int num(String k, int def) {
            int n = q(k) == null ? def : Integer.parseInt(q(k));
            if (n < 1) throw fail(400, k + " must be at least 1");
            return n;
        }
        <T> List<T> page(List<T> all) {
            long size = num("size", 10), from = (num("page", 1) - 1) * size;
            return all.subList((int) Math.min(from, all.size()), (int) Math.min(from + size, all.size()));
        }
        String token() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : "";
        }
        Account user() { return tokens.get(token()); }
        Account auth() { Account a = user(); if (a == null) throw fail(401, "Missing or invalid token"); return a; }
        JsonObject body() {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            return e.isJsonNull() ? new JsonObject() : e.getAsJsonObject();
        }
    }

    private ShopApiServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            Account a = GSON.fromJson(e, Account.class);
            accounts.put(lc(a.email), a);
        }
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public static ShopApiServer start(int port, String dataFile) throws IOException { return new ShopApiServer(port, dataFile); }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/api-server/shop-data.json").baseUrl());
    }

    private void on(String method, String path, Function<Req, Object> h) {
        routes.put(method + " " + path.replace("{}", "([^/]+)"), h);
    }

    private synchronized void dispatch(HttpExchange ex) throws IOException {
        int code = 200; Object out = null;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            boolean known = false;
            for (Map.Entry<String, Function<Req, Object>> e : routes.entrySet()) {
                String[] key = e.getKey().split(" ");
                Matcher m = Pattern.compile(key[1]).matcher(path);
                if (!m.matches()) continue;
                known = true;
                if (key[0].equals(ex.getRequestMethod())) { out = e.getValue().apply(new Req(ex, m)); break; }
            }
            if (out == null) throw known ? fail(405, "Method not allowed") : fail(404, "No such endpoint: " + path);
            if (out instanceof Reply) throw (Reply) out;
        } catch (Reply r) { code = r.code; out = r.body;
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            code = 400; out = obj("message", "Bad request: " + e.getMessage());
        } catch (RuntimeException e) { code = 500; out = obj("message", String.valueOf(e)); }
        byte[] bytes = out == null ? new byte[0] : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    // ---- helpers ----
    static Reply fail(int code, String message) { return new Reply(code, obj("message", message)); }
    static JsonObject result(boolean ok, String message) { return obj("success", ok, "message", message); }
    static JsonObject obj(Object... kv) { return with(new JsonObject(), kv); }
    /** Adds the key/value pairs to o (values become JSON through Gson) and returns o. */
    static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.has(k) ? o.get(k) : JsonNull.INSTANCE);
        return r;
    }
    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
    static String lc(String s) { return s.toLowerCase(Locale.ROOT); }
    static boolean has(String text, String q) { return q == null || text != null && lc(text).contains(lc(q)); }
    /** 32 random hex digits (UUID.randomUUID draws from a SecureRandom). */
    static String random() { return UUID.randomUUID().toString().replace("-", ""); }
    static <T> List<JsonObject> map(Collection<T> items, Function<T, JsonObject> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }
    /** The objects of the data file's array k that pass keep, in data order. */
    List<JsonObject> all(String k, Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(k)) if (keep.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }
    JsonObject found(String k, String field, String value) {
        List<JsonObject> l = all(k, o -> value.equals(str(o, field)));
        if (l.isEmpty()) throw fail(404, "Not found: " + value);
        return l.get(0);
    }
    Account account(JsonObject body) { String e = str(body, "email"); return e == null ? null : accounts.get(lc(e.trim())); }
    static double km(JsonObject s, double lat, double lng) {
        double la = s.get("latitude").getAsDouble(), lo = s.get("longitude").getAsDouble();
        double h = Math.pow(Math.sin(Math.toRadians(la - lat) / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la)) * Math.pow(Math.sin(Math.toRadians(lo - lng) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }
    static boolean inStock(JsonObject store) {
        return store.getAsJsonObject("stock").entrySet().stream().anyMatch(e -> e.getValue().getAsString().matches("[12]"));
    }
    static boolean eOffer(JsonObject store) { return store.has("eOffer") && store.get("eOffer").getAsBoolean(); }
    static JsonObject session(String token, Account a) { return obj("token", token, "email", a.email, "storeId", a.storeId); }
    static JsonArray variants(JsonObject p) { return p.has("variants") ? p.getAsJsonArray("variants") : new JsonArray(); }
    /** The product whose code (variant=false) or one of whose variant codes (variant=true) equals code, else null. */
    JsonObject byCode(String code, boolean variant) {
        for (JsonObject p : all("products", p -> true)) {
            if (!variant && code.equals(str(p, "code"))) return p;
            for (JsonElement v : variants(p)) if (variant && code.equals(str(v.getAsJsonObject(), "code"))) return p;
        }
        return null;
    }
    static JsonObject product(JsonObject p, Account a, String variantCode) {
        JsonObject o = pick(p, "id", "code", "barcode", "name", "brand", "categoryId", "price");
        if (variantCode != null) o.addProperty("code", variantCode);
        JsonArray vs = new JsonArray();
        for (JsonElement v : variants(p)) vs.add(with(pick(v.getAsJsonObject(), "code", "name"), "baseProduct", false));
        boolean favourite = a != null && a.favourites.contains(str(p, "id"));
        return with(o, "baseProduct", variantCode == null, "favourite", favourite, "variants", vs);
    }
    static void remember(Account a, String q) {
        if (a == null || q == null) return;
        a.history.removeIf(h -> h.equalsIgnoreCase(q));
        a.history.add(0, q);
    }

    // ---- endpoints (paths relative to the base URL) ----
    private void routes() {
        on("POST", "account/login", r -> {
            JsonObject b = r.body(); Account a = account(b);
            if (a == null || !a.password.equals(str(b, "password"))) throw fail(401, "Unknown email or wrong password");
            String token = random();
            tokens.put(token, a);
            return session(token, a);
        });
        on("POST", "account/create", r -> {
            String email = Objects.toString(str(r.body(), "email"), "").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "A valid email is required");
            Account a = new Account(); a.email = email; a.password = random().substring(0, 12);
            if (accounts.putIfAbsent(lc(email), a) != null) throw fail(409, "An account with this email exists");
            return new Reply(201, obj("email", email));
        });
        on("POST", "account/password/reset", r -> {
            Account a = account(r.body());
            if (a == null) throw new Reply(404, result(false, "No account with this email"));
            a.password = random().substring(0, 12);
            return result(true, "A new password was sent to " + a.email);
        });
        on("POST", "account/password/change", r -> {
            Account a = r.auth(); JsonObject b = r.body(); String pw = str(b, "newPassword");
            if (!a.password.equals(str(b, "oldPassword"))) throw new Reply(400, result(false, "The current password is wrong"));
            if (pw == null || pw.length() < 6) throw new Reply(400, result(false, "The new password needs at least 6 characters"));
            a.password = pw;
            return result(true, "Password changed");
        });
        on("POST", "account/logout", r -> { r.auth(); tokens.remove(r.token()); return new Reply(204, null); });
        on("GET", "account", r -> {
            Account a = r.auth();
            return obj("email", a.email, "firstName", a.firstName, "lastName", a.lastName);
        });
        on("GET", "account/profile", r -> {
            Account a = r.auth();
            if (a.profile == null) throw fail(404, "No profile yet");
            return a.profile;
        });
        on("PUT", "account/profile", r -> {
            Account a = r.auth();
            JsonObject p = pick(r.body(), "firstName", "lastName", "preferredStoreId", "categories", "communicationPreferences");
            for (String k : new String[] {"categories", "communicationPreferences"})
                if (!p.get(k).isJsonArray()) p.add(k, new JsonArray());
            if (str(p, "firstName") != null) a.firstName = str(p, "firstName");
            if (str(p, "lastName") != null) a.lastName = str(p, "lastName");
            return a.profile = p;
        });
        on("GET", "account/stats", r -> {
            Account a = r.auth();
            int items = a.basket.values().stream().mapToInt(Integer::intValue).sum();
            return obj("favourites", a.favourites.size(), "basketItems", items, "orders", a.orders.size());
        });
        on("GET", "account/preferences", r -> {
            JsonObject p = r.auth().profile;
            return p != null ? pick(p, "categories", "communicationPreferences")
                    : obj("categories", new JsonArray(), "communicationPreferences", new JsonArray());
        });
        on("POST", "account/store", r -> {
            Account a = r.auth(); JsonObject b = r.body();
            if (!b.has("latitude") || !b.has("longitude")) throw fail(400, "latitude and longitude are required");
            double lat = b.get("latitude").getAsDouble(), lng = b.get("longitude").getAsDouble();
            a.storeId = str(Collections.min(all("stores", s -> true), Comparator.comparingDouble(s -> km(s, lat, lng))), "storeId");
            return session(r.token(), a);
        });
        on("GET", "account/addresses", r ->
                map(r.auth().addresses.asList(), e -> with(pick(e.getAsJsonObject(), STORE), "storeId", null, "distance", 0.0)));
        on("GET", "account/orders", r -> r.auth().orders);

        on("GET", "stores", r -> {
            if ((r.q("lat") == null) != (r.q("lng") == null)) throw fail(400, "lat and lng go together");
            boolean near = r.q("lat") != null;
            double lat = near ? Double.parseDouble(r.q("lat")) : 0, lng = near ? Double.parseDouble(r.q("lng")) : 0;
            List<JsonObject> ss = all("stores", s -> (!r.flag("inStock") || inStock(s)) && (!r.flag("eOffer") || eOffer(s)));
            ss.sort(near ? Comparator.comparingDouble(s -> km(s, lat, lng)) : Comparator.comparing(s -> lc(str(s, "name"))));
            return map(r.page(ss), s -> with(pick(s, STORE), "distance", near ? km(s, lat, lng) : 0.0));
        });
        on("GET", "stores/search", r -> {
            String q = r.q("q");
            if (q == null) throw fail(400, "q is required");
            return map(all("stores", s -> has(str(s, "name"), q) || has(str(s, "line1"), q)), s -> pick(s, STORE));
        });
        on("GET", "stores/{}", r ->
                pick(found("stores", "storeId", r.seg()), "storeId", "name", "line1", "openingHours", "latitude", "longitude"));
        on("GET", "stores/{}/availability", r -> {
            JsonObject s = found("stores", "storeId", r.seg());
            return obj("available", inStock(s) && (!r.flag("eOffer") || eOffer(s)));
        });

        on("GET", "products", r -> {
            Account a = r.user(); String q = r.q("q"), cat = r.q("category");
            remember(a, q);
            return map(r.page(all("products", p -> (cat == null || cat.equals(str(p, "categoryId"))) && has(str(p, "name"), q))),
                    p -> product(p, a, null));
        });
        on("GET", "products/search", r -> {
            Account a = r.user(); String q = r.q("q"), orderBy = r.q("orderBy"), dir = r.q("direction");
            List<String[]> filters = new ArrayList<>();
            for (String f : Objects.toString(r.q("filters"), "").split(",")) {
                String[] kv = f.trim().split("\\s*:\\s*", 2);
                if (kv.length == 2 && kv[0].matches("brand|categoryId")) filters.add(kv);
                else if (!f.trim().isEmpty()) throw fail(400, "Bad filter: " + f);
            }
            if (orderBy != null && !orderBy.matches("name|price")) throw fail(400, "orderBy must be name or price");
            if (dir != null && !dir.matches("asc|desc")) throw fail(400, "direction must be asc or desc");
            boolean any = "OR".equals(r.q("joinFilters"));
            List<JsonObject> ps = all("products", p -> (has(str(p, "name"), q) || has(str(p, "brand"), q)) && (filters.isEmpty()
                    || (any ? filters.stream().anyMatch(f -> f[1].equalsIgnoreCase(str(p, f[0])))
                            : filters.stream().allMatch(f -> f[1].equalsIgnoreCase(str(p, f[0]))))));
            Comparator<JsonObject> c = "name".equals(orderBy) ? Comparator.comparing(p -> lc(str(p, "name")))
                    : "price".equals(orderBy) ? Comparator.comparingDouble(p -> p.get("price").getAsDouble()) : null;
            if (c != null) ps.sort("desc".equals(dir) ? c.reversed() : c);
            remember(a, q);
            return obj("products", map(r.page(ps), p -> product(p, a, null)), "total", ps.size(), "page", r.num("page", 1));
        });
        on("GET", "products/(id|barcode)/{}", r -> product(found("products", r.seg(), r.path.group(2)), r.user(), null));
        on("GET", "products/{}", r -> {
            boolean variant = r.flag("variant"); JsonObject p = byCode(r.seg(), variant);
            if (p == null) throw fail(404, "Not found: " + r.seg());
            return product(p, r.user(), variant ? r.seg() : null);
        });
        on("GET", "products/{}/stock", r -> {
            JsonObject p = byCode(r.seg(), false);
            if (p == null) p = byCode(r.seg(), true); // a variant shares its product's stock
            String code = p == null ? "" : str(p, "code");
            return map(all("stores", s -> s.getAsJsonObject("stock").has(code)),
                    s -> obj("store_id", s.get("storeId"), "stock_status", s.getAsJsonObject("stock").get(code)));
        });
        on("GET", "home", r -> map(all("home", h -> true), h -> with(pick(h, "id", "title"), "entries",
                map(h.getAsJsonArray("codes").asList(), c -> pick(byCode(c.getAsString(), false), "code", "name", "price")))));

        on("POST", "basket", r -> {
            Account a = r.auth(); JsonObject b = r.body(); String code = str(b, "productCode");
            if (code == null || byCode(code, false) == null && byCode(code, true) == null) throw fail(400, "Unknown product " + code);
            int n = b.has("quantity") ? b.get("quantity").getAsInt() : 0;
            if (n < 1) throw fail(400, "quantity must be at least 1");
            a.basket.merge(code, n, Integer::sum);
            return map(a.basket.entrySet(), e -> obj("productCode", e.getKey(), "quantity", e.getValue()));
        });
        on("GET", "favourites", r -> {
            Account a = r.auth();
            return map(r.page(a.favourites), id -> product(found("products", "id", id), a, null));
        });
        on("POST", "favourites/{}", r -> {
            Account a = r.auth(); String id = str(found("products", "id", r.seg()), "id");
            boolean favourite = !a.favourites.remove(id);
            if (favourite) a.favourites.add(id);
            return obj("productId", id, "favourite", favourite);
        });

        on("GET", "categories", r -> {
            String parent = r.q("parent"), q = r.q("q");
            List<JsonObject> ps = parent == null ? null
                    : all("categories", c -> parent.equalsIgnoreCase(str(c, "id")) || parent.equalsIgnoreCase(str(c, "name")));
            // with parent: its children (none when unknown); without: top level, or every level when q is given
            return all("categories", c -> has(str(c, "name"), q) && (ps != null
                    ? !ps.isEmpty() && str(ps.get(0), "id").equals(str(c, "parentId")) : q != null || str(c, "parentId") == null));
        });
        on("GET", "search", r -> {
            Account a = r.user();
            return obj("searchItems", data.get("popularSearches"), "historyItems", a == null ? new JsonArray() : a.history);
        });
        on("GET", "lifestyle/articles", r -> {
            String section = r.q("viewAll"), cat = r.q("filterId");
            return map(r.page(all("lifestyleArticles", o -> (section == null || section.equalsIgnoreCase(str(o, "section")))
                    && (cat == null || cat.equals(str(o, "categoryId"))))),
                    o -> with(pick(o, "id", "title", "section", "categoryId"), "body", null));
        });
        on("GET", "lifestyle/articles/{}", r -> found("lifestyleArticles", "id", r.seg()));
        on("GET", "lifestyle/categories", r -> data.get("lifestyleCategories"));
        on("GET", "menu", r -> data.get("menu"));
    }
}
