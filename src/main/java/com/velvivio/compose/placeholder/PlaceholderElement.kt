/*
 * Carries a placeholder modifier's six settings into Compose's modifier-node system, which builds
 * a PlaceholderNode once through create and afterwards updates it in place. Compose calls update
 * only when the new element is not equal to the previous one, so equals, hashCode and update must
 * all cover the same six values.
 */
package com.velvivio.compose.placeholder

import androidx.compose.animation.core.AnimationSpec

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import androidx.compose.ui.node.ModifierNodeElement

internal class PlaceholderElement(
  val visible: Boolean,
  val color: Color,
  val shape: Shape,
  val highlight: PlaceholderHighlight?,
  val placeholderFadeAnimationSpec: AnimationSpec<Float>,
  val contentFadeAnimationSpec: AnimationSpec<Float>,
) : ModifierNodeElement<PlaceholderNode>() {
  /**
   * Equal only when all six fields match, so any changed field, including an AnimationSpec that
   * compares unequal, makes Compose call update.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlaceholderElement) return false

    return visible == other.visible &&
      color == other.color &&
      shape == other.shape &&
      highlight == other.highlight &&
      placeholderFadeAnimationSpec == other.placeholderFadeAnimationSpec &&
      contentFadeAnimationSpec == other.contentFadeAnimationSpec
  }

  /**
   * Combines the same fields that equals checks using multiplier 31, with a null highlight
   * contributing 0.
   */
  override fun hashCode(): Int {
    var result = visible.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + shape.hashCode()
    result = 31 * result + (highlight?.hashCode() ?: 0)
    result = 31 * result + placeholderFadeAnimationSpec.hashCode()
    result = 31 * result + contentFadeAnimationSpec.hashCode()

    return result
  }

  override fun create(): PlaceholderNode =
    PlaceholderNode(
      visible = visible,
      color = color,
      shape = shape,
      highlight = highlight,
      placeholderFadeAnimationSpec = placeholderFadeAnimationSpec,
      contentFadeAnimationSpec = contentFadeAnimationSpec,
    )

  /**
   * Overwrites every field on the existing node; a new constructor field must also be copied here
   * or the node keeps its old value.
   */
  override fun update(node: PlaceholderNode) {
    node.visible = visible
    node.color = color
    node.shape = shape
    node.highlight = highlight
    node.placeholderFadeAnimationSpec = placeholderFadeAnimationSpec
    node.contentFadeAnimationSpec = contentFadeAnimationSpec
  }

  override fun toString(): String =
    "PlaceholderElement(visible=$visible, color=$color, shape=$shape, highlight=$highlight, " +
      "placeholderFadeAnimationSpec=$placeholderFadeAnimationSpec, contentFadeAnimationSpec=$contentFadeAnimationSpec)"
}
