package unnamed;

import java.util.Comparator;

/**
 * Orders Integer values ascending. A non-Integer argument throws ClassCastException, and a null
 * first argument throws NullPointerException.
 */
public final class IntegerComparator implements Comparator {
    public IntegerComparator() {
    }

    public final int compare(Object object1, Object object2) {
        Integer digit1 = (Integer) object1;
        Integer digit2 = (Integer) object2;
        return digit1.compareTo(digit2);
    }
}
