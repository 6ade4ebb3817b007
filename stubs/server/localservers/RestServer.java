// Local replacement of the app's REST servers, written from the app's callers (WebServiceUtils,
// network_services/*Callback, setup/*, SessionChecking, store/*, OutgoingPopup, com.talroren.network).
package localservers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

/**
 * Serves every REST path the app calls, on every port it is given, whatever the host name, and
 * keeps accounts, friend lists, locations, tokens, store items and uploaded media in memory.
 * <p>
 * Sessions are Spring-style: a form POST to j_spring_security_check (j_username = email, account
 * id or SIP number; j_password = the password the sign-up sent, as returned by the sign-ins) sets
 * the cookie JSESSIONID. The app logs in on one host name and calls others, to which its cookie
 * store sends no cookie, so a call that carries no JSESSIONID uses the session of the latest login.
 * <p>
 * New accounts are free accounts (accountType 2 "Basic", endPremiumTime 0); no request makes one
 * premium: only {@link #setPremium} does, for tests.
 */
public class RestServer implements HttpHandler {

    /** Creates the XMPP login of a new account (user name = its SIP number). */
    public interface XmppAccounts {
        void create(String user, String password) throws Exception;
    }

    /** Set by the XMPP side (in-band registration on prosody); does nothing by default. */
    public static XmppAccounts xmppAccounts = (user, password) -> { };

    /** The whiteboard relay that getnotepadserver names; the app connects to it on port 8889. */
    public static String notepadHost = "s1.notepad.app.example";

    public static class Account {
        public String accountID, email = "", password, webPassword, firstname = "", lastname = "", sipNumber,
                sipPassword, facebookID = "", googleID = "", twitterID = "", avatarPath = "", coverPhoto = "",
                token = "", pushToken = "";
        /** longitude, latitude; null until the app sends one */
        public double[] location;
        public long endPremiumTime;
        /** ServerContact objects as the app sent them */
        public final List<JsonObject> friends = new ArrayList<>();
    }

