/*
 * Creates a new ImageNode on each call for GlanceNode.
 */
package glance.image

internal object ImageNodeCtor : () -> ImageNode {

  override fun invoke(): ImageNode = ImageNode()
}
