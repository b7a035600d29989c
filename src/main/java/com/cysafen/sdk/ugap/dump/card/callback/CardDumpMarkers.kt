package com.cysafen.sdk.ugap.dump.card.callback

import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader

/** The record files a card dump holds (those the SDK's card readers read); another dump holds none. */
val CardDump.markers: List<Any>
    get() = (this as? CalypsoCardReader)?.cardBinaryRecord?.recordFiles.orEmpty()
