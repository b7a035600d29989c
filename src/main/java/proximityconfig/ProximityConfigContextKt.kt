package proximityconfig

import android.content.Context
import app.proximity.ProximityConfigContext

/** The proximity context whose around-me options the map asks the back end for: the around-me map's. */
fun createProximityConfigContext(context: Context): ProximityConfigContext = ProximityConfigContext(AROUND_ME)

private const val AROUND_ME = "AROUND_ME"
