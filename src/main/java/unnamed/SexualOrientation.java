package unnamed;

/**
 * Orientation choices, with UNKNOWN for when none was given.
 */
public enum SexualOrientation
{
  STRAIGHT,
  GAY,
  BISEXUAL,
  UNKNOWN
}
