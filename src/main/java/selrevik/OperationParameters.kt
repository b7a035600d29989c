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
 * The operation parameter provides all configuration you need to start an NFC transaction.
 */
class OperationParameters : AbstractEntryPoint , Parcelable{

  private val sourceType: SourceType

  private val operationId: String

  /**
   * The [Tag] to process.
   */
  var tag: Tag? = null

  private val operationType: OperationType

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
   * Gets the operationType
   * @return the operationType
   */
  fun getOperationType(): OperationType {
    return operationType
  }

  /**
   * Operation parameters constructor.
   * @param sourceType    [SourceType] to be used for the transaction. You may use [SourceType.HCE] or
   * [SourceType.EXTERNAL_CARD] or [SourceType.ESE] or [SourceType.SIM]
   * @param operationId   identifier that you will use to perform related transaction on it.
   * @param operationType [OperationType] to be executed.
   */
  constructor(
      sourceType: SourceType,
      operationId: String,
      operationType: OperationType
  ) : super(EntryPointType.START_OPERATION) {
    this.sourceType = sourceType
    this.operationId = operationId
    this.operationType = operationType
  }

  /**
   * Operation parameters constructor.
   * @param sourceType    [SourceType] to be used for the transaction. You may use [SourceType.HCE] or
   * [SourceType.EXTERNAL_CARD] or [SourceType.ESE] or [SourceType.SIM]
   * @param operationId   identifier that you will use to perform related transaction on it.
   * @param tag           [Tag] detected.
   * @param operationType [OperationType] to be executed.
   */
  constructor(
      sourceType: SourceType,
      operationId: String,
      tag: Tag?,
      operationType: OperationType
  ) : this(sourceType, operationId, operationType) {
    // Runs after the chained constructor has set the other fields. Passing null leaves tag at its
    // null initial value.
    this.tag = tag
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them: timeOut, sourceType, operationId,
   * tag, operationType. Changing the order on one side misreads every later field.
   */
  constructor(parcel: Parcel) : super(EntryPointType.START_OPERATION) {
    timeOut = parcel.readInt()
    sourceType = parcel.readParcelable(SourceType::class.java.classLoader)!!
    operationId = parcel.readString()!!
    tag = parcel.readParcelable(ClassLoader.getSystemClassLoader())
    operationType = parcel.readParcelable(OperationType::class.java.classLoader)!!
  }

  fun log() {
    EventReporter.logMessage("OperationParameters.timeOut = $timeOut")
    EventReporter.logMessage("OperationParameters.sourceType = ${sourceType.name}")
    EventReporter.logMessage("OperationParameters.operationId = $operationId")
    EventReporter.logMessage("OperationParameters.tag = $tag")
    EventReporter.logMessage("OperationParameters.operationType = $operationType")
  }

  /**
   * Verifies entry points.
   */
  override fun verifyEntryPoints(): Boolean {
    // The checks run left to right and stop at the first false. Later checks are skipped once one
    // fails.
    return (verifyTimeOut()
        && verifySourceType(sourceType) && verifyOperationId(operationId) && verifyNFCTag(tag)
        && verifyOperationType(operationType))
  }

  /**
   * Zero means the parcel carries no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Must mirror the read order of the Parcel constructor. timeOut comes first, and operationType
   * comes last.
   */
  override fun writeToParcel(
      parcel: Parcel,
      flag: Int
  ) {
    parcel.writeInt(timeOut)
    parcel.writeParcelable(sourceType, 1)
    parcel.writeString(operationId)
    parcel.writeParcelable(tag, 1)
    parcel.writeParcelable(operationType, 1)
  }

  /**
   * Named CREATOR so the Android Parcelable machinery finds it when unparcelling this class.
   */
  companion object CREATOR : Parcelable.Creator<OperationParameters> {
    override fun createFromParcel(parcel: Parcel): OperationParameters {
      return OperationParameters(parcel)
    }

    override fun newArray(size: Int): Array<OperationParameters?> {
      return arrayOfNulls(size)
    }
  }
}
