/*
 * Holds a reply's numeric error flag and its code. isError treats any non-zero value, negative
 * included, as an error, and getResult returns the error code string.
 */
package app.model;

/**
 * The status of an API reply: "error" (non-zero means an error) and its "error_code".
 */
public class ApiStatus {
    private long error;
    private String errorCode = "";

    public void setError(long error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isError() {
        return error != 0;
    }

    public String getResult() {
        return errorCode;
    }
}
