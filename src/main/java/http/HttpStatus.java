package http;

/**
 * Status codes of the SDK's HTTP answers.
 */
public final class HttpStatus {
    private HttpStatus() {
    }

    /** True for a 2xx answer. */
    public static boolean isSuccess(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }
}
