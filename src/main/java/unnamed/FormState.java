package unnamed;

/**
 * Item sorted by RewardItemComparator and RewardItemOrderComparator: only its sort order, an integer held as text.
 */
final class FormState {
	String sortOrder;
}
