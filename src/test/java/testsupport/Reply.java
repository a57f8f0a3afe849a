/*
 * Hooks a presenter's success and error callbacks and keeps what they deliver, so a test can poll
 * done() while idling the looper and then read the first result.
 */
package testsupport;

import callbacks.DataCallback;
import callbacks.ErrorCallback;
import app.news.BasePresenter;

/**
 * Records what a presenter delivers: its results, completion and error code.
 */
public class Reply {
    public volatile Object[] results;
    public volatile boolean complete;
    public volatile String error;

    public static Reply on(BasePresenter presenter) {
        Reply reply = new Reply();
        presenter.setSuccessCallback(new DataCallback() {
            @Override
            public void onResult(Object... values) {
                reply.results = values;
            }

            @Override
            public void onComplete() {
                reply.complete = true;
            }
        });
        presenter.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code) {
                reply.error = code;
            }
        });
        return reply;
    }

    /**
     * True after onComplete or onError; results arriving without onComplete do not count.
     */
    public boolean done() {
        return complete || error != null;
    }

    @SuppressWarnings("unchecked")
    public <T> T result() {
        // Throws if no results came: results stays null until onResult runs, and an empty delivery
        // has no element 0.
        return (T) results[0];
    }
}
