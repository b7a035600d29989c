/*
 * Each FAQ chapter carries a string id, which is numeric for every chapter except CGU, whose id is
 * "-".
 */
package com.`is`.android.billetique.nfc.models.sav

enum class FaqChapter(val id: String) {
    ALL("12"),
    SERVICE("14"),
    INSTALLATION("15"),
    BUY("16"),
    VALIDATION("17"),
    AFTERBUYING("18"),
    OTHER("19"),
    CGU("-")
}
