package unnamed;

/**
 * will throw when ad container is not empty
 */

public final class AdException extends Exception {

	/**
	 * Thrown by showCachedAd when the target container already has child views.
	 */
	public AdException() {
		super();
	}

	public AdException(String message) {
		super(message);
	}
}
