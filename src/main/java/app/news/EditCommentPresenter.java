/*
 * Posts new content for an existing comment, identified by uid, and ignores the response, so no
 * data callback fires.
 */
package app.news;

import android.app.Activity;

import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import org.json.JSONObject;

public class EditCommentPresenter extends BasePresenter {
    public void editComment(String commentUid, String content) {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        builder.addTextPart("uid", commentUid);
        builder.addTextPart("content", content);
        getApiClient().post("news/article/comments/edit.json", builder, true, true, new BaseJsonCallback(this) {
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
