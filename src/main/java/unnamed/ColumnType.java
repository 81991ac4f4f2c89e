/*
 * Storage types a ColumnDef can declare for a table column.
 */
package unnamed;

public enum ColumnType
{
    INTEGER, 
    VARCHAR, 
    REAL, 
    TEXT;
}
