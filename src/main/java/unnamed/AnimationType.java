/*
 * Lists four animation options: off, alpha, or rotation about either axis.
 */
package unnamed;

public enum AnimationType
{
  ANIMATION_OFF,
  ROTATE_HORIZONTAL_AXIS,
  ANIMATION_ALPHA,
  ROTATE_VERTICAL_AXIS
}
