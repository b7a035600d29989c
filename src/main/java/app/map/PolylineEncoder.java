/*
 * Encodes a list of points into a compact text polyline, as described by the existing class
 * comment. Each coordinate is rounded to 5 decimals, scaled to an int and subtracted from the
 * previous point's value. The signed delta is zigzag-folded into a non-negative int, then emitted
 * as 5-bit characters, low chunk first.
 */
package app.map;

import maps.LatLng2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

// Encoded polyline format: each coordinate is stored as a delta to the previous point, scaled by 1e5
public class PolylineEncoder {
    public static String encodePolyline(List<LatLng2> list) {
        StringBuilder builder = new StringBuilder();
        int previousLatitude = 0;
        int previousLongitude = 0;
        for (LatLng2 latLng : list) {
            BigDecimal latitude = BigDecimal.valueOf(latLng.latitude);
            RoundingMode mode = RoundingMode.HALF_UP;
            BigDecimal roundedLatitude = latitude.setScale(5, mode);
            BigDecimal roundedLongitude = BigDecimal.valueOf(latLng.longitude).setScale(5, mode);
            // After `setScale(5)` and `movePointRight(5)` the value is an exact integer, so
            // `intValue()` drops nothing. 48.858370 becomes 4885837.
            int scaledLatitude = roundedLatitude.movePointRight(5).intValue();
            int scaledLongitude = roundedLongitude.movePointRight(5).intValue();
            builder.append(encodeSigned(scaledLatitude - previousLatitude));
            builder.append(encodeSigned(scaledLongitude - previousLongitude));
            // The previous values are updated only after both deltas are written, so the first
            // point is encoded against 0 and 0.
            previousLongitude = scaledLongitude;
            previousLatitude = scaledLatitude;
        }
        return builder.toString();
    }

    // Splits the value into 5-bit chunks, each offset by 63 to get printable characters
    public static StringBuffer encodeUnsigned(int value) {
        StringBuffer buffer = new StringBuffer();
        // Every chunk except the last has the continuation bit 0x20 set. For 100, the first chunk
        // is 4 | 0x20 = 36, plus 63 gives 'c'; then 100 >> 5 = 3, plus 63 gives 'B', producing
        // "cB".
        for (; value >= 32; value >>= 5) {
            buffer.append((char) ((0x20 | value & 0x1f) + 63));
        }
        value += 63;
        return buffer.append((char) value);
    }

    public static StringBuffer encodeSigned(int value) {
        int shifted = value << 1;
        // Negatives are stored as the bitwise complement of the doubled value, so the low bit
        // marks the sign. For -5, the shift gives -10 and ~(-10) is 9, which encodes as 'H'.
        return encodeUnsigned(value < 0 ? ~shifted : shifted);
    }
}
