/*
 * Parses a hexadecimal or optionally signed decimal integer from a string slice, returning the
 * value and the index past its last digit, or null if no digit is read or the value overflows.
 */
package svg.parse;

public class ParsedNumber {
	public int endIndex;
	public long value;

	public ParsedNumber(long value, int endIndex) {
		this.value = value;
		this.endIndex = endIndex;
	}

	/**
	 * Narrows to int, so a hex result above 0x7fffffff comes back negative; for example,
	 * 0xffffffff gives -1.
	 */
	public int getValue() {
		return (int) value;
	}

	public static ParsedNumber parseHex(String str, int start, int end) {
		if (start >= end) {
			return null;
		}
		long value = 0;
		int pos = start;

		char c;
		// Reads until the first non-hex character: from 0 in 1aG it returns 26 with endIndex 2.
		while (pos < end) {
			c = str.charAt(pos);
			if (c >= '0' && c <= '9') {
				value = (value * 16) + (c - '0');
			} else if (c >= 'A' && c <= 'F') {
				value = (value * 16) + (c - 'A' + 10);
			} else if (c >= 'a' && c <= 'f') {
				value = (value * 16) + (c - 'a' + 10);
			} else
				break;

			// Cursory overflow/limit check
			if (value > 0xffffffffL)
				return null;
			++pos;
		}

		// No digits at all?
		if (pos == start)
			return null;

		return new ParsedNumber(value, pos);
	}

	public static ParsedNumber parseInt(String str, int start, int end, boolean doSign) {
		if (start >= end) {
			return null;
		}
		char c;
		long value = 0;
		boolean isNegative = false;
		int pos = start;

		if (doSign) {
			c = str.charAt(pos);
			if (c == '+') {
				// Moving start past the sign makes a lone + or - return null as having no digits.
				start = ++pos;
			} else if (c == '-') {
				isNegative = true;
				start = ++pos;
			}
		}

		while (pos < end) {
			c = str.charAt(pos);
			if (c < '0' || c > '9') break;

			if (isNegative) {
				value = (value * 10) - (c - '0');
				// Cursory overflow/limit check
				if (value < -2147483648)
					return null;
			} else {
				value = (value * 10) + (c - '0');
				// Cursory overflow/limit check
				if (value > 2147483647)
					return null;
			}
			++pos;
		}

		// No digits at all?
		if (pos == start)
			return null;

		return new ParsedNumber(value, pos);
	}

	public int getEndIndex() {
		return this.endIndex;
	}

}
