/*
 * Sorts AppInfo items in ascending order of their numeric sortOrder, without trimming, so " 5"
 * throws NumberFormatException.
 */
package unnamed;

import java.util.Comparator;

final class PointsItemComparator
implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        int ret;
        AppInfo a1 = (AppInfo)object1;
        AppInfo a2 = (AppInfo)object2;
        ret = Integer.parseInt(a1.sortOrder) - Integer.parseInt(a2.sortOrder);
        return ret;
    }
}
