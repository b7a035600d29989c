/*
 * Builds a fixed catalogue of DesignToken<DrawableId> values, each made once from a string key of
 * the form icon_<name>, and exposes them through one singleton object. Tokens that stand alone are
 * UPPER_SNAKE constants directly on Icons. Tokens that come in variants (filled, outlined,
 * bordered, circled, on/off) sit in nested objects, where the key joins the group stem to the
 * variant, so AccountIcons.FILLED carries "icon_account_filled". Every constant also has a
 * camelCase property whose getter returns that same stored instance, so both names reach one
 * object. Nothing here is mutable and no call order is needed; each object's properties are built
 * when that object is first accessed.
 */
package app.icons2

/**
 * Holds the standalone tokens and the nested variant groups. Each nested object is its own
 * singleton class, so reading Icons.AccountIcons.FILLED initializes AccountIcons without running
 * the initializers of the top-level constants, and the reverse holds as well.
 */
object Icons {


    /**
     * Constants are initialized in declaration order when Icons is first accessed, and each
     * initializer runs once, so every reader of ICON_3D shares one instance. Each key is the
     * constant name lowercased with its underscores kept: ICON_ARROW_LEFT becomes
     * "icon_arrow_left".
     */
    val ICON_3D = DesignToken<DrawableId>("icon_3d")
    val ICON_ACCIDENT = DesignToken<DrawableId>("icon_accident")
    val ICON_ADD_TRIP = DesignToken<DrawableId>("icon_add_trip")
    val ICON_ANNONCES_ACCESSIBILITY = DesignToken<DrawableId>("icon_annonces_accessibility")
    val ICON_ARROW_BOTTOM = DesignToken<DrawableId>("icon_arrow_bottom")
    val ICON_ARROW_LEFT = DesignToken<DrawableId>("icon_arrow_left")
    val ICON_ARROW_RIGHT = DesignToken<DrawableId>("icon_arrow_right")
    val ICON_ARROW_UP = DesignToken<DrawableId>("icon_arrow_up")
    val ICON_ASSISTANCE = DesignToken<DrawableId>("icon_assistance")
    val ICON_ASSIST_BOOKING = DesignToken<DrawableId>("icon_assist_booking")
    val ICON_BABY_SEAT = DesignToken<DrawableId>("icon_baby_seat")
    val ICON_BACK_BUTTON = DesignToken<DrawableId>("icon_back_button")
    val ICON_CALENDAR = DesignToken<DrawableId>("icon_calendar")
    val ICON_CARD_READER = DesignToken<DrawableId>("icon_card_reader")
    val ICON_CHAT = DesignToken<DrawableId>("icon_chat")
    /**
     * The four chevron constants and the four arrow constants above are separate keys.
     * ICON_ARROW_BOTTOM uses "bottom" where the chevron uses "down", and the accessors keep that
     * wording (iconArrowBottom, iconChevronDown).
     */
    val ICON_CHEVRON_DOWN = DesignToken<DrawableId>("icon_chevron_down")
    val ICON_CHEVRON_LEFT = DesignToken<DrawableId>("icon_chevron_left")
    val ICON_CHEVRON_RIGHT = DesignToken<DrawableId>("icon_chevron_right")
    val ICON_CHEVRON_UP = DesignToken<DrawableId>("icon_chevron_up")
    val ICON_CLEAR = DesignToken<DrawableId>("icon_clear")
    val ICON_COCHE = DesignToken<DrawableId>("icon_coche")
    val ICON_COMPASS = DesignToken<DrawableId>("icon_compass")
    /**
     * ICON_CONSTRUCTION_WORK and ICON_CONSTRUCTION_WORKS differ only by a trailing s, but their
     * keys differ too, so they are two separate tokens. Renaming either one means renaming its
     * accessor, iconConstructionWork or iconConstructionWorks, as well.
     */
    val ICON_CONSTRUCTION_WORK = DesignToken<DrawableId>("icon_construction_work")
    val ICON_CONSTRUCTION_WORKS = DesignToken<DrawableId>("icon_construction_works")
    val ICON_CREDIT_CARD = DesignToken<DrawableId>("icon_credit_card")
    val ICON_CROSS = DesignToken<DrawableId>("icon_cross")
    /**
     * ICON_CROSS_CIRC stays here at top level rather than in a nested group, unlike other circled
     * forms such as CheckIcons.CIRC and InfoCircIcons.CIRC, so callers reach it only by this name
     * or iconCrossCirc.
     */
    val ICON_CROSS_CIRC = DesignToken<DrawableId>("icon_cross_circ")
    val ICON_DATA_SETTINGS = DesignToken<DrawableId>("icon_data_settings")
    val ICON_DOWNFALL = DesignToken<DrawableId>("icon_downfall")
    val ICON_DOWNLOAD_ARROW = DesignToken<DrawableId>("icon_download_arrow")
    val ICON_DYNAMIC_MENU = DesignToken<DrawableId>("icon_dynamic_menu")
    val ICON_EDIT = DesignToken<DrawableId>("icon_edit")
    val ICON_ELEVATOR = DesignToken<DrawableId>("icon_elevator")
    val ICON_ESTIMATE_PRICE = DesignToken<DrawableId>("icon_estimate_price")
    val ICON_EXTERNAL_LINK = DesignToken<DrawableId>("icon_external_link")
    val ICON_FILE = DesignToken<DrawableId>("icon_file")
    val ICON_FILTER = DesignToken<DrawableId>("icon_filter")
    val ICON_FORWARD = DesignToken<DrawableId>("icon_forward")
    val ICON_FULLSCREEN = DesignToken<DrawableId>("icon_fullscreen")
    val ICON_GROWTH = DesignToken<DrawableId>("icon_growth")
    val ICON_GUIDANCE_ARROW = DesignToken<DrawableId>("icon_guidance_arrow")
    val ICON_HISTORY = DesignToken<DrawableId>("icon_history")
    val ICON_HOME_FAV = DesignToken<DrawableId>("icon_home_fav")
    /**
     * ICON_INFO, ICON_INFO_1 and ICON_INFO_USER are three distinct keys. The digit suffix carries
     * into the key as "icon_info_1" and into the accessor as iconInfo1, with the underscore
     * dropped. None of them is the same token as InfoCircIcons.CIRC, whose key is
     * "icon_info_circ".
     */
    val ICON_INFO = DesignToken<DrawableId>("icon_info")
    val ICON_INFO_1 = DesignToken<DrawableId>("icon_info_1")
    val ICON_INFO_USER = DesignToken<DrawableId>("icon_info_user")
    val ICON_LAYERS = DesignToken<DrawableId>("icon_layers")
    val ICON_LIGHTNING = DesignToken<DrawableId>("icon_lightning")
    /**
     * ICON_LIGHTNING_OFF is its own top-level constant, while the on/off forms for sound and view
     * live in SoundIcons and ViewIcons. Code that looks up an off state must therefore use a
     * top-level name in one case and a nested name in the other.
     */
    val ICON_LIGHTNING_OFF = DesignToken<DrawableId>("icon_lightning_off")
    val ICON_LINK = DesignToken<DrawableId>("icon_link")
    val ICON_LINK_ACCOUNT = DesignToken<DrawableId>("icon_link_account")
    val ICON_LIST = DesignToken<DrawableId>("icon_list")
    val ICON_LOCKER = DesignToken<DrawableId>("icon_locker")
    val ICON_LOGOUT = DesignToken<DrawableId>("icon_logout")
    val ICON_MAIL = DesignToken<DrawableId>("icon_mail")
    val ICON_MAINTENANCE_WORKS = DesignToken<DrawableId>("icon_maintenance_works")
    val ICON_MEDICAL = DesignToken<DrawableId>("icon_medical")
    val ICON_MINUS = DesignToken<DrawableId>("icon_minus")
    val ICON_NFC = DesignToken<DrawableId>("icon_nfc")
    val ICON_NO_WIFI = DesignToken<DrawableId>("icon_no_wifi")
    val ICON_OTHER_INFORMATION = DesignToken<DrawableId>("icon_other_information")
    val ICON_PASSENGER = DesignToken<DrawableId>("icon_passenger")
    val ICON_PHONE = DesignToken<DrawableId>("icon_phone")
    /**
     * ICON_PLAN_OUTLINED keeps its _outlined suffix at top level. It has no filled counterpart and
     * no nested group, so it is reached only as ICON_PLAN_OUTLINED or iconPlanOutlined.
     */
    val ICON_PLAN_OUTLINED = DesignToken<DrawableId>("icon_plan_outlined")
    val ICON_PLUS = DesignToken<DrawableId>("icon_plus")
    val ICON_PMR = DesignToken<DrawableId>("icon_pmr")
    val ICON_PMR_ACCESSIBILITY = DesignToken<DrawableId>("icon_pmr_accessibility")
    val ICON_POLICE = DesignToken<DrawableId>("icon_police")
    val ICON_POUBELLE = DesignToken<DrawableId>("icon_poubelle")
    val ICON_PROTEST = DesignToken<DrawableId>("icon_protest")
    val ICON_QR = DesignToken<DrawableId>("icon_qr")
    val ICON_R = DesignToken<DrawableId>("icon_r")
    val ICON_REFRESH = DesignToken<DrawableId>("icon_refresh")
    val ICON_RESET = DesignToken<DrawableId>("icon_reset")
    val ICON_REVERT = DesignToken<DrawableId>("icon_revert")
    val ICON_ROUNDABOUT = DesignToken<DrawableId>("icon_roundabout")
    val ICON_SCOLAR_TRANSPORT = DesignToken<DrawableId>("icon_scolar_transport")
    val ICON_SCOLAR_TRANSPORT_ONLY = DesignToken<DrawableId>("icon_scolar_transport_only")
    val ICON_SCREEN_ACCESSIBILITY = DesignToken<DrawableId>("icon_screen_accessibility")
    val ICON_SEND = DesignToken<DrawableId>("icon_send")
    val ICON_SENSE = DesignToken<DrawableId>("icon_sense")
    val ICON_SETTINGS = DesignToken<DrawableId>("icon_settings")
    val ICON_SHARE = DesignToken<DrawableId>("icon_share")
    /**
     * ICON_SHARP_*, ICON_SLIGHT_* and the ICON_TURN_* constants further down form six direction
     * tokens, each with its own key and accessor. ICON_ROUNDABOUT and ICON_GUIDANCE_ARROW are
     * separate keys again.
     */
    val ICON_SHARP_LEFT = DesignToken<DrawableId>("icon_sharp_left")
    val ICON_SHARP_RIGHT = DesignToken<DrawableId>("icon_sharp_right")
    val ICON_SLIGHT_LEFT = DesignToken<DrawableId>("icon_slight_left")
    val ICON_SLIGHT_RIGHT = DesignToken<DrawableId>("icon_slight_right")
    /**
     * Like ICON_PLAN_OUTLINED, this is a single variant held at top level. Its key is
     * "icon_star_filled", and no outlined star token is declared in this object.
     */
    val ICON_STAR_FILLED = DesignToken<DrawableId>("icon_star_filled")
    /**
     * ICON_STEP_MAP_MARKER and ICON_STEP_MARKER are separate keys, in the same way that
     * MapAddressMarkerIcons and AddressMarkerIcons are kept as two groups.
     */
    val ICON_STEP_MAP_MARKER = DesignToken<DrawableId>("icon_step_map_marker")
    val ICON_STEP_MARKER = DesignToken<DrawableId>("icon_step_marker")
    val ICON_STRIKE = DesignToken<DrawableId>("icon_strike")
    val ICON_SUBMENU = DesignToken<DrawableId>("icon_submenu")
    val ICON_SUBSCRIPTION = DesignToken<DrawableId>("icon_subscription")
    val ICON_SWITCH_PROFILE = DesignToken<DrawableId>("icon_switch_profile")
    val ICON_TECHNICAL_ISSUE = DesignToken<DrawableId>("icon_technical_issue")
    val ICON_TIMER = DesignToken<DrawableId>("icon_timer")
    val ICON_TRANSPORT_CARD = DesignToken<DrawableId>("icon_transport_card")
    val ICON_TURN_LEFT = DesignToken<DrawableId>("icon_turn_left")
    val ICON_TURN_RIGHT = DesignToken<DrawableId>("icon_turn_right")
    val ICON_UNKNOWN_INFORMATION = DesignToken<DrawableId>("icon_unknown_information")
    val ICON_UPLOAD_ARROW = DesignToken<DrawableId>("icon_upload_arrow")
    val ICON_UPSIDE_DOWN_ARROWS = DesignToken<DrawableId>("icon_upside_down_arrows")
    val ICON_VACATION_INFORMATION = DesignToken<DrawableId>("icon_vacation_information")
    val ICON_VISUAL = DesignToken<DrawableId>("icon_visual")
    val ICON_WEATHER = DesignToken<DrawableId>("icon_weather")
    /**
     * Each of the four wheelchair constants carries its own key. ICON_WHEELCHAIR_ASSIST_BOOKING is
     * a different token from ICON_ASSIST_BOOKING, whose key lacks the wheelchair_ segment.
     */
    val ICON_WHEELCHAIR = DesignToken<DrawableId>("icon_wheelchair")
    val ICON_WHEELCHAIR_ASSIST = DesignToken<DrawableId>("icon_wheelchair_assist")
    val ICON_WHEELCHAIR_ASSIST_BOOKING = DesignToken<DrawableId>("icon_wheelchair_assist_booking")
    val ICON_WHEELCHAIR_WITH_RAMP = DesignToken<DrawableId>("icon_wheelchair_with_ramp")
    val ICON_WORK_FAV = DesignToken<DrawableId>("icon_work_fav")


