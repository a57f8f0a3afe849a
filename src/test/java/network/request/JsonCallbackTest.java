/*
 * Requests an image path from the test server through a presenter's ApiClient. That body is not
 * JSON, and the test checks that a BaseJsonCallback reports ApiErrorCodes.parseError for it.
 */
package network.request;

import static org.junit.Assert.assertEquals;

import app.model.MultipartBuilder;
import app.news.BasePresenter;
import constants.ApiErrorCodes;
import testsupport.Reply;
import testsupport.ServerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest extends ServerTest {

    @Test
    public void bodyThatIsNotJsonGivesParseError() {
        BasePresenter presenter = new BasePresenter() { };
        presenter.setActivity(activity());
        Reply reply = Reply.on(presenter);
        presenter.getApiClient().get("image/thumb/x.png", new MultipartBuilder(), true, false, new BaseJsonCallback(presenter) {
            @Override
            public void onSuccess(JSONObject res) {
            }
        });
        // Reply is attached to the presenter before the request, so it records the error the
        // callback reports; the code is read only once it is done.
        waitFor(reply::done);
        assertEquals(ApiErrorCodes.parseError, reply.error);
    }
}
