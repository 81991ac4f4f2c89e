/*
 * Outcome codes reported together with a TwitterAction through TwitterActivity.dispatchResult.
 */
package unnamed;

public enum TwitterResult {
    SUCCESS,
    DUPLICATE,
    FAILED,
    CANCELLED,
}
