/*
 * Checks GetAppletCallback's binder glue. asInterface returns a local Stub as it is, and wraps any
 * other binder in a proxy whose calls are marshalled through transact into the Stub's methods.
 * Recorder logs each call as a string, so the order and the arguments, nulls included, are
 * compared in one assertion.
 */
package com.cysafen.sdk.ugap.applet.callback

import android.os.Binder
import android.os.Parcel
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetAppletCallbackTest {

    private class Recorder : GetAppletCallback.Stub() {
        val calls = mutableListOf<String>()
        override fun onSuccess(sourceType: SourceType?) { calls += "success:$sourceType" }
        override fun onError(failure: Failure?, cause: Cause?) { calls += "error:$failure/$cause" }
        override fun onTimeOut() { calls += "timeout" }
    }

    /** A binder of another process: no local interface, so every call goes through transact. */
    private class Remote(private val target: Binder) : Binder() {
        /**
         * Binder.transact runs the target's onTransact, so the proxy's parcels are decoded by the
         * Stub just as for a call from another process.
         */
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
            target.transact(code, data, reply, flags)
    }

    @Test
    fun localStubIsHandedBackAsIs() {
        val recorder = Recorder()
        // The Stub holds its own interface, so asInterface returns it with no proxy, and null in
        // gives null out.
        assertSame(recorder, GetAppletCallback.Stub.asInterface(recorder))
        assertNull(GetAppletCallback.Stub.asInterface(null))
    }

    @Test
    fun remoteCallsReachTheStubWithTheirArguments() {
        val recorder = Recorder()
        // Remote has no local interface, so asInterface returns a proxy.
        val proxy = GetAppletCallback.Stub.asInterface(Remote(recorder))

        proxy.onSuccess(SourceType.HCE)
        proxy.onError(Failure.CARD_LOST_ERROR, Cause.NFC_DISCONNECT)
        // A null failure must survive the parcel and reach onError as null.
        proxy.onError(null, Cause.NO_CAUSE)
        proxy.onTimeOut()

        assertEquals(
            listOf("success:HCE", "error:CARD_LOST_ERROR/NFC_DISCONNECT", "error:null/NO_CAUSE", "timeout"),
            recorder.calls,
        )
    }
}