    /**
     * Every nested group has the same shape: one constant per variant, built from
     * "icon_<stem>_<variant>", followed by camelCase getters that return those constants. Here
     * FILLED carries "icon_account_filled" and OUTLINED carries "icon_account_outlined".
     */
    object AccountIcons {
        val FILLED = DesignToken<DrawableId>("icon_account_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_account_outlined")

        // The getter has no backing field, so each call reads FILLED and returns that same stored
        // instance. As a result, accountFilled and FILLED are interchangeable, down to object
        // identity.
        val accountFilled: DesignToken<DrawableId> get() = FILLED
        val accountOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * The keys here are "icon_address_marker_filled" and "icon_address_marker_outlined". These are
     * not the tokens in MapAddressMarkerIcons, whose keys add a map_ segment.
     */
    object AddressMarkerIcons {
        val FILLED = DesignToken<DrawableId>("icon_address_marker_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_address_marker_outlined")

        val addressMarkerFilled: DesignToken<DrawableId> get() = FILLED
        val addressMarkerOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * The stem alert_triangle has two words, so the key becomes "icon_alert_triangle_filled" and
     * the getter alertTriangleFilled. Every group below with a multiword stem joins it the same
     * way.
     */
    object AlertTriangleIcons {
        val FILLED = DesignToken<DrawableId>("icon_alert_triangle_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_alert_triangle_outlined")

