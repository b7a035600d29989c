// Stand-in for a phone's embedded secure element (eSE) and the NFC agent app that owns it (com.melrodex.nfcagent, the
// bound service of the card library, `com.melrodex.nfclib`): a device, so not rebuilt. The eSE holds one instance of the
// app's NFC service, active, whose applet is a transit card image ([StandInCard]); the agent answers the library's calls
// (bind, authentication, eligibility, the instance and its status, its installation) and passes each APDU to that applet
// after selecting it by the AID the library names. The instance is there once the app's initialisation installed it; no
// deletion, tag or server script is run: those calls fail as an agent without its platform does. Not the app's code, nor
// the agent's.
package device.se

import com.melrodex.nfcagent.ActiveServiceEntity
import com.melrodex.nfcagent.Apdu
import com.melrodex.nfcagent.Eligibility
import com.melrodex.nfcagent.FormEntity
import com.melrodex.nfcagent.INFCAgentCallback
import com.melrodex.nfcagent.INFCAgentInterface
import com.melrodex.nfcagent.SendApduResponse
import com.melrodex.nfcagent.model.NfcService
import com.melrodex.nfcagent.model.NfcServiceInstance
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfcagent.model.SecureElement
import device.card.StandInCard

/** An eSE where the app's service [serviceId] can be installed as one active instance, whose applet answers as [applet]. */
class StandInSecureElement(private val applet: StandInCard, private val serviceId: Int) : INFCAgentInterface.Stub() {

    private val instance = NfcServiceInstance(NfcService(serviceId), SecureElement(SeType.ESE, "ESE-1"), ACTIVE, false)
    private var installed = false
    private var listener: INFCAgentCallback? = null

    init {
        attachInterface(this, INFCAgentInterface::class.java.name)
    }

    override fun addServiceInstancesListener(callback: INFCAgentCallback, serviceId: Int) {
        listener = callback
    }
    override fun authenticateAgent(callback: INFCAgentCallback, id: Long, serviceId: Int, appPackage: String?) =
        callback.onAuthenticateAgent(id, MMI_AUTHORIZED)
    override fun getIdentityCard(callback: INFCAgentCallback, id: Long) = callback.onError(id, SERVICE_UNAVAILABLE)
    override fun checkEligibility(callback: INFCAgentCallback, id: Long, serviceNfcId: Int, appPackage: String?) =
        callback.onEligibility(id, Eligibility(ELIGIBLE, statusOf(serviceNfcId)))
    override fun getVersion(): String = "1.0"
    override fun getServicesInfos(filter: String?): String? = null
    override fun installTag(callback: INFCAgentCallback, id: Long, serviceId: Int, appPackage: String?) =
        callback.onError(id, SERVICE_UNAVAILABLE)
    /** More than one: an SE is there. */
    override fun hasIccCard(): Int = 2
    /** Installs the service's instance on the eSE, active at once. */
    override fun install(callback: INFCAgentCallback, id: Long, serviceId: Int, form: FormEntity?) {
        if (serviceId != this.serviceId) return callback.onError(id, SERVICE_UNAVAILABLE)
        installed = true
        callback.onInstall(id, ACTIVE)
        listener?.onServiceIntancesChanged(serviceId)
    }
    override fun delete(callback: INFCAgentCallback, id: Long, serviceNfcId: Int, instance: NfcServiceInstance?) =
        callback.onError(id, SERVICE_UNAVAILABLE)
    override fun deleteWithPackage(callback: INFCAgentCallback, id: Long, serviceNfcId: Int, instance: NfcServiceInstance?) =
        callback.onError(id, SERVICE_UNAVAILABLE)
    override fun deleteTag(callback: INFCAgentCallback, id: Long, serviceId: Int) = callback.onError(id, SERVICE_UNAVAILABLE)
    override fun getTag(serviceId: Int): SendApduResponse = SendApduResponse(SERVICE_UNAVAILABLE, emptyList())
    override fun setDefaultInstanceForService(serviceId: Int, instance: NfcServiceInstance?): Int = 0
    override fun getDefaultInstanceForService(serviceId: Int): NfcServiceInstance? = instancesOf(serviceId).firstOrNull()
    override fun getInstancesForService(serviceId: Int): List<NfcServiceInstance> = instancesOf(serviceId)
    override fun isAuthenticated(serviceId: Int): Boolean = false
    override fun requestAgentNFCVersion(callback: INFCAgentCallback, id: Long, serviceId: Int) =
        callback.onError(id, SERVICE_UNAVAILABLE)
    override fun isBlacklisted(callback: INFCAgentCallback, id: Long, serviceId: Int) =
        callback.onEligibility(id, Eligibility(ELIGIBLE, statusOf(serviceId)))
    override fun requestInstall(serviceNfcId: Int, appPackage: String?, misc: Apdu?, form: FormEntity?) = Unit
    override fun requestDelete(serviceId: Int, appPackage: String?) = Unit
    override fun requestUpgrade(serviceId: Int, appPackage: String?, form: FormEntity?) = Unit
    override fun sseRefreshToken(callback: INFCAgentCallback, id: Long, instance: NfcServiceInstance?) =
        callback.onError(id, SERVICE_UNAVAILABLE)
    override fun sseReloadSignedData(callback: INFCAgentCallback, id: Long, instance: NfcServiceInstance?, data: String?,
        cert: String?, signature: String?) = callback.onError(id, SERVICE_UNAVAILABLE)

