/*
 * Covers the Play services wrappers under Robolectric, where Play services are absent. One test
 * starts Koin with only CommonServicesDi.module and checks its ApiAvailabilityProvider's
 * availability and resolvability answers. Another checks that every ConnectionErrorCode maps to
 * the platform code and back, and that an unknown number falls back to UNKNOWN. The
 * TransformingTask tests wrap Tasks that have already finished and idle the main looper so the
 * listeners run. Success values go through the transformer. Failures arrive as the app's own
 * exception types with their status code and resolution kept.
 */
package app.googleservices

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.services.di.CommonServicesDi
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks
import commonservices.ApiAvailabilityProvider
import commonservices.ConnectionErrorCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoogleServicesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun availabilityCheckThroughTheServicesModuleReportsAFailureWithoutPlayServices() {
        // Starts Koin with this one module, and tearDown stops it so the next test can start it
        // again.
        val koin = startKoin { modules(CommonServicesDi.module) }.koin
        val provider = koin.get<ApiAvailabilityProvider>()

        val code = provider.checkAvailability(context)

        // No Play services on this device: a known failure code, not success.
        assertTrue(code != ConnectionErrorCode.SUCCESS && code != ConnectionErrorCode.UNKNOWN)
        assertTrue(provider.isUserResolvable(ConnectionErrorCode.SERVICE_MISSING))
        // SERVICE_MISSING counts as resolvable by the user, and NETWORK_ERROR does not.
        assertFalse(provider.isUserResolvable(ConnectionErrorCode.NETWORK_ERROR))
    }

    @Test
    fun errorCodesMapBothWaysAndUnknownCodesFallBackToUnknown() {
        ConnectionErrorCode.values().forEach { assertEquals(it, it.toErrorCode().fromErrorCode()) }
        assertEquals(ConnectionErrorCode.UNKNOWN, 9999.fromErrorCode())
        // 9999 becomes UNKNOWN, which maps to ConnectionResult.UNKNOWN, so an unknown number does
        // not come back as itself.
        assertEquals(ConnectionResult.UNKNOWN, 9999.fromErrorCode().toErrorCode())
    }

    @Test
    fun failuresAreConvertedToTheAppsExceptionsKeepingTheResolution() {
        // The resolution intent, compared by identity once the failure has been converted.
        val intent = PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        val failures = mutableListOf<Exception>()
        TransformingTask.create(Tasks.forException<String>(
            ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, intent)))) { it.length }
            .addOnFailureListener { failures += it }
        TransformingTask.create(Tasks.forException<String>(ApiException(Status(CommonStatusCodes.NETWORK_ERROR)))) { it.length }
            .addOnFailureListener { failures += it }
        // The listeners run on the main looper, so idling it delivers both failures before the
        // asserts. The indexes below rely on the resolvable one arriving first.
        shadowOf(Looper.getMainLooper()).idle()

        val resolvable = failures[0] as com.calberio.commonservices.ResolvableApiException
        assertEquals(CommonStatusCodes.RESOLUTION_REQUIRED, resolvable.statusCode)
        assertSame(intent, resolvable.resolution)
        val plain = failures[1] as com.calberio.commonservices.ApiException
        assertEquals(CommonStatusCodes.NETWORK_ERROR, plain.statusCode)
        // Compares the exact class, so the plain failure must not come back as a subtype.
        assertEquals(com.calberio.commonservices.ApiException::class, plain::class)
    }

    @Test
    fun successValuesPassThroughTheTransformer() {
        var value = 0
        // The transformer turns "four" into its length, 4.
        TransformingTask.create(Tasks.forResult("four")) { it.length }.addOnSuccessListener { value = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, value)
    }
}