        val alertTriangleFilled: DesignToken<DrawableId> get() = FILLED
        val alertTriangleOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    object BellIcons {
        val FILLED = DesignToken<DrawableId>("icon_bell_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_bell_outlined")

        val bellFilled: DesignToken<DrawableId> get() = FILLED
        val bellOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    object CartIcons {
        val FILLED = DesignToken<DrawableId>("icon_cart_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_cart_outlined")

        val cartFilled: DesignToken<DrawableId> get() = FILLED
        val cartOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * This group breaks the filled/outlined pattern. CHECK is the plain form, and its key
     * "icon_check" has no variant suffix, while BORDERED and CIRC append _bordered and _circ. The
     * group has no FILLED member.
     */
    object CheckIcons {
        val CHECK = DesignToken<DrawableId>("icon_check")
        val BORDERED = DesignToken<DrawableId>("icon_check_bordered")
        val CIRC = DesignToken<DrawableId>("icon_check_circ")

        /**
         * The getters are listed in a different order from the constants (bordered, circ, then
         * plain). Each getter names its constant directly, so the order has no effect.
         */
        val checkBordered: DesignToken<DrawableId> get() = BORDERED
        val checkCirc: DesignToken<DrawableId> get() = CIRC
        val check: DesignToken<DrawableId> get() = CHECK
    }

    /**
     * Only bordered and circled forms are declared here. Unlike CheckIcons, there is no unsuffixed
     * constant; the nearest plain tokens in this file are the top-level ICON_CONSTRUCTION_WORK and
     * ICON_CONSTRUCTION_WORKS.
     */
    object ConstructionIcons {
        val BORDERED = DesignToken<DrawableId>("icon_construction_bordered")
        val CIRC = DesignToken<DrawableId>("icon_construction_circ")

        val constructionBordered: DesignToken<DrawableId> get() = BORDERED
        val constructionCirc: DesignToken<DrawableId> get() = CIRC
    }

    object CouponIcons {
        val FILLED = DesignToken<DrawableId>("icon_coupon_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_coupon_outlined")

        val couponFilled: DesignToken<DrawableId> get() = FILLED
        val couponOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * Variant names stack: CIRC_BORDERED and CIRC_FILLED extend CIRC. That gives the keys
     * "icon_disturbance_circ_bordered" and "icon_disturbance_circ_filled" and the getters
     * disturbanceCircBordered and disturbanceCircFilled. QuestionMarkIcons uses the same three-way
     * layout.
     */
    object DisturbanceIcons {
        val CIRC = DesignToken<DrawableId>("icon_disturbance_circ")
        val CIRC_BORDERED = DesignToken<DrawableId>("icon_disturbance_circ_bordered")
        val CIRC_FILLED = DesignToken<DrawableId>("icon_disturbance_circ_filled")

        val disturbanceCircBordered: DesignToken<DrawableId> get() = CIRC_BORDERED
        val disturbanceCirc: DesignToken<DrawableId> get() = CIRC
        val disturbanceCircFilled: DesignToken<DrawableId> get() = CIRC_FILLED
    }

    object FavoriteIcons {
        val FILLED = DesignToken<DrawableId>("icon_favorite_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_favorite_outlined")

        val favoriteFilled: DesignToken<DrawableId> get() = FILLED
        val favoriteOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    object HomeIcons {
        val FILLED = DesignToken<DrawableId>("icon_home_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_home_outlined")

        val homeFilled: DesignToken<DrawableId> get() = FILLED
        val homeOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    object HomeCityIcons {
        val FILLED = DesignToken<DrawableId>("icon_home_city_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_home_city_outlined")

        val homeCityFilled: DesignToken<DrawableId> get() = FILLED
        val homeCityOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * The group stem already contains circ, so CIRC maps to "icon_info_circ" and CIRC_2S maps to
     * "icon_info_circ_2s". The getter infoCirc2s drops the underscore but keeps the lowercase s.
     */
    object InfoCircIcons {
        val CIRC = DesignToken<DrawableId>("icon_info_circ")
        val CIRC_2S = DesignToken<DrawableId>("icon_info_circ_2s")
        val CIRC_BORDERED = DesignToken<DrawableId>("icon_info_circ_bordered")

        val infoCircBordered: DesignToken<DrawableId> get() = CIRC_BORDERED
        val infoCirc: DesignToken<DrawableId> get() = CIRC
        val infoCirc2s: DesignToken<DrawableId> get() = CIRC_2S
    }

    object KcalIcons {
        val FILLED = DesignToken<DrawableId>("icon_kcal_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_kcal_outlined")

        val kcalFilled: DesignToken<DrawableId> get() = FILLED
        val kcalOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * This group pairs CIRC with OUTLINED instead of FILLED with OUTLINED. Code that expects every
     * group to expose a FILLED member will not find one here.
     */
    object LightbulbIcons {
        val CIRC = DesignToken<DrawableId>("icon_lightbulb_circ")
        val OUTLINED = DesignToken<DrawableId>("icon_lightbulb_outlined")

        val lightbulbCirc: DesignToken<DrawableId> get() = CIRC
        val lightbulbOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    object LocationIcons {
        val FILLED = DesignToken<DrawableId>("icon_location_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_location_outlined")

        val locationFilled: DesignToken<DrawableId> get() = FILLED
        val locationOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    object MapIcons {
        val FILLED = DesignToken<DrawableId>("icon_map_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_map_outlined")

        val mapFilled: DesignToken<DrawableId> get() = FILLED
        val mapOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * MapIcons and this group share the map prefix but hold different keys: MapIcons.FILLED is
     * "icon_map_filled", while this FILLED is "icon_map_address_marker_filled".
     */
    object MapAddressMarkerIcons {
        val FILLED = DesignToken<DrawableId>("icon_map_address_marker_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_map_address_marker_outlined")

        val mapAddressMarkerFilled: DesignToken<DrawableId> get() = FILLED
        val mapAddressMarkerOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    object MenuIcons {
        val FILLED = DesignToken<DrawableId>("icon_menu_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_menu_outlined")

        val menuFilled: DesignToken<DrawableId> get() = FILLED
        val menuOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * OUTLINED sits beside STORIES rather than beside a filled form. STORIES carries
     * "icon_news_stories", and its getter is newsStories.
     */
    object NewsIcons {
        val OUTLINED = DesignToken<DrawableId>("icon_news_outlined")
        val STORIES = DesignToken<DrawableId>("icon_news_stories")

        val newsOutlined: DesignToken<DrawableId> get() = OUTLINED
        val newsStories: DesignToken<DrawableId> get() = STORIES
    }

    object QuestionMarkIcons {
        val CIRC = DesignToken<DrawableId>("icon_question_mark_circ")
        val CIRC_BORDERED = DesignToken<DrawableId>("icon_question_mark_circ_bordered")
        val CIRC_FILLED = DesignToken<DrawableId>("icon_question_mark_circ_filled")

        val questionMarkCircBordered: DesignToken<DrawableId> get() = CIRC_BORDERED
        val questionMarkCirc: DesignToken<DrawableId> get() = CIRC
        val questionMarkCircFilled: DesignToken<DrawableId> get() = CIRC_FILLED
    }

    /**
     * ROUTE is the unsuffixed member, like CheckIcons.CHECK. Its key is "icon_route" and its
     * getter is plain route, while OUTLINED appends _outlined.
     */
    object RouteIcons {
        val ROUTE = DesignToken<DrawableId>("icon_route")
        val OUTLINED = DesignToken<DrawableId>("icon_route_outlined")

        val route: DesignToken<DrawableId> get() = ROUTE
        val routeOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    object ScheduleIcons {
        val FILLED = DesignToken<DrawableId>("icon_schedule_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_schedule_outlined")

        val scheduleFilled: DesignToken<DrawableId> get() = FILLED
        val scheduleOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * This group is separate from both ScheduleIcons and DisturbanceIcons. Its keys join both
     * stems, as in "icon_schedule_disturbance_filled", so none of its tokens equals one from
     * either of those groups.
     */
    object ScheduleDisturbanceIcons {
        val FILLED = DesignToken<DrawableId>("icon_schedule_disturbance_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_schedule_disturbance_outlined")

        val scheduleDisturbanceFilled: DesignToken<DrawableId> get() = FILLED
        val scheduleDisturbanceOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    object SearchIcons {
        val FILLED = DesignToken<DrawableId>("icon_search_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_search_outlined")

        val searchFilled: DesignToken<DrawableId> get() = FILLED
        val searchOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * Three states, each with its own key. SOUND is unsuffixed ("icon_sound"), and SOUND_OFF and
     * SOUND_ON append _off and _on. The getters sound, soundOff and soundOn mirror them one to
     * one.
     */
    object SoundIcons {
        val SOUND = DesignToken<DrawableId>("icon_sound")
        val SOUND_OFF = DesignToken<DrawableId>("icon_sound_off")
        val SOUND_ON = DesignToken<DrawableId>("icon_sound_on")

        val sound: DesignToken<DrawableId> get() = SOUND
        val soundOff: DesignToken<DrawableId> get() = SOUND_OFF
        val soundOn: DesignToken<DrawableId> get() = SOUND_ON
    }

    object TicketIcons {
        val FILLED = DesignToken<DrawableId>("icon_ticket_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_ticket_outlined")

        val ticketFilled: DesignToken<DrawableId> get() = FILLED
        val ticketOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    object TripIcons {
        val FILLED = DesignToken<DrawableId>("icon_trip_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_trip_outlined")

        val tripFilled: DesignToken<DrawableId> get() = FILLED
        val tripOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * Only ON and OFF are declared, with the keys "icon_view_on" and "icon_view_off". Unlike
     * SoundIcons, there is no unsuffixed constant.
     */
    object ViewIcons {
        val OFF = DesignToken<DrawableId>("icon_view_off")
        val ON = DesignToken<DrawableId>("icon_view_on")

        val viewOff: DesignToken<DrawableId> get() = OFF
        val viewOn: DesignToken<DrawableId> get() = ON
    }

    object WalletIcons {
        val FILLED = DesignToken<DrawableId>("icon_wallet_filled")
        val OUTLINED = DesignToken<DrawableId>("icon_wallet_outlined")

        val walletFilled: DesignToken<DrawableId> get() = FILLED
        val walletOutlined: DesignToken<DrawableId> get() = OUTLINED
    }

    /**
     * These are camelCase mirrors of the top-level constants. Each getter returns the stored
     * constant, so iconAccident and ICON_ACCIDENT are the same object. A constant added above
     * without a matching getter here is reachable only through its UPPER_SNAKE name.
     */
    val iconAccident: DesignToken<DrawableId> get() = ICON_ACCIDENT
    val iconAddTrip: DesignToken<DrawableId> get() = ICON_ADD_TRIP
    val iconAnnoncesAccessibility: DesignToken<DrawableId> get() = ICON_ANNONCES_ACCESSIBILITY
    val iconArrowBottom: DesignToken<DrawableId> get() = ICON_ARROW_BOTTOM
    val iconArrowLeft: DesignToken<DrawableId> get() = ICON_ARROW_LEFT
    val iconArrowRight: DesignToken<DrawableId> get() = ICON_ARROW_RIGHT
    val iconArrowUp: DesignToken<DrawableId> get() = ICON_ARROW_UP
    val iconAssistance: DesignToken<DrawableId> get() = ICON_ASSISTANCE
    val iconAssistBooking: DesignToken<DrawableId> get() = ICON_ASSIST_BOOKING
    val iconBabySeat: DesignToken<DrawableId> get() = ICON_BABY_SEAT
    val iconBackButton: DesignToken<DrawableId> get() = ICON_BACK_BUTTON
    val iconCalendar: DesignToken<DrawableId> get() = ICON_CALENDAR
    val iconCardReader: DesignToken<DrawableId> get() = ICON_CARD_READER
    val iconChat: DesignToken<DrawableId> get() = ICON_CHAT
    val iconChevronDown: DesignToken<DrawableId> get() = ICON_CHEVRON_DOWN
    val iconChevronLeft: DesignToken<DrawableId> get() = ICON_CHEVRON_LEFT
    val iconChevronRight: DesignToken<DrawableId> get() = ICON_CHEVRON_RIGHT
    val iconChevronUp: DesignToken<DrawableId> get() = ICON_CHEVRON_UP
    val iconClear: DesignToken<DrawableId> get() = ICON_CLEAR
    val iconCoche: DesignToken<DrawableId> get() = ICON_COCHE
    val iconCompass: DesignToken<DrawableId> get() = ICON_COMPASS
    val iconConstructionWork: DesignToken<DrawableId> get() = ICON_CONSTRUCTION_WORK
    val iconConstructionWorks: DesignToken<DrawableId> get() = ICON_CONSTRUCTION_WORKS
    val iconCreditCard: DesignToken<DrawableId> get() = ICON_CREDIT_CARD
    val iconCross: DesignToken<DrawableId> get() = ICON_CROSS
    val iconCrossCirc: DesignToken<DrawableId> get() = ICON_CROSS_CIRC
    val iconDataSettings: DesignToken<DrawableId> get() = ICON_DATA_SETTINGS
    val iconDownfall: DesignToken<DrawableId> get() = ICON_DOWNFALL
    val iconDownloadArrow: DesignToken<DrawableId> get() = ICON_DOWNLOAD_ARROW
    val iconDynamicMenu: DesignToken<DrawableId> get() = ICON_DYNAMIC_MENU
    val iconEdit: DesignToken<DrawableId> get() = ICON_EDIT
    val iconElevator: DesignToken<DrawableId> get() = ICON_ELEVATOR
    val iconEstimatePrice: DesignToken<DrawableId> get() = ICON_ESTIMATE_PRICE
    val iconExternalLink: DesignToken<DrawableId> get() = ICON_EXTERNAL_LINK
    val iconFile: DesignToken<DrawableId> get() = ICON_FILE
    val iconFilter: DesignToken<DrawableId> get() = ICON_FILTER
    val iconForward: DesignToken<DrawableId> get() = ICON_FORWARD
    val iconFullscreen: DesignToken<DrawableId> get() = ICON_FULLSCREEN
    val iconGrowth: DesignToken<DrawableId> get() = ICON_GROWTH
    val iconGuidanceArrow: DesignToken<DrawableId> get() = ICON_GUIDANCE_ARROW
    val iconHistory: DesignToken<DrawableId> get() = ICON_HISTORY
    val iconHomeFav: DesignToken<DrawableId> get() = ICON_HOME_FAV
    /**
     * icon3d sits between iconHomeFav and iconInfo, not first as ICON_3D does among the constants.
     * Each getter names its constant directly, so this position changes nothing.
     */
    val icon3d: DesignToken<DrawableId> get() = ICON_3D
    val iconInfo: DesignToken<DrawableId> get() = ICON_INFO
    val iconInfo1: DesignToken<DrawableId> get() = ICON_INFO_1
    val iconInfoUser: DesignToken<DrawableId> get() = ICON_INFO_USER
    val iconLayers: DesignToken<DrawableId> get() = ICON_LAYERS
    val iconLightning: DesignToken<DrawableId> get() = ICON_LIGHTNING
    val iconLightningOff: DesignToken<DrawableId> get() = ICON_LIGHTNING_OFF
    val iconLink: DesignToken<DrawableId> get() = ICON_LINK
    val iconLinkAccount: DesignToken<DrawableId> get() = ICON_LINK_ACCOUNT
    val iconList: DesignToken<DrawableId> get() = ICON_LIST
    val iconLocker: DesignToken<DrawableId> get() = ICON_LOCKER
    val iconLogout: DesignToken<DrawableId> get() = ICON_LOGOUT
    val iconMail: DesignToken<DrawableId> get() = ICON_MAIL
    val iconMaintenanceWorks: DesignToken<DrawableId> get() = ICON_MAINTENANCE_WORKS
    val iconMedical: DesignToken<DrawableId> get() = ICON_MEDICAL
    val iconMinus: DesignToken<DrawableId> get() = ICON_MINUS
    val iconNfc: DesignToken<DrawableId> get() = ICON_NFC
    val iconNoWifi: DesignToken<DrawableId> get() = ICON_NO_WIFI
    val iconOtherInformation: DesignToken<DrawableId> get() = ICON_OTHER_INFORMATION
    val iconPassenger: DesignToken<DrawableId> get() = ICON_PASSENGER
    val iconPhone: DesignToken<DrawableId> get() = ICON_PHONE
    val iconPlanOutlined: DesignToken<DrawableId> get() = ICON_PLAN_OUTLINED
    val iconPlus: DesignToken<DrawableId> get() = ICON_PLUS
    val iconPmr: DesignToken<DrawableId> get() = ICON_PMR
    val iconPmrAccessibility: DesignToken<DrawableId> get() = ICON_PMR_ACCESSIBILITY
    val iconPolice: DesignToken<DrawableId> get() = ICON_POLICE
    val iconPoubelle: DesignToken<DrawableId> get() = ICON_POUBELLE
    val iconProtest: DesignToken<DrawableId> get() = ICON_PROTEST
    val iconQr: DesignToken<DrawableId> get() = ICON_QR
    val iconR: DesignToken<DrawableId> get() = ICON_R
    val iconRefresh: DesignToken<DrawableId> get() = ICON_REFRESH
    val iconReset: DesignToken<DrawableId> get() = ICON_RESET
    val iconRevert: DesignToken<DrawableId> get() = ICON_REVERT
    val iconRoundabout: DesignToken<DrawableId> get() = ICON_ROUNDABOUT
    val iconScolarTransport: DesignToken<DrawableId> get() = ICON_SCOLAR_TRANSPORT
    val iconScolarTransportOnly: DesignToken<DrawableId> get() = ICON_SCOLAR_TRANSPORT_ONLY
    val iconScreenAccessibility: DesignToken<DrawableId> get() = ICON_SCREEN_ACCESSIBILITY
    val iconSend: DesignToken<DrawableId> get() = ICON_SEND
    val iconSense: DesignToken<DrawableId> get() = ICON_SENSE
    val iconSettings: DesignToken<DrawableId> get() = ICON_SETTINGS
    val iconShare: DesignToken<DrawableId> get() = ICON_SHARE
    val iconSharpLeft: DesignToken<DrawableId> get() = ICON_SHARP_LEFT
    val iconSharpRight: DesignToken<DrawableId> get() = ICON_SHARP_RIGHT
    val iconSlightLeft: DesignToken<DrawableId> get() = ICON_SLIGHT_LEFT
    val iconSlightRight: DesignToken<DrawableId> get() = ICON_SLIGHT_RIGHT
    val iconStarFilled: DesignToken<DrawableId> get() = ICON_STAR_FILLED
    val iconStepMapMarker: DesignToken<DrawableId> get() = ICON_STEP_MAP_MARKER
    val iconStepMarker: DesignToken<DrawableId> get() = ICON_STEP_MARKER
    val iconStrike: DesignToken<DrawableId> get() = ICON_STRIKE
    val iconSubmenu: DesignToken<DrawableId> get() = ICON_SUBMENU
    val iconSubscription: DesignToken<DrawableId> get() = ICON_SUBSCRIPTION
    val iconSwitchProfile: DesignToken<DrawableId> get() = ICON_SWITCH_PROFILE
    val iconTechnicalIssue: DesignToken<DrawableId> get() = ICON_TECHNICAL_ISSUE
    val iconTimer: DesignToken<DrawableId> get() = ICON_TIMER
    val iconTransportCard: DesignToken<DrawableId> get() = ICON_TRANSPORT_CARD
    val iconTurnLeft: DesignToken<DrawableId> get() = ICON_TURN_LEFT
    val iconTurnRight: DesignToken<DrawableId> get() = ICON_TURN_RIGHT
    val iconUnknownInformation: DesignToken<DrawableId> get() = ICON_UNKNOWN_INFORMATION
    val iconUploadArrow: DesignToken<DrawableId> get() = ICON_UPLOAD_ARROW
    val iconUpsideDownArrows: DesignToken<DrawableId> get() = ICON_UPSIDE_DOWN_ARROWS
    val iconVacationInformation: DesignToken<DrawableId> get() = ICON_VACATION_INFORMATION
    val iconVisual: DesignToken<DrawableId> get() = ICON_VISUAL
    val iconWeather: DesignToken<DrawableId> get() = ICON_WEATHER
    /**
     * The wheelchair getters follow the same order as their constants. iconWheelchairAssistBooking
     * and iconAssistBooking return two different tokens.
     */
    val iconWheelchair: DesignToken<DrawableId> get() = ICON_WHEELCHAIR
    val iconWheelchairAssist: DesignToken<DrawableId> get() = ICON_WHEELCHAIR_ASSIST
    val iconWheelchairAssistBooking: DesignToken<DrawableId> get() = ICON_WHEELCHAIR_ASSIST_BOOKING
    val iconWheelchairWithRamp: DesignToken<DrawableId> get() = ICON_WHEELCHAIR_WITH_RAMP
    /**
     * This pairs with iconHomeFav. Both return top-level tokens, which are separate from
     * HomeIcons, whose keys are "icon_home_filled" and "icon_home_outlined".
     */
    val iconWorkFav: DesignToken<DrawableId> get() = ICON_WORK_FAV
}
