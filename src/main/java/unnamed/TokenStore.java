/*
 * Interface declaring three methods: counting the items of a list, adding a string item and a
 * boolean ready query.
 */
package unnamed;

import java.util.List;

interface TokenStore {

    int countItems(List items);

    void addItem(String text);

    boolean isReady();
}
