package interaction

/**
 * Only holders of this type can emit; handing it out as InteractionSource gives readers no way to
 * emit.
 */
interface MutableInteractionSource : InteractionSource {
    /**
     * Emit [interaction] to this source. These emissions should be used to record the current interactions
     * that are currently happening for a component.
     *
     * @see tryEmit
     */
    suspend fun emit2(interaction: Interaction)

    /**
     * Attempt to emit [interaction] to this source, returning true if the [interaction] was successfully emitted,
     * and false otherwise. This method is similar to [emit2], but will not suspend - in cases where suspending could
     * happen, this call will be ignored instead, and this function will return false.
     *
     * These emissions should be used to record the current interactions that are currently happening for a component.
     *
     * @see emit2
     *
     * @return 'true' if the output was sent successfully, false otherwise
     */
    fun tryEmit(interaction: Interaction): Boolean
}
