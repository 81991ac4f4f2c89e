/*
 * Six ethnicity categories, including OTHER and UNKNOWN.
 */
package unnamed;

public enum Ethnicity
{
  HISPANIC,
  AFRICANAMERICAN,
  ASIAN,
  CAUCASIAN,
  OTHER,
  UNKNOWN
}
