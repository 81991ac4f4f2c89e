package unnamed;

/**
 * Item sorted by PointsItemComparator: only its sort order, an integer held as text.
 */
final class AppInfo {
	String sortOrder;
}
