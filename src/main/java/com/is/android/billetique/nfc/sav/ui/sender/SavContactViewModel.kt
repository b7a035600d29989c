/*
 * Collects user-entered fields plus app, device, SDK, card, purchase, session and optional watch
 * diagnostics into a multipart form, sends it through the SAV use case, and publishes the outcome
 * as a one-shot SAVStatus event. send loads the configuration and card dump into shared fields,
 * then buildSavRequest fills a key-to-RequestBody map in a fixed order, attaches files and the
 * dump, and hands off to processRequest. Later writes to the same key replace earlier ones, so the
 * order of the add* helpers decides which value is sent. Separately, requestProfile refreshes the
 * user profile and shouldSendAnonymous filters support categories.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.google.gson.Gson
import com.calberio.core.util.FileUtils
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.installation.Installation
import com.calberio.log.Timber
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.toCalypsoData
import com.`is`.android.billetique.nfc.dal.repositories.TicketingRepository
import com.`is`.android.billetique.nfc.domain.FetchUserProfileUseUseCase
import com.`is`.android.billetique.nfc.domain.GetCardIdUseCase
import com.`is`.android.billetique.nfc.domain.GetConfigurationUseCase
import com.`is`.android.billetique.nfc.domain.GetDumpUseCase
import com.`is`.android.billetique.nfc.domain.InitAllSupportUseCase
import com.`is`.android.billetique.nfc.domain.SendSavRequestUseCase
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import com.`is`.android.billetique.nfc.models.sav.SavDeviceInfo
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.sav.commons.SavFile
import com.`is`.android.billetique.nfc.watch.util.WatchDelegate
import app.token.TokenDataSource
import app.token.defaultUserStoreKey
import app.util.nullIfBlank as setNullIfBlank
import core.option.getOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Support state (selectedSupport, hceSupport, remoteEseSupport, isDemat, isInitialized,
 * supportName) comes from InitStatusDelegate, and watch access (isWatchConnected,
 * findWatchWithApp, getWatchDump, startReadingWatch, lastWatchInfos) comes from WatchDelegate.
 */
