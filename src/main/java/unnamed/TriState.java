/*
 * Three-valued flag: true, false or unknown.
 */
package unnamed;

public enum TriState
{
  TRUE,
  FALSE,
  UNKNOWN
}
