/*
 * Pairs an optional id with an identity string, and @Keep preserves it through code shrinking.
 */
package app.renlera.sdk.init.model

import androidx.annotation.Keep

@Keep
data class Identity(val id: String?, val identity: String?)
