// Stand-in for the app's API server: a small in-memory replacement, not the real server.
// This file holds the news side: articles from stubs/articles.json, live-blog posts, comments.
package apiserver;

import static apiserver.ApiServer.NOT_FOUND;
import static apiserver.ApiServer.NO_PERMISSIONS;
import static apiserver.ApiServer.check;
import static apiserver.ApiServer.o;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Articles, live posts and comments, with the JSON shapes documented in ApiServer. Data file
 * article fields: uid, slug, minutes_ago, title, content, kicker (type.title), categories (uids),
 * author (uid, else the first author), image, content_data, gallery, video, source (copied as
 * they are), featured, live (type.id 2), premium (type), show_comments, show_ask_for_tips,
 * related (uids), comments [{user, minutes_ago, content, replies[…]}], posts [{uid, minutes_ago,
 * title, content, author, image|link|gallery|video}].
 */
final class News {
    static final int PAGE = 5, LIVE_PAGE = 5;

    static final class Comment {
        String uid, articleUid, authorUid, content, mentionUid, mentionName;
        Comment root;
        long time;
        int status;
        final List<Comment> replies = new ArrayList<>();
        final Map<String, Integer> votes = new HashMap<>();
    }

    private final ApiServer server;
    private final Map<String, JSONObject> categories = new LinkedHashMap<>(), authors = new LinkedHashMap<>();
    private final List<JSONObject> articles = new ArrayList<>();
    private final Map<String, JSONObject> byUid = new HashMap<>();
    private final Map<String, List<JSONObject>> posts = new HashMap<>();
    private final Map<String, List<Comment>> threads = new HashMap<>();
    private final Map<String, Comment> comments = new HashMap<>();

    News(ApiServer server, JSONObject data, long now) throws JSONException {
        this.server = server;
        JSONArray cats = data.getJSONArray("categories"), auts = data.getJSONArray("authors"), arts = data.getJSONArray("articles");
        for (int i = 0; i < cats.length(); i++) categories.put(cats.getJSONObject(i).getString("uid"), cats.getJSONObject(i));
        for (int i = 0; i < auts.length(); i++) authors.put(auts.getJSONObject(i).getString("uid"), auts.getJSONObject(i));
        for (int i = 0; i < arts.length(); i++) {
            JSONObject a = arts.getJSONObject(i);
            a.put("time", now - a.getLong("minutes_ago") * 60);
            articles.add(a);
            byUid.put(a.getString("uid"), a);
            threads.put(a.getString("uid"), new ArrayList<>());
        }
        articles.sort((x, y) -> Long.compare(y.optLong("time"), x.optLong("time")));
        for (JSONObject a : articles) {
            List<JSONObject> list = new ArrayList<>();
            JSONArray ps = a.optJSONArray("posts");
            for (int i = 0; ps != null && i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                list.add(post(p.getString("uid"), now - p.getLong("minutes_ago") * 60, p.optString("title"), p.optString("content"), p));
            }
            list.sort((x, y) -> Long.compare(y.optLong("time"), x.optLong("time")));
            posts.put(a.getString("uid"), list);
            JSONArray cs = a.optJSONArray("comments");
            for (int i = 0; cs != null && i < cs.length(); i++) {
                JSONObject c = cs.getJSONObject(i);
                Comment root = add(a.getString("uid"), server.byName(c.getString("user")), null, null, c.getString("content"), now - c.getLong("minutes_ago") * 60);
                JSONArray rs = c.optJSONArray("replies");
                for (int j = 0; rs != null && j < rs.length(); j++) {
                    JSONObject r = rs.getJSONObject(j);
                    add(a.getString("uid"), server.byName(r.getString("user")), root, root, r.getString("content"), now - r.getLong("minutes_ago") * 60);
                }
            }
        }
    }

    // ---- articles ----

    private JSONObject article(String uid) {
        JSONObject a = byUid.get(uid);
        check(a != null, NOT_FOUND);
        return a;
    }

    private static String url(JSONObject a) {
        return ApiServer.LINK_BASE + "/nieuws/" + a.optString("uid") + "/" + a.optString("slug");
    }

    private static boolean live(JSONObject a) { return a.optBoolean("live"); }

    private JSONArray cats(JSONObject a) {
        JSONArray out = new JSONArray(), in = a.optJSONArray("categories");
        for (int i = 0; in != null && i < in.length(); i++) if (categories.containsKey(in.optString(i))) out.put(categories.get(in.optString(i)));
        return out;
    }

    private JSONObject author(String uid) {
        return authors.containsKey(uid) ? authors.get(uid) : authors.values().iterator().next();
    }

