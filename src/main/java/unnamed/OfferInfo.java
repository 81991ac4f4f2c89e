package unnamed;

/**
 * Item sorted by RedeemItemComparator: only its sort order, an integer held as text.
 */
final class OfferInfo {
	String sortOrder;
}
