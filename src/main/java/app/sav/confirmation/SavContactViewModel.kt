/*
 * Collects a support-request form, enriches it with device, NFC SDK, card, purchase, session and
 * watch data, and posts it as a multipart request. Control runs from send, which reads the NFC SDK
 * info and the card dump for qualifying categories, to buildSavRequest, which fills a map of
 * request bodies and a list of file parts through the addXxx extensions, then to sendRequest. Two
 * fields, savId and nfcInfo, carry data from send into the build step. The outcome reaches the UI
 * through sendResultData as a one-shot Event.
 */
package app.sav.confirmation

import com.`is`.android.billetique.nfc.sav.ui.sender.SAVStatus
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.contract2.SupportFetcher
import app.core.result.Event
import logging.Logger2 as Logger
import app.mobility.support.SupportType
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.cysafen.sdk.ugap.common.entrypoint.Info as NfcSdkInfo
import app.userinfo2.User
import coroutine.multiresult.task
import app.sav2.SavDeviceInfo
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.sav3.SavFile
import app.services.contracts.OfferInvoiceRepository
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.ticketing.error.toPaymentFailure
import app.token.DefaultValues
import app.token.TokenDataSource
import analytics.FeedbackTracker
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.GetContractListUseCase
import nfc.ugapdomain.usecases.GetDumpUseCase
import nfc.ugapdomain.usecases.LoadSupportsUseCase
import nfc.ugapdomain.usecases.SendSavRequestUseCase
import app.userinfo.consent.UserInfoProvider
import app.util.nullIfBlank
import com.google.gson.Gson
import com.calberio.core.util.FileUtils
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import core.option.getOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import nfc.reader.CardContentSerializer
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 *	Sav contact screen view model
 */
