/*
 * Update step copying the chosen content scale onto the image node.
 */
package glance.image

import glance.layout.ContentScale

internal object SetContentScaleAction : (ImageNode, ContentScale) -> Unit {

  override fun invoke(imageNode: ImageNode, value: ContentScale) {
    imageNode.contentScale = value
  }
}
