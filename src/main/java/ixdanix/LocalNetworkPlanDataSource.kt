/*
 * Caches transport network plans: Room rows describe each plan alongside a last-fetch record, and
 * each plan document is stored as a file whose name is a SHA-512 hash of the plan URL and its
 * timestamp. write replaces all rows but keeps each link's saved timestamp. observeNetworkMaps
 * turns rows into NetworkMap lists only while the last fetch is under a day old. savePlanBytes
 * writes a file, records its timestamp and removes the file for the timestamp recorded before it.
 * findPlanFile and planFile rebuild the same hashed path, so they need the location and timestamp
 * that were used when saving.
 */
package ixdanix

import logging.Logger2
import app.util.CalendarUnit
import app.util.addCalendarField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.repository.core.data.transport.ixdanix.PlanEntity
import com.calberio.sdk.data.commons.NoDataException
import java.io.File
import java.security.MessageDigest
import java.util.Date
import networkmap.NetworkMap

/**
 * Holds only the database, and every suspend method moves its blocking work onto Dispatchers.IO.
 */
internal class LocalNetworkPlanDataSource(
    private val database: TransportDatabase,
) {

    /**
     * Clears the last-fetch record and removes plan rows one by one inside a single transaction,
     * so either both go or neither does; plan files on disk are left for deleteAllFiles.
     */
    suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            database.runInTransaction {
                database.lastFetchTimestampDao().clear()
                database.planDao().getAll().forEach {
                    database.planDao().delete(it)
                }
            }
        }
    }

    /**
     * Deletes the directory at location along with its contents, and tries once more if the first
     * recursive delete reports failure; a missing path or a plain file is left alone.
     */
    suspend fun deleteAllFiles(location: String) {
        withContext(Dispatchers.IO){
            val file = File(location)
            if(file.exists() && file.isDirectory){
                if(! file.deleteRecursively()){
                    file.deleteRecursively()
                }
            }
        }
    }

    /**
     * Returns a [Result.Success] with the cached plan file if it exists,
     * otherwise a [Result.Error]
     */
    fun findPlanFile(location: String, planUrl: String, planTimestamp: Long?): Result<File> {
        Logger2.i("Trying to find $location/$planUrl?ts=$planTimestamp")
        // Only existence is checked, so a path built with a different location or timestamp than
        // savePlanBytes used reports a saved file as missing.
        val file = planFile(location, planUrl, planTimestamp)
        if (!file.exists()) {
            Logger2.i("Don't have it")
            return Result.Error(NoDataException("File was never loaded"))
        } else {
            Logger2.i("We do, actually.")
            return Result.Success(file)
        }
    }

    /**
     * Saves the plan and records its timestamp.
     * @return
     * * the result of deleting the previously saved file, if there was one
     * * null if no previous file was recorded
     */
    suspend fun savePlanBytes(planLocation: String, planUrl: String, planTimestamp: Long?, result: ByteArray): Boolean? {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                Logger2.i("Trying to figure out if we should delete something")
                // Read before the row is updated below, so it still holds the timestamp recorded
                // by the previous save.
                val hashedFileNameToDelete =
                    database
                        .planDao()
                        .findByUrl(url = planUrl)
                        ?.lastSavedTimestamp
                Logger2.i("Attempting to save plans")
                val oldFile = planFile(planLocation, planUrl, planTimestamp)
                val file = planFile(planLocation, planUrl, planTimestamp)
                if (planTimestamp != null) {
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    file.writeBytes(result)
                } else {
                    if (!oldFile.exists()) {
                        oldFile.createNewFile()
                    }
                    oldFile.writeBytes(result)
                }


                // Example: with 100 stored and a new timestamp of 200, the file for
                // hash(url?ts=200) is written, 200 is stored, and the file for hash(url?ts=100) is
                // deleted, with its delete result returned; saving 200 again resolves to the same
                // file and returns null.
                database.planDao().updateFetchTimestamp(url = planUrl, lastTimestamp = planTimestamp ?: 0)

                Logger2.i("Deleting old saved file if needed")
                // Returns the delete result of the file for the old timestamp, or null when no
                // timestamp was recorded or it names the file just written; a stored 0 names the
                // file saved without a timestamp.
                hashedFileNameToDelete?.let { old ->
                    planFile(planLocation, planUrl, old.takeUnless { it == 0L }).takeUnless { it == file }?.let { oldFile ->
                        return@withContext oldFile.delete()
                    }
                } ?: return@withContext null
                return@withContext null
            }
        }
    }

    /**
     * No directory is created here, so location must already exist before createNewFile in
     * savePlanBytes can succeed.
     */
    fun planFile(location: String, planUrl: String, planTimestamp: Long?) =
        File("$location/${hashedFileName(planUrl, planTimestamp)}")


    /**
     * The last-fetch record is read inside map, so expiry is rechecked only when the plan table
     * emits, not as time passes.
     */
    fun observeNetworkMaps(): Flow<Result<List<NetworkMap>>?> {
        // Example: a fetch stored at 10:00 yields Result.Success until 10:00 the next day. Rows
        // from one source with category codes A, A and B become two maps, one holding two plans
        // and one holding a single plan.
        return database
            .planDao()
            .observeAll()
            .map { planList ->
                // Cached plans are only served for one day after the last fetch
                database
                    .lastFetchTimestampDao()
                    .load()
                    ?.lastFetchTimestamp
                    ?.let { Date(it) }
                    ?.addCalendarField(CalendarUnit.DATE, 1)
                    ?.takeUnless { it.before(Date()) }
                    ?.let {
                        // Emits null rather than a failure when no fetch is recorded or it is over
                        // a day old. Plans are grouped by source, then by category code, and
                        // each group becomes one NetworkMap.
                        planList
                            .groupBy { entity -> entity.source }
                            .flatMap { (_: String?, planEntities: List<PlanEntity>) ->
                                planEntities.groupBy { it.categoryCode }.map { a -> a.value }
                            }
                            .filter { it.isNotEmpty() }
                            .map { planListToDomain ->
                                val p = planListToDomain.first()
                                // Every entity in a group shares source and category, so the
                                // first supplies them.
                                planListToDomain.toDomainMap(
                                    source = NetworkMap.Source.fromValue(p.source!!),
                                    name = p.categoryLabel,
                                    code = p.categoryCode
                                )
                            }
                            .let { Result.Success(it) }
                    }
            }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Old rows are read before the transaction so each link's lastSavedTimestamp can be copied
     * onto the replacement rows.
     */
    suspend fun write(plans: List<NetworkMap>) {
        withContext(Dispatchers.IO) {
            val oldPlans = database.planDao().getAll()
            // The fetch record and the plan rows are replaced inside one transaction, so the new
            // set is written as a whole or not at all.
            database.runInTransaction {
                database.lastFetchTimestampDao().clear()
                database.lastFetchTimestampDao().save(create())
                database.planDao().deleteAll()
                val newPlans =
                    plans
                        .map { it.toPlanEntities() }
                        .flatten()
                // Example: an old row with link L and timestamp 5 gives the new row for L a
                // lastSavedTimestamp of 5. New links, or links without a timestamp, get null, and
                // among duplicate old links the last row's timestamp wins.
                val oldFiles = oldPlans.filter { it.lastSavedTimestamp != null }.map { it.link to it.lastSavedTimestamp!! }.toMap()
                newPlans.forEach {
                    database.planDao().insert(
                        it.copy(
                            lastSavedTimestamp = oldFiles[it.link]
                        )
                    )
                }
            }
        }
    }


    companion object FileNames {

        /**
         * %02x formats a negative Byte as its unsigned byte value, so every byte becomes exactly
         * two characters.
         */
        private fun Byte.toHex(): CharSequence = "%02x".format(this)
        /**
         * Appends "?ts=<timestamp>" before hashing when a timestamp is given, so each timestamp
         * gets its own file: url "a" with 7 hashes "a?ts=7", and with null it hashes "a". The 64
         * digest bytes give 128 lowercase hex characters followed by ".pdf".
         */
        fun hashedFileName(planUrl: String, planTimestamp: Long?): String {
            val timestampSuffix = planTimestamp?.let { "?ts=$it" }.orEmpty()
            val url = planUrl + timestampSuffix
            val digest = MessageDigest.getInstance("SHA-512")
            digest.update(url.toByteArray())
            val byteDigest = digest.digest()
            val hexString = byteDigest.joinToString("") { (it).toHex() }

            return "$hexString.pdf"
        }
    }
}
