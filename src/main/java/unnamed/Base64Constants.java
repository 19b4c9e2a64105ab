package unnamed;

/**
 * The standard Base64 alphabet and its padding character.
 */
public class Base64Constants
{

	/** The 64 valid Base64 values. */
	public static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	/** The equals sign (=). */
	public static char EQUALS_SIGN = '=';
}
