/*
 * The showNotification extension on Context always creates channel "18", named from a resource. It
 * posts the notification only when POST_NOTIFICATIONS is granted. The content intent carries the
 * ticket number passed as the third argument.
 */
package app.notification2

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.resources3.ResourceIds2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun ticketNotificationIsPostedOnItsChannel() {
        // Robolectric grants the runtime permission, so showNotification is allowed to post.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        context.showNotification("Ticket", "Your ticket expires soon", 3)

        val channel = manager.getNotificationChannel("18")
        assertNotNull(channel)
        assertEquals(context.getString(ResourceIds2.notificationChannelName), channel.name)
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("18", posted[0].channelId)
        // The third argument, 3, must arrive as the "ticket-notification-bundle" extra. The
        // default of -1 would show that the extra is missing.
        assertEquals(3, posted[0].contentIntent.let { shadowOf(it).savedIntent.getIntExtra("ticket-notification-bundle", -1) })
        // A device refuses a notification whose small icon is no drawable of the app.
        assertNotNull(posted[0].smallIcon.loadDrawable(context))
    }

    @Test
    fun withoutPermissionOnlyTheChannelIsCreated() {
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)

        context.showNotification("Ticket", "Your ticket expires soon", 3)

        assertNotNull(manager.getNotificationChannel("18"))
        // With the permission denied, the channel exists but nothing is posted.
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
