/*
 * Two identifier kinds: a login id and a session id.
 */
package unnamed;

public enum IdType
{
  ID_LOGIN,
  ID_SESSION
}
