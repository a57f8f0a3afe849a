package callbacks;

/**
 * Success side of a presenter's reply: the parsed results, then completion. Override what is
 * needed; every method does nothing by default.
 */
public class DataCallback {

    /**
     * The parsed results. Runs on the worker thread that parsed the reply.
     */
    public void onResult(Object... results) {
    }

    /**
     * The request succeeded. Runs on the main thread when the presenter has an activity.
     */
    public void onComplete() {
    }

    /**
     * The raw reply body, before it is parsed.
     */
    public void onRawResponse(String body) {
    }
}
