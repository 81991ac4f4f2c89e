package unnamed;

/**
 * Supplies a version number; implemented by SdkVersionProvider.
 */
interface VersionProvider {
	int getVersion();
}
