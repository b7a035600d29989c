/*
 * Runs local checks for debugging, emulator builds and instrumentation tools, each returning a
 * Boolean. isDebuggingDetected, isEmulated and isDeviceCompromised only delegate to isDebugged,
 * hasEmulatorSignature and isCompromised. These in turn combine lower-level checks with
 * short-circuit OR. The debug, hooking-package and process checks log through Logger2, and the
 * object holds no state between calls.
 */
package com.calberio.core.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import logging.Logger2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object TamperDetector {

    /**
     * Détection de débogage
     */
    fun isDebuggingDetected(context: Context): Boolean {
        return isDebugged(context)
    }

    /**
     * Détection d'émulateur
     */
    fun isEmulated(): Boolean {
        return hasEmulatorSignature()
    }


    /**
     * Vérification de sécurité
     */
    fun isDeviceCompromised(context: Context): Boolean {
        return isCompromised(context)
    }

    /**
     * Détection des frameworks de hooking installés (Xposed, Substrate, Introspy, Radare2)
     */
    fun detectHookingFrameworks(context: Context): Boolean {
        // Each name is looked up through PackageManager. getPackageInfo throws
        // NameNotFoundException when a name cannot be resolved, which here counts as not
        // installed.
        val xposedPackages = arrayOf(
            "de.robv.android.xposed.installer",
            "com.saurik.substrate",
            "com.introspy.core",
            "com.introspy.config",
            "org.radare.radare2installer"
        )

        val packageManager = context.packageManager
        var detected = false

        // Vérification des packages malveillants
        for (pkg in xposedPackages) {
            try {
                packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES)
                Logger2.instance.log("Reverse engineering frameworks detected!")
                detected = true
            } catch (e: PackageManager.NameNotFoundException) {
                // Package not found, continue
            }
        }
        return detected
    }
    /**
     * Vérification des caractéristiques typiques d'un émulateur
     */
    fun isEmulatorBuild(): Boolean {
        // All tests are case-sensitive substring or exact matches. For example, a FINGERPRINT
        // containing "generic" alone returns true, while BRAND and DEVICE must both contain it.
        return (Build.FINGERPRINT.contains("generic")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || (Build.BRAND.contains("generic") && Build.DEVICE.contains("generic"))
                || Build.PRODUCT in listOf("google_sdk", "sdk_google_phone_x86", "sdk", "sdk_x86", "vbox86p"))
    }

    fun isApplicationDebuggable(context: Context): Boolean {
        // Kotlin's infix and binds tighter than !=, so the flag bit is masked first. Any non-zero
        // result means the app is marked debuggable.
        val isDebuggable = 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
        Logger2.instance.log("isApplicationDebuggable=$isDebuggable")
        return isDebuggable
    }


    fun isDebugged(context: Context): Boolean {
        // Short-circuits: when the app is debuggable, isDebuggerConnected is neither called nor
        // logged.
        return isApplicationDebuggable(context) || isDebuggerConnected()
    }


    fun isDebuggerConnected(): Boolean {
        val debuggerConnected = Debug.isDebuggerConnected()
        Logger2.instance.log("debuggerConnected=$debuggerConnected")
        return debuggerConnected
    }




    fun hasEmulatorSignature(): Boolean {
        return isEmulatorBuild()
    }


    fun isFridaRunning(): Boolean {
        var result = false
        try {
            val localProcess = Runtime.getRuntime().exec("ps")
            val localBufferedReader = BufferedReader(
                InputStreamReader(localProcess.inputStream)
            )
            val buffer = CharArray(4096)
            val output = StringBuffer()
            // read returns -1 at end of stream, which ends the loop. output accumulates the whole
            // listing in chunks of up to 4096 chars.
            var totalRead = localBufferedReader.read(buffer)
            while (totalRead > 0) {
                output.append(buffer, 0, totalRead)
                totalRead = localBufferedReader.read(buffer)
            }
            localBufferedReader.close()
            // Waits for ps to exit only after its output has been drained.
            localProcess.waitFor()
            Logger2.instance.apply {
                log(output.toString())
            }
            // A plain substring test over the whole listing, so any line containing frida-server
            // matches.
            if (output.toString().contains("frida-server")) {
                Logger2.instance.log("Frida Server process found!")
                result = true
            }
        } catch (e: IOException) {
        } catch (e: InterruptedException) {
        }
        // An IOException or InterruptedException anywhere above leaves result false.
        return result
    }
    fun isCompromised(context: Context): Boolean {
        // ps is only run when none of the listed packages was found.
        return detectHookingFrameworks(context) || isFridaRunning()
    }
}
