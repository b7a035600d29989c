package com.calberio.model.core.data.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Action {

  enum class Type {
    PRIMARY, SECONDARY, TERTIARY
  }

  /**
   * Every Maas action here reports willLeaveApp as false.
   */
  sealed class Maas : Action() {

    @Parcelize
    data class QrCodeVehiclesWebService(
      override val type: Type,
      override val enabled: Boolean,
      override val label: Label,
      val qrCode: String,
    ) : Maas(), Parcelable {
      override val willLeaveApp: Boolean
        get() = false
    }

    /**
     * code is a mutable constructor property, so it is parcelled and counted in equals and
     * hashCode; changing it while the instance is a hash key or set member breaks lookups.
     */
    @Parcelize
    data class ReturnWebservice(
      override val type: Type,
      override val enabled: Boolean,
      override val label: Label,
      val id: String,
      override val brandId: String,
      var code: String? = null,
    ) : Maas(), WithOperator, Parcelable {
      override val willLeaveApp: Boolean
        get() = false
    }

    @Parcelize
    data class TelveTo(
      override val type: Type,
      override val enabled: Boolean,
      override val label: Label,
      override val brandId: String,
    ) : Maas(), WithOperator, Parcelable {
      override val willLeaveApp: Boolean
        get() = false
    }

    /**
     * Unlike the other operator actions, brandId may be null here.
     */
    @Parcelize
    data class MspServiceManagement(
      override val brandId: String?,
      override val type: Type,
      override val enabled: Boolean,
      override val label: Label,
    ) : Maas(), WithOperator, Parcelable {
      override val willLeaveApp: Boolean
        get() = false
    }
  }

}
