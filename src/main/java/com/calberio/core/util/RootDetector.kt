/*
 * Runs separate probes for signs of root access: the build tags, a fixed list of su file paths, a
 * which lookup for su, and a few installed package names. Each public method forwards to a private
 * check. The package checks return false when a package is not found, and the process check
 * returns false on any Throwable. Each match is logged through Timber.
 */
package com.calberio.core.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import timber.log.Timber

internal object RootDetector {

     fun isBusyBoxInstalled(context: Context): Boolean {
         return checkBusyBoxPackage(context)
    }

     fun hasSuProcess(): Boolean {
         return checkSuProcess()
    }

     fun hasSuperSuPackage(context: Context): Boolean {
         return checkSuperSuPackage(context)
    }

     fun hasSuBinaryFile(): Boolean {
         return checkSuBinaryFile()
    }

     fun hasTestKeys(): Boolean {
         return checkTestKeys()
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, and only
     * that exception maps to false.
     */
    private fun checkBusyBoxPackage(context: Context) = try {
        context.packageManager.getPackageInfo("stericson.busybox", PackageManager.GET_ACTIVITIES)
        Timber.d("Device Rooted! Busy Box installed detected")
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Runs which with su as its argument, and any line of output counts as found. Any error,
     * including a missing which binary, gives false, and the finally block destroys the process
     * whatever the outcome.
     */
    private fun checkSuProcess(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val `in` = BufferedReader(InputStreamReader(process.inputStream))
            if (`in`.readLine() != null) {
                Timber.d("Device Rooted! Su process running detected")
                true
            } else false
        } catch (t: Throwable) {
            false
        } finally {
            process?.destroy()
        }
    }

    /**
     * Every name is checked even after a match, so each installed one is logged; the result is
     * true if at least one was found.
     */
    private fun checkSuperSuPackage(context: Context): Boolean {
        val packageNames = arrayOf(
                "eu.chainfire.supersu",
                "com.bitcubate.android.su.installer",
                "com.noshufou.android.su",
                "com.koushikdutta.superuser")
        var rooted = false
        val packageManager = context.packageManager
        for (su in packageNames) {
            try {
                packageManager.getPackageInfo(su, PackageManager.GET_ACTIVITIES)
                rooted = true
                Timber.d("Device Rooted! Super SU installed detected")
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
        }
        return rooted
    }

    /**
     * Returns true at the first path that exists; no other check is made on the file.
     */
    private fun checkSuBinaryFile(): Boolean {
        val binaryPath = arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su")
        for (binPath in binaryPath) {
            val suBinary = File(binPath)
            val binaryExists = suBinary.exists()
            if (binaryExists) {
                Timber.d("Device Rooted! Superuser detected")
                return true
            }
        }
        return false
    }

    private fun checkTestKeys(): Boolean {
        // Matches "test-keys" anywhere in the TAGS string.
        return Build.TAGS.contains("test-keys")
    }
}
