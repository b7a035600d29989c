/*
 * Groups up to four Profile objects at positions 0 to 3 under a header with bitmap size 4. Each
 * slot starts as null and keeps that value unless code in this module sets it.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader

@ObjectHeader(bitmapSize = 4)
class HolderProfils {
    @field:ObjectField(position = 0)
    var profile1: Profile? = null
        internal set
    @field:ObjectField(position = 1)
    var profile2: Profile? = null
        internal set
    @field:ObjectField(position = 2)
    var profile3: Profile? = null
        internal set
    @field:ObjectField(position = 3)
    var profile4: Profile? = null
        internal set
}
