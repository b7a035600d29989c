/*
 * Gathers drawable resource ids from design.R into one object, whose read-only properties screens
 * read by name. Each property takes its id when the object is first initialised, and @DrawableRes
 * marks it so lint warns when it is passed where another resource type is expected. The names mix
 * capitalisation styles and must be used exactly as written, so renaming one means updating each
 * caller.
 */
package design.compose.common

import androidx.annotation.DrawableRes
import design.R

/** Drawable ids of the icons and illustrations that the screens show, by the name they use. */
object AppIconRes {
    /**
     * Capitalised, unlike most properties here; callers must write it as Calendar.
     */
    @DrawableRes
    val Calendar: Int = R.drawable.calendar

    /**
     * The four ICON_BENEFIT ids are separate drawables; a screen showing them in sequence picks
     * each by name, since nothing here orders them.
     */
    @DrawableRes
    val ICON_BENEFIT_FIRST: Int = R.drawable.icon_benefit_first

    @DrawableRes
    val ICON_BENEFIT_FOURTH: Int = R.drawable.icon_benefit_fourth

    @DrawableRes
    val ICON_BENEFIT_SECOND: Int = R.drawable.icon_benefit_second

    @DrawableRes
    val ICON_BENEFIT_THIRD: Int = R.drawable.icon_benefit_third

    @DrawableRes
    val accountCard: Int = R.drawable.account_card

    @DrawableRes
    val altetroCardFirst: Int = R.drawable.altetro_card_first

    @DrawableRes
    val altetroCardSecond: Int = R.drawable.altetro_card_second

    @DrawableRes
    val altetroCardThird: Int = R.drawable.altetro_card_third

    @DrawableRes
    val backupIllustration: Int = R.drawable.backup_illustration

    @DrawableRes
    val blockedPhoneIcon: Int = R.drawable.blocked_phone_icon

    @DrawableRes
    val cameraIcon: Int = R.drawable.camera_icon

    @DrawableRes
    val cardIcon: Int = R.drawable.card_icon

    @DrawableRes
    val dayIcon: Int = R.drawable.day_icon

    @DrawableRes
    val defaultIcon: Int = R.drawable.default_icon

    @DrawableRes
    val defaultModeIcon: Int = R.drawable.default_mode_icon

    @DrawableRes
    val defaultTicketIcon: Int = R.drawable.default_ticket_icon

    @DrawableRes
    val drawableSlot52: Int = R.drawable.drawable_slot52

    @DrawableRes
    val dropdownArrow: Int = R.drawable.dropdown_arrow

    @DrawableRes
    val emptyStateIcon: Int = R.drawable.empty_state_icon

    /**
     * error, errorIcon and errorIllustration are three distinct drawables; none falls back to
     * another.
     */
    @DrawableRes
    val error: Int = R.drawable.error

    @DrawableRes
    val errorIcon: Int = R.drawable.error_icon

    @DrawableRes
    val errorIllustration: Int = R.drawable.error_illustration

    @DrawableRes
    val firstSectionIcon: Int = R.drawable.first_section_icon

    /**
     * Snake case, unlike its neighbours, and distinct from the info and infoIcon drawables.
     */
    @DrawableRes
    val footer_info: Int = R.drawable.footer_info

    @DrawableRes
    val galleryIcon: Int = R.drawable.gallery_icon

    @DrawableRes
    val galriTiaIcon: Int = R.drawable.galri_tia_icon

    @DrawableRes
    val icPhotoBadge: Int = R.drawable.ic_photo_badge

    /**
     * info and infoIcon are separate resources, so swapping one for the other changes what is
     * drawn.
     */
    @DrawableRes
    val info: Int = R.drawable.info

    @DrawableRes
    val infoIcon: Int = R.drawable.info_icon

    @DrawableRes
    val installBackUpNoDataIcon: Int = R.drawable.install_back_up_no_data_icon

    @DrawableRes
    val j: Int = R.drawable.j

    /**
     * The modeIcon properties differ only by the number in their names; each points at its own
     * drawable, and nothing here maps a number to an icon, so a caller chooses one by name alone.
     */
    @DrawableRes
    val modeIcon0: Int = R.drawable.mode_icon0

    @DrawableRes
    val modeIcon1: Int = R.drawable.mode_icon1

    @DrawableRes
    val modeIcon13: Int = R.drawable.mode_icon13

    @DrawableRes
    val modeIcon15: Int = R.drawable.mode_icon15

    @DrawableRes
    val modeIcon2: Int = R.drawable.mode_icon2

    @DrawableRes
    val modeIcon20484: Int = R.drawable.mode_icon20484

    @DrawableRes
    val modeIcon20486: Int = R.drawable.mode_icon20486

    @DrawableRes
    val modeIcon20488: Int = R.drawable.mode_icon20488

    @DrawableRes
    val modeIcon21: Int = R.drawable.mode_icon21

    @DrawableRes
    val modeIcon256: Int = R.drawable.mode_icon256

    @DrawableRes
    val modeIcon3: Int = R.drawable.mode_icon3

    @DrawableRes
    val modeIcon4097: Int = R.drawable.mode_icon4097

    @DrawableRes
    val noPendingDematIcon: Int = R.drawable.no_pending_demat_icon

    @DrawableRes
    val oldSupportIcon: Int = R.drawable.old_support_icon

    @DrawableRes
    val onboardingImage: Int = R.drawable.onboarding_image

    @DrawableRes
    val parisVisitIcon: Int = R.drawable.paris_visit_icon

    @DrawableRes
    val passIcon: Int = R.drawable.pass_icon

    @DrawableRes
    val paymentMeansIcon: Int = R.drawable.payment_means_icon

    @DrawableRes
    val placeIcon: Int = R.drawable.place_icon

    @DrawableRes
    val preferencesIcon: Int = R.drawable.preferences_icon

    @DrawableRes
    val secondSectionIcon: Int = R.drawable.second_section_icon

    /**
     * Shares its name with the colour in AppColorRes; both are plain Int, so only the annotations
     * let lint tell a drawable id from a colour id.
     */
    @DrawableRes
    val sparklingWater: Int = R.drawable.sparkling_water

    @DrawableRes
    val supportIcon: Int = R.drawable.support_icon

    @DrawableRes
    val tokenJ0Icon: Int = R.drawable.token_j0_icon

    @DrawableRes
    val unitaryIcon: Int = R.drawable.unitary_icon

    @DrawableRes
    val watchError: Int = R.drawable.watch_error

    /**
     * Same as sparklingWater: AppColorRes.water is a colour id, while this one is a drawable.
     */
    @DrawableRes
    val water: Int = R.drawable.water
}
