package selrevik

import android.nfc.Tag
import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointType
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import app.sdkutils.EventReporter

/**
 * The load parameter provides all configuration you need to start a Load NFC transaction.
 */
class LoadParameters : AbstractEntryPoint , Parcelable{

  private val sourceType: SourceType

  private val operationId: String

  var tag: Tag? = null

  /**
   * Defaults to "15". It is written to and read from the parcel, but toOperationParameters, log
   * and verifyEntryPoints do not use it.
   */
  private var protocolVersion: String? = "15"

  /**
   * Gets the SourceType
   */
  fun getSourceType(): SourceType {
    return sourceType
  }

  /**
   * Gets the operationId
   * @return the operationId
   */
  fun getOperationId(): String {
    return operationId
  }

  /**
   * Operation parameters constructor.
   * @param sourceType    [SourceType] to be used for the transaction. You may use [SourceType.HCE] or
   * [SourceType.EXTERNAL_CARD] or [SourceType.ESE] or [SourceType.SIM]
   * @param operationId   identifier that you will use to perform related transaction on it.
   */
  constructor(sourceType: SourceType, operationId: String) : super(EntryPointType.START_OPERATION) {
    // tag stays null here.
    this.sourceType = sourceType
    this.operationId = operationId
  }

  /**
   * Read order must match writeToParcel: timeOut, sourceType, operationId, protocolVersion, tag.
   * It differs from OperationParameters, where tag comes before operationType.
   */
  constructor(parcel: Parcel) : super(EntryPointType.START_OPERATION) {
    timeOut = parcel.readInt()
    sourceType = parcel.readParcelable(SourceType::class.java.classLoader)!!
    operationId = parcel.readString()!!
    // readString may return null, which the nullable field accepts. A null written by
    // writeToParcel comes back as null.
    protocolVersion = parcel.readString()
    tag = parcel.readParcelable(ClassLoader.getSystemClassLoader())
  }

  /**
   * Builds the [OperationType.LOAD] operation parameters from this object's data.
   * @return OperationParameters representing the same data than this object
   */
  fun toOperationParameters(): OperationParameters {
    // Only sourceType, operationId and tag are carried over. timeOut and protocolVersion are not
    // copied, and the operation type is always LOAD.
    return OperationParameters(sourceType, operationId, tag, OperationType.LOAD)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      parcel: Parcel,
      flag: Int
  ) {
    parcel.writeInt(timeOut)
    parcel.writeParcelable(sourceType, 1)
    parcel.writeString(operationId)
    parcel.writeString(protocolVersion)
    parcel.writeParcelable(tag, 1)
  }

  fun log() {
    EventReporter.logMessage("OperationParameters.timeOut = $timeOut")
    EventReporter.logMessage("OperationParameters.sourceType = ${sourceType.name}")
    EventReporter.logMessage("OperationParameters.operationId = $operationId")
    EventReporter.logMessage("OperationParameters.tag = $tag")
  }

  /**
   * Verifies entry points.
   *
   * @return True if valid entry points.
   */
  override fun verifyEntryPoints(): Boolean {
    // Same checks as OperationParameters except the operation type, which toOperationParameters
    // fixes to LOAD. Evaluation stops at the first false.
    return ((verifyTimeOut()
        && verifySourceType(sourceType) && verifyOperationId(operationId) && verifyNFCTag(tag)))
  }

  companion object CREATOR : Parcelable.Creator<LoadParameters> {
    override fun createFromParcel(parcel: Parcel): LoadParameters {
      return LoadParameters(parcel)
    }

    override fun newArray(size: Int): Array<LoadParameters?> {
      return arrayOfNulls(size)
    }
  }
}
