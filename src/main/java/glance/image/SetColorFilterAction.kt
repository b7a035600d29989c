/*
 * Stores the filter's params on the node; a null filter clears them.
 */
package glance.image

internal object SetColorFilterAction : (ImageNode, NodeModifier?) -> Unit {

  override fun invoke(imageNode: ImageNode, value: NodeModifier?) {
    imageNode.colorFilter = value?.params
  }
}
