/*
 * Wraps another support action, forwarding execute to it while always reporting LOST_PHONE as its
 * type.
 */
package help.menu

import fenvoto.FenvoToActionType

class FenvoToActionDecorator(
  private val delegate: SupportAction,
) : SupportAction by delegate {
  override fun getType(): FenvoToActionType {
    return FenvoToActionType.LOST_PHONE
  }

  companion object {}
}
