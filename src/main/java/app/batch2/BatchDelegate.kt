/*
 * Routes the app's analytics calls to the Batch SDK: it tracks events and cached locations, edits
 * profile attributes and array attributes, and turns Batch data collection on or off. The optedIn
 * field gates everything. The constructor seeds it from resolveOptOutState, reset clears it and
 * wipes Batch data, and flush sets it again. trackEvent and stop do nothing while it is false.
 * Intent handling, device id, properties and key mapping pass straight to defaultSDKTagDelegate.
 * Every attribute key goes through toBatchKey, and values written as strings are cut to 64
 * characters.
 */
package app.batch2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.bootstrap.ActivityProvider
import app.feature.modules.FeatureNavigation
import app.feature.modules.PrivacyPolicyFeature
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.location.FusedLocationClient
import app.params.KeyValue
import app.location.toLocation
import app.tracking2.AnalyticsEvent
import app.util.isProductionBuild
import app.util.isFeatureEnabled
import app.util.normalizeForSearch
import analytics.AnalyticsDelegate
import analytics.CollectionEventType
import analytics.ConsentAnalyticsDelegate
import com.batch.android.Batch
import com.batch.android.BatchEventAttributes
import com.batch.android.BatchTagCollectionsFetchListener
import java.net.URI
import java.util.Date

