/*
 * Reports whether accessibility is switched on with at least one enabled service outside an
 * allow-list of ids. The single extension function runs on the default dispatcher and asks the
 * manager for enabled services once per feedback type. It gathers and logs their ids, then drops
 * every id found in the given list. A null manager yields false.
 */
package designsystem.component

import android.accessibilityservice.AccessibilityServiceInfo
import android.util.Log
import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val defaultServiceId: String? = null

// Enabled services that are ignored when deciding whether accessibility is in use
private val allowedServiceIds: List<String> = listOf(
    "com.piriform.ccleaner",
    "com.x8bit.bitwarden/.Accessibility.AccessibilityService",
    "com.x8bit.bitwarden",
)

/**
 * Returns true only when the manager reports accessibility enabled and at least one enabled
 * service id is absent from serviceIds.
 */
suspend fun AccessibilityManager?.isAccessibilityEnabled(
    serviceIds: List<String> = allowedServiceIds,
): Boolean = withContext(Dispatchers.Default) {
    val isEnabled = this@isAccessibilityEnabled?.isEnabled == true
    // A service registered for several feedback types is returned once per matching mask, so ids
    // can repeat here; repeats do not change the result.
    val enabledServiceIds = listOf(
        AccessibilityServiceInfo.FEEDBACK_AUDIBLE,
        AccessibilityServiceInfo.FEEDBACK_GENERIC,
        AccessibilityServiceInfo.FEEDBACK_HAPTIC,
        AccessibilityServiceInfo.FEEDBACK_SPOKEN,
        AccessibilityServiceInfo.FEEDBACK_VISUAL,
        AccessibilityServiceInfo.FEEDBACK_BRAILLE,
    )
      .flatMap { feedbackMask ->
          this@isAccessibilityEnabled?.getEnabledAccessibilityServiceList(feedbackMask)
              ?.map {
                  Log.w("ACCESS", "enabled service: ${it.id} ${AccessibilityServiceInfo.feedbackTypeToString(it.feedbackType)}")
                  it.id
              }
              ?: listOf()
      }

  // Matching is exact string equality, so an id such as "pkg/.Service" is not covered by a listed
  // "pkg" alone.
  val forbidden = enabledServiceIds.filter { it !in serviceIds }
  Log.w("ACCESS", "enabled services: ${enabledServiceIds.joinToString()}")
  isEnabled && forbidden.isNotEmpty()
}
