/*
 * Wraps another support action, forwarding execute to it while always reporting CHANGE_PHONE as
 * its type.
 */
package help.menu

import fenvoto.FenvoToActionType

class ChangePhoneActionDecorator(
  private val delegate: SupportAction,
) : SupportAction by delegate {
  override fun getType(): FenvoToActionType {
    return FenvoToActionType.CHANGE_PHONE
  }

  companion object {}
}
