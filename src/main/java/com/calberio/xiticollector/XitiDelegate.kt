/*
 * Adapts the AT Internet tracker to the SDKTagDelegate interface. The init block configures a
 * named tracker from resources, applies the stored opt-in answer and picks the level 2 id from the
 * configured server address. track turns each event into a Gesture or Screen, copies chapter tags
 * (plus custom variables for screens) onto it, sets level 2 when known and sends it. The
 * trackingAllowed flag gates every send; it is set in init and changed by optIn and optOut.
 * getCustomParams separately builds numbered tags from user preferences and the network's active
 * modes.
 */
package com.calberio.xiticollector

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.BusinessObject
import com.atinternet.tracker.CustomVar
import com.atinternet.tracker.Debugger
import com.atinternet.tracker.Gesture
import com.atinternet.tracker.Screen
import com.atinternet.tracker.Tracker
import com.calberio.core.feature.PrivacyPolicy
import com.calberio.core.util.hasFeature
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.sdk.tools.StringTools
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.sdktagmanager.tags.RecursiveTag
import java.util.Locale

class XitiDelegate(
    private val appNetworkManager: AppNetworkManager,
    private val prefs: SharedPreferences,
    private val context: Context,
    private val defaultSDKTagDelegate: DefaultSDKTagDelegate
) : SDKTagDelegate {
    /**
     * Stays null if getTracker returns null, in which case track silently does nothing.
     */
    private var xitiInstance: Tracker? = null
    /**
     * -1 means no level 2 is known; setLevel2 is only called for values above -1, and init
     * overwrites this from resources.
     */
    private var lvl2 = -1
    private var trackingAllowed = true

    companion object {
        private const val PREF_KEY_DISPLAY_ACCESSIBILITIES = "pref_display_all_accessibilities"
        private const val PREF_KEY_WHEELCHAIR = "pref_wheelchair"
        private const val PREF_WALK_SPEED = "pref_walk_speed"


        /**
         * Names in the excluded set that do not match a Modes constant are dropped by runCatching
         * instead of throwing. Because the result goes through a set, duplicate default modes
         * appear once and the original order is not guaranteed.
         */
        fun getActiveModes(
            defaultModes: List<Modes>,
            prefs: SharedPreferences
        ): List<Modes> {
            val userForbiddenModesStringSet =
                prefs.getStringSet("core_excluded_modes_preference", emptySet())
                    ?.mapNotNull {
                        runCatching { Modes.valueOf(it) }.getOrNull()
                    }
            return defaultModes.toSet().minus(userForbiddenModesStringSet!!).toList()
        }

        /**
         * Held in the companion, so every instance shares it; getInterval reports it as the text
         * of tag 4.
         */
        private var interval = 0

        // The default server uses the release level 2, any other server the debug one.
        fun getLvl2ByEnvironment(prefs: SharedPreferences, context: Context): Int {
            // A missing custom address falls back to the initial address, so the release level 2
            // is used only when the stored or initial address equals the default server address.
            return if (prefs.getString("KEY_ADDRESS_IP_CUSTOM_2",
                    context.resources.getString(com.calberio.repository.core.R.string.server_address_initial))!! ==
                context.resources.getString(com.calberio.repository.core.R.string.server_address_default)
            ) {
                context.resources.getInteger(R.integer.xiti_config_level2)
            } else {
                context.resources.getInteger(R.integer.xiti_config_level2_debug)
            }
        }
    }

    init {
        val configuration = hashMapOf<String, Any>().apply {
            put("log", context.resources.getString(R.string.xiti_log))
            put("logSSL", context.resources.getString(R.string.xiti_logSSL))
            put("site", context.resources.getInteger(R.integer.xiti_site))
            put("campaignLastPersistence", context.resources.getBoolean(R.bool.xiti_campaignLastPersistence))
            put("enableBackgroundTask", context.resources.getBoolean(R.bool.xiti_enableBackgroundTask))
            put("enableCrashDetection", context.resources.getBoolean(R.bool.xiti_enableCrashDetection))
        }

        // The consent result is also pushed into the SDK as optOut(!allowed) before the tracker is
        // created, so the SDK state and the local flag start out matching.
        trackingAllowed = hasUserChosenOptIn(
            "com.calberio.tracking.tagManager.didXitiExplicitlyAcceptOrDeny",
            "com.calberio.tracking.xitiOptedOut"
        ).also {
            ATInternet.optOut(context, !it)
        }

        xitiInstance = ATInternet.getInstance().getTracker("xitiInstance")?.apply {
            setConfig(
                configuration,
                { Timber.i("Xiti initialized") },
                true
            )
        }
        lvl2 = getLvl2ByEnvironment(prefs,context)
    }

    /**
     * Only checks whether the privacy policy feature is present; it does not read any stored
     * answer.
     */
    override fun hasUserChosenPrivacy() = context.hasFeature(PrivacyPolicy)

    /**
     * Keeps three places in step: the local flag, the SDK opt-out state and the stored preference
     * that init reads through hasUserChosenOptIn.
     */
    override fun optIn() {
        trackingAllowed = true
        ATInternet.optOut(context, false)
        prefs.edit {
            putBoolean("com.calberio.tracking.xitiOptedOut", false)
        }
    }

    override fun optOut() {
        trackingAllowed = false
        ATInternet.optOut(context, true)
        prefs.edit {
            putBoolean("com.calberio.tracking.xitiOptedOut", true)
        }
    }

    override fun isOptedOut(): Boolean = !trackingAllowed

    override fun initDebug(context: Context, enable: Boolean) {
        if (enable) {
            Debugger.create(context, xitiInstance)
            Debugger.setViewerVisibility(true)
        } else {
            // Any NullPointerException from hiding the viewer is swallowed, so disabling the
            // debugger never throws here.
            try {
                Debugger.setViewerVisibility(false)
            } catch (nullPointerException: NullPointerException) {  }
        }
    }

    override fun track(event: String, type: String?, tags: List<ISTag<*>>) {
        if (trackingAllowed) {
            val instance = xitiInstance ?: return
            val tagManager: BusinessObject =
                if (type == XitiEvents.TYPE_EVENT.value) {
                    instance.Gestures().add(event)
                } else {
                    instance.Screens().add(event)
                }

            when (tagManager) {
                is Screen -> {
                    trackScreen(tags, tagManager)
                }
                else -> {
                    // The cast holds because tagManager is always either a Gesture or a Screen
                    // created just above.
                    trackGesture(tags, tagManager as Gesture)
                }
            }
        }
    }

    /**
     * Chapter tags must carry String values, or the cast throws. The nested tags of a CUSTOM tag
     * need numeric keys, which become custom variable indexes.
     */
    private fun trackScreen(tags: List<ISTag<*>>?, tagManager: Screen) {
        tags?.forEach { tag ->
            when (tag.key) {
                XitiChapters.CHAPTER_1.value -> tagManager.setChapter1(tag.value as String)
                XitiChapters.CHAPTER_2.value -> tagManager.setChapter2(tag.value as String)
                XitiChapters.CHAPTER_3.value -> tagManager.setChapter3(tag.value as String)
            }
            // Runs once per tag, so variable 1 is repeatedly set to the device language. With a
            // null or empty tag list, no language variable is added.
            tagManager.CustomVars()
                .add(1, Locale.getDefault().language, CustomVar.CustomVarType.App)

            if (tag.key == XitiChapters.CUSTOM.value) {
                (tag as RecursiveTag<List<ISTag<*>>>).value.forEach {
                    // A key that is not an integer makes toInt throw NumberFormatException and
                    // aborts the whole send.
                    tagManager.CustomVars()
                        .add(it.key.toInt(), it.value as String, CustomVar.CustomVarType.Screen)
                }
            }
        }
        if (lvl2 > -1) {
            tagManager.setLevel2(lvl2)
        }
        // Sends the screen only after all chapters, variables and level 2 are set; anything set
        // later would not go with this view.
        tagManager.sendView()
    }

    /**
     * Handles chapters the same way as trackScreen but adds no custom variables before sendTouch.
     */
    private fun trackGesture(tags: List<ISTag<*>>?, tagManager: Gesture) {
        tags?.forEach { tag ->
            when (tag.key) {
                XitiChapters.CHAPTER_1.value -> tagManager.setChapter1(tag.value as String)
                XitiChapters.CHAPTER_2.value -> tagManager.setChapter2(tag.value as String)
                XitiChapters.CHAPTER_3.value -> tagManager.setChapter3(tag.value as String)
            }
        }
        if (lvl2 > -1) {
            tagManager.setLevel2(lvl2)
        }
        tagManager.sendTouch()
    }

    /**
     * Not supported by this delegate; updates are discarded and getUserProperties always returns
     * an empty map.
     */
    override fun updateUserProperties(value: Map<String, Any>) = Unit

    override fun getUserProperties(): Map<String, Any> = mapOf()

    /**
     * Reads the app's default shared preferences, not the injected prefs. Tags use keys 1 to 5,
     * and key 4 appears only when withInterval is true. For example, wheelchair on, walk speed "1"
     * and withInterval false give tags 1=modes, 2=quality flag, 3="normal", 5="oui".
     */
    override fun getCustomParams(withInterval: Boolean): List<ISTag<*>> {
        val prefSetting = PreferenceManager.getDefaultSharedPreferences(context)

        val activeModes = getActiveModes(appNetworkManager.network.modes, prefSetting)

        val prefDisplayAllAccessibilities =
            prefSetting.getBoolean(PREF_KEY_DISPLAY_ACCESSIBILITIES, false)
        val qualityOnly = if (prefDisplayAllAccessibilities) "oui" else "non"

        var walkSpeed = prefSetting.getString(
            PREF_WALK_SPEED,
            context.resources.getInteger(R.integer.default_walk_speed).toString()
        )

        val qualityValues = prefSetting.getBoolean(PREF_KEY_WHEELCHAIR, false)
        val foot = if (qualityValues) "oui" else "non"

        // Known codes become labels, and any other stored value is sent unchanged. If the stored
        // value is null, tag 3 is left out.
        when (walkSpeed) {
            "0" -> walkSpeed = "bon"
            "1" -> walkSpeed = "normal"
            "2" -> walkSpeed = "difficile"
        }

        var modes = ""
        // Joins mapped mode labels with commas and skips modes that getMode maps to null. For
        // example, [BUS, unmapped, METRO] gives "busLabel,metroLabel", with no leading or doubled
        // comma.
        activeModes.forEach { mode ->
            val result = mode.mode?.let { getMode(it) }
            if (!TextUtils.isEmpty(result)) {
                modes += (if (TextUtils.isEmpty(modes)) "" else ",") + result
            }
        }

        return mutableListOf<ISTag<*>>().apply {
            add(BaseTag("1", modes))
            add(BaseTag("2", qualityOnly))
            walkSpeed?.let { add(BaseTag("3", it)) }
            if (withInterval) add(BaseTag("4", getInterval()))
            add(BaseTag("5", foot))
        }
    }

    private fun getInterval() = interval.toString()

    /**
     * Returns null for null or empty input and for any unlisted mode. Train, rapid transit and the
     * combined "train_rapidtransit" form all collapse to the TRAIN chapter, and both bike modes
     * map to BICYCLE.
     */
    override fun getMode(mapped: String?) = if (StringTools.isNotEmpty(mapped)) {
        when {
            mapped == Modes.TRAIN.mode
                    || mapped == Modes.RAPIDTRANSIT.mode
                    || mapped == "${Modes.TRAIN.mode}_${Modes.RAPIDTRANSIT.mode}" -> {
                XitiChapters.TRAIN.value
            }
            mapped == Modes.BUS.mode -> {
                XitiChapters.BUS.value
            }
            mapped == Modes.METRO.mode -> {
                XitiChapters.METRO.value
            }
            mapped == Modes.TRAMWAY.mode -> {
                XitiChapters.TRAMWAY.value
            }
            mapped == Modes.BIKE.mode || mapped == Modes.PBIKE.mode -> {
                XitiChapters.BICYCLE.value
            }
            else -> null
        }
    } else null

    /**
     * This delegate exposes no device id.
     */
    override fun getDeviceId(): String? = null

    /**
     * Delegated to the default delegate; init relies on it to decide the starting consent state.
     */
    override fun hasUserChosenOptIn(explicitAnswerKey: String, optOutKey: String): Boolean {
        return defaultSDKTagDelegate.hasUserChosenOptIn(explicitAnswerKey, optOutKey)
    }

    override fun registerAdditionalInstance(key: String) {
        defaultSDKTagDelegate.registerAdditionalInstance(key)
    }

    override fun removeAdditionalInstances() {
        defaultSDKTagDelegate.removeAdditionalInstances()
    }
}
