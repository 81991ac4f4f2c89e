/*
 * A table name plus its columns; the LinkedHashMap keeps columns in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class TableSchema
{
    public String name;
    public LinkedHashMap columns;
}
