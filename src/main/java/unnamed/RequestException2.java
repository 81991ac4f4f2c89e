/*
 * Request failure carrying a numeric error code, an error message and an HTTP status, with the
 * code mapped to an ErrorType.
 */
package unnamed;

public final class RequestException2 extends Exception {

    /**
     * These defaults are overwritten by the constructor below.
     */
    private int errorCode = 300;
    private String errorMessage = null;
    private int httpStatus = 599;

    public RequestException2(String message, int errorCode, String errorMessage, int httpStatus) {
        super(message);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.httpStatus = httpStatus;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final int getHttpStatus() {
        return httpStatus;
    }

    /**
     * Codes 100, 300 and 400 map to their own types; 200 and every other code give INTERNAL_ERROR,
     * so 500 yields INTERNAL_ERROR.
     */
    public final ErrorType getErrorType() {
        switch (errorCode) {
            case 100:
                return ErrorType.NO_FILL;
            case 200:
                return ErrorType.INTERNAL_ERROR;
            case 300:
                return ErrorType.INVALID_REQUEST;
            case 400:
                return ErrorType.INVALID_APP_ID;
            default:
                return ErrorType.INTERNAL_ERROR;
        }
    }
}
