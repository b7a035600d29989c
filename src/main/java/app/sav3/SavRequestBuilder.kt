/*
 * Builds a multipart support request from device and app details, the caller's fields, attached
 * files and, for most categories, the user's email. buildSavRequest collects text parts into a
 * mutable map and files into a list of parts. It hands both to addInfos, then passes the same map
 * and list to processRequest and returns that call's result.
 */
package app.sav3

import android.app.Application
import android.net.Uri
import android.os.Build
import app.contract2.SupportFetcher
import logging.Logger2
import app.repository.contract.StateSource
import app.sav.confirmation.nonSavCategories
import app.sav.confirmation.toMultipartPart
import app.sav.confirmation.toRequestBody
import app.sav2.SavDeviceInfo
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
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

    /**
     * Package info is read once, at construction; a null versionName is later sent as "N/A".
     */
    private val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)

    internal val uriToFile: (Uri) -> File = { uri -> FileUtils.copyUriToFile(application, uri) }

    suspend fun <T> buildSavRequest(
        savCode: String,
        map: Map<String, String?>,
        files: List<SavFile>?,
        addInfos: suspend (Map<String, RequestBody>, List<MultipartBody.Part>) -> Unit,
        processRequest: suspend (Map<String, RequestBody>, List<MultipartBody.Part>) -> T
    ): T {

        // If no installation id is returned, "N/A" is sent as the guid.
        val guid = installation.fetch()

        val deviceInfo = SavDeviceInfo(
            deviceName = "${Build.MANUFACTURER}-${Build.MODEL}",
            androidVersion = Build.VERSION.RELEASE,
            deviceBuild = Build.ID,
            appVersion = packageInfo.versionName ?: "N/A",
            build = packageInfo.longVersionCode.toString(),
            guid = guid ?: "N/A"
        )

        val requestParts = mutableMapOf(
            SavApiKey.APP_VERSION.param to deviceInfo.appVersion.toRequestBody(),
            SavApiKey.BUILD.param to deviceInfo.build.toRequestBody(),
            SavApiKey.GUID.param to deviceInfo.guid.toRequestBody(),
            SavApiKey.DEVICE_NAME.param to deviceInfo.deviceName.toRequestBody(),
            SavApiKey.OS_VERSION.param to deviceInfo.androidVersion.toRequestBody(),
            SavApiKey.DEVICE_BUILD.param to deviceInfo.deviceBuild.toRequestBody(),
            SavApiKey.OS_NAME.param to "Android".toRequestBody()
        )

        // A caller entry whose key matches a device key overwrites it, and a null value is sent as
        // an empty string.
        map.forEach { (key, rawValue) ->
            var value = rawValue ?: ""
            // For example, "a\n\n b" becomes "a   b" after the newlines are replaced, then "a b"
            // after runs of whitespace are collapsed.
            if (key == SavApiKey.USER_COMMENT.param) {
                // Remove all line breaks & doublons
                value = value.replace("\n", " ").trim().replace(Regex("\\s{2,}"), " ")
            }
            requestParts[key] = value.toRequestBody()
        }

        // A file that fails to copy or convert is logged and skipped; a null files list gives no
        // parts.
        val bodyParts = files?.mapNotNull { savFile ->
            try {
                uriToFile(savFile.uri).toMultipartPart()
            } catch (e: Exception) {
                Logger2.logException(e).let { null }
            }
        } ?: emptyList()

        /**
         * The user is only fetched for categories that are not ignored:
         * ignored categories don't use the user's email in the sav request.
         */
        if (!isIgnoredCategory(savCode))
            // Only the first emission is used; if there is no emission or no user, the email part
            // is left out.
            getUser().firstOrNull()?.let {
                requestParts[SavApiKey.USER_EMAIL.param] = it.email.toRequestBody()
            }

        addInfos(requestParts, bodyParts)
        return processRequest(requestParts, bodyParts)


    }

    /**
     * True for every category in nonSavCategories except SUSPRESSION_COMPTE, so that category
     * still gets the user's email.
     */
    fun isIgnoredCategory(category: String): Boolean =
        nonSavCategories.contains(category) && category != SavApiCategory.SUSPRESSION_COMPTE.id
}
