package unnamed;

/**
 * used to store the AdController reference
 */
public final class AdViewHolder {
	private AdController adView;
	/**
	 * Keeps the given controller reference.
	 */
	public AdViewHolder(AdController adView) {
		this.adView = adView;
	}
}
