package unnamed;

import android.content.Context;

/**
 * Plain holder of request inputs. AdRequestThread reads only context and url.
 */
public final class AdRequestParams {
    /**
     * <p>
     * The {@link Context} instance on which this will be called.
     * </p>
     */
    public Context context;
    /**
     * <p>
     * The user agent string.
     * </p>
     */
    public String userAgent;
    /**
     * <p>
     * The ad url.
     * </p>
     */
    public String url;
    public mobi.cyleren.android.b.n client;
    /**
     * <p>
     * The zone id.
     * </p>
     */
    public String zoneId;
}