class SavContactViewModel(
  private val context: Context,
  private val tokenRepository: TokenDataSource,
  private val ticketingRepo: OfferInvoiceRepository,
  private val fetchProfile: UserInfoProvider,
  private val installation: SupportFetcher,
  private val getVersion: LoadSupportsUseCase,
  private val getDump: GetDumpUseCase,
  private val getCardId: CardIdUseCase,
  private val sendSav: SendSavRequestUseCase,
  private val initSupport: GetContractListUseCase,
  private val gson: Gson,
  private val sdkTagManager: FeedbackTracker,
  private val delegate: WatchCompanionSession,
  private val watchDelegate: CompanionDataSource,
) : ViewModel(), WatchCompanionSession by delegate, CompanionDataSource by watchDelegate {

  companion object {}

  /** Dump of the support, attached to the request as a file */
  private var savId: String? = null
  /**
   * Filled by send when the SDK version load succeeds, then read by the NFC block in
   * buildSavRequest and by addSdkData; on a failed load it keeps whatever an earlier call stored.
   */
  private var nfcInfo: NfcSdkInfo? = null
  /**
   * Written by the success block and by handleError, exposed read-only through sendResultData.
   */
  private val sendResult = MutableLiveData<Event<SAVStatus>>()

  // coroutines
  private val coroutineJob = SupervisorJob()
  /**
   * Runs on the IO dispatcher; the SupervisorJob lets one failing child fail without cancelling
   * its siblings.
   */
  private val coroutineScope = CoroutineScope(Dispatchers.IO + coroutineJob)

  override fun onCleared() {
    // Cancels every coroutine started in coroutineScope, including any build still in progress,
    // when the view model is destroyed.
    coroutineJob.cancel()
    super.onCleared()
  }

  val sendResultData: LiveData<Event<SAVStatus>>
    get() = sendResult

  /**
   * Check if a category is one of the listed categories, account suppression excluded
   */
  fun isCategoryAllowed(category: String): Boolean {
    // True only when the category is in nonSavCategories and is not the account-suppression id.
    return (category in nonSavCategories) &&
      category != SavApiCategory.SUSPRESSION_COMPTE.id
  }

  /**
   * Send a SAV request
   *
   * @param map       the fields of the request
   * @param files     the attached files
   */
  fun send(map: Map<String, String>, files: List<SavFile>?) {
    // Runs on coroutineScope, so the card dump and SDK reads below happen off the main thread.
    coroutineScope.launch {
      val selectedCategory = map[SavApiKey.CODE_SAV.param]
      // Cleared first so a dump from an earlier send is never attached to this request.
      savId = null

      // Retrieve NFC SDK Info for SAV
      if (isSavCategory(selectedCategory ?: "")) {
        // The dump and SDK info are only read for categories accepted by isSavCategory; a null
        // category is checked as an empty string.
        val sdkInfo = getVersion.load(true)
        if (sdkInfo is Result.Success) {
          nfcInfo = sdkInfo.data
        }
        val result = getDump(pendingRequest.type, null)
        when (result) {
          is Result.Success -> savId = result.data
          is Result.Error -> {
            // On unauthorized operation, init the support and read the dump again
            val exception = (result.exception as? UgapException).toPaymentFailure()
            // Only an unauthorized operation triggers a retry: the contract list is loaded, then
            // the dump is read once more, and a second failure leaves savId null. Any other error
            // also leaves savId null.
            if (exception.failure == FailureCode.UNAUTHORIZED_OPERATION) {
              initSupport.getContracts()
              savId = getDump(pendingRequest.type, null).getOrNull()
            }
          }
        }
      }
      // Runs after the dump read, so savId and nfcInfo are already set when the request is built.
      buildSavRequest(selectedCategory, map, files)
    }
  }

  /**
   * Build the SAV request from files, fields and device information
   */
  suspend fun buildSavRequest(
    selectedCategory: String?,
    fields: Map<String, String?>,
    files: List<SavFile>?,
  ) = coroutineScope.launch {
    // A null installation id is sent as "N/A", just as a null versionName is.
    val installationId = installation.fetch()
    // Device and app information
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    val versionCode = packageInfo.longVersionCode
    val appVersion = versionCode.toString()
    // For example, manufacturer "Acme" and model "X1" give "Acme-X1".
    val deviceName = "${Build.MANUFACTURER}-${Build.MODEL}"
    val osVersion = Build.VERSION.RELEASE
    val build = Build.ID
    val versionName = packageInfo.versionName ?: "N/A"
    val GUID = installationId ?: "N/A"
    val deviceInfo = SavDeviceInfo(deviceName, osVersion, build, versionName, appVersion, GUID)

    // These three parts go in first, so a caller field with the same key replaces them in the loop
    // below.
    val bodies = mutableMapOf<String, RequestBody>(
      SavApiKey.APP_VERSION.param to deviceInfo.appVersion.toRequestBody(),
      SavApiKey.BUILD.param to deviceInfo.build.toRequestBody(),
      SavApiKey.GUID.param to deviceInfo.guid.toRequestBody()
    )

    // Put body parts into requests map
    fields.forEach { field ->
      val fieldValue = field.value ?: ""
      val value = if (field.key == SavApiKey.USER_COMMENT.param) {
        // The comment is flattened to one line: "a\n\n  b " becomes "a    b " after the newline
        // swap, then "a    b" after trim, then "a b" once the runs of whitespace collapse.
        fieldValue.replace("\n", " ").trim().replace("\\s{2,}".toRegex(), " ")
      } else {
        fieldValue
      }
      bodies[field.key] = value.toRequestBody()
    }

    val fileParts = mutableListOf<MultipartBody.Part>()
    // Put files into request parts
    files?.forEach {
      try {
        // A SavFile with a null file is skipped; a file that fails to convert is logged and left
        // out without stopping the rest.
        fileParts += it.file?.toMultipartPart() ?: return@forEach
      } catch (e: Exception) {
        Logger.error(e)
      }
    }

    // put csn into body parts
    if (!bodies.containsKey(SavApiKey.CSN.param)) {
      // The card id is only read when the caller gave no CSN field, so a CSN typed on the form
      // takes precedence.
      val csnString = getCardId.getCardId(pendingRequest.type)
      bodies[SavApiKey.CSN.param] = csnString.toRequestBody()
    }

    // put support type into body parts
    if (!bodies.containsKey(SavApiKey.SUPPORT_TYPE.param)) {
      // The support type is set only when the caller gave none and both checks pass, otherwise the
      // key is absent.
      if (isInternalSupport() && isInitialized()) {
        bodies[SavApiKey.SUPPORT_TYPE.param] = firmwareVersion.orEmpty().toRequestBody()
      }
    }

    // Put NFC SDK Info into request parts
    val nfcSdkInfo = nfcInfo
    if (nfcSdkInfo != null) {
      // Each null id is sent as an empty string rather than being left out.
      bodies[SavApiKey.ESE_ID.param] = (nfcSdkInfo.eseId ?: "").toRequestBody()
      bodies[SavApiKey.UICC_ID.param] = (nfcSdkInfo.uiccId ?: "").toRequestBody()
      bodies[SavApiKey.HCE_ID.param] = (nfcSdkInfo.hceId ?: "").toRequestBody()
      bodies[SavApiKey.HCE_LIB_VERSION.param] = (nfcSdkInfo.hceLibVersion ?: "").toRequestBody()
      bodies[SavApiKey.HCE_SDK_VERSION.param] = (nfcSdkInfo.hceSdkVersion ?: "").toRequestBody()
      bodies[SavApiKey.HCE_WALLET_VERSION.param] = (nfcSdkInfo.hceWalletVersion ?: "").toRequestBody()
      // HCE_CARD_STATUS carries the text of lastRequest.cause, and HCE_VALIDATION_MODE is "true"
      // only for an HCE support.
      bodies[SavApiKey.HCE_CARD_STATUS.param] = lastRequest.cause.toString().toRequestBody()
      bodies[SavApiKey.HCE_VALIDATION_MODE.param] =
        (pendingRequest.type == SupportType.HCE).toString().toRequestBody()
    }

    // Device information
    bodies[SavApiKey.DEVICE_NAME.param] = deviceInfo.deviceName.toRequestBody()
    // These device values are written before addWatchDataIfNeeded, which overwrites OS_NAME,
    // OS_VERSION, DEVICE_NAME and DEVICE_BUILD with the watch's values when watch data is added.
    bodies[SavApiKey.OS_NAME.param] = "Android".toRequestBody()
    bodies[SavApiKey.OS_VERSION.param] = deviceInfo.androidVersion.toRequestBody()
    bodies[SavApiKey.DEVICE_BUILD.param] = deviceInfo.deviceBuild.toRequestBody()

    // Add version fields
    bodies.addSdkData()

    // Purchase data
    bodies.addPurchaseData()

    // Auth data
    bodies.addAuthData()

    // If wear app is connected add wear app dump to request
    bodies.addWatchDataIfNeeded()

    // Add dump file
    savId?.let { dump ->
      val dumpFile = FileUtils.writeTextFile("dump.txt", context, dump)
      // Runs after addWatchDataIfNeeded, so the attached dump is the combined watch dump when one
      // was built; a null file from writeTextFile attaches nothing.
      if (dumpFile != null) {
        fileParts += dumpFile.toMultipartPart()
      }
    }

    // The category is passed separately from the bodies map as the request code.
    sendRequest(selectedCategory, bodies, fileParts)
  }

  /**
   * Reads the session from the store, falling back to DefaultValues.empty(); without a token no
   * AUTHORIZATION part is added.
   */
  suspend fun MutableMap<String, RequestBody>.addAuthData() {
    tokenRepository.sessionFlow
      .get(DefaultValues.empty())
      .getOrNull()
      ?.also { token ->
        this[SavApiKey.AUTHORIZATION.param] = token.accessToken.toRequestBody()
      }
  }

  /**
   * Valid offers are joined with "|", so ["A", "B"] gives "A|B"; on an error no PURCHASE_LIST part
   * is added.
   */
  suspend fun MutableMap<String, RequestBody>.addPurchaseData() {
    val result = ticketingRepo.getValidOfferOperation()
    if (result is Result.Success) {
      this[SavApiKey.PURCHASE_LIST.param] = result.data.joinToString("|").toRequestBody()
    }
  }

  /**
   * Runs after the NFC block, so it overwrites that block's HCE_ID and HCE versions for the same
   * keys; it adds nothing when nfcInfo is null.
   */
  fun MutableMap<String, RequestBody>.addSdkData() {
    val nfcInfo = this@SavContactViewModel.nfcInfo
    if (nfcInfo != null) {
      this[SavApiKey.SDK_VERSION.param] = nfcInfo.sdkVersion.toRequestBody()
      this[SavApiKey.NFC_LIB_VERSION.param] = nfcInfo.nfcLibVersion.toRequestBody()
      val melrodexAgentVersion = nfcInfo.melrodexAgentVersion
      if (melrodexAgentVersion != null) {
        // The agent version part is only added when it is non-null.
        this[SavApiKey.MELRODEX_AGENT_VERSION.param] = melrodexAgentVersion.toRequestBody()
      }
      this[SavApiKey.ANDROID_ID.param] = nfcInfo.androidId.toRequestBody()
      this[SavApiKey.DEVICE_ID.param] = nfcInfo.deviceId.toRequestBody()
      this[SavApiKey.MELRODEX_SERVICE_ID.param] = nfcInfo.melrodexServiceId.toRequestBody()
      this[SavApiKey.INIT_VERSION.param] = nfcInfo.aomDataFileVersionId.toRequestBody()
      this[SavApiKey.HCE_ID.param] = nfcInfo.hceId.toRequestBody()
      this[SavApiKey.HCE_LIB_VERSION.param] = nfcInfo.hceLibVersion.toRequestBody()
      this[SavApiKey.HCE_SDK_VERSION.param] = nfcInfo.hceSdkVersion.toRequestBody()
      this[SavApiKey.HCE_WALLET_VERSION.param] = nfcInfo.hceWalletVersion.toRequestBody()
      this[SavApiKey.OFFER_VERSION.param] = "1.0".toRequestBody()
    }
  }

  /**
   * Add the watch information and dump to the request when a remote eSE support is used
   * and the companion app is installed; failures are logged
   */
  suspend fun MutableMap<String, RequestBody>.addWatchDataIfNeeded() {
    // Watch data is only added for a remote eSE support with the companion app installed, a
    // connected watch and an initialized pendingUpdate.
    val shouldAddData = pendingRequest.type == SupportType.REMOTE_ESE

    if (!shouldAddData || !isCompanionAppInstalled()) {
      // No need to send wear app data
      return
    }
    if (!isWatchConnected() || !pendingUpdate.isInitialized()) return
    runCatching {
      val capabilities = fetchWatchToken()

      val contract = fetchWatchConfig()
      // A null contract makes the !! throw, which lands in getOrElse and is logged, leaving savId
      // and the body map unchanged.
      val encoded = CardContentSerializer.encode(contract.getOrNull())!!
      // Replaces the phone dump, so the file attached later holds the combined watch dump.
      savId = GetDumpUseCase.combineDump(capabilities, encoded)
      // This return leaves the whole function, so with no settings the combined dump is kept but
      // no watch fields are written.
      val versions = getWatchSettings() ?: return
      this[SavApiKey.OS_VERSION.param] = versions.osVersion.toRequestBody()
      this[SavApiKey.APP_WATCH_VERSION.param] = versions.appVersion.toRequestBody()
      // A blank id from the upload becomes null and leaves the existing ESE_ID in place.
      val uicc = uploadWatchDump(capabilities.orEmpty()).nullIfBlank()
      if (uicc != null) {
        this[SavApiKey.ESE_ID.param] = uicc.toRequestBody()
      }
      this[SavApiKey.OS_NAME.param] = "wearOS".toRequestBody()
      this[SavApiKey.DEVICE_NAME.param] = versions.watchDeviceModel.toRequestBody()
      this[SavApiKey.DEVICE_BUILD.param] = versions.deviceBuild.toRequestBody()
    }.getOrElse {
      // Any failure in the block is only logged; the request is still sent with whatever was added
      // before the failure.
      Logger.log("Failure getting watch dump ${it.stackTraceToString()}")
    }
  }

  /**
   * Send request to the SAV backend
   */
  suspend fun sendRequest(
    savCode: String?,
    requestMap: Map<String, RequestBody>,
    filesPart: List<MultipartBody.Part>
  )  {
    // The request, success and error blocks are set on a task in viewModelScope; success emits OK
    // and any failure goes to handleError.
    viewModelScope.task<Unit> {
      setRequestBlock {
        sendSav.sendSavRequest(savCode, requestMap, filesPart)
      }

      setSuccessBlock { body ->
        sendResult.value = Event(SAVStatus.OK)
      }
      setErrorHandler { exception ->
        exception.handleError()
      }
    }
  }

  /**
   * Handle request failure
   */
  fun Result.Error.handleError() {
    // Maps the HTTP code to a status: -1 and 404 give BAD_REQUEST, 401 and 403 give DENIED, and
    // any other code, such as 500, gives BACKEND_ERROR.
    when (code) {
      -1, 404 ->
        sendResult.value = Event(SAVStatus.BAD_REQUEST)
      // A 400 body is read as a SAVStatus name. A null body or an unknown name, where valueOf
      // throws, falls back to BAD_REQUEST.
      400 -> body?.also {
        try {
          sendResult.value = Event(SAVStatus.valueOf(it))
        } catch (e: Exception) {
          Logger.debug(e)
          sendResult.value = Event(SAVStatus.BAD_REQUEST)
        }
      } ?: run {
        sendResult.value = Event(SAVStatus.BAD_REQUEST)
      }
      401, 403 ->
        sendResult.value = Event(SAVStatus.DENIED)
      else ->
        sendResult.value = Event(SAVStatus.BACKEND_ERROR)
    }
  }

  /**
   * Fetch the user profile; emits true on success and false on failure
   */
  fun requestProfile(): LiveData<Event<Boolean>> {
    // Each call returns a new LiveData; postValue lets the blocks write to it from a background
    // thread.
    val data = MutableLiveData<Event<Boolean>>()

    viewModelScope.task<User> {
      setRequestBlock {
        fetchProfile.getUserInfo()
      }

      setSuccessBlock {
        data.postValue(Event(true))
      }

      setErrorHandler {
        data.postValue(Event(false))
      }
    }
    return data
  }

}
