package com.cysafen.sdk.ugap.reading.card.apdu

/** A BER-TLV node parsed from an APDU answer (its tag, its children or its value): [tlv.TlvNode]. */
typealias TLV = tlv.TlvNode
