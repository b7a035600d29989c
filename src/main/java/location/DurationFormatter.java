package location;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A simple helper class that formats timestamps and durations.
 */

public final class DurationFormatter {

  public static final SimpleDateFormat dateFormat =
      new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
  public static final SimpleDateFormat dateFormatSeconds =
      new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
  /**
   * Used only by formatDuration under its own lock; 33 chars covers the longest result plus its
   * sign.
   */
  public static final StringBuilder sharedBuilder = new StringBuilder(33);

  /**
   * Formats as a date and time: like {@code 12-17 13:05:00.470}. Negative values are
   * returned as plain numbers.
   */
  public static String formatTimestamp(long timestamp) {
    // Dates use the default time zone; Locale.ROOT fixes only the digits and symbols.
    if (timestamp >= 0) {
      return dateFormat.format(new Date(timestamp));
    }
    return Long.toString(timestamp);
  }

  /**
   * Formats elapsed time in the form {@code time units}, for example "1d" "1h" "1m" "1s" "1ms".
   *
   * @return a user-readable elapsed duration
   */
  public static String formatDuration(long duration) {
    // The lock keeps concurrent callers from clearing each other's text.
    synchronized (sharedBuilder) {
      sharedBuilder.setLength(0);
      appendDuration(duration, sharedBuilder);
      return sharedBuilder.toString();
    }
  }

  /**
   * Zero units are skipped: 90061001 gives "1d1h1m1s1ms", and 61000 gives "1m1s".
   */
  public static StringBuilder appendDuration(long duration, StringBuilder sb) {
    if (duration == 0) {
      sb.append("0s");
      return sb;
    }
    // 27 chars is the longest unsigned result, 106751991167d23h59m59s999ms.
    sb.ensureCapacity(sb.length() + 27);
    boolean minValue = false;
    if (duration < 0) {
      sb.append("-");
      minValue = duration == Long.MIN_VALUE;
      // Negating Long.MIN_VALUE overflows back to itself. Long.MAX_VALUE has the same day count,
      // but its remainder is 25975807 ms, one short of 25975808.
      duration = minValue ? Long.MAX_VALUE : -duration;
    }
    if (duration >= DateUtils.DAY_IN_MILLIS) {
      sb.append(duration / DateUtils.DAY_IN_MILLIS).append("d");
      duration %= DateUtils.DAY_IN_MILLIS;
    }
    // Long.MIN_VALUE has no positive counterpart; use its exact remainder below one day.
    if (minValue) {
      // Long.MIN_VALUE therefore prints as "-106751991167d7h12m55s808ms".
      duration = 7 * DateUtils.HOUR_IN_MILLIS + 12 * DateUtils.MINUTE_IN_MILLIS
          + 55 * DateUtils.SECOND_IN_MILLIS + 808;
    }
    if (duration >= DateUtils.HOUR_IN_MILLIS) {
      sb.append(duration / DateUtils.HOUR_IN_MILLIS).append("h");
      duration %= DateUtils.HOUR_IN_MILLIS;
    }
    if (duration >= DateUtils.MINUTE_IN_MILLIS) {
      sb.append(duration / DateUtils.MINUTE_IN_MILLIS).append("m");
      duration %= DateUtils.MINUTE_IN_MILLIS;
    }
    if (duration >= DateUtils.SECOND_IN_MILLIS) {
      sb.append(duration / DateUtils.SECOND_IN_MILLIS).append("s");
      duration %= DateUtils.SECOND_IN_MILLIS;
    }
    if (duration > 0) {
      sb.append(duration).append("ms");
    }
    return sb;
  }
}
