/*
 * Update step replacing the image node's modifier with the given one.
 */
package glance.image

internal object SetModifierAction : (ImageNode, NavController) -> Unit {

  override fun invoke(imageNode: ImageNode, value: NavController) {
    imageNode.modifier = value
  }
}
