/*
 * Sorts FormState items in ascending order of their trimmed numeric sortOrder, so "2" comes before
 * "10", unlike a string comparison.
 */
package unnamed;

import java.util.Comparator;

final class RewardItemComparator
implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        int ret;
        FormState obj1 = (FormState)object1;
        FormState obj2 = (FormState)object2;
        ret = Integer.parseInt(obj1.sortOrder.trim()) - Integer.parseInt(obj2.sortOrder.trim());
        return ret;
    }
}
