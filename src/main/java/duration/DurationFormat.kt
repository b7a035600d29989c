package duration

import android.content.res.Resources
import app.core.util.DurationFormatter
import app.units.LocalizedDurationFormatter
import java.util.Locale

/** A duration the server gives in seconds, in days, hours and minutes ("1h 30min"). */
fun formatDuration(seconds: Int, res: Resources): CharSequence =
    LocalizedDurationFormatter(res, Locale.getDefault()).formatDuration(seconds.toLong(), DurationFormatter.DurationUnit.Day)