class SavContactViewModel(
    private val context: Context,
    private val tokenRepository: TokenDataSource,
    private val ticketingRepo: TicketingRepository,
    internal val fetchProfile: FetchUserProfileUseUseCase,
    private val installation: Installation,
    internal val getVersion: GetConfigurationUseCase,
    internal val getDump: GetDumpUseCase,
    internal val getCardId: GetCardIdUseCase,
    internal val sendSav: SendSavRequestUseCase,
    internal val initSupport: InitAllSupportUseCase,
    private val gson: Gson,
    val sdkTagManager: SDKTagManager,
    delegate: InitStatusDelegate,
    watchDelegate: WatchDelegate
) : ViewModel(), InitStatusDelegate by delegate, WatchDelegate by watchDelegate {

    companion object {
        private const val OS_NAME = "Android"
        private const val WEAR_OS_NAME = "wearOS"
    }
    /**
     * Set by send and replaced by addWatchDataIfNeeded when a watch dump is read; buildSavRequest
     * attaches whatever value it holds last as dump.txt.
     */
    internal var cardDump: String? = null
    /**
     * Configuration from getVersion, or null when that call fails, in which case no SDK or HCE
     * keys are added.
     */
    internal var versionData: Info? = null
    private val viewModelJob = Job()
    /**
     * Background scope for request assembly, tied to viewModelJob so onCleared stops any assembly
     * still running.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    override fun onCleared() {
        viewModelJob.cancel()
        super.onCleared()
    }

    /**
     * Each status is wrapped in Event so an observer can handle it once; every send ends with
     * exactly one post here unless the scope is cancelled first.
     */
    internal val _supportRequest = MutableLiveData<Event<SAVStatus>>()
    val supportRequest: LiveData<Event<SAVStatus>>
        get() = _supportRequest

    /**
     * Send the SAV request
     *
     * @param map the sav request to send
     */
    fun send(map: Map<String, String>, files: List<SavFile>?) {
        // The configuration and dump must be loaded before buildSavRequest runs, because it reads
        // versionData and cardDump instead of taking them as arguments.
        ioScope.launch {
            versionData = getVersion().getOrNull()
            cardDump = getDump().getOrNull()
            // The card id, or an empty string when none is available, becomes the savCode passed
            // on to sendSav.
            buildSavRequest(getCardId().getOrNull().orEmpty(), map, files)
        }
    }

    /**
     * Returns the Job of a new coroutine on ioScope, so the caller does not wait for the request
     * to be built or sent.
     */
    internal suspend fun buildSavRequest(
        savCode: String,
        elneZa: Map<String, String>,
        files: List<SavFile>?
    ) = ioScope.launch {
        // Contact info

        val deviceInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28; older releases only offer the deprecated int
        // versionCode.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            deviceInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            deviceInfo.versionCode.toString()
        }
        // For example, MANUFACTURER "X" and MODEL "Y" give "X-Y".
        val deviceModel = Build.MANUFACTURER + "-" + Build.MODEL
        val versionOs = Build.VERSION.RELEASE
        val idOs = Build.ID
        val versionApp = deviceInfo.versionName
        // A missing installation id is sent as "N/A" rather than being left out.
        val guid = installation.getInstallationId() ?: "N/A"
        val sdi = SavDeviceInfo(deviceModel, versionOs, idOs, versionApp, versionCode, guid)

        // These three keys go in first, so entries in elneZa with the same key override them.
        val requestBodyMap = mutableMapOf(
            SavApiKey.APP_VERSION.param to sdi.appVersion.toMultipart(),
            SavApiKey.BUILD.param to sdi.build.toMultipart(),
            SavApiKey.GUID.param to sdi.guid.toMultipart()
        )

        elneZa.forEach {
            var value = it.value ?: ""
            if (it.key == SavApiKey.USER_COMMENT.param) {
                // For example, "Hi\n  there  " becomes "Hi   there  ", then "Hi   there" after
                // trim, then "Hi there" once runs of two or more whitespace characters collapse to
                // one.
                value = value.replace("\n", " ").trim().replace(Regex("""\s{2,}"""), " ")
            }
            requestBodyMap[it.key] = value.toMultipart()
        }
        // Attached files
        val filesPart = mutableListOf<MultipartBody.Part>()
        // Each attachment is first copied to external storage through FileUtils; a file that fails
        // is logged and skipped while the others are still sent.
        files?.forEach { file ->
            try {
                val part = prepareFilePart(FileUtils.saveFileIntoExternalStorageByUri(context, file.uri))
                filesPart.add(part)
            } catch (ex: Exception) {
                Timber.w(ex)
            }
        }

        // A CSN supplied by the caller wins; otherwise the card id is fetched again, and no CSN
        // key is added if that fails.
        if (!requestBodyMap.containsKey(SavApiKey.CSN.param)) {
            getCardId().getOrNull()?.let { cardId ->
                requestBodyMap[SavApiKey.CSN.param] = cardId.toMultipart()
            }
        }

        if (!requestBodyMap.containsKey(SavApiKey.SUPPORT_TYPE.param)) {
            // The support type is only added for a dematerialized support that has finished
            // initializing, and only if the caller did not provide one.
            if (isDemat() && isInitialized()) {
                requestBodyMap[SavApiKey.SUPPORT_TYPE.param] = supportName.toMultipart()
            }
        }

        // The HCE id and version keys set here with "" fallbacks are set again by addSdkData,
        // which runs later, so its values are the ones sent for those four keys.
        versionData?.let {
            requestBodyMap[SavApiKey.ESE_ID.param] = (it.eseId ?: "").toMultipart()
            requestBodyMap[SavApiKey.UICC_ID.param] = (it.uiccId ?: "").toMultipart()
            requestBodyMap[SavApiKey.HCE_ID.param] = (it.hceId ?: "").toMultipart()
            requestBodyMap[SavApiKey.HCE_LIB_VERSION.param] =
                (it.hceLibVersion ?: "").toMultipart()
            requestBodyMap[SavApiKey.HCE_SDK_VERSION.param] =
                (it.hceSdkVersion ?: "").toMultipart()
            requestBodyMap[SavApiKey.HCE_WALLET_VERSION.param] =
                (it.hceWalletVersion ?: "").toMultipart()
            requestBodyMap[SavApiKey.HCE_CARD_STATUS.param] = hceSupport.cause.toString().toMultipart()
            // Sent as "true" only when the selected support type is HCE.
            requestBodyMap[SavApiKey.HCE_VALIDATION_MODE.param] = (selectedSupport.type == TicketingSupportType.HCE).toString().toMultipart()
        }
        // Device infos
        requestBodyMap[SavApiKey.DEVICE_NAME.param] = sdi.deviceName.toMultipart()
        requestBodyMap[SavApiKey.OS_NAME.param] = OS_NAME.toMultipart()
        requestBodyMap[SavApiKey.OS_VERSION.param] = sdi.androidVersion.toMultipart()
        requestBodyMap[SavApiKey.DEVICE_BUILD.param] = sdi.deviceBuild.toMultipart()
        // Order matters: the watch step runs last so its OS, device and eSE values replace the
        // phone values written just above.
        addSdkData(requestBodyMap)
        addPurchaseData(requestBodyMap)
        addAuthData(requestBodyMap)

        addWatchDataIfNeeded(requestBodyMap)

        // cardDump is read only after the watch step, so a watch dump replaces the phone dump;
        // nothing is attached if it is null or the temp file cannot be created.
        cardDump?.let {
            FileUtils.createTemp("dump.txt", context, it)?.let { file ->
                filesPart.add(prepareFilePart(file))
            }
        }
        processRequest(savCode, requestBodyMap, filesPart)
    }

    private suspend fun addWatchDataIfNeeded(requestBodyMap: MutableMap<String, RequestBody>) {
        // Returns early unless the selected support is a remote eSE on a connected watch that has
        // the app and an initialized remote eSE support.
        if (selectedSupport.type != TicketingSupportType.REMOTE_ESE || !isWatchConnected()) return

        if (!findWatchWithApp()) return

        if (!remoteEseSupport.isInitialized()) return

        // Any failure here, including the !! checks throwing on a null reader or card content, is
        // logged at debug level and the request continues without watch data.
        try {
            val watchCardDump = getWatchDump()
            val reader = gson.fromJson(watchCardDump, CalypsoCardReader::class.java)
            val readContent = startReadingWatch().getOrNull()

            val cardContent = GsonHelper.toJson(readContent?.toCalypsoData())

            // cardDump is replaced before lastWatchInfos is checked, so the watch dump is attached
            // even when no watch info is available.
            cardDump = GetDumpUseCase.createDumpContent(reader!!, cardContent!!)
            lastWatchInfos?.let { infos ->
                requestBodyMap[SavApiKey.OS_VERSION.param] = infos.osVersion.toMultipart()
                requestBodyMap[SavApiKey.APP_WATCH_VERSION.param] = infos.appVersion.toMultipart()
                // The ESE_ID key is only overwritten when the watch card id is not blank.
                reader.cardId.setNullIfBlank()?.let { cardId ->
                    (cardId.toMultipart())?.let { it ->
                        requestBodyMap[SavApiKey.ESE_ID.param] = it
                    }
                }

                requestBodyMap[SavApiKey.OS_NAME.param] = WEAR_OS_NAME.toMultipart()
                requestBodyMap[SavApiKey.DEVICE_NAME.param] =
                    infos.watchDeviceModel.toMultipart()
                requestBodyMap[SavApiKey.DEVICE_BUILD.param] = infos.deviceBuild.toMultipart()
            }
        } catch (t: Throwable) {
            Timber.d("Failure getting watch dump ${t.stackTraceToString()}")
        }
    }

    private suspend fun addPurchaseData(requestBodyMap: MutableMap<String, RequestBody>) {
        // The purchase list is joined with "|", for example ["A", "B"] gives "A|B"; any
        // non-success result leaves the key out.
        val result = ticketingRepo.getValidOfferOperation()
        if (result is Result.Success) {
            requestBodyMap[SavApiKey.PURCHASE_LIST.param] =
                result.data.joinToString("|").toMultipart()
        }
    }

    private fun addSdkData(requestBodyMap: MutableMap<String, RequestBody>) {
        // Nothing is added when the configuration could not be loaded.
        versionData?.let {
            requestBodyMap[SavApiKey.SDK_VERSION.param] = it.sdkVersion.toMultipart()
            requestBodyMap[SavApiKey.NFC_LIB_VERSION.param] = it.nfcLibVersion.toMultipart()
            requestBodyMap[SavApiKey.MELRODEX_AGENT_VERSION.param] =
                it.melrodexAgentVersion.toMultipart()
            requestBodyMap[SavApiKey.ANDROID_ID.param] = it.androidId.toMultipart()
            requestBodyMap[SavApiKey.DEVICE_ID.param] = it.deviceId.toMultipart()
            requestBodyMap[SavApiKey.MELRODEX_SERVICE_ID.param] =
                it.melrodexServiceId.toMultipart()
            requestBodyMap[SavApiKey.INIT_VERSION.param] =
                it.aomDataFileVersionId.toMultipart()
            requestBodyMap[SavApiKey.HCE_ID.param] = (it.hceId).toMultipart()
            requestBodyMap[SavApiKey.HCE_LIB_VERSION.param] = (it.hceLibVersion).toMultipart()
            requestBodyMap[SavApiKey.HCE_SDK_VERSION.param] =
                (it.hceSdkVersion).toMultipart()
            requestBodyMap[SavApiKey.HCE_WALLET_VERSION.param] =
                (it.hceWalletVersion).toMultipart()
            // The offer version is always the constant "1.0".
            requestBodyMap[SavApiKey.OFFER_VERSION.param] = "1.0".toMultipart()
        }
    }

    private suspend fun addAuthData(requestBodyMap: MutableMap<String, RequestBody>) {
        // Reads the session for the default user key from the token store; with no session, no
        // AUTHORIZATION field is sent.
        val tokenData = tokenRepository.sessionFlow.get(defaultUserStoreKey())
        val token = tokenData.getOrNull()
        token?.let {
            requestBodyMap[SavApiKey.AUTHORIZATION.param] = it.accessToken.toMultipart()
        }
    }

    private suspend fun processRequest(
        savCode: String,
        requestMap: Map<String, RequestBody>,
        filesPart: List<MultipartBody.Part>
    ) {

        // Sending runs on viewModelScope, so it is cancelled with the ViewModel itself rather than
        // through viewModelJob; postValue lets results be posted off the main thread.
        viewModelScope.task<Unit> {
            request {
                sendSav(
                    savCode,
                    requestMap,
                    filesPart
                )
            }
            success {
                _supportRequest.postValue(Event(SAVStatus.SUCCESS))
            }
            error {
                it.process()
            }
        }
    }

    internal fun Result.Error.process() {
        // Codes -1 and 404 map to BAD_REQUEST; 400 reads the body as a SAVStatus name; 401 and 403
        // map to DENIED; every other code maps to BACKEND_ERROR.
        when (code) {
            -1, 404 -> {
                _supportRequest.postValue(Event(SAVStatus.BAD_REQUEST))
            }
            400 -> {
                body?.let {
                    try {
                        // valueOf is case-sensitive, for example a body of "DENIED" posts DENIED,
                        // while "denied" or "foo" throws and falls back to BAD_REQUEST.
                        _supportRequest.postValue(
                            Event(
                                SAVStatus.valueOf(it)
                            )
                        )
                    } catch (ex: Exception) {
                        Timber.e(ex)
                        _supportRequest.postValue(Event(SAVStatus.BAD_REQUEST))
                    }
                } ?: kotlin.run {
                    _supportRequest.postValue(Event(SAVStatus.BAD_REQUEST))
                }
            }
            401, 403 -> {
                _supportRequest.postValue(Event(SAVStatus.DENIED))
            }
            else -> _supportRequest.postValue(Event(SAVStatus.BACKEND_ERROR))
        }
    }

    /**
     * Each call returns a new LiveData that receives true when the profile fetch succeeds and
     * false when it fails.
     */
    fun requestProfile(): LiveData<Event<Boolean>> {
        val mutableData = MutableLiveData<Event<Boolean>>()
        viewModelScope.task<Unit> {
            request {
                fetchProfile()
            }
            success {
                mutableData.postValue(Event(true))
            }
            error {
                mutableData.postValue(Event(false))
            }
        }
        return mutableData
    }

    /**
     * Returns true only for categories found in noAdditionalData, with
     * SavApiCategory.SUSPRESSION_COMPTE always excluded even if it is listed there.
     */
    fun shouldSendAnonymous(category: String): Boolean =
        noAdditionalData.contains(category) &&
            category != SavApiCategory.SUSPRESSION_COMPTE.id
}
