/*
 * Converts Gson response models into transit pass domain objects. toNorraLinList maps each group
 * that is present. toNorraLin copies a group's fields, maps its nested clusterings recursively and
 * maps its items through toNorraLinItem.
 */
package app.transit.response

import app.transit6.NorraLin
import app.transit6.NorraLinSet
import app.transit6.TransitPasses
import logging.Logger2

/**
 * A null id throws at the !!, and the try in toNorraLin turns that into a logged, skipped item.
 */
fun NorraLinItemResponse.toNorraLinItem() = NorraLin(
    id = this.id!!,
    enabled = activated ?: false,
    name = this.name,
    informationLink = this.informationLink,
    operatorId = this.operatorId,
    mode = this.mode,
)

// Entries that fail to map are logged and skipped.
fun NorraLinResponse.toNorraLin(): NorraLinSet = NorraLinSet(
    name = this.name!!,
    display = this.display ?: false,
    level = this.level!!,
    informationLink = this.informationLink,
    categories = this.transitPassesClustering.mapNotNull {
        try {
            // This call is recursive, so a null name or level in a nested cluster throws and
            // removes only that cluster and its children.
            it.toNorraLin()
        } catch (e: Exception) {
            // The class name is the log tag, with Unknown used when simpleName is null.
            val className = NorraLinResponse::class.simpleName ?: "Unknown"
            Logger2.log(className, it, Exception(e))
            null
        }
    },
    items = this.transitPasses.mapNotNull {
        try {
            it.toNorraLinItem()
        } catch (e: Exception) {
            val className = NorraLinItemResponse::class.simpleName ?: "Unknown"
            Logger2.log(className, it, Exception(e))
            null
        }
    },
)

/**
 * A null name or level on a top-level group throws out of this function, because only nested
 * entries are caught.
 */
fun NorraLinListResponse.toNorraLinList() = TransitPasses(
    publicTransit = this.publicTransportPass?.toNorraLin(),
    msp = this.mspPass?.toNorraLin(),
)
