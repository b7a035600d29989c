/*
 * Names call contexts; valueOfOrNull returns null for null or any name that does not match
 * exactly, such as "roadmap".
 */
package com.calberio.core.data.actions

enum class CallContext {
    ROADMAP,
    AROUND,
    SHORTCUT,
    ROCKET;

    companion object {
        fun valueOfOrNull(from: String?): CallContext? {
            return from?.let { runCatching { valueOf(it) }.getOrNull() }
        }
    }
}
