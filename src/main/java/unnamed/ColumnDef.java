/*
 * Describes one table column: its type plus primary-key, auto-increment and nullable flags, which
 * all start false.
 */
package unnamed;

public final class ColumnDef
{
    public ColumnType type;
    public boolean primaryKey;
    boolean autoIncrement;
    public boolean nullable;
    
    public ColumnDef() {
        this.primaryKey = false;
        this.autoIncrement = false;
        this.nullable = false;
    }
}
