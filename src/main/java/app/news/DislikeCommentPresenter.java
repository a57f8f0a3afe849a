/*
 * Posts a dislike for one comment by uid and ignores the response, so no data callback fires.
 */
package app.news;

import android.app.Activity;

import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import org.json.JSONObject;

public class DislikeCommentPresenter extends BasePresenter {
    public void dislikeComment(String commentUid) {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        builder.addTextPart("uid", commentUid);
        getApiClient().post("news/article/comments/dislike.json", builder, true, true, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject data) {
                // response is ignored
            }
        });
    }

    public void attach(Activity activity) {
        // Binds the activity to both the presenter and its HTTP client.
        setActivity(activity);
    }
}
