/*
 * Throwable carrying a message, an integer code and a second message string.
 */
package unnamed;

public final class AuthException extends Throwable {
    private int    code;
    private String message;

    public AuthException(String m, int c, String msg) {
	super(m);
	code    = c;
	message = msg;
    }
}
