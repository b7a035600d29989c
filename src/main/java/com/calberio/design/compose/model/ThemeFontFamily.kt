package com.calberio.design.compose.model

/** The font family a [Theme] draws its text with; [getFontFamily] maps it to a Compose family. */
enum class ThemeFontFamily {
    SansSerif,
    Serif,
    Monospace,
    Cursive,
    Default
}

/** The corner style of a [Theme]'s shapes. */
enum class ThemeShapeCornerFamily {
    Rounded
}
