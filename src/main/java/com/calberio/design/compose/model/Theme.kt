/*
 * Holds a full set of light and dark colour pairs, plus font and corner settings, for a design
 * theme, and lets it travel in an Android Parcel. writeToParcel flattens the sixteen colour pairs,
 * then the font and corner enum names, then the three corner sizes. ThemeCreator reads the same
 * fields back in the same sequence and rebuilds the object through the constructor. The two sides
 * share nothing but the parcel position, so any field added, removed or reordered must change in
 * both at once.
 */
package com.calberio.design.compose.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.parcelableCreator

data class Theme(
    val primaryColor: LightDarkColors,
    val onPrimaryColor: LightDarkColors,
    val secondaryColor: LightDarkColors,

    val toolbarBackground: LightDarkColors,
    val toolbarForeground: LightDarkColors,

    val tabLayoutTextNormalColor: LightDarkColors,
    val tabLayoutIndicatorColor: LightDarkColors,
    val tabLayoutTextSelectedColor: LightDarkColors,

    val validateColor: LightDarkColors,

    val backgroundColor: LightDarkColors,
    // The IDFM theme delegate builds its theme without this colour and gets the default one.
    val onSurfaceColor: LightDarkColors = LightDarkColors(Color.Black, Color.White),

    val gradientScreenBackgroundColor: LightDarkColors,
    val errorColor: LightDarkColors,

    val screenBackgroundColor: LightDarkColors,

    val networkGradientStart: LightDarkColors,
    val networkGradientEnd: LightDarkColors,

    val fontFamily: ThemeFontFamily,

    val cornerFamily: ThemeShapeCornerFamily,

    val smallCornerSize: Int,
    val mediumCornerSize: Int,
    val largeCornerSize: Int
) : Parcelable {

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each colour pair writes itself straight into dest with no class name or length prefix, so
     * the reader must follow the exact sequence. onSurfaceColor is written even when it holds its
     * default, so a non-default value survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        primaryColor.writeToParcel(dest, flags)
        onPrimaryColor.writeToParcel(dest, flags)
        secondaryColor.writeToParcel(dest, flags)
        toolbarBackground.writeToParcel(dest, flags)
        toolbarForeground.writeToParcel(dest, flags)
        tabLayoutTextNormalColor.writeToParcel(dest, flags)
        tabLayoutIndicatorColor.writeToParcel(dest, flags)
        tabLayoutTextSelectedColor.writeToParcel(dest, flags)
        validateColor.writeToParcel(dest, flags)
        backgroundColor.writeToParcel(dest, flags)
        onSurfaceColor.writeToParcel(dest, flags)
        gradientScreenBackgroundColor.writeToParcel(dest, flags)
        errorColor.writeToParcel(dest, flags)
        screenBackgroundColor.writeToParcel(dest, flags)
        networkGradientStart.writeToParcel(dest, flags)
        networkGradientEnd.writeToParcel(dest, flags)
        // Enums travel by name rather than ordinal, so reordering their constants is harmless.
        // Renaming one makes valueOf reject parcels written with the old name.
        dest.writeString(fontFamily.name)
        dest.writeString(cornerFamily.name)
        dest.writeInt(smallCornerSize)
        dest.writeInt(mediumCornerSize)
        dest.writeInt(largeCornerSize)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Theme> = ThemeCreator()
    }

    class ThemeCreator : Parcelable.Creator<Theme> {

        override fun createFromParcel(parcel: Parcel): Theme {
            // Reads with the LightDarkColors creator directly, matching the bare writeToParcel
            // calls. Each read advances the parcel position, so these lines must stay in write
            // order.
            val primaryColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val onPrimaryColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val secondaryColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val toolbarBackground = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val toolbarForeground = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val tabLayoutTextNormalColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val tabLayoutIndicatorColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val tabLayoutTextSelectedColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val validateColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val backgroundColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val onSurfaceColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val gradientScreenBackgroundColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val errorColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val screenBackgroundColor = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val networkGradientStart = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            val networkGradientEnd = parcelableCreator<LightDarkColors>().createFromParcel(parcel)
            // A null string throws NullPointerException through the !! operator, and a name with
            // no matching constant throws IllegalArgumentException from valueOf. Neither is caught
            // here.
            val fontFamily = ThemeFontFamily.valueOf(parcel.readString()!!)
            val cornerFamily = ThemeShapeCornerFamily.valueOf(parcel.readString()!!)
            val smallCornerSize = parcel.readInt()
            val mediumCornerSize = parcel.readInt()
            val largeCornerSize = parcel.readInt()

            // Passes arguments by position, so they must follow the constructor order, which is
            // also the write order.
            return Theme(
                primaryColor,
                onPrimaryColor,
                secondaryColor,
                toolbarBackground,
                toolbarForeground,
                tabLayoutTextNormalColor,
                tabLayoutIndicatorColor,
                tabLayoutTextSelectedColor,
                validateColor,
                backgroundColor,
                onSurfaceColor,
                gradientScreenBackgroundColor,
                errorColor,
                screenBackgroundColor,
                networkGradientStart,
                networkGradientEnd,
                fontFamily,
                cornerFamily,
                smallCornerSize,
                mediumCornerSize,
                largeCornerSize
            )
        }

        /**
         * Returns an array of the requested size filled with null, as the Creator contract for
         * Theme arrays requires.
         */
        override fun newArray(size: Int): Array<Theme?> {
            return arrayOfNulls(size)
        }
    }
}
