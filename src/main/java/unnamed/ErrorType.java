package unnamed;

/**
 * Error types of RequestException2.getErrorType(), for codes 100/200/300/400.
 */
public enum ErrorType {
	NO_FILL, INTERNAL_ERROR, INVALID_REQUEST, INVALID_APP_ID
}
