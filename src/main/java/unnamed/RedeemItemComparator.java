/*
 * Sorts OfferInfo items in ascending order of sortOrder, trimming whitespace first so " 3" parses;
 * non-numeric text throws NumberFormatException.
 */
package unnamed;

import java.util.Comparator;

final class RedeemItemComparator
implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        int ret;
        OfferInfo o1 = (OfferInfo)object1;
        OfferInfo o2 = (OfferInfo)object2;
        ret = Integer.parseInt(o1.sortOrder.trim()) - Integer.parseInt(o2.sortOrder.trim());
        return ret;
    }
}
