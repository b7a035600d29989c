/*
 * Keeps one user locally and manages that user's profile photo. save empties the user table and
 * inserts a copy whose names, email and birth date are encrypted with the cipher, and retrieve
 * decrypts the same fields. Photos are private files keyed by email, and StifPhoto rows under the
 * same email count the updates made within a one-year window. retrivePhoto reports whether another
 * change is allowed, and updatePhoto can record one. Every public method runs its work on
 * Dispatchers.IO.
 */
package com.`is`.android.stif.authentication.dal.local.managers

import android.app.Application
import android.graphics.Bitmap
import app.crypto.SecureStringCipher
import com.`is`.android.stif.authentication.dal.local.StifAuthenticationDatabase
import com.`is`.android.stif.authentication.dal.local.UserEntity
import com.`is`.android.stif.authentication.dal.local.iomanager.getSavedPhoto
import com.`is`.android.stif.authentication.dal.local.iomanager.savePhoto
import com.`is`.android.stif.authentication.models.StifPhoto
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StifUserManager(
    private val app: Application,
    private val database: StifAuthenticationDatabase,
    private val isCrypto: SecureStringCipher
) {
    companion object {
        /**
         * The number of updates allowed within one window, used by the count check in
         * canUpdatePhoto: nb 2 still allows a change, but nb 3 does not until the window ends.
         */
        const val MAX_PHOTO_UPDATE_PER_YEAR = 3
    }

    suspend fun save(user: UserEntity) {
        withContext(Dispatchers.IO) {
            // Emptying the table first keeps the unfiltered find in retrieve pointing at this user
            // alone.
            clear()
            val encrypted = user.copy(
                firstName = isCrypto.encrypt(user.firstName),
                lastName = isCrypto.encrypt(user.lastName),
                email = isCrypto.encrypt(user.email),
                birthDate = user.birthDate?.let { isCrypto.encrypt(it) }
            )
            database.getUserDao().insert(encrypted)
        }
    }

    suspend fun retrieve(): UserEntity? {
        return withContext(Dispatchers.IO) {
            val encrypted: UserEntity? = database.getUserDao().find()
            encrypted?.let {
                it.copy(
                    firstName = isCrypto.decrypt(encrypted.firstName),
                    lastName = isCrypto.decrypt(encrypted.lastName),
                    email = isCrypto.decrypt(encrypted.email),
                    birthDate = encrypted.birthDate?.let { isCrypto.decrypt(it) }
                )
            }
        }
    }

    suspend fun retrivePhoto(email: String): Pair<Bitmap?, Boolean> {
        return withContext(Dispatchers.IO) {
            val bm: Bitmap? = app.baseContext.getSavedPhoto(email)
            Pair(bm, canUpdatePhoto(email))
        }
    }

    private suspend fun canUpdatePhoto(email: String): Boolean {
        return withContext(Dispatchers.IO) {
            val photoEntry: StifPhoto? = database.getPhotoDao().find(email)
            // A change is allowed when no entry exists, when the count is under the limit, or when
            // the window's end day has arrived.
            photoEntry == null || photoEntry.nb < MAX_PHOTO_UPDATE_PER_YEAR || isOneYearOrMoreSince(photoEntry.end)
        }
    }

    private fun isOneYearOrMoreSince(date: Date): Boolean {
        val now = Calendar.getInstance()
        now.resetHMS()
        val nowDate = now.time
        val oneYearFrom = Calendar.getInstance()
        oneYearFrom.time = date
        oneYearFrom.resetHMS()
        val dateToCompare = oneYearFrom.time
        // Both sides are cut to midnight, so the window counts as over from the start of its end
        // day, whatever the hour.
        return nowDate >= dateToCompare
    }

    private fun Calendar.resetHMS() {
        this[Calendar.HOUR] = 0
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
        this[Calendar.MILLISECOND] = 0
    }

    private fun newPhotoEntry(email: String): StifPhoto {
        val startDate: Date = Calendar.getInstance().time
        val oneYearFrom = Calendar.getInstance()
        // The end is one year ahead at midnight: a photo first saved at 15:00 opens a window that
        // closes at 00:00 on the same calendar day next year.
        oneYearFrom[Calendar.YEAR] = oneYearFrom[Calendar.YEAR] + 1
        oneYearFrom.resetHMS()
        val endDate = oneYearFrom.time

        return StifPhoto(
            user = email,
            start = startDate,
            end = endDate,
            nb = 1,
            lastUpdated = startDate
        )
    }

    private fun updatePhotoCounter(email: String) {
        val photoEntry: StifPhoto? = database.getPhotoDao().find(email)
        val newEntry: StifPhoto =
            if (photoEntry == null) {
                newPhotoEntry(email)
            } else photoEntry

        // An id of 0 leads to an insert. A stored entry whose window has ended is reset to a fresh
        // one with nb 1. Otherwise nb goes up by one, so 2 becomes 3.
        if (newEntry.id == 0) {
            // Insert new
            database.getPhotoDao().insert(newEntry)
        } else if (isOneYearOrMoreSince(newEntry.end)) {
            // Reset fresh year
            database.getPhotoDao().resetCounter(email)
            database.getPhotoDao().insert(newPhotoEntry(email))
        } else {
            // Update entry
            database.getPhotoDao().updateCounter(newEntry.nb + 1, email)
        }
    }

    suspend fun updateEmailPhoto(oldPhoto: String, newPhoto: String) {
        withContext(Dispatchers.IO) { database.getPhotoDao().updateEmail(oldPhoto, newPhoto) }
    }

    suspend fun updatePhoto(email: String, bitmap: Bitmap, updateCounter: Boolean) {
        withContext(Dispatchers.IO) {
            app.baseContext.savePhoto(bitmap, email)

            // The file is written whether or not the counter is updated, so the caller decides
            // whether this change counts against the limit.
            if (updateCounter) updatePhotoCounter(email)
        }
    }

    suspend fun clear() {
        withContext(Dispatchers.IO) {
            database.getUserDao().clear()
        }
    }
}
