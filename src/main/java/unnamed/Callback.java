/*
 * Package-private callback that reports a changed boolean value through one method.
 */
package unnamed;

abstract interface Callback
{
  public abstract void onValueChanged(boolean value);
}
