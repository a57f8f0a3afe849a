/*
 * Posts a new comment on an article, optionally as a reply to an existing comment, and ignores the
 * response.
 */
package app.news;

import android.app.Activity;

import app.model.Comment;
import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import org.json.JSONObject;

public class NewCommentPresenter extends BasePresenter {
    public void postComment(String body, String articleUid, Comment reply) {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        builder.addTextPart("content", body);
        builder.addTextPart("related_uid", articleUid);
        if (reply != null) {
            String summaryUid = reply.getSummary();
            // A reply to c1 with an empty summary sends c1 for both related uids. A reply to c2
            // whose summary is c1 sends comment_related_uid c1 and mention_related_uid c2.
            if (summaryUid.length() == 0) {
                summaryUid = reply.getUid();
            }
            builder.addTextPart("comment_related_uid", summaryUid);
            builder.addTextPart("mention_related_uid", reply.getUid());
        }
        getApiClient().post("news/article/comments/new.json", builder, true, true, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject data) {
                // response is ignored
            }
        });
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }
}
