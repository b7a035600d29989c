/*
 * Checked exception carrying only a message string, with no cause attached.
 */
package svg.parse;

public class SvgParseException extends Exception {

	public SvgParseException(String message) {
		super(message);
	}

}
