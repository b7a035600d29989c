package app.sav3

import android.app.Application
import android.net.Uri
import android.os.Build
import app.contract2.SupportFetcher
import logging.Logger2
import app.repository.contract.StateSource
import app.sav.confirmation.nonSavCategories
import app.sav.confirmation.toMultipart
import app.sav.confirmation.toRequestBody
import app.sav2.DeviceInfo
import app.sav2.SavCategory
import app.sav2.SavField
import com.calberio.core.util.FileUtils
import okhttp3.MultipartBody
import okhttp3.RequestBody
import kotlinx.coroutines.flow.firstOrNull
import java.io.File

class SavRequestBuilder(
    application: Application,
    private val installation: SupportFetcher,
    private val getUser: StateSource
) {

    companion object {}

    private val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)

    internal val uriToFile: (Uri) -> File = { uri -> FileUtils.copyUriToFile(application, uri) }

    /**
     * Device fields go in first. Entries of map come next and replace any device field with the
     * same key. The user email is added last, only for categories that are not ignored. addInfos
     * and processRequest receive the same collections.
     */
    suspend fun <T> buildSavRequest(
        savCode: String,
        map: Map<String, String?>,
        files: List<SavFile>?,
        addInfos: suspend (Map<String, RequestBody>, List<MultipartBody.Part>) -> Unit,
        processRequest: suspend (Map<String, RequestBody>, List<MultipartBody.Part>) -> T
    ): T {

        val guid = installation.fetch()

        val deviceInfo = DeviceInfo(
            deviceName = "${Build.MANUFACTURER}-${Build.MODEL}",
            androidVersion = Build.VERSION.RELEASE,
            deviceBuild = Build.ID,
            appVersion = packageInfo.versionName ?: "N/A",
            build = packageInfo.longVersionCode.toString(),
            guid = guid ?: "N/A"
        )

        val requestParts = mutableMapOf(
            SavField.APP_VERSION.key to deviceInfo.appVersion.toRequestBody(),
            SavField.BUILD.key to deviceInfo.build.toRequestBody(),
            SavField.GUID.key to deviceInfo.guid.toRequestBody(),
            SavField.DEVICE_NAME.key to deviceInfo.deviceName.toRequestBody(),
            SavField.OS_VERSION.key to deviceInfo.androidVersion.toRequestBody(),
            SavField.DEVICE_BUILD.key to deviceInfo.deviceBuild.toRequestBody(),
            SavField.OS_NAME.key to "Android".toRequestBody()
        )

        map.forEach { (key, rawValue) ->
            var value = rawValue ?: ""
            if (key == SavField.USER_COMMENT.key) {
                // Remove all line breaks & doublons
                value = value.replace("\n", " ").trim().replace(Regex("\\s{2,}"), " ")
            }
            // A null value is sent as an empty part, not omitted.
            requestParts[key] = value.toRequestBody()
        }

        // A null file list gives no parts. A file that fails to copy is logged and skipped, and
        // the request still goes out with the rest.
        val bodyParts = files?.mapNotNull { savFile ->
            try {
                uriToFile(savFile.uri).toMultipart()
            } catch (e: Exception) {
                // let { null } makes the catch yield null so mapNotNull drops the file.
                Logger2.logException(e).let { null }
            }
        } ?: emptyList()

        /**
         * The user is only fetched for categories that are not ignored:
         * ignored categories don't use the user's email in the sav request.
         */
        if (!isIgnoredCategory(savCode))
            getUser().firstOrNull()?.let {
                requestParts[SavField.USER_EMAIL.key] = it.email.toRequestBody()
            }

        // Anything addInfos puts into the mutable map is sent by processRequest.
        addInfos(requestParts, bodyParts)
        return processRequest(requestParts, bodyParts)


    }

    /**
     * SUSPRESSION_COMPTE is never ignored, even if it is listed in nonSavCategories, so it still
     * gets the user email.
     */
    fun isIgnoredCategory(category: String): Boolean =
        nonSavCategories.contains(category) && category != SavCategory.SUSPRESSION_COMPTE.id
}
