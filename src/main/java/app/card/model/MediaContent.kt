package app.card.model

import app.calypso.Contract2
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Represents the content associated with a media device, such as its profiles, contracts and card status.
 */
data class MediaContent(
    @SerializedName("isCurrentDevice")  val isCurrentDevice: Boolean,  // Indicates if this is the current device
    @SerializedName("isBlocked")  val isBlocked: Boolean,  // Indicates if this device is blocked
    @SerializedName("profiles")  val profiles: List<PasseProfile>, // List of profiles associated with the pass
    @SerializedName("contracts")  val contracts: List<PasseContract>, // List of contracts associated with the pass
    @SerializedName("mediaSerialNumber")  val mediaSerialNumber: String,  // Serial number of the media device
    @SerializedName("logicalCardStatus")  val logicalCardStatus: CardStatus, // Logical status of the card
    @SerializedName("logicalCardStatusUpdateDate")  val logicalCardStatusUpdateDate: Date, // Date the logical card status was updated
    @SerializedName("holderDataCardStatus")  val holderDataCardStatus: String,  // Status of holder data
    @SerializedName("holderDataCommercialId")  val holderDataCommercialId: ApplicationType?,  // Commercial ID associated with the holder data
    @SerializedName("osType")  val osType: OsType,    // Operating system type of the media device
    @SerializedName("mediaProvider")  val mediaProvider: String,   // Provider of the media service
    @SerializedName("expirationDate")  val expirationDate: Date,  // Expiration date of the media pass
    @SerializedName("expirationDateState")  val expirationDateState: String,  // State of the expiration date
    @SerializedName("mediaBlacklisted")  val mediaBlacklisted: Boolean,   // Indicates if the media is blacklisted
    @SerializedName("mediaIsInvalid")  val mediaIsInvalid: Boolean,   // Indicates if the media is invalid
    @SerializedName("hceExpiration")  val hceExpiration: Date?,  // Expiration date for Host Card Emulation (HCE)
    @SerializedName("holderBirthdate")  val holderBirthdate: Date?,  // Birthdate of the card holder
    @SerializedName("cardAccountId")  val cardAccountId: String?, // Account ID associated with the card
    val sdkContracts: List<Contract2>?

)
