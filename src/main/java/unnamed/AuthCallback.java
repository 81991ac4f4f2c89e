/*
 * Receives the authorization page's outcome: a failure message or a verified URL.
 */
package unnamed;

public interface AuthCallback {
    void onFailure(String error);
    void onVerified(String url);
}