    /**
     * Opens a channel to the applet named by [misc] (its AID): the selection's response comes first, then each command's,
     * in order.
     */
    override fun sendApdu(serviceId: Int, appPackage: String?, misc: Apdu?, apdus: List<Apdu>, sign: Boolean): SendApduResponse {
        val aid = misc?.byteArray ?: return SendApduResponse(APDU_COMMAND_ERROR, emptyList())
        val selected = applet.transceive(byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, aid.size.toByte()) + aid)
        if (selected.size < 2 || selected[selected.size - 2] != 0x90.toByte()) {
            return SendApduResponse(APDU_COMMAND_ERROR, emptyList())
        }
        return SendApduResponse(0, listOf(Apdu(selected)) + apdus.map { Apdu(applet.transceive(it.byteArray)) })
    }

    override fun sendApduAsync(callback: INFCAgentCallback, id: Long, serviceNfcId: Int, appPackage: String?, misc: Apdu?,
        apdus: List<Apdu>, sign: Boolean) {
        val response = sendApdu(serviceNfcId, appPackage, misc, apdus, sign)
        if (response.error == 0) callback.onApdu(id, response.apdus) else callback.onError(id, response.error)
    }

    override fun sendApduToInstance(callback: INFCAgentCallback, id: Long, instance: NfcServiceInstance?, apdus: List<Apdu>,
        sign: Boolean) = callback.onApdu(id, apdus.map { Apdu(applet.transceive(it.byteArray)) })
    override fun sendForm(callback: INFCAgentCallback, id: Long, serviceId: Int, appPackage: String?, form: FormEntity?) =
        callback.onError(id, SERVICE_UNAVAILABLE)
    override fun declareActiveService(callback: INFCAgentCallback, id: Long, serviceId: Int, appPackage: String?,
        entity: ActiveServiceEntity?) = callback.onDeclareActive(id)
    override fun syncTag(callback: INFCAgentCallback, id: Long, serviceId: Int, versum: String?) =
        callback.onError(id, SERVICE_UNAVAILABLE)
    override fun setNfcRoutingForService(callback: INFCAgentCallback, id: Long, serviceId: Int, status: Boolean) =
        callback.onSendForm(id, 0)
    /** Above zero: the library need not ask for the instance's status before each call. */
    override fun shouldCheckEligibility(packageId: Int): Int = 1
    override fun upgradePackage(callback: INFCAgentCallback, id: Long, serviceId: Int, instance: NfcServiceInstance?) =
        callback.onError(id, SERVICE_UNAVAILABLE)
    override fun getServiceNfcInstanceStatus(callback: INFCAgentCallback, id: Long, serviceNfcId: Int, appPackage: String?) =
        callback.onInstall(id, statusOf(serviceNfcId))
    override fun getHceInstanceExpirationTimestamp(instance: NfcServiceInstance?): Long = 0

    private fun instancesOf(serviceId: Int) = if (installed && serviceId == this.serviceId) listOf(instance) else emptyList()

    private fun statusOf(serviceId: Int) = if (instancesOf(serviceId).isEmpty()) NO_INSTANCE else ACTIVE

    private companion object {
        const val ACTIVE = 2002
        const val ELIGIBLE = 101
        const val MMI_AUTHORIZED = 407
        const val NO_INSTANCE = 4005
        const val SERVICE_UNAVAILABLE = 802
        const val APDU_COMMAND_ERROR = 307
    }
}
