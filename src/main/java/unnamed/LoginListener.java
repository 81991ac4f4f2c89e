/*
 * Receives a login dialog's result: completion values, an auth or request error, or cancellation.
 */
package unnamed;

import android.os.Bundle;

public interface LoginListener {
        public void onComplete(Bundle values);

        public void onAuthError(AuthException e);

        public void onError(RequestException e);

        public void onCancel();
}
