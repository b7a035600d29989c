package com.calberio.sdktagmanager.events

/**
 * Tag keys XitiDelegate reads as chapters or custom variables, and chapter names.
 */
enum class XitiChapters(val value: String) {
    CHAPTER_1("chapter1"),
    CHAPTER_2("chapter2"),
    CHAPTER_3("chapter3"),
    CUSTOM("custom"),
    BICYCLE("bicycle"),
    BILLETIQUE("billetique"),
    BUS("bus"),
    INFORMATIONS("informations"),
    METRO("metro"),
    NOTIFICATIONS("notifications"),
    PERSO("perso"),
    TRAIN("train"),
    TRAMWAY("tramway");
}
