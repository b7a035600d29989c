/*
 * Removes all network plans in order: it clears the repository's map collection, deletes the
 * locally stored maps under the downloader's file location, then removes the directory whose path
 * is saved in preferences.
 */
package com.calberio.feature.transport.ixdanix.domain

import android.content.Context
import android.content.SharedPreferences
import com.calberio.feature.interop.transport.DeleteAllPlansUseCase
import com.calberio.repository.core.data.transport.ixdanix.NetworkPlanRepository
import java.io.File
import kotlin.io.deleteRecursively

class DefaultDeleteAllPlansUseCase(
    private val applicationContext: Context,
    private val repository: NetworkPlanRepository,
    private val preferences: SharedPreferences
) : DeleteAllPlansUseCase {
    override suspend operator fun invoke() {
        repository.getMaps().clearAll()
        // Local deletion is skipped when no download location can be resolved.
        MapDownloaderService.getFileLocation(applicationContext)?.absolutePath?.let {
            repository.deleteAllMapsLocally(it)
        }
        // Only an existing directory is deleted recursively; a missing key or a plain file leaves
        // the disk untouched.
        preferences.getString("network_plan_directory", null)?.let {
            val maps = File(it)
            if (maps.exists() && maps.isDirectory) {
                maps.deleteRecursively()
            }
        }
    }
}
