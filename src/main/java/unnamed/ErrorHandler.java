/*
 * Maps a URL and the error it raised to a result string.
 */
package unnamed;

public interface ErrorHandler {
    public String handleError(String url, Throwable ex);
}