    private boolean inCategory(JSONObject a, String category) {
        if (category.isEmpty()) return true;
        JSONArray in = a.optJSONArray("categories");
        for (int i = 0; in != null && i < in.length(); i++) if (category.equals(in.optString(i))) return true;
        return false;
    }

    private JSONObject item(JSONObject a) {
        JSONArray cats = cats(a);
        return o("uid", a.optString("uid"), "time", a.optLong("time"), "title", a.optString("title"), "url", url(a),
                "section", cats.length() > 0 ? cats.optJSONObject(0).optString("title") : "",
                "image", o("uid", a.optJSONObject("image") != null ? a.optJSONObject("image").optString("uid") : ""),
                "premium", o("type", a.optInt("premium")), "type", o("id", live(a) ? 2 : 1, "title", a.optString("kicker")),
                "categories", cats, "num_comments", count(a.optString("uid")));
    }

    JSONArray list(String category, long time) {
        check(category.isEmpty() || categories.containsKey(category), NOT_FOUND);
        JSONObject top = featured(category).optJSONObject(0);
        JSONArray out = new JSONArray();
        for (JSONObject a : articles) {
            if (out.length() == PAGE) break;
            if (top != null && top.optString("uid").equals(a.optString("uid"))) continue;
            if (inCategory(a, category) && (time <= 0 || a.optLong("time") < time)) out.put(item(a));
        }
        return out;
    }

    JSONArray featured(String category) {
        check(category.isEmpty() || categories.containsKey(category), NOT_FOUND);
        JSONArray out = new JSONArray();
        JSONObject newest = null;
        for (JSONObject a : articles) {
            if (!inCategory(a, category)) continue;
            if (newest == null) newest = a;
            if (a.optBoolean("featured")) out.put(item(a));
        }
        if (out.length() == 0 && newest != null) out.put(item(newest));
        return out;
    }

    JSONObject details(String uid) {
        JSONObject a = article(uid);
        int premium = a.optInt("premium");
        JSONArray related = new JSONArray(), rel = a.optJSONArray("related");
        for (int i = 0; rel != null && i < rel.length(); i++) if (byUid.containsKey(rel.optString(i))) related.put(item(byUid.get(rel.optString(i))));
        return o("uid", uid, "time", a.optLong("time"), "last_modified", a.optLong("time"), "title", a.optString("title"),
                "content", html(a.optString("content")), "url", url(a), "type", o("id", live(a) ? 2 : 1, "title", a.optString("kicker")),
                "should_media_ignore_premium_status", false, "show_ask_for_tips", a.optBoolean("show_ask_for_tips", true),
                "show_comments", a.optBoolean("show_comments", true), "num_comments", count(uid),
                "content_data", a.opt("content_data"), "source", a.opt("source"), "image", a.opt("image"),
                "gallery", a.opt("gallery"), "video", a.opt("video"), "categories", cats(a),
                "author", author(a.optString("author")), "related", related,
                "premium", o("type", premium, "url_subscribe", ApiServer.LINK_BASE + "/abonnement/",
                        "friend_share_code", premium > 0 ? "fsc" + uid : ""));
    }

    // ---- live blog ----

