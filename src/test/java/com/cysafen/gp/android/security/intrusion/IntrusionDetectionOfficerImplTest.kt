/*
 * Runs IntrusionDetectionOfficerImpl.checkPrivilegesOverflow against Robolectric's shadowed build
 * tags and package manager. A return without an exception counts as a pass. A refusal is a
 * PrivilegesOverflowException whose cause carries the reason and, for a package match, an index.
 */
package com.cysafen.gp.android.security.intrusion

import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.cysafen.gp.android.security.exception.PrivilegesOverflowException
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import android.app.Application

/**
 * The root check the SDK runs before it starts (CheckNoRootedDevice): a clean device passes, a
 * device with a root tool installed or a test-keys build is refused with the reason found.
 */
@RunWith(RobolectricTestRunner::class)
class IntrusionDetectionOfficerImplTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aCleanDevicePassesTheRootCheck() {
        // Release tags and no extra packages, so nothing the test sets up should trigger a
        // refusal.
        ShadowBuild.setTags("release-keys")

        IntrusionDetectionOfficerImpl().checkPrivilegesOverflow(context)
    }

    @Test
    fun aDeviceWithASuperuserAppIsRefusedWithTheMatchingPackage() {
        // Release tags keep the build out of it, so the refusal can only come from the installed
        // package.
        ShadowBuild.setTags("release-keys")
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "eu.chainfire.supersu" })

        val cause = rootCause()

        assertEquals("SUPERUSER_PACKAGE_FOUND", cause.reason)
        assertEquals(2, cause.matchIndex)
    }

    @Test
    fun aTestKeysBuildIsRefused() {
        // Dev and test-keys tags with no extra package installed, so the tags alone must cause the
        // refusal.
        ShadowBuild.setTags("dev,test-keys")

        assertEquals("FIND_DANGEROUS_TEST_KEYS", rootCause().reason)
    }

    /**
     * Gives back the cause of the expected exception. fail already throws an AssertionError; the
     * throw after it makes the try branch end in Nothing, so the whole expression takes the
     * cause's type.
     */
    private fun rootCause() = try {
        IntrusionDetectionOfficerImpl().checkPrivilegesOverflow(context)
        fail("the device should be refused")
        throw AssertionError()
    } catch (e: PrivilegesOverflowException) {
        e.cause
    }
}