public class BatchDelegate(
  public val defaultSDKTagDelegate: ConsentAnalyticsDelegate,
  public val context: Context,
  public val prefs: SharedPreferences,
  public val activityProvider: ActivityProvider,
  public val locationClient: FusedLocationClient,
  public val featureFlagSource: FeatureFlagService,
) : AnalyticsDelegate {
  /**
   * Starts true and is then overwritten in init with the result of resolveOptOutState. reset and
   * flush each flip it, and each stores the opposite value under KEY_OPTED_OUT.
   */
  public var optedIn: Boolean = true

  init {
    // The privacy-policy feature state is passed as hasUserChosenPrivacy. The preference keys are
    // passed by name, so defaultSDKTagDelegate decides how they are read.
    val hasUserChosenPrivacy = readPrivacyConsent(context)
    this.optedIn = resolveOptOutState(KEY_DID_EXPLICITLY_ACCEPT_OR_DENY,
        KEY_OPTED_OUT, hasUserChosenPrivacy)
  }

  override fun handleIntent(intent: Intent?) {
    defaultSDKTagDelegate.handleIntent(intent)
  }

  /**
   * Acts only while opted in, so repeated calls do nothing. The flag and the stored value change
   * even when there is no current activity; in that case optOutAndWipeData is simply not called.
   */
  override fun reset() {
    if(!optedIn) return
    optedIn = false
    activityProvider.currentActivity?.get()?.also {
      Batch.optOutAndWipeData(it)
    }
    // apply writes the preference asynchronously, so later calls in this class rely on the
    // in-memory optedIn, not on the stored value.
    val editor = prefs.edit()
    editor.putBoolean(KEY_OPTED_OUT, true)
    editor.apply()
  }

  /**
   * Needs both optedIn and the Batch SDK feature flag. A cached position, if present, is sent
   * before the event. Hyphens become underscores, so "add-to-cart" is sent as "add_to_cart". type
   * goes under the $label attribute, and each tag value is stored by its toString, so a null value
   * is sent as the string "null".
   */
  override fun trackEvent(
    event: String,
    type: String?,
    tags: List<KeyValue<out Any?>>,
  ) {
    if(!optedIn) return
    if(!isFeatureEnabled()) return
    locationClient.getCachedPosition()?.toLocation()?.also {
      Batch.Profile.trackLocation(it)
    }
    val batchEvent = event.replace("-", "_")
    val batchLabel = BatchEventAttributes()
    if(type != null) {
      batchLabel.put("\$label", type)
    }
    tags.map {
      batchLabel.put(it.key, it.value.toString())
    }
    Batch.Profile.trackEvent(batchEvent, batchLabel)
    // Shows the tracked event in a toast outside production builds
    activityProvider.currentActivity?.get()?.also {
      if(!isProductionBuild(it) && isFeatureEnabled(it, FeatureKey)) {
        // Posting to the main looper lets the toast show even when trackEvent runs off the main
        // thread.
        Handler(Looper.getMainLooper()).post {
          Toast.makeText(it, "Batch : $event", Toast.LENGTH_SHORT).show()
        }
      }
    }
  }

  /**
   * Acts only while opted out. It sets optedIn, calls Batch.optIn and onStart if a current
   * activity exists, and stores false under KEY_OPTED_OUT whether or not an activity exists.
   */
  override fun flush() {
    if(optedIn) return
    optedIn = true
    activityProvider.currentActivity?.get()?.also {
      Batch.optIn(it)
      Batch.onStart(it)
    }
    val editor = prefs.edit()
    editor.putBoolean(KEY_OPTED_OUT, false)
    editor.apply()
  }

  override fun getDeviceId(): String = defaultSDKTagDelegate.getDeviceId()

  /**
   * Dispatches without checking optedIn or the feature flag. Add, replace and remove are dropped
   * when there is no current activity. Remove fetches tag collections first and does the removal
   * in the listener. Clear and remove-attribute both delete whole attributes by key and ignore the
   * map's values.
   */
  override fun trackAction(
    value: Map<String, Any>,
    action: CollectionEventType,
  ) {
    when(action) {
      CollectionEventType.ADD_TO_COLLECTION -> {
        activityProvider.currentActivity?.get()?.also {
          applyEntries(it, value, false)
        }
        return
      }
      CollectionEventType.REPLACE_COLLECTION -> {
        activityProvider.currentActivity?.get()?.also {
          applyEntries(it, value, true)
        }
        return
      }
      CollectionEventType.REMOVE_FROM_COLLECTION -> {
        activityProvider.currentActivity?.get()?.also {
          fetchTagCollections(it, value)
        }
        return
      }
      CollectionEventType.CLEAR_COLLECTION -> {
        removeAttributes(value.keys)
        return
      }
      CollectionEventType.SET_ATTRIBUTE -> {
        setTypedAttributes(value)
        return
      }
      CollectionEventType.REMOVE_ATTRIBUTE -> {
        removeAttributes(value.keys)
        return
      }
    }
  }

  override fun getProperties(): Map<String, out Any?> = defaultSDKTagDelegate.getProperties()

  override fun mapKey(mapped: String?): String = defaultSDKTagDelegate.mapKey(mapped)

  // True once the user has opted out of Batch
  override val isEnabled: Boolean get() = !optedIn

  /**
   * Gated on optedIn and the feature flag. It calls Batch.optIn with the constructor context and
   * onStart with the current activity, which may be null. It then records the device type, so
   * manufacturer "M" and model "X1" give "M X1".
   */
  override fun stop() {
    if(!optedIn) return
    if(!isFeatureEnabled()) return
    Batch.optIn(context)
    val currentActivity = activityProvider.currentActivity?.get()
    Batch.onStart(currentActivity)
    val deviceType = listOf(Build.MANUFACTURER, Build.MODEL).joinToString(" ")
    setTypedAttributes(mapOf(
        AnalyticsEvent.DEVICE_TYPE.key to deviceType))
  }

  public fun applyEntries(
    context: Context,
    value: Map<String, Any>,
    clearExisting: Boolean,
  ) {
    // With clearExisting, each entry starts its own fetch over that entry alone, so its values are
    // removed before that one entry is added back.
    value.forEach {
      if(clearExisting) {
          // The listener calls onCompleted after success and after error, so this entry is added
          // back even if the fetch fails.
          fetchTagCollections(context, mapOf(it.key to it.value), {
              addAttribute(it)
          })
          return@forEach
      }
      // Without clearExisting, each entry is appended at once with no fetch.
      addAttribute(it)
    }
  }

  public fun resolveOptOutState(
    explicitAnswerKey: String,
    optOutKey: String,
    hasUserChosenPrivacy: Boolean,
  ): Boolean = defaultSDKTagDelegate.resolveOptOutState(explicitAnswerKey, optOutKey,
      hasUserChosenPrivacy)

  public fun readPrivacyConsent(context: Context): Boolean =
      FeatureNavigation.isFeatureEnabled(context, PrivacyPolicyFeature)

  public fun isFeatureEnabled(): Boolean =
      featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.batchSdkFlag)

  /**
   * An ArrayList value adds each element separately; any other value adds one element. Each
   * element is converted with toString and cut to 64 characters, so a 70-character string keeps
   * its first 64. One editor collects the additions and is saved once.
   */
  public fun addAttribute(entry: Map.Entry<String, Any>) {
    val editor = Batch.Profile.editor()
    val key = entry.key.toBatchKey()
    if(entry.value is ArrayList<*>) {
      (entry.value as ArrayList<*>).forEach {
        editor.addToArray(key, it.toString().take(64))
      }
    } else {
      editor.addToArray(key, entry.value.toString().take(64))
    }
    editor.save()
  }

  /**
   * Deletes each whole attribute under its converted key. An empty set still opens and saves an
   * editor.
   */
  public fun removeAttributes(keys: Set<String>) {
    val editor = Batch.Profile.editor()
    keys.forEach {
      val key = it.toBatchKey()
      editor.removeAttribute(key)
    }
    editor.save()
  }

  /**
   * The removal happens in TagCollectionsListener.onSuccess. onCompleted defaults to doing nothing
   * and runs after either outcome.
   */
  public fun fetchTagCollections(
    context: Context,
    value: Map<String, Any>,
    onCompleted: () -> Unit = {},
  ) {
    Batch.User.fetchTagCollections(context, TagCollectionsListener(value, onCompleted))
  }

  /**
   * Chooses the setter by runtime type. Int and Long are stored as Long, Float and Double as
   * Double, and Boolean, Date and URI as they are. Anything else is stored as its string, cut to
   * 64 characters. All keys are saved in one editor.
   */
  public fun setTypedAttributes(values: Map<String, Any>) {
    val editor = Batch.Profile.editor()
    values.forEach {
      val key = it.key.toBatchKey()
      val valueType = it.value
      when(valueType) {
        is Int, is Long -> editor.setAttribute(key,
            valueType.toString().toLongOrNull() ?: 0L)
        is Float, is Double -> editor.setAttribute(key,
            valueType.toString().toDoubleOrNull() ?: 0.0)
        is Boolean -> editor.setAttribute(key, valueType)
        is Date -> editor.setAttribute(key, valueType)
        is URI -> editor.setAttribute(key, valueType)
        else -> editor.setAttribute(key, it.value.toString().take(64))
      }
    }
    editor.save()
  }

  /**
   * Carries the values to remove and the callback for a single fetch. onError only logs before
   * calling onCompleted.
   */
  private inner class TagCollectionsListener(
    private val values: Map<String, Any>,
    private val onCompleted: () -> Unit,
  ) : BatchTagCollectionsFetchListener {
    override fun onError() {
      Log.e("BatchDelegate", "Error fetching tag collections")
      onCompleted()
    }

    /**
     * currentCollections is not read: every given value is removed whether present or not. List
     * values are removed element by element.
     */
    override fun onSuccess(currentCollections: Map<String, Set<String>>) {
      val editor = Batch.Profile.editor()
      values.forEach {
        val key = it.key
        val value = it.value
        val keyBatch = key.toBatchKey()
        if(value is List<*>) {
          value.forEach {
            editor.removeFromArray(keyBatch, it.toString().take(64))
          }
        } else {
          editor.removeFromArray(keyBatch, value.toString().take(64))
        }
      }
      editor.save()
      onCompleted()
    }
  }

  /**
   * Normalizes with normalizeForSearch and replaces each run of characters other than ASCII
   * letters, digits and underscore with a single underscore. It then keeps at most 30 characters,
   * so "my key!!" becomes "my_key_" if normalization leaves it unchanged.
   */
  public fun String.toBatchKey(): String =
      normalizeForSearch().replace(Regex("[^a-zA-Z0-9_]+"), "_").take(30)

  public companion object {
    /** The flag that shows each tracked event in a toast outside production builds. */
    private val FeatureKey: Int = com.`is`.android.R.bool.batch_event_toast

    // Both keys go to resolveOptOutState in init. Only KEY_OPTED_OUT is written, by reset and
    // flush.
    private const val KEY_DID_EXPLICITLY_ACCEPT_OR_DENY: String =
        "com.calberio.tracking.tagManager.didBatchExplicitlyAcceptOrDeny"
    private const val KEY_OPTED_OUT: String =
        "com.calberio.tracking.tagManager.batchOptedOut"
  }
}
