/*
 * Supplies a time in milliseconds through getMillis.
 */
package unnamed;

interface Clock {

    public long getMillis();

}
