/*
 * Checked exception carrying an integer code. toString maps codes 1 and 2 to fixed sentences and
 * any other code to "Unknown.", so new SdkException(2).toString() gives "Product not found." with
 * no class name or code.
 */
package unnamed;

public final class SdkException extends Exception
{
    private int errorCode;
    
    public SdkException(final int errorCode) {
        this.errorCode = errorCode;
    }
    
    public final int getErrorCode() {
        return this.errorCode;
    }
    
    @Override
    public final String toString() {
        String s;
        switch (this.errorCode) {
            default: {
                s = "Unknown.";
                break;
            }
            case 1: {
                s = "Application not set/initialize not called.";
                break;
            }
            case 2: {
                s = "Product not found.";
                break;
            }
        }
        return s;
    }
}
