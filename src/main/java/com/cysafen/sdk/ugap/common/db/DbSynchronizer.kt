/*
 * Exposes one shared Any instance, meaningful only by its identity.
 */
package com.cysafen.sdk.ugap.common.db

object DbSynchronizer {
    val TOKEN = Any()
}
