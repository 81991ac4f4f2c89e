/*
 * Throwable that carries just a message; the code field stays zero.
 */
package unnamed;

public final class RequestException extends Throwable {
    private int code = 0;

    public RequestException(String msg) {
	super(msg);
    }
}