    public final List<Account> accounts = new ArrayList<>();
    /** ItemStoreModel objects; getfreeitemlist lists only those with price 0. */
    public final List<JsonObject> items = new ArrayList<>();
    /** Mails "sent": {kind ("activation" or "reset"), address}. */
    public final List<String[]> mails = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private Account lastLogin;
    private final List<HttpServer> servers = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts HTTPS on httpsPorts and plain HTTP on httpPorts, all on 127.0.0.1. */
    public RestServer(SSLContext ssl, int[] httpsPorts, int[] httpPorts) throws IOException {
        String stickers = "http://s1.photo.service-b.example:8080/data/stickers/";
        item(1, "smile", stickers + "smile", "{\"idlist\":[\"happy\",\"sad\",\"wink\",\"laugh\"],\"orderlist\":[\"0\",\"1\",\"2\",\"3\"],"
                + "\"description\":\"Four faces\",\"preview_pad\":\"" + stickers + "smile/preview_pad.png\",\"preview_phone\":\""
                + stickers + "smile/preview_phone.png\",\"icon\":\"" + stickers + "smile/icon.png\",\"title\":\"Smiles\"}", 0);
        item(1, "gold", stickers + "gold", "{\"idlist\":[\"star\"],\"orderlist\":[\"0\"],\"icon\":\"" + stickers
                + "gold/icon.png\",\"title\":\"Gold\"}", 1.99f);
        item(3, "paper", "https://s1.media.example:8443/data/backgrounds/paper.jpg", "{\"title\":\"Paper\"}", 0);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        for (int port : httpsPorts) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, port), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            servers.add(server);
        }
        for (int port : httpPorts)
            servers.add(HttpServer.create(new InetSocketAddress(loopback, port), 50));
        for (HttpServer server : servers) {
            server.createContext("/", this);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "rest-server");
                t.setDaemon(true);
                return t;
            }));
        }
        // started from a daemon thread, whose dispatcher threads are then daemons too, so the
        // servers don't keep a JVM alive
        Thread starter = new Thread(() -> servers.forEach(HttpServer::start));
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        for (HttpServer server : servers)
            server.stop(0);
    }

    private void item(int type, String name, String link, String data, float price) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("name", name);
        o.addProperty("thumb", link.endsWith(".jpg") ? link.replace(".jpg", "_thumb.jpg") : link + "/icon.png");
        o.addProperty("data", data);
        o.addProperty("link", link);
        o.addProperty("price", price);
        items.add(o);
    }

    /** Creates an account and its XMPP login; an XMPP failure leaves no account. */
    public synchronized Account createAccount(String firstname, String lastname, String email, String password) throws Exception {
        Account a = new Account();
        a.accountID = String.valueOf(accounts.size() + 1);
        a.sipNumber = String.valueOf(100000001 + accounts.size());
        a.sipPassword = secret().substring(0, 12);
        a.webPassword = secret().substring(0, 12);
        a.firstname = firstname;
        a.lastname = lastname;
        a.email = email;
        a.password = password;
        xmppAccounts.create(a.sipNumber, a.sipPassword);
        accounts.add(a);
        return a;
    }

    /** For tests only: makes the account (email, id or SIP number) premium until endTime (ms). */
    public synchronized void setPremium(String user, long endTime) {
        find(user).endPremiumTime = endTime;
    }

    public synchronized Account find(String user) {
        if (user != null && !user.isEmpty())
            for (Account a : accounts)
                if (a.email.equalsIgnoreCase(user) || a.accountID.equals(user) || a.sipNumber.equals(user))
                    return a;
        return null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(ex, in);
            }
        } catch (Failure f) {
            code = f.code;
            reply = msg("0", f.getMessage());
        } catch (Exception e) {
            code = 400;
            reply = msg("0", String.valueOf(e));
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (reply instanceof byte[]) {
            out = (byte[]) reply;
            String path = ex.getRequestURI().getPath();
            type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg"
                    : path.endsWith(".aac") ? "audio/aac" : "application/octet-stream";
        } else if (reply instanceof String) {
            out = ((String) reply).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else {
            out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(HttpExchange ex, byte[] in) throws Exception {
        String raw = ex.getRequestURI().getPath();
        if (raw.startsWith("/data/"))
            return media(raw);
        String text = new String(in, StandardCharsets.UTF_8).trim();
        JsonElement body = text.startsWith("{") || text.startsWith("[") ? JsonParser.parseString(text) : new JsonObject();
        JsonObject o = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        Account a;
        switch (raw.toLowerCase().replaceFirst("^/(voxipad)?accountservice/", "/")) {
            case "/j_spring_security_check": {
                Map<String, String> form = new HashMap<>();
                for (String pair : text.split("&"))
                    if (pair.contains("="))
                        form.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"),
                                URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
                a = find(form.get("j_username"));
                if (a == null || !matches(a.password, form.get("j_password")))
                    return msg("0", "Bad credentials");
                String id = secret();
                sessions.put(id, a);
                lastLogin = a;
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/; HttpOnly");
                return msg("1", "success");
            }
            case "/account/registeraccount": {
                String email = str(o, "email"), password = str(o, "password");
                if (!email.contains("@") || password.isEmpty())
                    return msg("0", "", "Email and password are required");
                if (find(email) != null)
                    return msg("0", "", "This email is already registered");
                try {
                    a = createAccount(str(o, "firstname"), str(o, "lastname"), email, password);
                } catch (Exception e) {
                    return msg("0", "", "The chat account could not be made: " + e);
                }
                a.token = str(o, "token");
                return msg("1", "success", a.accountID);
            }
            case "/account/emailsignin": {
                a = find(str(o, "email"));
                if (a == null || !a.email.equalsIgnoreCase(str(o, "email")) || !matches(a.password, str(o, "password")))
                    return msg("0", "Wrong email or password");
                a.token = str(o, "uuid");
                Map<String, Object> m = login(a, "accountID");
                m.put("avatarPath", a.avatarPath);
                m.put("coverPhoto", a.coverPhoto);
                m.put("firstname", a.firstname);
                m.put("lastname", a.lastname);
                m.put("voxipadList", gson.toJson(appFriends(a)));
                m.put("facebookID", a.facebookID);
                m.put("twitterID", a.twitterID);
                m.put("TypeList", "");
                m.put("webPassword", a.webPassword);
                return m;
            }
            case "/account/fbsignin": {
                String fb = str(o, "facebookID"), google = str(o, "googleID"), email = str(o, "email");
                if (fb.isEmpty() && google.isEmpty())
                    return msg("0", "A Facebook or Google id is required");
                a = null;
                for (Account b : accounts)
                    if (!fb.isEmpty() && fb.equals(b.facebookID) || !google.isEmpty() && google.equals(b.googleID))
                        a = b;
                if (a == null)
                    a = email.isEmpty() || find(email) == null ? createAccount("", "", email, secret()) : find(email);
                if (!fb.isEmpty())
                    a.facebookID = fb;
                if (!google.isEmpty())
                    a.googleID = google;
                if (!str(o, "twitterID").isEmpty())
                    a.twitterID = str(o, "twitterID");
                a.token = str(o, "deviceToken");
                return login(a, "accountId");
            }
            case "/account/getaccountinfobysipnumber": {
                a = find(str(o, "sipNumber"));
                if (a == null || !a.sipNumber.equals(str(o, "sipNumber")))
                    throw new Failure(404, "No account has this SIP number");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("avatarPath", a.avatarPath);
                m.put("firstName", a.firstname);
                m.put("lastName", a.lastname);
                m.put("cover", a.coverPhoto);
                m.put("facebookId", a.facebookID);
                m.put("twitterId", a.twitterID);
                return m;
            }
            case "/searchservice/search/searchbyfullname": {
                String first = str(o, "firstname").toLowerCase(), last = str(o, "lastname").toLowerCase();
                List<Map<String, Object>> found = new ArrayList<>();
                for (Account b : accounts)
                    if (!(first + last).isEmpty() && b.firstname.toLowerCase().contains(first) && b.lastname.toLowerCase().contains(last))
                        found.add(searchContact(b));
                return found;
            }
            case "/account/checkvalidtoken": {
                a = find(str(o, "username"));
                boolean valid = a != null && !a.token.isEmpty() && a.token.equals(str(o, "token"));
                return valid ? msg("1", "valid") : msg("0", "invalid");
            }
            case "/account/confirmlogout": {
                a = find(str(o, "username"));
                if (a == null || a.token.isEmpty() || !a.token.equals(str(o, "token")))
                    return msg("0", "invalid");
                a.token = "";
                return msg("1", "success");
            }
            case "/account/resendregisteremail": {
                a = find(str(o, "email"));
                if (a == null || !a.email.equalsIgnoreCase(str(o, "email")) || !matches(a.password, str(o, "password")))
                    return msg("0", "fail");
                mails.add(new String[]{"activation", a.email});
                return msg("1", "success");
            }
            case "/forgetpassword/requestresetpassword": {
                // the body is the email as typed (a JSON object or string is taken too)
                String email = o.has("email") ? str(o, "email") : text.replaceAll("^\"|\"$", "");
                a = find(email);
                if (a == null || !a.email.equalsIgnoreCase(email))
                    return msg("0", "fail");
                mails.add(new String[]{"reset", a.email});
                return msg("1", "success");
            }
            case "/notepadproxy/notepad/getnotepadserver": {
                Map<String, Object> m = find(str(o, "sipNumber")) == null ? msg("0", "Unknown SIP number") : msg("1", "success");
                m.put("host", m.get("status").equals("1") ? notepadHost : "");
                m.put("port", 8889);
                return m;
            }
            case "/upload":
                return upload(ex, in);
            case "/account/friendlist":
                return session(ex).friends;
            case "/account/friendlist/voxipadlist":
                return appFriends(session(ex));
            case "/account/friendlist/insert":
            case "/account/friendlist/addcustomvoxypaduser": {
                a = session(ex);
                boolean custom = raw.endsWith("addcustomvoxypaduser");
                for (JsonElement e : body.isJsonArray() ? body.getAsJsonArray() : new com.google.gson.JsonArray()) {
                    JsonObject f = e.getAsJsonObject();
                    if (custom && find(str(f, "phoneNumber")) == null)
                        return msg("0", "No account has this number");
                    a.friends.removeIf(g -> key(g).equals(key(f)));
                    a.friends.add(f);
                }
                return msg("1", "success");
            }
            case "/account/friendlist/removeappcontact": {
                a = session(ex);
                List<String> numbers = new ArrayList<>();
                if (o.has("sipNumbers"))
                    for (JsonElement e : o.getAsJsonArray("sipNumbers"))
                        numbers.add(e.getAsString());
                a.friends.removeIf(f -> numbers.contains(str(f, "phoneNumber"))
                        || friendAccount(f) != null && numbers.contains(friendAccount(f).sipNumber));
                return msg("1", "success");
            }
            case "/account/updateemaillogin": {
                a = session(ex);
                String email = str(o, "email");
                if (!email.isEmpty() && find(email) != null && find(email) != a)
                    return msg("0", "This email is already registered");
                if (!matches(a.password, str(o, "webPassword")) || str(o, "password").isEmpty())
                    return msg("0", "Wrong password");
                if (!email.isEmpty())
                    a.email = email;
                a.password = str(o, "password");
                return msg("1", "success");
            }
            case "/account/updateinfo":
                a = session(ex);
                a.avatarPath = o.has("avatarPath") ? str(o, "avatarPath") : a.avatarPath;
                a.coverPhoto = o.has("coverPhoto") ? str(o, "coverPhoto") : a.coverPhoto;
                a.firstname = o.has("firstname") ? str(o, "firstname") : a.firstname;
                a.lastname = o.has("lastname") ? str(o, "lastname") : a.lastname;
                return msg("1", "success");
            case "/account/updatepushtoken":
                session(ex).pushToken = str(o, "pushtoken");
                return msg("1", "success");
            case "/account/location":
                session(ex).location = new double[]{Double.parseDouble(str(o, "longitude")), Double.parseDouble(str(o, "latitude"))};
                return msg("1", "success");
            case "/account/location/search": {
                a = session(ex);
                double lon = Math.toRadians(Double.parseDouble(str(o, "longitude"))), lat = Math.toRadians(Double.parseDouble(str(o, "latitude")));
                double metres = Double.parseDouble(str(o, "distance"));
                List<Map<String, Object>> found = new ArrayList<>();
                for (Account b : accounts) {
                    if (b == a || b.location == null)
                        continue;
                    double bLon = Math.toRadians(b.location[0]), bLat = Math.toRadians(b.location[1]);
                    double h = Math.pow(Math.sin((bLat - lat) / 2), 2) + Math.cos(lat) * Math.cos(bLat) * Math.pow(Math.sin((bLon - lon) / 2), 2);
                    if (2 * 6371000 * Math.asin(Math.sqrt(h)) <= metres)
                        found.add(searchContact(b));
                }
                return msg("1", "success", gson.toJson(found));
            }
            case "/account/checkaccountpremium": {
                a = session(ex);
                int on = a.endPremiumTime > 0 ? 1 : 0;
                Map<String, Object> m = on == 1 ? msg("1", "premium") : msg("0", "free account");
                m.put("accountTypeName", on == 1 ? "Premium" : "Basic");
                m.put("endPremiumTime", a.endPremiumTime);
                m.put("accountType", on == 1 ? 6 : 2);
                for (String k : new String[]{"document", "translate", "groupchat", "groupcall", "video", "game"})
                    m.put(k, on);
                m.put("stickers", "");
                m.put("games", "");
                return m;
            }
            case "/item/getfreeitemlist": {
                session(ex);
                String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
                List<JsonObject> free = new ArrayList<>();
                for (JsonObject i : items)
                    if (query.equals("type=" + i.get("type").getAsInt()) && i.get("price").getAsFloat() == 0)
                        free.add(i);
                return free;
            }
            default:
                throw new Failure(404, "No such path: " + raw);
        }
    }

    /** The reply of the sign-ins: login credentials, SIP credentials, account type. */
    private Map<String, Object> login(Account a, String idName) {
        Map<String, Object> m = msg("1", "success");
        m.put(idName, a.accountID);
        m.put("password", a.password);
        m.put("sipNumber", a.sipNumber);
        m.put("sipPassword", a.sipPassword);
        m.put("accountType", a.endPremiumTime > 0 ? 6 : 2);
        m.put("endPremiumTime", a.endPremiumTime);
        return m;
    }

    /** The friends that have an account (by SIP number or Facebook id), as ServerContacts. */
    private List<Map<String, Object>> appFriends(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Account> seen = new ArrayList<>();
        for (JsonObject f : a.friends) {
            Account b = friendAccount(f);
            if (b == null || b == a || seen.contains(b))
                continue;
            seen.add(b);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("avatarURL", b.avatarPath);
            m.put("firstName", b.firstname);
            m.put("lastName", b.lastname);
            m.put("gender", str(f, "gender"));
            m.put("friendNumber", b.facebookID.isEmpty() ? str(f, "friendNumber") : b.facebookID);
            m.put("phoneNumber", b.sipNumber);
            m.put("type", str(f, "type"));
            m.put("lastUpdate", str(f, "lastUpdate"));
            list.add(m);
        }
        return list;
    }

    private Account friendAccount(JsonObject f) {
        for (Account b : accounts)
            if (b.sipNumber.equals(str(f, "phoneNumber")) || !b.facebookID.isEmpty() && b.facebookID.equals(str(f, "friendNumber")))
                return b;
        return null;
    }

    private static String key(JsonObject f) {
        return str(f, "friendNumber").isEmpty() ? "#" + str(f, "phoneNumber") : str(f, "friendNumber");
    }

    private static Map<String, Object> searchContact(Account b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sipNumber", Long.parseLong(b.sipNumber));
        m.put("firstname", b.firstname);
        m.put("lastname", b.lastname);
        m.put("facebookID", b.facebookID);
        m.put("avatarPath", b.avatarPath);
        return m;
    }

    /** Stores a multipart upload (fields type, username, token, extra, ext, file) and returns its URL. */
    private String upload(HttpExchange ex, byte[] in) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find())
            throw new Failure(400, "Not a multipart upload");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = "";
        for (String part : new String(in, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find())
                continue;
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (fn.find()) {
                fileName = fn.group(1);
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String type = fields.getOrDefault("type", ""), ext = fields.getOrDefault("ext", "");
        if (file == null || !type.matches("[124]"))
            throw new Failure(400, "An upload needs a file and type 1, 2 or 4");
        String name = fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        if (!name.contains(".") && !ext.isEmpty())
            name += "." + (ext.equals("jpeg") ? "jpg" : ext);
        String user = fields.getOrDefault("username", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/data/upload/" + type + "/" + (user.isEmpty() ? "anonymous" : user) + "/" + name;
        media.put(path, file);
        return (ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host") + path;
    }

    /**
     * Uploaded bytes; any other picture under /data/ (stickers, covers, backgrounds) is drawn
     * once: a coloured disc whose colour comes from the path.
     */
    private byte[] media(String path) throws IOException {
        if (!media.containsKey(path) && path.matches("/data/.+\\.(png|jpe?g)")) {
            boolean png = path.endsWith(".png");
            int size = path.contains("_thumb") ? 96 : 256;
            BufferedImage image = new BufferedImage(size, size, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.6f, 0.9f);
            if (!png) {
                g.setColor(color.darker());
                g.fillRect(0, 0, size, size);
            }
            g.setColor(color);
            g.fillOval(size / 8, size / 8, size * 3 / 4, size * 3 / 4);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, png ? "png" : "jpg", out);
            media.put(path, out.toByteArray());
        }
        if (!media.containsKey(path))
            throw new Failure(404, "No such file: " + path);
        return media.get(path);
    }

    private Account session(HttpExchange ex) {
        Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(String.join(";", ex.getRequestHeaders().getOrDefault("Cookie", List.of())));
        Account a = m.find() ? sessions.get(m.group(1)) : lastLogin;
        if (a == null)
            throw new Failure(401, "Not logged in");
        return a;
    }

    /** The password as stored (the sign-up's md5) or in the other form (plain vs md5). */
    private static boolean matches(String stored, String given) {
        return given != null && !given.isEmpty() && (stored.equals(given) || stored.equals(md5(given)) || md5(stored).equals(given));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String secret() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, Object> msg(String status, String message) {
        return msg(status, message, "");
    }

    /** MessageResponse {status, message, data}. */
    private static Map<String, Object> msg(String status, String message, String data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("data", data);
        return m;
    }
}
