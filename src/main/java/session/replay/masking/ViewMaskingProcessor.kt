/*
 * Walks a ViewLight tree top-down and sets each view's masked flag and mask source. For each view
 * it picks one of four rule chains by view kind. It folds those rules through resolveMask,
 * starting from Inherit, and writes the final decision. It then recurses into the children with
 * the view as their parent. forceMaskingSource is read at each view, so changing it affects views
 * processed afterwards.
 */
package session.replay.masking

import app.norlavo.masking2.AllImageRemoteRule
import app.norlavo.masking2.AllImageUnmaskRule
import app.norlavo.masking2.AllTextRemoteRule
import app.norlavo.masking2.DefaultMaskRule
import app.norlavo.masking2.DefaultTextMaskRule
import app.norlavo.masking2.EditableTextRemoteRule
import app.norlavo.masking2.ForceMaskRule
import app.norlavo.masking2.InstanceOrTypeRule
import app.norlavo.masking2.MaskDecision
import app.norlavo.masking2.ParentMaskRule
import app.norlavo.masking2.TextRemoteRule
import maskingrules.resolveMask
import masking.ViewLight
import norlavo.NorlaVoConfiguration

internal class ViewMaskingProcessor(
    private val norlaVoConfiguration: NorlaVoConfiguration
) {

    fun applyMasking(viewLight: ViewLight, parent: ViewLight?) {
        // Plain text means text is present and there is no input type, hint or editable text. A
        // view with text and an input type takes the input chain below instead.
        val decision: MaskDecision = if (viewLight.text != null && viewLight.inputType == null && viewLight.hint == null && viewLight.editableText == null){
            resolveMask(MaskDecision.Inherit, ForceMaskRule(forceMaskingSource))
                .let { resolveMask(it, AllTextRemoteRule(norlaVoConfiguration)) }
                .let { resolveMask(it, TextRemoteRule(norlaVoConfiguration, viewLight)) }
                .let { resolveMask(it, InstanceOrTypeRule(viewLight)) }
                .let { resolveMask(it, ParentMaskRule(parent)) }
                .let { resolveMask(it, DefaultTextMaskRule(norlaVoConfiguration)) }
        } else {
            if (viewLight.inputType == null && viewLight.hint == null && viewLight.editableText == null){
                // Only views with none of the three input attributes reach here. Images get the
                // image rules, and other views get only the generic ones.
                if (viewLight.isImage){
                    resolveMask(MaskDecision.Inherit, ForceMaskRule(forceMaskingSource))
                        .let { resolveMask(it, AllImageRemoteRule(norlaVoConfiguration)) }
                        .let { resolveMask(it, InstanceOrTypeRule(viewLight)) }
                        .let { resolveMask(it, ParentMaskRule(parent)) }
                        .let { resolveMask(it, AllImageUnmaskRule(norlaVoConfiguration)) }
                        .let { resolveMask(it, DefaultMaskRule(norlaVoConfiguration)) }
                } else {
                    resolveMask(MaskDecision.Inherit, ForceMaskRule(forceMaskingSource))
                        .let { resolveMask(it, InstanceOrTypeRule(viewLight)) }
                        .let { resolveMask(it, ParentMaskRule(parent)) }
                        .let { resolveMask(it, DefaultMaskRule(norlaVoConfiguration)) }
                }
            } else {
                // Any of input type, hint or editable text routes here, whether or not text is
                // set.
                resolveMask(MaskDecision.Inherit, ForceMaskRule(forceMaskingSource))
                    .let { resolveMask(it, AllTextRemoteRule(norlaVoConfiguration)) }
                    .let { resolveMask(it, EditableTextRemoteRule(norlaVoConfiguration)) }
                    .let { resolveMask(it, InstanceOrTypeRule(viewLight)) }
                    .let { resolveMask(it, ParentMaskRule(parent)) }
                    .let { resolveMask(it, DefaultMaskRule(norlaVoConfiguration)) }
            }
        }

        when (decision) {
            // Inherit writes nothing, so the view keeps whatever masked and maskSource values it
            // already held.
            MaskDecision.Inherit -> {
                // keep existing
            }
            is MaskDecision.Mask -> {
                viewLight.masked = true
                viewLight.maskSource = decision.source
            }
            is MaskDecision.Unmask -> {
                viewLight.masked = false
                viewLight.maskSource = decision.source
            }
        }

        // Children run after this view's flags are written, so each child's ParentMaskRule
        // receives this view already updated.
        viewLight.children.forEach { applyMasking(it, viewLight) }
    }

    var forceMaskingSource = ForceMaskingSource.NONE
}