    private JSONObject post(String uid, long time, String title, String html, JSONObject extra) {
        JSONObject p = o("uid", uid, "time", time, "title", title, "content", html,
                "author", author(extra == null ? "" : extra.optString("author")));
        try {
            for (String k : new String[]{"image", "link", "gallery", "video"}) if (extra != null && extra.has(k)) p.put(k, extra.get(k));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    JSONArray posts(String uid, long time, boolean newer) {
        JSONObject a = article(uid);
        check(live(a), NOT_FOUND);
        List<JSONObject> list = posts.get(uid);
        JSONArray out = new JSONArray();
        for (JSONObject p : list) {
            long t = p.optLong("time");
            if (newer ? t > time : (time <= 0 || t < time) && out.length() < LIVE_PAGE) {
                try {
                    out.put(new JSONObject(p.toString()).put("is_oldest", p == list.get(list.size() - 1)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    JSONObject addPost(String articleUid, String title, String html, long now) {
        JSONObject a = byUid.get(articleUid);
        if (a == null || !live(a)) throw new IllegalArgumentException("no live article " + articleUid);
        List<JSONObject> list = posts.get(articleUid);
        long time = list.isEmpty() ? now : Math.max(now, list.get(0).optLong("time") + 1);
        JSONObject p = post("post-" + articleUid + "-n" + server.next(), time, title, html, null);
        list.add(0, p);
        try {
            return new JSONObject(p.toString()).put("is_oldest", list.size() == 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    String liveArticleUid() {
        for (JSONObject a : articles) if (live(a)) return a.optString("uid");
        return null;
    }

    // ---- comments ----

    private Comment add(String articleUid, ApiServer.Account author, Comment root, Comment mention, String text, long time) {
        Comment c = new Comment();
        c.uid = "c" + server.next();
        c.articleUid = articleUid;
        c.authorUid = author.uid;
        c.root = root;
        c.content = html(text);
        c.time = time;
        if (mention != null) {
            c.mentionUid = mention.uid;
            ApiServer.Account m = server.account(mention.authorUid);
            c.mentionName = m == null ? "" : m.username;
        }
        if (root == null) threads.get(articleUid).add(0, c);
        else root.replies.add(c);
        comments.put(c.uid, c);
        return c;
    }

    private static String html(String text) {
        return text.trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "<br />");
    }

    private int count(String articleUid) {
        int n = 0;
        for (Comment c : threads.get(articleUid)) {
            if (c.status == 0) n++;
            n += c.replies.size();
        }
        return n;
    }

    private JSONObject json(Comment c, ApiServer.Account viewer) {
        boolean shown = c.status == 0, own = viewer != null && viewer.uid.equals(c.authorUid);
        ApiServer.Account a = server.account(c.authorUid);
        JSONArray options = new JSONArray()
                .put(o("name", "reply", "value", shown && viewer != null))
                .put(o("name", "edit", "value", shown && own))
                .put(o("name", "delete", "value", shown && own))
                .put(o("name", "like", "value", shown && viewer != null && !own));
        int likes = 0;
        for (int v : c.votes.values()) likes += v;
        JSONArray replies = null;
        if (c.root == null) {
            replies = new JSONArray();
            for (Comment r : c.replies) replies.put(json(r, viewer));
        }
        return o("uid", c.uid, "time", c.time, "content", shown ? c.content : "", "status", c.status, "likes", likes,
                "author", o("uid", a.uid, "username", a.username, "personal_name", a.personalName, "image", a.avatarUid == null ? null : o("uid", a.avatarUid)),
                "related", c.root == null ? null : o("uid", c.root.uid),
                "mention", c.mentionUid == null ? null : o("uid", c.mentionUid, "username", c.mentionName),
                "options", options, "replies", replies);
    }

    JSONArray comments(String articleUid, ApiServer.Account viewer) {
        article(articleUid);
        JSONArray out = new JSONArray();
        for (Comment c : threads.get(articleUid)) out.put(json(c, viewer));
        return out;
    }

    private Comment target(String uid, boolean mustBeShown) {
        Comment c = comments.get(uid);
        check(c != null && (!mustBeShown || c.status == 0), NOT_FOUND);
        return c;
    }

    JSONObject newComment(ApiServer.Account a, Req q) {
        String articleUid = q.str("related_uid"), root = q.str("comment_related_uid"), mention = q.str("mention_related_uid");
        JSONObject art = article(articleUid);
        Comment r = root.isEmpty() ? null : target(root, false), m = mention.isEmpty() ? null : target(mention, true);
        check((r == null || r.articleUid.equals(articleUid)) && (m == null || m.articleUid.equals(articleUid)), NOT_FOUND);
        check(art.optBoolean("show_comments", true), NO_PERMISSIONS);
        check(q.str("content").trim().length() >= 2, "TOO_SHORT_CONTENT");
        if (r == null) r = m;
        if (r != null && r.root != null) r = r.root;
        return o("comment", json(add(articleUid, a, r, m, q.str("content"), ApiServer.now()), a));
    }

    JSONObject editComment(ApiServer.Account a, String uid, String content) {
        Comment c = target(uid, true);
        check(c.authorUid.equals(a.uid), NO_PERMISSIONS);
        check(content.trim().length() >= 2, "TOO_SHORT_CONTENT");
        c.content = html(content);
        return o("comment", json(c, a));
    }

    JSONObject deleteComment(ApiServer.Account a, String uid) {
        Comment c = target(uid, true);
        check(c.authorUid.equals(a.uid), NO_PERMISSIONS);
        if (c.root == null && !c.replies.isEmpty()) {
            c.status = 1;
            return new JSONObject();
        }
        comments.remove(c.uid);
        if (c.root == null) {
            threads.get(c.articleUid).remove(c);
        } else {
            c.root.replies.remove(c);
            if (c.root.status == 1 && c.root.replies.isEmpty()) {
                threads.get(c.articleUid).remove(c.root);
                comments.remove(c.root.uid);
            }
        }
        return new JSONObject();
    }

    JSONObject vote(ApiServer.Account a, String uid, int value) {
        Comment c = target(uid, true);
        check(!c.authorUid.equals(a.uid), NO_PERMISSIONS);
        c.votes.put(a.uid, value);
        int likes = 0;
        for (int v : c.votes.values()) likes += v;
        return o("likes", likes);
    }
}
