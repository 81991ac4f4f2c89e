/*
 * Names the two operations whose outcome is reported through TwitterActivity.dispatchResult:
 * posting a status and logging in.
 */
package unnamed;

public enum TwitterAction {
    TWITTER_POST,
    TWITTER_LOGIN,
}
