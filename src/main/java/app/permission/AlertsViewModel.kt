/*
 * A ViewModel whose body is empty; it only carries an alert dialog helper, a duration formatter
 * and a feedback tracker for whoever holds it.
 */
package app.permission

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import app.alerts3.AlertDialogs
import app.core.util.DurationFormatter

class AlertsViewModel constructor(
    val paulAlerts: AlertDialogs,
    val valuesFormatter: DurationFormatter,
    val sdkTagManager: FeedbackTracker,
) : ViewModel()
