/*
 * French numbers show "0" plus national digits in pairs, e.g. "06 12 34 56 78"; others show
 * unchanged.
 */
package phone.mask

import java.util.Locale

fun PhoneNumber.formatForDisplay() = if (isFrench()) "0$nationalNumber".chunked(2).joinToString(" ")
else fullNumber

internal fun PhoneNumber.isFrench() = country?.name == Locale.FRANCE.country
