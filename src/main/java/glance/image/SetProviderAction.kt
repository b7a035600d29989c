/*
 * Update step replacing the image node's provider with the given one.
 */
package glance.image

internal object SetProviderAction : (ImageNode, NlAddPaymentFragmentBinding) -> Unit {

  override fun invoke(imageNode: ImageNode, value: NlAddPaymentFragmentBinding) {
    imageNode.provider = value
  }
}
