/*
 * VersionProvider that reports 22 unless the package-visible version field is changed.
 */
package unnamed;

public final class SdkVersionProvider implements VersionProvider
{
    int version;
    
    public SdkVersionProvider() {
        this.version = 22;
    }
    
    @Override
    public final int getVersion() {
        return this.version;
    }
}
