/*
 * Maps one hex digit of an event code to an event kind; fromValue returns ENTREE for any digit
 * with no match.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

enum class EventType(val value: String) {

    ENTREE("1"),

    SORTIE("2"),

    BORNE_BANAL("3"),

    CORRESSPONDANCE_RER("6"),

    CORRESSPONDANCE_METRO("7"),

    ENTREE_CVP("A"),

    SORTIE_CVP("B");


    companion object {
        fun fromValue(value: String) = (EventType.values().firstOrNull { it.value == value } ?: ENTREE)
    }
}
