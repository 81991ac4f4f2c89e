/*
 * Four education-level categories, the last being UNKNOWN.
 */
package unnamed;

public enum EducationLevel
{
  HIGHSCHOOLORLESS,
  COLLEGEORGRADUATE,
  POSTGRADUATEORABOVE,
  UNKNOWN
}
