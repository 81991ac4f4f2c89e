package unnamed;

/**
 * Relationship states, with UNKNOWN for when none was given.
 */
public enum MaritalStatus
{
  SINGLE,
  RELATIONSHIP,
  ENGAGED,
  DIVORCED,
  UNKNOWN
}
