package app.jalnetec.devsettings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wallet.CloudCard
import app.wallet.WalletCard
import com.calberio.core.utilities.result.Result
import jalnetec.fake.FakeJalneTecState
import jalnetec.fake.FakeJalneTecState.FakeCardType
import jalnetec.manager.JalneTecManager
import kotlinx.coroutines.launch

/**
 * Mirrors FakeJalneTecState into Compose state. Each update method writes both the UI field
 * and fakeState, so the screen and the fake stay in step.
 */
internal class JalneTecDebugViewModel(
  private val fakeState: FakeJalneTecState,
  private val walletManager: JalneTecManager,
  private val bubbleManager: JalneTecDebugBubbleManager,
) : ViewModel() {

  /**
   * Only updatePollInterval and resetAllState change this value, so the screen cannot set it apart
   * from fakeState.
   */
  var pollIntervalMs by mutableLongStateOf(fakeState.pollIntervalMs)
    private set
  var walletEnabled by mutableStateOf(fakeState.walletEnabled)
  var cardsVisible by mutableStateOf(fakeState.cardsVisible)
  var sdkReady by mutableStateOf(fakeState.sdkReady)
  var bundleFetched by mutableStateOf(fakeState.bundleFetched)
  var tokenProvisioned by mutableStateOf(fakeState.tokenProvisioned)
  var nfcEnabled by mutableStateOf(fakeState.nfcEnabled)
  var cloudSynced by mutableStateOf(fakeState.cloudSynced)
  var paymentEnabled by mutableStateOf(fakeState.paymentEnabled)
  /**
   * The initial value comes from bubbleManager, not fakeState, and updateBubbleActive and
   * resetAllState write back to bubbleManager.
   */
  var bubbleActive by mutableStateOf(bubbleManager.isBubbleEnabled())
  var fakeType by mutableStateOf(fakeState.fakeType)
  /**
   * The list is a copy of fakeState.deviceCards taken at construction; later changes inside
   * fakeState show up here only after reloadCards runs.
   */
  private val deviceCards: SnapshotStateList<WalletCard> = mutableStateListOf<WalletCard>().apply {
    addAll(fakeState.deviceCards)
  }
  private val cloudCards: SnapshotStateList<CloudCard> = mutableStateListOf<CloudCard>().apply {
    addAll(fakeState.cloudCards)
  }
  /**
   * Despite the name, showResult writes every outcome here, success text included; resetAllState
   * sets it back to null.
   */
  var errorMessage by mutableStateOf<String?>(null)
    private set
  /**
   * launchCall sets this to true before a call starts and to false once the call's message has
   * been shown.
   */
  private var loading by mutableStateOf(false)

  /**
   * Every update method sets the Compose field first and then the matching fakeState field, so
   * both sides always hold the same value.
   */
  fun updatePollInterval(ms: Long) {
    pollIntervalMs = ms
    fakeState.pollIntervalMs = ms
  }

  fun updateCardsVisible(value: Boolean) {
    cardsVisible = value
    fakeState.cardsVisible = value
  }

  fun updateCloudSynced(value: Boolean) {
    cloudSynced = value
    fakeState.cloudSynced = value
  }

  fun updateTokenProvisioned(value: Boolean) {
    tokenProvisioned = value
    fakeState.tokenProvisioned = value
  }

  fun updateBundleFetched(value: Boolean) {
    bundleFetched = value
    fakeState.bundleFetched = value
  }

  fun updatePaymentEnabled(value: Boolean) {
    paymentEnabled = value
    fakeState.paymentEnabled = value
  }

  fun updateWalletEnabled(value: Boolean) {
    walletEnabled = value
    fakeState.walletEnabled = value
  }

  fun updateNfcEnabled(value: Boolean) {
    nfcEnabled = value
    fakeState.nfcEnabled = value
  }

  /**
   * The bubble flag lives in bubbleManager, so this method does not touch fakeState.
   */
  fun updateBubbleActive(value: Boolean) {
    bubbleActive = value
    bubbleManager.setBubbleEnabled(value)
  }

  fun updateFakeType(type: FakeCardType) {
    fakeType = type
    fakeState.fakeType = type
  }

  fun updateSdkReady(value: Boolean) {
    sdkReady = value
    fakeState.sdkReady = value
  }

  /**
   * The live list itself is returned, so composables reading it recompose when cards are added,
   * removed or toggled.
   */
  fun getDeviceCards(): SnapshotStateList<WalletCard> = deviceCards

  fun getCloudCards(): SnapshotStateList<CloudCard> = cloudCards

  fun isLoading(): Boolean = loading

  /**
   * The lists are cleared and refilled in place rather than replaced, so references from
   * getDeviceCards and getCloudCards stay current.
   */
  fun reloadCards() {
    deviceCards.clear()
    deviceCards.addAll(fakeState.deviceCards)
    cloudCards.clear()
    cloudCards.addAll(fakeState.cloudCards)
  }

  fun clearFakeState() {
    fakeState.clear()
    reloadCards()
  }

  fun resetAllState() {
    // fakeState is reset first so that pollIntervalMs can be read back from it; the other flags
    // are set to fixed defaults instead of being read from fakeState.
    fakeState.reset()
    pollIntervalMs = fakeState.pollIntervalMs
    walletEnabled = false
    cardsVisible = false
    sdkReady = false
    tokenProvisioned = false
    bundleFetched = false
    paymentEnabled = false
    nfcEnabled = false
    cloudSynced = false
    bubbleActive = false
    // The bubble is turned off in bubbleManager as well, so it matches bubbleActive.
    bubbleManager.setBubbleEnabled(false)
    fakeType = FakeCardType.GENERIC
    errorMessage = null
    reloadCards()
  }

  fun addFakeCard() {
    // The id is built from the current time in milliseconds, for example "fake-digital-1000" when
    // the clock reads 1000.
    val newCard = WalletCard(
      digitalCardId = "fake-digital-${System.currentTimeMillis()}",
      cardPayload = """{"contractList":[],"holderName":"New Card","altetroNumber":"new"}""",
      isDefaultTransitCard = false,
    )
    fakeState.addCard(newCard)
    // The card goes into both fakeState and the local list, so no reload is needed.
    deviceCards.add(newCard)
  }

  fun removeDeviceCard(digitalCardId: String) {
    fakeState.removeCard(digitalCardId)
    // removeAll drops every local card with this id, so two cards sharing an id are both removed
    // here.
    deviceCards.removeAll { it.digitalCardId == digitalCardId }
  }

  fun toggleDeviceCard(digitalCardId: String) {
    val index = deviceCards.indexOfFirst { it.digitalCardId == digitalCardId }
    // An unknown id does nothing, and fakeState is not called.
    if (index == -1) return
    val old = deviceCards[index]
    // Only isTokenExpired flips; for example, a card with false becomes true, and the other fields
    // are copied unchanged.
    val toggled = old.copy(isTokenExpired = !old.isTokenExpired)
    deviceCards[index] = toggled
    fakeState.updateCard(digitalCardId, toggled)
  }

  fun simulateUpdateCard() {
    // This always targets the first device card; an empty list shows a message instead, and
    // loading is never set.
    val card = deviceCards.firstOrNull()
    val digitalCardId = card?.digitalCardId ?: run {
      showResult("updateCard: No card on device to update")
      return
    }
    launchCall {
      val operationId = "update-op-${System.currentTimeMillis()}"
      // The cards are reloaded from fakeState after the call returns, whatever its result.
      walletManager.updateCard(operationId, digitalCardId).also { reloadCards() }
    }
  }

  fun simulateGetCardsAll() {
    launchCall { walletManager.getCards() }
  }

  fun simulateGetCardsSingle() {
    val digitalCardId = deviceCards.firstOrNull()?.digitalCardId ?: run {
      showResult("getCardsOnDevice: No card on device")
      return
    }
    launchCall { walletManager.getCard(digitalCardId) }
  }

  fun simulateGetDigitizableCards() {
    // For example, cloud cards with ids a and b send the list [a, b] in a single call.
    val cloudCardIds = cloudCards.map { it.id }
    if (cloudCardIds.isEmpty()) {
      showResult("getDigitizableCards: No cloud cards")
      return
    }
    launchCall { walletManager.getDigitizableCards(cloudCardIds) }
  }

  fun simulateProvisionCard() {
    launchCall {
      val operationId = "test-op-${System.currentTimeMillis()}"
      // The operation id uses the same time-based scheme as simulateUpdateCard, but with the
      // "test-op-" prefix.
      walletManager.provisionCard(operationId, "fake-jwt-token", "test@mail.example", JalneTecDebugHandler).also { reloadCards() }
    }
  }

  fun simulateUndigitizeCard() {
    val digitalCardId = deviceCards.firstOrNull()?.digitalCardId ?: run {
      showResult("undigitizeCard: No card on device")
      return
    }
    launchCall { walletManager.undigitizeCard(digitalCardId).also { reloadCards() } }
  }

  fun simulateDigitizeCard() {
    val cloudCardId = cloudCards.firstOrNull()?.id ?: run {
      showResult("digitizeCard: No cloud card to digitize")
      return
    }
    launchCall { walletManager.digitizeCard(cloudCardId).also { reloadCards() } }
  }

  fun simulateFetchBundle() {
    val digitalCardId = deviceCards.firstOrNull()?.digitalCardId ?: run {
      showResult("fetchBundle: No card on device")
      return
    }
    launchCall { walletManager.fetchBundle(digitalCardId) }
  }

  /** Runs a simulated wallet call and shows its outcome as the current message. */
  private fun launchCall(block: suspend () -> Result<*>) {
    // The flag is set on the calling thread before the coroutine starts, so isLoading already
    // returns true when launchCall returns.
    loading = true
    viewModelScope.launch {
      // block runs inside viewModelScope, so it is cancelled when the ViewModel is cleared.
      val result = block()
      // For example, a Success whose data is 3 shows "Success: 3", and an Error shows its
      // exception message after "Error: ".
      showResult(
        when (result) {
          is Result.Success -> "Success: ${result.data}"
          is Result.Error -> "Error: ${result.exception.message}"
        }
      )
      loading = false
    }
  }

  private fun showResult(message: String) {
    errorMessage = message
  }
}
