// Stand-in for the app's API server: a small in-memory replacement, not the real server.
// Built on the JDK's com.sun.net.httpserver; listens on the loopback address only.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The app's API server, replaced by a small working stand-in that keeps everything in memory.
 *
 * <h2>Running</h2>
 * {@code ApiServer.start(port)} (0 = any free port) / {@code stop()}; {@code main} starts on
 * {@link #DEFAULT_PORT} 8112 (or args[0]) and runs until killed, logging requests and mails. The
 * app's base URL is {@code http://localhost:8112/}; every path below is relative to it. Each start
 * loads fresh state from {@code stubs/articles.json} (system property {@code apiserver.data}, else
 * {@code <user.dir>/stubs/articles.json} or the same path in a parent directory, else
 * {@code /articles.json} on the class path). Times are epoch <b>seconds</b>; the data file's
 * {@code minutes_ago} counts back from the start.
 *
 * <h2>Transport</h2>
 * GET parameters in the query string; POST bodies x-www-form-urlencoded or multipart/form-data
 * (both methods are accepted on every endpoint, query and body merged). Every reply is HTTP 200,
 * {@code application/json}: {@code {"api":{"error":0,"error_code":"","data":…}}}, on failure
 * {@code {"api":{"error":1,"error_code":"<CODE>","data":{}}}}. An unknown path gets the error
 * envelope NOT_FOUND with HTTP 404.
 *
 * <h2>Auth</h2>
 * Headers {@code X-Auth-Uid} and {@code X-Auth-Token} = the sign-in reply's {@code uid} and
 * {@code auth_token}. Missing, wrong, signed-out or banned on an endpoint that needs auth →
 * {@code NO_PERMISSIONS}: constants.ApiErrorCodes has no auth code, and NO_PERMISSIONS is the one
 * the comment screens already show a message for. Needs auth: account/logout, account/settings/*,
 * comments new/edit/delete/like/dislike. comments/list takes the headers optionally (they only
 * decide each comment's options; a bad pair counts as signed out).
 *
 * <h2>Endpoints (error codes in the order they are checked)</h2>
 * <pre>
 * POST account/register.json  username, password, password_confirm, email, personal_name →
 *      TOO_SHORT_USERNAME (&lt;3), TOO_SHORT_PASSWORD (&lt;6), PASSWORD_MISMATCH, TOO_SHORT_EMAIL (not
 *      a@b.c), ALREADY_EXISTS_USERNAME, ALREADY_EXISTS_EMAIL (both case-insensitive); mails a verify
 *      link. data {account:{uid,username}}
 * POST account/verify.json     token → NOT_FOUND, ACCOUNT_BANNED; data {uid,username,auth_token}
 * POST account/login.json      username (or e-mail), password, push_token → DETAILS_INVALID,
 *      ACCOUNT_BANNED, ACCOUNT_UNVERIFIED; data {uid,username,auth_token} (a new token per sign-in)
 * POST account/forgot/request.json  email → TOO_SHORT_EMAIL; mails a reset link when the address
 *      belongs to an account (an unknown address also succeeds, without mail). data {}
 * POST account/forgot/reset.json token, email, password_new, password_new_confirm →
 *      TOO_SHORT_PASSWORD, PASSWORD_MISMATCH, TOO_SHORT_EMAIL, NOT_FOUND (unknown or used token, or
 *      e-mail not the token's account), PASSWORD_INVALID (contains whitespace or equals the
 *      username), ACCOUNT_BANNED; also verifies the account. data {uid,username,auth_token}
 * POST account/logout.json     auth; ends this token. data {}
 * GET  account/settings/list.json auth; data {email, personal_name, avatar?{uid},
 *      premium{status:0|1, time_expiry}}
 * POST account/settings/edit.json auth; personal_name?, email?, file avatar?, password_current?,
 *      password_new?, password_new_confirm? → TOO_SHORT_NAME (&lt;2), TOO_SHORT_EMAIL,
 *      ALREADY_EXISTS_EMAIL, PASSWORD_REQUIRED (new without current), PASSWORD_INVALID (current
 *      wrong), TOO_SHORT_PASSWORD, PASSWORD_MISMATCH, TOO_LARGE_FILES (avatar &gt; 8 MB); nothing is
 *      changed on an error. data {email, personal_name, avatar?{uid}}
 * GET  app/settings.json       data = the data file's app_settings: {platforms:{android:{ads:{views:
 *      [{name,position_type,vendor_type,interval,chance,content_uid}]}}}}
 * POST push/device/register.json token?, type → data {device:{uid}} (same token, same uid)
 * POST contact/new.json        name?, email?, content, files[] (0..5) → TOO_SHORT_NAME (&lt;2),
 *      TOO_SHORT_EMAIL, TOO_SHORT_CONTENT (&lt;5), TOO_LARGE_FILES (&gt;5 files, one &gt; 8 MB or all
 *      &gt; 20 MB). data {message:{uid}}
 * GET  news/list.json          category_uid?, time? → NOT_FOUND (unknown category). data [ITEM…]
 * GET  news/featured/list.json uid? → NOT_FOUND (unknown category). data [ITEM…]
 * GET  news/article/details.json uid → NOT_FOUND. data DETAILS
 * GET  news/article/selritia/details.json uid, time? → NOT_FOUND (not a live article). data [POST…]
 * GET  news/article/selritia/updates.json uid, time? → as details. data [POST…]
 * GET  news/article/comments/list.json uid (article) → NOT_FOUND. data [COMMENT…]
 * POST news/article/comments/new.json auth; content, related_uid (article), comment_related_uid?,
 *      mention_related_uid? → NOT_FOUND (article, or a comment not found / deleted / of another
 *      article), NO_PERMISSIONS (article with show_comments false), TOO_SHORT_CONTENT (&lt;2).
 *      data {comment:COMMENT}
 * POST news/article/comments/edit.json auth; uid, content → NOT_FOUND, NO_PERMISSIONS (not the
 *      author), TOO_SHORT_CONTENT. data {comment:COMMENT}
 * POST news/article/comments/delete.json auth; uid → NOT_FOUND, NO_PERMISSIONS. data {}
 * POST news/article/comments/like.json, dislike.json auth; uid → NOT_FOUND, NO_PERMISSIONS (own
 *      comment). One vote per account (+1 like, -1 dislike, the last one counts). data {likes}
 * GET  image/&lt;thumb|medium|large|fullscreen&gt;/&lt;uid&gt;.png  a PNG of one solid colour taken from
 *      the uid (an uploaded avatar's own bytes instead). The app builds this URL from an image uid.
 * </pre>
 *
 * <h2>JSON shapes</h2>
 * <pre>
 * ITEM (news/list, news/featured/list, and DETAILS.related):
 *   {uid: str, time: long, title: str, url: str, section: str (first category's title, "" if none),
 *    image: {uid}, premium: {type: int (0 free, 1 premium)}, type: {id: int (1 article, 2 live),
 *    title: str (kicker)}, categories: [{uid, title, slug}], num_comments: int}
 *   news/list: newest first, only items with time &lt; the time parameter (when &gt; 0), 5 per page, a
 *   short (or empty) page is the last. The featured article (the first of news/featured/list, which
 *   the app shows on top) is left out.
 *   news/featured/list: the articles marked featured in scope (all, or the category named by uid),
 *   newest first; if none is marked, the newest article in scope.
 * DETAILS (news/article/details): uid, time, last_modified, title, content (HTML, entity-escaped as
 *   the article screen reads it through StringUtils.toPlainText, with [image uid=".."][/image],
 *   [gallery uid=".." type="collage"][/gallery], [video uid=".."][/video]),
 *   url, type {id,title}, should_media_ignore_premium_status, show_ask_for_tips, show_comments,
 *   num_comments, content_data? [{uid,type 1|2|4,…}], source? {uid,title,url}, image? {uid,caption?,
 *   source?}, gallery? {uid,images[{uid,caption?}]}, video? str, categories [{uid,title,slug}],
 *   author {uid,username,personal_name,image{uid},urls{website,twitter,facebook}},
 *   related [ITEM], premium {type, url_subscribe, friend_share_code ("" when free)}.
 *   Content is never cut: whether a premium article shows in full is the app's call.
 * POST (live blog, selritia/details and selritia/updates; also addLivePost's return value):
 *   {uid: str (unique; the app keys shown posts by LivePost.uid),
 *    time: long (the paging cursor → LivePost.timestamp), title: str (→ title), content: str HTML
 *    (→ body), is_oldest: bool (true only on the blog's oldest post: no older page → oldest),
 *    author: {uid, username, personal_name, image{uid}, urls{…}} (→ author),
 *    and at most one of: image? {uid, caption} (→ image), link? {uid, title, url} (→ link),
 *    gallery? {uid, images[{uid, caption?}]} (→ gallery), video? {uid, url, caption, image{uid}}
 *    (→ video)}.
 *   details: newest first, 5 per page, older than time when time &gt; 0. updates: every post newer
 *   than time, newest first. A push for a post carries {"data": POST}.
 * COMMENT: {uid, time, content (HTML, escaped; "" when deleted), status (0 shown, 1 deleted but kept
 *   because it has replies), likes (net votes), author {uid, username, personal_name, image?{uid}},
 *   related? {uid of the thread's top comment} (replies only), mention? {uid of the answered
 *   comment, username of its author} (replies only), options [{name: reply|edit|delete|like,
 *   value: bool}], replies? [COMMENT] (top comments only)}. Top comments newest first, replies
 *   oldest first. Options: reply = signed in; edit, delete = own comment; like = someone else's;
 *   all false on a deleted comment.
 * </pre>
 *
 * <h2>Mail</h2>
 * Register and forgot/request put a {@link Mail} in {@link #outbox()} and print it. Links, in the
 * form DeepLinkHandler routes: {@code https://www.twente112.nl/account/verify/<token>} and
 * {@code https://www.twente112.nl/account/reset/<token>} (string resources appUrlHost
 * "twente112.nl", appUrlAccount "account", appUrlAccountVerify "verify",
 * appUrlAccountForgotReset "reset"). Article urls are
 * {@code https://www.twente112.nl/nieuws/<uid>/<slug>} (appUrlIdArticleNieuws "/nieuws/").
 *
 * <h2>Test hooks</h2>
 * outbox(), lastMail(to), setPremium(username, bool), setBanned(username, bool),
 * addAccount(username, password, email, personalName, verified), contactMessages(),
 * addLivePost(articleUid, title, html), liveArticleUid(), pushTokens(), port(), baseUrl().
 * No account is premium unless setPremium is called. Seeded accounts (data file "users", verified):
 * jan / geheim123, petra / geheim123.
 */
public final class ApiServer {
    public static final int DEFAULT_PORT = 8112;
    public static final String LINK_BASE = "https://www.twente112.nl";
    static final String NOT_FOUND = "NOT_FOUND", NO_PERMISSIONS = "NO_PERMISSIONS";
    static final long MAX_FILE = 8L << 20, MAX_TOTAL = 20L << 20;
    static final int MAX_FILES = 5;
    private static final Object UNKNOWN = new Object();
    private static final Pattern IMAGE = Pattern.compile("/image/(thumb|medium|large|fullscreen)/([^/]+)\\.png");

    /** A mail the real server would send; {@code link} is the verify or reset link in it. */
    public static final class Mail {
        public final String to, subject, body, link;

        Mail(String to, String subject, String body, String link) {
            this.to = to; this.subject = subject; this.body = body; this.link = link;
        }

        @Override public String toString() { return "Mail to " + to + " | " + subject + " | " + link; }
    }

    /** An uploaded file part: form field, file name, content type and the raw bytes. */
    public static final class Upload {
        public final String field, fileName, contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field; this.fileName = fileName; this.contentType = contentType; this.bytes = bytes;
        }
    }

    /** A message sent through contact/new.json; name and email are "" when not sent. */
    public static final class ContactMessage {
        public final String uid, name, email, content;
        public final List<Upload> files;

        ContactMessage(String uid, String name, String email, String content, List<Upload> files) {
            this.uid = uid; this.name = name; this.email = email; this.content = content;
            this.files = Collections.unmodifiableList(new ArrayList<>(files));
        }
    }

    static final class Account {
        String uid, username, password, email, personalName = "", avatarUid;
        boolean verified, banned, premium;
        long premiumExpiry;
    }

    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code) { super(code, null, false, false); this.code = code; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final News news;
    private final JSONObject appSettings;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>(), verifyTokens = new HashMap<>(), resetTokens = new HashMap<>();
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    private final List<Mail> outbox = new ArrayList<>();
    private final List<ContactMessage> messages = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int seq;
    private volatile boolean verbose;

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port, loadData());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("API stand-in did not start: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("API stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    private ApiServer(int port, JSONObject data) throws IOException, JSONException {
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            addAccount(u.getString("username"), u.getString("password"), u.getString("email"), u.optString("personal_name"), true);
        }
        appSettings = data.optJSONObject("app_settings") != null ? data.getJSONObject("app_settings") : o("platforms", new JSONObject());
        news = new News(this, data, now());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://localhost:" + port() + "/"; }

    // ---- test hooks ----

    public synchronized List<Mail> outbox() { return new ArrayList<>(outbox); }

    /** The newest mail to this address, or null. */
    public synchronized Mail lastMail(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i).to.equalsIgnoreCase(to)) return outbox.get(i);
        return null;
    }

    /** Paid access for one account (premium.status 1, expiry 30 days on); false takes it away. */
    public synchronized void setPremium(String username, boolean premium) {
        Account a = require(username);
        a.premium = premium;
        a.premiumExpiry = premium ? now() + 30L * 24 * 3600 : 0;
    }

    /** A banned account cannot sign in, and its tokens stop working. */
    public synchronized void setBanned(String username, boolean banned) { require(username).banned = banned; }

    /** Creates an account directly (no mail); returns its uid. */
    public synchronized String addAccount(String username, String password, String email, String personalName, boolean verified) {
        Account a = new Account();
        a.uid = "u" + next();
        a.username = username; a.password = password; a.email = email;
        a.personalName = personalName == null ? "" : personalName;
        a.verified = verified;
        accounts.put(a.uid, a);
        return a.uid;
    }

    public synchronized List<ContactMessage> contactMessages() { return new ArrayList<>(messages); }

    /** Adds a post (newer than every other) to a live article; returns it in the POST shape. */
    public synchronized JSONObject addLivePost(String articleUid, String title, String html) {
        return news.addPost(articleUid, title, html, now());
    }

    public synchronized String liveArticleUid() { return news.liveArticleUid(); }

    /** Push tokens registered by push/device/register.json or sign-in, oldest first. */
    public synchronized List<String> pushTokens() { return new ArrayList<>(devices.keySet()); }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/image/")) {
                serveImage(ex, path);
                return;
            }
            Req q = new Req(ex);
            String route = path.substring(1);
            JSONObject api;
            int status = 200;
            try {
                Object data;
                synchronized (this) { data = route(route, q); }
                if (data == UNKNOWN) {
                    status = 404;
                    throw new ApiError(NOT_FOUND);
                }
                api = o("error", 0, "error_code", "", "data", data);
            } catch (ApiError e) {
                api = o("error", 1, "error_code", e.code, "data", new JSONObject());
            }
            if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " -> " + (api.optInt("error") == 0 ? "ok" : api.optString("error_code")));
            send(ex, status, "application/json; charset=utf-8", o("api", api).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"api\":{\"error\":1,\"error_code\":\"PARSE_ERROR\",\"data\":{}}}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private Object route(String route, Req q) {
        switch (route) {
            case "account/register.json": return register(q);
            case "account/verify.json": return verify(q);
            case "account/login.json": return login(q);
            case "account/forgot/request.json": return forgotRequest(q);
            case "account/forgot/reset.json": return forgotReset(q);
            case "account/logout.json": auth(q); sessions.remove(q.header("X-Auth-Token")); return new JSONObject();
            case "account/settings/list.json": return settings(auth(q), true);
            case "account/settings/edit.json": return editSettings(auth(q), q);
            case "app/settings.json": return appSettings;
            case "push/device/register.json": return o("device", o("uid", device(q.str("token"))));
            case "contact/new.json": return contact(q);
            case "news/list.json": return news.list(q.str("category_uid"), q.time());
            case "news/featured/list.json": return news.featured(q.str("uid"));
            case "news/article/details.json": return news.details(q.str("uid"));
            case "news/article/selritia/details.json": return news.posts(q.str("uid"), q.time(), false);
            case "news/article/selritia/updates.json": return news.posts(q.str("uid"), q.time(), true);
            case "news/article/comments/list.json": return news.comments(q.str("uid"), viewer(q));
            case "news/article/comments/new.json": return news.newComment(auth(q), q);
            case "news/article/comments/edit.json": return news.editComment(auth(q), q.str("uid"), q.str("content"));
            case "news/article/comments/delete.json": return news.deleteComment(auth(q), q.str("uid"));
            case "news/article/comments/like.json": return news.vote(auth(q), q.str("uid"), 1);
            case "news/article/comments/dislike.json": return news.vote(auth(q), q.str("uid"), -1);
            default: return UNKNOWN;
        }
    }

    // ---- accounts ----

    /** The signed-in account the auth headers name, or null. */
    Account viewer(Req q) {
        String uid = q.header("X-Auth-Uid"), token = q.header("X-Auth-Token");
        Account a = uid == null ? null : accounts.get(uid);
        return a != null && !a.banned && token != null && uid.equals(sessions.get(token)) ? a : null;
    }

    private Account auth(Req q) {
        Account a = viewer(q);
        if (a == null) throw new ApiError(NO_PERMISSIONS);
        return a;
    }

    Account account(String uid) { return accounts.get(uid); }

    Account byName(String name) {
        for (Account a : accounts.values()) if (a.username.equalsIgnoreCase(name)) return a;
        return null;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    private Account require(String username) {
        Account a = byName(username);
        if (a == null) throw new IllegalArgumentException("no account " + username);
        return a;
    }

    private JSONObject session(Account a) {
        String token = token();
        sessions.put(token, a.uid);
        return o("uid", a.uid, "username", a.username, "auth_token", token);
    }

    private Object register(Req q) {
        String user = q.str("username").trim(), pass = q.str("password"), email = q.str("email").trim();
        check(user.length() >= 3, "TOO_SHORT_USERNAME");
        check(pass.length() >= 6, "TOO_SHORT_PASSWORD");
        check(pass.equals(q.str("password_confirm")), "PASSWORD_MISMATCH");
        check(isEmail(email), "TOO_SHORT_EMAIL");
        check(byName(user) == null, "ALREADY_EXISTS_USERNAME");
        check(byEmail(email) == null, "ALREADY_EXISTS_EMAIL");
        Account a = accounts.get(addAccount(user, pass, email, q.str("personal_name").trim(), false));
        String token = token();
        verifyTokens.put(token, a.uid);
        mail(email, "Activeer je Twente112-account", "Hallo " + user + ", bevestig je account via deze link:", LINK_BASE + "/account/verify/" + token);
        return o("account", o("uid", a.uid, "username", a.username));
    }

    private Object verify(Req q) {
        String uid = verifyTokens.get(q.str("token"));
        check(uid != null, NOT_FOUND);
        Account a = accounts.get(uid);
        check(!a.banned, "ACCOUNT_BANNED");
        verifyTokens.remove(q.str("token"));
        a.verified = true;
        return session(a);
    }

    private Object login(Req q) {
        String name = q.str("username").trim();
        Account a = byName(name) != null ? byName(name) : byEmail(name);
        check(a != null && a.password.equals(q.str("password")), "DETAILS_INVALID");
        check(!a.banned, "ACCOUNT_BANNED");
        check(a.verified, "ACCOUNT_UNVERIFIED");
        if (!q.str("push_token").isEmpty()) device(q.str("push_token"));
        return session(a);
    }

    private Object forgotRequest(Req q) {
        String email = q.str("email").trim();
        check(isEmail(email), "TOO_SHORT_EMAIL");
        Account a = byEmail(email);
        if (a != null) {
            String token = token();
            resetTokens.put(token, a.uid);
            mail(a.email, "Nieuw wachtwoord voor Twente112", "Hallo " + a.username + ", kies een nieuw wachtwoord via deze link:", LINK_BASE + "/account/reset/" + token);
        }
        return new JSONObject();
    }

    private Object forgotReset(Req q) {
        String pass = q.str("password_new"), email = q.str("email").trim();
        check(pass.length() >= 6, "TOO_SHORT_PASSWORD");
        check(pass.equals(q.str("password_new_confirm")), "PASSWORD_MISMATCH");
        check(isEmail(email), "TOO_SHORT_EMAIL");
        String uid = resetTokens.get(q.str("token"));
        Account a = uid == null ? null : accounts.get(uid);
        check(a != null && a.email.equalsIgnoreCase(email), NOT_FOUND);
        check(!pass.matches(".*\\s.*") && !pass.equalsIgnoreCase(a.username), "PASSWORD_INVALID");
        check(!a.banned, "ACCOUNT_BANNED");
        resetTokens.values().removeIf(a.uid::equals);
        a.password = pass;
        a.verified = true;
        return session(a);
    }

    private JSONObject settings(Account a, boolean withPremium) {
        return o("email", a.email, "personal_name", a.personalName,
                "avatar", a.avatarUid == null ? null : o("uid", a.avatarUid),
                "premium", withPremium ? o("status", a.premium ? 1 : 0, "time_expiry", a.premiumExpiry) : null);
    }

    private Object editSettings(Account a, Req q) {
        String name = q.p("personal_name"), email = q.p("email"), current = q.p("password_current"), pass = q.p("password_new");
        Upload avatar = q.file("avatar");
        if (name != null) check(name.trim().length() >= 2, "TOO_SHORT_NAME");
        if (email != null) {
            check(isEmail(email.trim()), "TOO_SHORT_EMAIL");
            Account other = byEmail(email.trim());
            check(other == null || other == a, "ALREADY_EXISTS_EMAIL");
        }
        if (pass != null) {
            check(current != null && !current.isEmpty(), "PASSWORD_REQUIRED");
            check(current.equals(a.password), "PASSWORD_INVALID");
            check(pass.length() >= 6, "TOO_SHORT_PASSWORD");
            check(pass.equals(q.str("password_new_confirm")), "PASSWORD_MISMATCH");
        }
        if (avatar != null) check(avatar.bytes.length <= MAX_FILE, "TOO_LARGE_FILES");
        if (name != null) a.personalName = name.trim();
        if (email != null) a.email = email.trim();
        if (pass != null) a.password = pass;
        if (avatar != null) {
            a.avatarUid = "avatar-" + next();
            uploads.put(a.avatarUid, avatar);
        }
        return settings(a, false);
    }

    private String device(String token) {
        if (token.isEmpty()) return "dev-" + next();
        return devices.computeIfAbsent(token, t -> "dev-" + next());
    }

    private Object contact(Req q) {
        String name = q.p("name"), email = q.p("email"), content = q.str("content").trim();
        if (name != null) check(name.trim().length() >= 2, "TOO_SHORT_NAME");
        if (email != null) check(isEmail(email.trim()), "TOO_SHORT_EMAIL");
        check(content.length() >= 5, "TOO_SHORT_CONTENT");
        long total = 0;
        for (Upload f : q.files) {
            check(f.bytes.length <= MAX_FILE, "TOO_LARGE_FILES");
            total += f.bytes.length;
        }
        check(q.files.size() <= MAX_FILES && total <= MAX_TOTAL, "TOO_LARGE_FILES");
        ContactMessage m = new ContactMessage("msg-" + next(), name == null ? "" : name.trim(), email == null ? "" : email.trim(), content, q.files);
        messages.add(m);
        return o("message", o("uid", m.uid));
    }

    private void mail(String to, String subject, String text, String link) {
        Mail m = new Mail(to, subject, text + "\n" + link, link);
        outbox.add(m);
        System.out.println("[apiserver] " + m);
    }

    // ---- images ----

    private void serveImage(HttpExchange ex, String path) throws IOException {
        Matcher m = IMAGE.matcher(path);
        if (!m.matches()) {
            send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Upload up = uploads.get(m.group(2));
        if (up != null) {
            send(ex, 200, up.contentType.equals("image/jpg") ? "image/jpeg" : up.contentType, up.bytes);
            return;
        }
        String size = m.group(1), uid = m.group(2);
        int w = size.equals("thumb") ? 160 : size.equals("medium") ? 640 : size.equals("large") ? 1280 : 1600;
        int h = size.equals("thumb") ? 160 : w * 9 / 16;
        send(ex, 200, "image/png", pngs.computeIfAbsent(size + "/" + uid, k -> png(w, h, uid.hashCode())));
    }

    /** A w x h RGB PNG filled with one colour: each channel 64 + a 7-bit slice of seed. */
    static byte[] png(int w, int h, int seed) {
        try {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (64 + (seed & 0x7f));
                row[2 + 3 * x] = (byte) (64 + ((seed >> 7) & 0x7f));
                row[3 + 3 * x] = (byte) (64 + ((seed >> 14) & 0x7f));
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                for (int y = 0; y < h; y++) d.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- helpers ----

    static JSONObject loadData() throws IOException, JSONException {
        String prop = System.getProperty("apiserver.data");
        if (prop != null) return new JSONObject(Files.readString(Paths.get(prop)));
        for (Path d = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/articles.json");
            if (Files.isRegularFile(f)) return new JSONObject(Files.readString(f));
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("/articles.json")) {
            if (in != null) return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        throw new FileNotFoundException("stubs/articles.json not found from " + System.getProperty("user.dir"));
    }

    /** A JSONObject from name/value pairs; a null value leaves the name out. */
    static JSONObject o(Object... pairs) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) if (pairs[i + 1] != null) j.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return j;
    }

    static void check(boolean ok, String code) {
        if (!ok) throw new ApiError(code);
    }

    static boolean isEmail(String s) { return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    static long now() { return System.currentTimeMillis() / 1000; }

    int next() { return ++seq; }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
