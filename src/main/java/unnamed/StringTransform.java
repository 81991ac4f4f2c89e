package unnamed;

/**
 * Transforms one string into another.
 */
interface StringTransform {

	/**
	 * Transforms a string.
	 */
	String transform(String urlTemplate);
}
