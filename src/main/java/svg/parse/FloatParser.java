/*
 * Parses a decimal float, with optional sign, fraction and exponent, from a slice of a string.
 * Significant digits collect in a long while zeros are counted, then a decimal exponent is derived
 * and applied from the power-of-ten tables. Failure returns Float.NaN, and position records where
 * scanning stopped, so callers read getPosition after each parse.
 */
package svg.parse;

public class FloatParser {
	public int position;

	public static final float[] POWERS_OF_10 = new float[]{
			1e0f, 10f, 100f, 1000f, 10000f, 100000f, 1e6f,
			1e7f, 1e8f, 1e9f, 1e10f, 1e11f, 1e12f,
			1e13f, 1e14f, 1e15f, 1e16f, 1e17f, 1e18f,
			1e19f, 1e20f, 1e21f, 1e22f, 1e23f, 1e24f,
			1e25f, 1e26f, 1e27f, 1e28f, 1e29f, 1e30f,
			1e31f, 1e32f, 1e33f, 1e34f, 1e35f, 1e36f,
			1e37f, 1e38f
	};

	public static final float[] NEGATIVE_POWERS_OF_10 = new float[]{
			1f, 1e-1f, 1e-2f, 1e-3f, 1e-4f, 1e-5f, 1e-6f,
			1e-7f, 1e-8f, 1e-9f, 1e-10f, 1e-11f, 1e-12f,
			1e-13f, 1e-14f, 1e-15f, 1e-16f, 1e-17f, 1e-18f,
			1e-19f, 1e-20f, 1e-21f, 1e-22f, 1e-23f, 1e-24f,
			1e-25f, 1e-26f, 1e-27f, 1e-28f, 1e-29f, 1e-30f,
			1e-31f, 1e-32f, 1e-33f, 1e-34f, 1e-35f, 1e-36f,
			1e-37f, 1e-38f
	};

	public int getPosition() {
		return this.position;
	}

	public float parseFloat(String str, int start, int end) {
		this.position = start;
		if (start >= end) {
			return Float.NaN;
		}

		char c;
		boolean isNegativeExponent, isNegativeValue;
		isNegativeExponent = isNegativeValue = false;
		c = str.charAt(start);

		if (c == '+') {
			++this.position;
		} else if (c == '-') {
			isNegativeValue = true;
			++this.position;
		}

		// Parse mantissa
		int intPartStart = this.position;
		long intPart = 0;
		int intPartDigits = 0;
		int decimalPlaces = 0;
		int leadingZeros = 0;
		boolean done = false;
		int fractionOffset = 0;

		while (this.position < end) {
			c = str.charAt(this.position);
			// Zeros are held back: before any nonzero digit they count in leadingZeros, after one
			// they pend in decimalPlaces and are multiplied in only when a nonzero digit follows,
			// so 1200 leaves intPart 12 and decimalPlaces 2.
			if (c == '0') {
				if (intPartDigits == 0) {
					++leadingZeros;
				} else {
					++decimalPlaces;
				}
			} else if (c >= '1' && c <= '9') {
				intPartDigits += decimalPlaces;
				while (decimalPlaces > 0) {
					// These guards keep intPart times 10 from passing Long.MAX_VALUE, so more than
					// about 19 significant digits gives NaN, not rounding.
					if (intPart > 922337203685477580L)
						return Float.NaN;
					intPart = intPart * 10;
					--decimalPlaces;
				}
				if (intPart > 922337203685477580L)
					return Float.NaN;
				intPart = (intPart * 10) + (c - '0');
				++intPartDigits;
				if (intPart < 0)
					return Float.NaN;
			} else if (c == '.' && !done) {
				done = true;
				fractionOffset = this.position - intPartStart;
			} else break;
			++this.position;
		}

		// Rejects a point with no digit after it, as in 5. or a lone point.
		if (done && this.position == (intPartStart + fractionOffset + 1)) {
			return Float.NaN;
		}

		if (intPartDigits == 0) {
			if (leadingZeros == 0)
				return Float.NaN;
			intPartDigits = 1;
		}
		if (done) {
			// For 0.05: fractionOffset 1, leadingZeros 2 and intPartDigits 1 give -2, so intPart 5
			// is scaled by 1e-2.
			decimalPlaces = fractionOffset - leadingZeros - intPartDigits;
		}

		// Parse exponent.
		if (this.position < end) {
			c = str.charAt(this.position);
			if (c == 'E' || c == 'e') {
				++this.position;
				if (this.position == end)
					return Float.NaN;
				boolean badExponent = false;
				c = str.charAt(this.position);
				if (c == '+') {
					++this.position;
				} else if (c == '-') {
					isNegativeExponent = true;
					++this.position;
				} else {
					switch (c) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							break;
						default:
							// Without a sign or digit after it, the e is not an exponent; position
							// steps back, so 5em yields 5 and ends at the e.
							--this.position;
							badExponent = true;
							break;
					}
				}
				if (!badExponent) {
					int maxPos = this.position;
					int fracPart = 0;
					while (this.position < end) {
						c = str.charAt(this.position);
						if (c < '0' || c > '9')
							break;
						if (fracPart > 922337203685477580L)
							return Float.NaN;
						fracPart = (fracPart * 10) + (c - '0');
						++this.position;
					}
					if (this.position == maxPos)
						return Float.NaN;
					if (isNegativeExponent) {
						decimalPlaces -= fracPart;
					} else {
						decimalPlaces += fracPart;
					}
				}
			}
		}

		int expAbs = intPartDigits + decimalPlaces;
		if (expAbs > 39 || expAbs < -44)
			return Float.NaN;

		float value = (float) intPart;
		if (value != 0) {
			if (decimalPlaces > 0) {
				value *= POWERS_OF_10[decimalPlaces];
			} else if (decimalPlaces < 0) {
				// Below -38 the table runs out, so 1e-20 is applied first: 1e-40 becomes 1 times
				// 1e-20 times 1e-20.
				if (decimalPlaces < -38) {
					value *= 1e-20;
					decimalPlaces += 20;
				}
				value *= NEGATIVE_POWERS_OF_10[-decimalPlaces];
			}
		}

		return (isNegativeValue) ? -value : value;
	}

}
