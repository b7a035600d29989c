/*
 * Maps call context ROCKET to BUY and AROUND to AROUND; anything else gives null.
 */
package handlers

import app.context.ActionContext
import com.calberio.core.data.actions.CallContext

fun CallContext.toActionType(): ActionContext? = when (this) {
    CallContext.ROCKET -> ActionContext.BUY
    CallContext.AROUND -> ActionContext.AROUND
    else -> null
}
