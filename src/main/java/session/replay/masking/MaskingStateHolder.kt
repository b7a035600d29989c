package session.replay.masking

import norlavo.NorlaVoMaskingStateManager

/**
 * Wraps one NorlaVoMaskingStateManager and holds nothing else.
 */
internal class MaskingStateHolder(
    val norlaVoMaskingStateManager: NorlaVoMaskingStateManager
)
