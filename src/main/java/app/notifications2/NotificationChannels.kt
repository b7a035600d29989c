/*
 * Builds Android notification channels from localized string resources and registers them with the
 * system NotificationManager. Each create method builds one channel and stores it in a public
 * field; registerChannels then submits every non-null field, followed by a freshly built channel
 * from each injected NotificationChannelBuilder. The create methods have to run before
 * registerChannels, or their channels are skipped. createPushChannel and createGiroPushChannel
 * both write mPushChannel4, so only the channel from whichever ran last is registered.
 */
package app.notifications2

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import app.push3.PushChannelDefaults
import app.resources6.StringIds2

/**
 * TargetApi only tells lint that this class targets API 26, where NotificationChannel exists; it
 * adds no runtime check, so callers must guard on the SDK version.
 */
@TargetApi(26)
class NotificationChannels(
    @JvmField val context: Context,
    @JvmField val channelBuilders: List<NotificationChannelBuilder>
) {

    /**
     * JvmField exposes each channel as a plain public field, which stays null until its create
     * method runs.
     */
    @JvmField
    var mNewDisruptionChannel: NotificationChannel? = null

    @JvmField
    var mExtraChannel: NotificationChannel? = null

    @JvmField
    var mPushChannel4: NotificationChannel? = null

    @JvmField
    var mMapDownloadChannel: NotificationChannel? = null

    @JvmField
    var mBralaLorReminderChannel: NotificationChannel? = null

    /**
     * Deletes the channel with id "2" before building the "DISRUPTION" channel at default
     * importance (3); if the system service is null, the deletion is skipped but the channel is
     * still built.
     */
    fun createDisruptionChannel() {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        if (notificationManager != null) {
            notificationManager.deleteNotificationChannel(LEGACY_DISRUPTION_CHANNEL_ID)
        }
        val string: String = context.getString(StringIds2.disruptionChannelName)
        val string2: String = context.getString(StringIds2.disruptionChannelDescription)
        mNewDisruptionChannel = NotificationChannel("DISRUPTION", string, 3)
        mNewDisruptionChannel!!.description = string2
        // Passing the channel's own audioAttributes keeps its current attributes and changes only
        // the sound, which becomes the default notification sound (type 2).
        mNewDisruptionChannel!!.setSound(RingtoneManager.getDefaultUri(2), mNewDisruptionChannel!!.audioAttributes)
    }

    fun createBralaLorReminderChannel() {
        val notificationChannel = NotificationChannel("FAVORITE_JOURNEY_REMINDER_CHANNEL", context.getString(StringIds2.bralaLorReminderChannelName), 3)
        notificationChannel.description = context.getString(StringIds2.bralaLorReminderChannelDescription)
        mBralaLorReminderChannel = notificationChannel
    }

    fun createPushChannel() {
        val string: String = context.getString(StringIds2.pushChannelName)
        val string2: String = context.getString(StringIds2.pushChannelDescription)
        mPushChannel4 = NotificationChannel("4", string, 3)
        mPushChannel4!!.description = string2
        mPushChannel4!!.setSound(RingtoneManager.getDefaultUri(2), mPushChannel4!!.audioAttributes)
    }

    fun createMapDownloadChannel() {
        // Importance 1 is the minimum level, and no sound is set here.
        val notificationChannel = NotificationChannel("MAP_DOWNLOAD_CHANNEL", context.getString(StringIds2.mapDownloadChannelName), 1)
        notificationChannel.description = context.getString(StringIds2.mapDownloadChannelDescription)
        mMapDownloadChannel = notificationChannel
    }

    /**
     * Builds a high-importance (4) channel but stores it in mPushChannel4, replacing any channel
     * createPushChannel put there.
     */
    fun createGiroPushChannel() {
        val string: String = context.getString(StringIds2.giroPushChannelName)
        val string2: String = context.getString(StringIds2.giroPushChannelDescription)
        mPushChannel4 = NotificationChannel("GIRO_PUSH_NOTIF", string, 4)
        mPushChannel4!!.description = string2
        mPushChannel4!!.setSound(RingtoneManager.getDefaultUri(2), mPushChannel4!!.audioAttributes)
    }

    /** Registers every channel created so far, then those of the channel builders. */
    fun registerChannels() {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        if (notificationManager != null) {
            mNewDisruptionChannel?.let { notificationManager.createNotificationChannel(it) }
            mExtraChannel?.let { notificationManager.createNotificationChannel(it) }
            mPushChannel4?.let { notificationManager.createNotificationChannel(it) }
            mMapDownloadChannel?.let { notificationManager.createNotificationChannel(it) }
            mBralaLorReminderChannel?.let { notificationManager.createNotificationChannel(it) }
        }
        // Builders run after the fields are registered; when the manager is null the safe call
        // skips the whole call, so build() is not invoked.
        for (channelBuilder in channelBuilders) {
            notificationManager?.createNotificationChannel(channelBuilder.build())
        }
    }

    companion object {
        const val LEGACY_DISRUPTION_CHANNEL_ID = "2"

        const val CHANNEL_ID_3 = "3"

        @JvmStatic
        val notificationLabelRes: Int = StringIds2.notificationLabel

        @JvmStatic
        val pushChannelDefault: Int = PushChannelDefaults.DEFAULT_VALUE

        /** The string resource holding the push channel's id ("4", the one createPushChannel makes). */
        @JvmStatic
        fun getMaxChannelCount(): Int = com.`is`.android.R.string.push_channel_id

        /** The string resource of the push channel's name. */
        @JvmStatic
        fun getDefaultNameResValue(): Int = StringIds2.pushChannelName
    }
}
