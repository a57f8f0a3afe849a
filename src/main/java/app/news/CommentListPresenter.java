/*
 * Loads an article's comments over a cached GET and turns each JSON entry into a Comment tree,
 * then delivers the whole list through the data callback. parseComment reads the core fields, then
 * passes the same JSON object to the section parsers for author, related uid, mention, options and
 * replies. The reply parser calls parseComment again, so nesting depth follows the JSON. Each
 * section has its own try, so a malformed section is logged and skipped without discarding the
 * rest of the comment.
 */
package app.news;

import android.app.Activity;

import app.model.ApiStatus;
import app.model.Attribute;
import app.model.Author;
import app.core.Logger;
import app.model.Comment;
import app.model.Image;
import app.model.Media;
import app.model.MultipartBuilder;
import network.request.CachedJsonCallback;
import constants.ConnectionCacheTypes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListPresenter extends BasePresenter {
    private void parseAuthor(Comment comment, JSONObject data) {
        if (data.has("author")) {
            try {
                JSONObject authorData = data.getJSONObject("author");
                Author author = new Author();
                // uid is required: if it is missing the whole author is dropped. username,
                // personal_name and image are set only when present.
                author.setUid(authorData.getString("uid"));
                if (authorData.has("username")) {
                    author.setUsername(authorData.getString("username"));
                }
                if (authorData.has("personal_name")) {
                    author.setPersonalName(authorData.getString("personal_name"));
                }
                if (authorData.has("image")) {
                    JSONObject imageData = authorData.getJSONObject("image");
                    Image image = new Image(imageData.getString("uid"));
                    author.setImage(image);
                }
                comment.setAuthor(author);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private void parseMention(Comment comment, JSONObject data) {
        if (data.has("mention")) {
            try {
                JSONObject mentionData = data.getJSONObject("mention");
                Media media = new Media();
                // The mention's uid is stored as the media URL and its username as the media
                // thumbnail.
                media.setUrl(mentionData.getString("uid"));
                media.setThumbnail(mentionData.getString("username"));
                comment.setMedia(media);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private void parseOptions(Comment comment, JSONObject data) {
        if (data.has("options")) {
            try {
                JSONArray optionsData = data.getJSONArray("options");
                // iterate over options array
                for (int i = 0; i < optionsData.length(); i++) {
                    JSONObject optionData = optionsData.getJSONObject(i);
                    Attribute option = new Attribute();
                    option.setName(optionData.getString("name"));
                    // If an entry lacks name or value, options added before it stay on the comment
                    // and the remaining entries are skipped.
                    option.setFlag(optionData.getBoolean("value"));
                    comment.addAttribute(option);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private void parseRelated(Comment comment, JSONObject data) {
        if (data.has("related")) {
            try {
                JSONObject relatedData = data.getJSONObject("related");
                // The related uid becomes the comment's summary. NewCommentPresenter sends it back
                // as comment_related_uid when replying to this comment.
                comment.setSummary(relatedData.getString("uid"));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private void parseReplies(Comment comment, JSONObject data) {
        if (data.has("replies")) {
            try {
                JSONArray repliesData = data.getJSONArray("replies");
                // iterate over replies array
                for (int i = 0; i < repliesData.length(); i++) {
                    JSONObject replyData = repliesData.getJSONObject(i);
                    // Recursion: each reply is parsed by the same rules as a top-level comment,
                    // including its own replies.
                    Comment reply = parseComment(replyData);
                    comment.addReply(reply);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private Comment parseComment(JSONObject data) {
        Comment comment = new Comment();
        // The core fields share one try, so the first missing field stops the rest. For example, a
        // comment without time keeps its uid but gets no body, status or votes. The section
        // parsers below still run either way.
        try {
            comment.setUid(data.getString("uid"));
            comment.setTimestamp(data.getLong("time"));
            comment.setBody(data.getString("content"));
            comment.setStatus(data.getInt("status"));
            comment.setVotes(data.getInt("likes"));
        } catch (Exception e) {
            Logger.logError(e);
        }
        parseAuthor(comment, data);
        parseRelated(comment, data);
        parseMention(comment, data);
        parseOptions(comment, data);
        parseReplies(comment, data);
        return comment;
    }

    public void loadComments(String articleUid) {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        builder.addTextPart("uid", articleUid);
        // The article uid is appended to the path with no separator. For uid abc this gives
        // news/article/comments/list.jsonabc, a separate cache entry per article.
        String cacheKey = "news/article/comments/list.json" + articleUid;
        getApiClient().get("news/article/comments/list.json", builder, true, true, new CachedJsonCallback(this, cacheKey, ConnectionCacheTypes.articleComments) {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                ApiStatus status = parseStatus(data);
                // On an error status, parseStatus has already marked the error and no list is
                // delivered.
                if (! status.isError()) {
                    ArrayList<Comment> comments = new ArrayList<>();
                    // A missing or non-array data key throws JSONException out of onSuccess, and
                    // nothing is delivered.
                    JSONArray commentsData = data.getJSONArray("data");

                    // iterate over comments array
                    for (int x = 0; x < commentsData.length(); x++) {
                        JSONObject commentData = commentsData.getJSONObject(x);
                        Comment comment = parseComment(commentData);
                        comments.add(comment);
                    }

                    // Comments keep server order; an empty data array delivers an empty list.
                    getDataCallbacks().onResult(comments);
                }
            }
        });
    }

    public void attach(Activity activity) {
        // Binds the activity to both the presenter and its HTTP client.
        setActivity(activity);
    }
}
