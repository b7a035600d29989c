package theme

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcel data has no field tags, so every property must be written in writeToParcel and read in
 * createFromParcel at the same position.
 */
data class Theme(
    val primaryColor: LightDarkColors,
    val onPrimaryColor: LightDarkColors,
    val secondaryColor: LightDarkColors,

    val toolbarColor: LightDarkColors,
    val toolbarForegroundColor: LightDarkColors,

    val tabLayoutTextNormalColor: LightDarkColors,
    val tabLayoutIndicatorColor: LightDarkColors,
    val tabLayoutTextSelectedColor: LightDarkColors,

    val successColor: LightDarkColors,

    val surfaceColor: LightDarkColors,
    val onSurfaceColor: LightDarkColors,

    val greySurfaceColor: LightDarkColors,
    val lightGreySurfaceColor: LightDarkColors,

    val backgroundColor: LightDarkColors,

    val networkGradientStart: LightDarkColors,
    val networkGradientEnd: LightDarkColors,

    val fontFamily: BetaSettingsState,

    val shapeCornerFamily: FeatureKey,

    val smallShapeCornerSize: Int,
    val mediumShapeCornerSize: Int,
    val largeShapeCornerSize: Int
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the read order in createFromParcel exactly; a swap or a skipped
     * field shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        primaryColor.writeToParcel(dest, flags)
        onPrimaryColor.writeToParcel(dest, flags)
        secondaryColor.writeToParcel(dest, flags)
        toolbarColor.writeToParcel(dest, flags)
        toolbarForegroundColor.writeToParcel(dest, flags)
        tabLayoutTextNormalColor.writeToParcel(dest, flags)
        tabLayoutIndicatorColor.writeToParcel(dest, flags)
        tabLayoutTextSelectedColor.writeToParcel(dest, flags)
        successColor.writeToParcel(dest, flags)
        surfaceColor.writeToParcel(dest, flags)
        onSurfaceColor.writeToParcel(dest, flags)
        greySurfaceColor.writeToParcel(dest, flags)
        lightGreySurfaceColor.writeToParcel(dest, flags)
        backgroundColor.writeToParcel(dest, flags)
        networkGradientStart.writeToParcel(dest, flags)
        networkGradientEnd.writeToParcel(dest, flags)
        // Enums are stored by constant name, so reordering constants keeps old parcels readable
        // but renaming one does not.
        dest.writeString(fontFamily.name)
        dest.writeString(shapeCornerFamily.name)
        dest.writeInt(smallShapeCornerSize)
        dest.writeInt(mediumShapeCornerSize)
        dest.writeInt(largeShapeCornerSize)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Theme> = ThemeCreator()
    }

    class ThemeCreator : Parcelable.Creator<Theme> {

        override fun createFromParcel(parcel: Parcel): Theme {
            val primaryColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val onPrimaryColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val secondaryColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val toolbarColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val toolbarForegroundColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val tabLayoutTextNormalColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val tabLayoutIndicatorColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val tabLayoutTextSelectedColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val successColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val surfaceColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val onSurfaceColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val greySurfaceColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val lightGreySurfaceColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val backgroundColor = LightDarkColors.CREATOR.createFromParcel(parcel)
            val networkGradientStart = LightDarkColors.CREATOR.createFromParcel(parcel)
            val networkGradientEnd = LightDarkColors.CREATOR.createFromParcel(parcel)
            // A null string fails the !! with a NullPointerException, and a name with no matching
            // constant makes valueOf throw IllegalArgumentException.
            val fontFamily = BetaSettingsState.valueOf(parcel.readString()!!)
            val shapeCornerFamily = FeatureKey.valueOf(parcel.readString()!!)
            val smallShapeCornerSize = parcel.readInt()
            val mediumShapeCornerSize = parcel.readInt()
            val largeShapeCornerSize = parcel.readInt()

            return Theme(
                primaryColor,
                onPrimaryColor,
                secondaryColor,
                toolbarColor,
                toolbarForegroundColor,
                tabLayoutTextNormalColor,
                tabLayoutIndicatorColor,
                tabLayoutTextSelectedColor,
                successColor,
                surfaceColor,
                onSurfaceColor,
                greySurfaceColor,
                lightGreySurfaceColor,
                backgroundColor,
                networkGradientStart,
                networkGradientEnd,
                fontFamily,
                shapeCornerFamily,
                smallShapeCornerSize,
                mediumShapeCornerSize,
                largeShapeCornerSize
            )
        }

        /**
         * Slots start as null and are filled one by one as elements are read.
         */
        override fun newArray(size: Int): Array<Theme?> {
            return arrayOfNulls(size)
        }
    }
}
