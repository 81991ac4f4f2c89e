package unnamed;

/**
 * <p>
 *     Provides an ad result.
 * </p>
 */
public abstract class AdProvider {

    /**
     * Sentinel value meaning that no value has been set.
     */
    public static int UNSET = -1;

    /**
     * @return an ad result
     */
    public abstract AdResult resolve();
}
