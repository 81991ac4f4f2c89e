/*
 * Mutable holder of two strings, both set at construction.
 */
package unnamed;

public final class StringPair
{
  public String first = null;
  public String second = null;

  public StringPair(String first, String second)
  {
    this.first = first;
    this.second = second;
  }
}
