/*
 * Fold step keeping each SemanticsModifier it meets, else the accumulator, so the last wins.
 */
package glance.image

import ui.semantics.SemanticsModifier

internal object ModifierFoldOp : (SemanticsModifier?, NavController.TimeRange) -> SemanticsModifier? {

  override fun invoke(acc: SemanticsModifier?, element: NavController.TimeRange): SemanticsModifier? {
    return element as? SemanticsModifier ?: acc
  }
}
