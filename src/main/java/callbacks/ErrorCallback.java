/*
 * Receives a failure as a string code; the default onError ignores it.
 */
package callbacks;

/**
 * Error side of a presenter's reply: the API error code, or PARSE_ERROR when no reply could be read.
 */
public class ErrorCallback {

    public void onError(String code) {
    }
}
