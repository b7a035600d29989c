/*
 * Holds integer ids of drawable resources. drawable1 to drawable75 receive fixed literals in the
 * static block when the class initializes, and the named fields then copy
 * com.is.android.R.drawable constants in written order. Many named fields use a camelCase or
 * upper-case Java name for a snake_case or lower-case resource name, so field and resource names
 * often differ in form. No field reads another, and since none is final, a later assignment by
 * other code is seen by every subsequent reader.
 */
package app.resources4;

/**
 * Several names here recur in other tables as other kinds of id, such as alertIcon, iconBackground
 * and itemBackground in ColorIds and close in StringIds. Code that statically imports more than
 * one table must qualify them.
 */
public final class DrawableIds {
  public static int drawable1;

  public static int drawable2;

  public static int drawable3;

  public static int drawable4;

  public static int drawable5;

  public static int drawable6;

  public static int drawable7;

  public static int drawable8;

  public static int drawable9;

  public static int drawable10;

  public static int drawable11;

  public static int drawable12;

  public static int drawable13;

  public static int drawable14;

  public static int drawable15;

  public static int drawable16;

  public static int drawable17;

  public static int drawable18;

  public static int drawable19;

  public static int drawable20;

  public static int drawable21;

  public static int drawable22;

  public static int drawable23;

  public static int drawable24;

  public static int drawable25;

  public static int drawable26;

  public static int drawable27;

  public static int drawable28;

  public static int drawable29;

  public static int drawable30;

  public static int drawable31;

  public static int drawable32;

  public static int drawable33;

  public static int drawable34;

  public static int drawable35;

  public static int drawable36;

  public static int drawable37;

  public static int drawable38;

  public static int drawable39;

  public static int drawable40;

  public static int drawable41;

  public static int drawable42;

  public static int drawable43;

  public static int drawable44;

  public static int drawable45;

  public static int drawable46;

  public static int drawable47;

  public static int drawable48;

  public static int drawable49;

  public static int drawable50;

  public static int drawable51;

  public static int drawable52;

  public static int drawable53;

  public static int drawable54;

  public static int drawable55;

  public static int drawable56;

  public static int drawable57;

  public static int drawable58;

  public static int drawable59;

  public static int drawable60;

  public static int drawable61;

  public static int drawable62;

  public static int drawable63;

  public static int drawable64;

  public static int drawable65;

  public static int drawable66;

  public static int drawable67;

  public static int drawable68;

  public static int drawable69;

  public static int drawable70;

  public static int drawable71;

  public static int drawable72;

  public static int drawable73;

  public static int drawable74;

  public static int drawable75;

  static {
    // Each of drawable1 to drawable75 is assigned once; one left out would stay 0, which Android
    // treats as no resource. From drawable27 most values alternate between two rising runs, so
    // drawable26 is 2131231977 while drawable27 drops to 2131231157.
    drawable1 = 2131231540;
    drawable2 = 2131231541;
    drawable3 = 2131231543;
    drawable4 = 2131231571;
    drawable5 = 2131231575;
    drawable6 = 2131231579;
    drawable7 = 2131231581;
    drawable8 = 2131231605;
    drawable9 = 2131231606;
    drawable10 = 2131231607;
    drawable11 = 2131231618;
    drawable12 = 2131231651;
    drawable13 = 2131231668;
    drawable14 = 2131231670;
    drawable15 = 2131231719;
    drawable16 = 2131231720;
    drawable17 = 2131231723;
    drawable18 = 2131231744;
    drawable19 = 2131231889;
    drawable20 = 2131231905;
    drawable21 = 2131231941;
    drawable22 = 2131231942;
    drawable23 = 2131231943;
    drawable24 = 2131231964;
    drawable25 = 2131231973;
    drawable26 = 2131231977;
    drawable27 = 2131231157;
    drawable28 = 2131231978;
    drawable29 = 2131231193;
    drawable30 = 2131231979;
    drawable31 = 2131231240;
    drawable32 = 2131231981;
    drawable33 = 2131231305;
    drawable34 = 2131231982;
    drawable35 = 2131231306;
    drawable36 = 2131232069;
    drawable37 = 2131231318;
    drawable38 = 2131232086;
    drawable39 = 2131231319;
    drawable40 = 2131232090;
    drawable41 = 2131231323;
    drawable42 = 2131232113;
    drawable43 = 2131231335;
    drawable44 = 2131232139;
    drawable45 = 2131231338;
    drawable46 = 2131232140;
    drawable47 = 2131231339;
    drawable48 = 2131232142;
    drawable49 = 2131231344;
    drawable50 = 2131232143;
    drawable51 = 2131231348;
    drawable52 = 2131232144;
    drawable53 = 2131231350;
    drawable54 = 2131232145;
    drawable55 = 2131231358;
    drawable56 = 2131232146;
    drawable57 = 2131231430;
    drawable58 = 2131232147;
    drawable59 = 2131231431;
    drawable60 = 2131232149;
    drawable61 = 2131231432;
    drawable62 = 2131232150;
    drawable63 = 2131231433;
    drawable64 = 2131232185;
    drawable65 = 2131231434;
    drawable66 = 2131232197;
    drawable67 = 2131231435;
    drawable68 = 2131232249;
    drawable69 = 2131231444;
    drawable70 = 2131232295;
    drawable71 = 2131231446;
    drawable72 = 2131232492;
    drawable73 = 2131231479;
    drawable74 = 2131231516;
    drawable75 = 2131231522;
  }

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int B = com.is.android.R.drawable.b;
    /**
     * CLOSE and close both copy R.drawable.close, so they start equal and differ only if one is
     * reassigned. Like EDIT, ICON_ALERT, PLACE and WORK, this upper-case field reads a lower-case
     * resource name.
     */
    public static int CLOSE = com.is.android.R.drawable.close;
    public static int D = com.is.android.R.drawable.d;
    public static int EDIT = com.is.android.R.drawable.edit;
    public static int ICON_ALERT = com.is.android.R.drawable.icon_alert;
    public static int PLACE = com.is.android.R.drawable.place;
    public static int R = com.is.android.R.drawable.r;
    public static int S = com.is.android.R.drawable.s;
    public static int WORK = com.is.android.R.drawable.work;
    public static int X = com.is.android.R.drawable.x;
    /**
     * camelCase fields such as this one read snake_case resources, accessibility_available here. A
     * search of the resources for the field name finds nothing; search for the snake_case form
     * instead.
     */
    public static int accessibilityAvailable = com.is.android.R.drawable.accessibility_available;
    public static int accessibilityNoInfo = com.is.android.R.drawable.accessibility_no_info;
    public static int accessibilityRamp = com.is.android.R.drawable.accessibility_ramp;
    public static int actionIcon = com.is.android.R.drawable.action_icon;
    public static int actionIndicator = com.is.android.R.drawable.action_indicator;
    public static int alertDisabled = com.is.android.R.drawable.alert_disabled;
    public static int alertEnabled = com.is.android.R.drawable.alert_enabled;
    /**
     * alertIcon, ICON_ALERT and ic_alert copy three different R constants (alert_icon, icon_alert
     * and ic_alert), so they are three separate drawables despite the similar names.
     */
    public static int alertIcon = com.is.android.R.drawable.alert_icon;
    public static int audioInfo = com.is.android.R.drawable.audio_info;
    public static int bodyIcon = com.is.android.R.drawable.body_icon;
    public static int bondingAllowedIcon = com.is.android.R.drawable.bonding_allowed_icon;
    public static int bondingDeniedIcon = com.is.android.R.drawable.bonding_denied_icon;
    public static int brandDialogIcon = com.is.android.R.drawable.brand_dialog_icon;
    public static int buildingDisabledIcon = com.is.android.R.drawable.building_disabled_icon;
    public static int buildingEnabledIcon = com.is.android.R.drawable.building_enabled_icon;
    public static int busIcon = com.is.android.R.drawable.bus_icon;
    public static int buttonIcon = com.is.android.R.drawable.button_icon;
    public static int buttonTrailingIcon = com.is.android.R.drawable.button_trailing_icon;
    public static int cancelDialogIcon = com.is.android.R.drawable.cancel_dialog_icon;
    public static int cancelFailedIcon = com.is.android.R.drawable.cancel_failed_icon;
    public static int cardIcon = com.is.android.R.drawable.card_icon;
    public static int cardItemIcon = com.is.android.R.drawable.card_item_icon;
    public static int cardTrailingIcon = com.is.android.R.drawable.card_trailing_icon;
    public static int chevron = com.is.android.R.drawable.chevron;
    public static int circleCheck = com.is.android.R.drawable.circle_check;
    public static int circleInfo = com.is.android.R.drawable.circle_info;
    public static int circleQuestion = com.is.android.R.drawable.circle_question;
    public static int circleWarning = com.is.android.R.drawable.circle_warning;
    public static int close = com.is.android.R.drawable.close;
    public static int compass = com.is.android.R.drawable.compass;
    public static int contracts_ineligible_image = com.is.android.R.drawable.contracts_ineligible_image;
    public static int ctaIcon = com.is.android.R.drawable.cta_icon;
    public static int customPositionPin = com.is.android.R.drawable.custom_position_pin;
    public static int dateRangeIcon = com.is.android.R.drawable.date_range_icon;
    public static int decreaseArrow = com.is.android.R.drawable.decrease_arrow;
    public static int defaultDialogImage = com.is.android.R.drawable.default_dialog_image;
    public static int defaultErrorImage = com.is.android.R.drawable.default_error_image;
    public static int defaultRightIcon = com.is.android.R.drawable.default_right_icon;
    public static int default_end_icon = com.is.android.R.drawable.default_end_icon;
    /**
     * dialogIcon and dialog_icon both copy R.drawable.dialog_icon and start with the same id.
     * dialog_error_icon and dialog_image are separate resources.
     */
    public static int dialogIcon = com.is.android.R.drawable.dialog_icon;
    public static int dialog_error_icon = com.is.android.R.drawable.dialog_error_icon;
    public static int dialog_ic_cross = com.is.android.R.drawable.dialog_ic_cross;
    public static int dialog_ic_mycurrentsubscription_success = com.is.android.R.drawable.dialog_ic_mycurrentsubscription_success;
    public static int dialog_icon = com.is.android.R.drawable.dialog_icon;
    public static int dialog_image = com.is.android.R.drawable.dialog_image;
    public static int disruptionsButtonIcon = com.is.android.R.drawable.disruptions_button_icon;
    public static int doneIcon = com.is.android.R.drawable.done_icon;
    public static int drawableSpecialLast = com.is.android.R.drawable.drawable_special_last;
    public static int dropdownArrow = com.is.android.R.drawable.dropdown_arrow;
    public static int editInfosIcon = com.is.android.R.drawable.edit_infos_icon;
    public static int elevator = com.is.android.R.drawable.elevator;
    public static int elevatorIcon = com.is.android.R.drawable.elevator_icon;
    public static int elevatorRecapIcon = com.is.android.R.drawable.elevator_recap_icon;
    public static int elevatorRecapTrailingIcon = com.is.android.R.drawable.elevator_recap_trailing_icon;
    public static int elevatorUnavailable = com.is.android.R.drawable.elevator_unavailable;
    public static int elevatorWarning = com.is.android.R.drawable.elevator_warning;
    public static int endMarker = com.is.android.R.drawable.end_marker;
    public static int entranceIcon = com.is.android.R.drawable.entrance_icon;
    /**
     * errorBadge, errorDescription, errorIcon, errorIllustration, errorImage and errorLinkDevice
     * are each their own resource. They are also distinct from ic_error, ic_generic_error and
     * dialog_error_icon, so replacing one error image leaves the rest unchanged.
     */
    public static int errorBadge = com.is.android.R.drawable.error_badge;
    public static int errorDescription = com.is.android.R.drawable.error_description;
    public static int errorIcon = com.is.android.R.drawable.error_icon;
    public static int errorIllustration = com.is.android.R.drawable.error_illustration;
    public static int errorImage = com.is.android.R.drawable.error_image;
    public static int errorLinkDevice = com.is.android.R.drawable.error_link_device;
    public static int expandIcon = com.is.android.R.drawable.expand_icon;
    public static int externalLink = com.is.android.R.drawable.external_link;
    public static int externalLinkIcon = com.is.android.R.drawable.external_link_icon;
    public static int f = com.is.android.R.drawable.f;
    /**
     * favorite, favoriteSelected, favoriteUnselected, favorites_enabled, favorites_icon and
     * ic_favorites_disabled are all distinct resources. favoriteHome and favoriteWork are separate
     * again from WORK and ic_work.
     */
    public static int favorite = com.is.android.R.drawable.favorite;
    public static int favoriteHome = com.is.android.R.drawable.favorite_home;
    public static int favoriteSelected = com.is.android.R.drawable.favorite_selected;
    public static int favoriteUnselected = com.is.android.R.drawable.favorite_unselected;
    public static int favoriteWork = com.is.android.R.drawable.favorite_work;
    public static int favoritesImage = com.is.android.R.drawable.favorites_image;
    public static int favorites_enabled = com.is.android.R.drawable.favorites_enabled;
    public static int favorites_icon = com.is.android.R.drawable.favorites_icon;
    public static int g0 = com.is.android.R.drawable.g0;
    public static int groupTrailingIcon = com.is.android.R.drawable.group_trailing_icon;
    public static int guidanceIcon = com.is.android.R.drawable.guidance_icon;
    public static int guidingDisabledIcon = com.is.android.R.drawable.guiding_disabled_icon;
    public static int guidingEnabledIcon = com.is.android.R.drawable.guiding_enabled_icon;
    public static int h = com.is.android.R.drawable.h;
    public static int headerImage = com.is.android.R.drawable.header_image;
    public static int homeUnattachedIcon = com.is.android.R.drawable.home_unattached_icon;
    public static int howToBuyTicketsIcon = com.is.android.R.drawable.how_to_buy_tickets_icon;
    public static int icArrowRight = com.is.android.R.drawable.ic_arrow_right;
    public static int icDownload = com.is.android.R.drawable.ic_download;
    /**
     * icExternalLink and ic_external_link both copy R.drawable.ic_external_link. externalLink and
     * externalLinkIcon copy two other resources.
     */
    public static int icExternalLink = com.is.android.R.drawable.ic_external_link;
    public static int icPrimaryAction = com.is.android.R.drawable.ic_primary_action;
    public static int ic_action_help = com.is.android.R.drawable.ic_action_help;
    public static int ic_alert = com.is.android.R.drawable.ic_alert;
    public static int ic_alert_info = com.is.android.R.drawable.ic_alert_info;
    public static int ic_back = com.is.android.R.drawable.ic_back;
    /**
     * The three ic_bitv_ drawables, the accessibility ones above and the wheelchair ones below are
     * separate sets that read separate resources.
     */
    public static int ic_bitv_full_accessible = com.is.android.R.drawable.ic_bitv_full_accessible;
    public static int ic_bitv_no_info = com.is.android.R.drawable.ic_bitv_no_info;
    public static int ic_bitv_partial_accessible = com.is.android.R.drawable.ic_bitv_partial_accessible;
    public static int ic_check = com.is.android.R.drawable.ic_check;
    public static int ic_companion_mobile = com.is.android.R.drawable.ic_companion_mobile;
    public static int ic_contact = com.is.android.R.drawable.ic_contact;
    public static int ic_cross_on_circle_14 = com.is.android.R.drawable.ic_cross_on_circle_14;
    public static int ic_downloaded = com.is.android.R.drawable.ic_downloaded;
    public static int ic_edit = com.is.android.R.drawable.ic_edit;
    public static int ic_error = com.is.android.R.drawable.ic_error;
    public static int ic_external_link = com.is.android.R.drawable.ic_external_link;
    public static int ic_favorites_disabled = com.is.android.R.drawable.ic_favorites_disabled;
    public static int ic_generic_error = com.is.android.R.drawable.ic_generic_error;
    public static int ic_help = com.is.android.R.drawable.ic_help;
    public static int ic_incompatible = com.is.android.R.drawable.ic_incompatible;
    public static int ic_info = com.is.android.R.drawable.ic_info;
    public static int ic_move_down = com.is.android.R.drawable.ic_move_down;
    public static int ic_move_up = com.is.android.R.drawable.ic_move_up;
    public static int ic_navigation_arrived = com.is.android.R.drawable.ic_navigation_arrived;
    public static int ic_no_access = com.is.android.R.drawable.ic_no_access;
    public static int ic_no_disruption = com.is.android.R.drawable.ic_no_disruption;
    public static int ic_open_data_bikes_s_line = com.is.android.R.drawable.ic_open_data_bikes_s_line;
    public static int ic_payment_mean_black = com.is.android.R.drawable.ic_payment_mean_black;
    public static int ic_redis_pedelecs_s_line = com.is.android.R.drawable.ic_redis_pedelecs_s_line;
    public static int ic_citylab = com.is.android.R.drawable.ic_citylab;
    public static int ic_right_action = com.is.android.R.drawable.ic_right_action;
    public static int ic_search = com.is.android.R.drawable.ic_search;
    public static int ic_star = com.is.android.R.drawable.ic_star;
    public static int ic_vintage_map = com.is.android.R.drawable.ic_vintage_map;
    public static int ic_warning = com.is.android.R.drawable.ic_warning;
    public static int ic_work = com.is.android.R.drawable.ic_work;
    public static int icon = com.is.android.R.drawable.icon;
    public static int iconBackground = com.is.android.R.drawable.icon_background;
    public static int illustration_device_backup = com.is.android.R.drawable.illustration_device_backup;
    public static int img_order_success = com.is.android.R.drawable.img_order_success;
    public static int increaseArrow = com.is.android.R.drawable.increase_arrow;
    public static int info = com.is.android.R.drawable.info;
    public static int infoBadge = com.is.android.R.drawable.info_badge;
    public static int infoIcon = com.is.android.R.drawable.info_icon;
    public static int infoImage = com.is.android.R.drawable.info_image;
    public static int infosCompletedIcon = com.is.android.R.drawable.infos_completed_icon;
    public static int interactiveActionIcon = com.is.android.R.drawable.interactive_action_icon;
    public static int itemBackground = com.is.android.R.drawable.item_background;
    public static int k = com.is.android.R.drawable.k;
    public static int legendIcon = com.is.android.R.drawable.legend_icon;
    public static int lineCardButtonIcon = com.is.android.R.drawable.line_card_button_icon;
    public static int linkIcon = com.is.android.R.drawable.link_icon;
    public static int localItemIcon = com.is.android.R.drawable.local_item_icon;
    /**
     * Several images come in state pairs or triples, each state its own resource. Examples are
     * locationActive and locationInactive, statusActive and statusInactive, alertEnabled and
     * alertDisabled, guidingEnabledIcon and guidingDisabledIcon, buildingEnabledIcon and
     * buildingDisabledIcon, and trafficInfoEnabled, trafficInfoDisabled and trafficInfoSnoozed.
     */
    public static int locationActive = com.is.android.R.drawable.location_active;
    public static int locationIcon = com.is.android.R.drawable.location_icon;
    public static int locationInactive = com.is.android.R.drawable.location_inactive;
    public static int messageError = com.is.android.R.drawable.message_error;
    public static int messageInfo = com.is.android.R.drawable.message_info;
    public static int messageWarning = com.is.android.R.drawable.message_warning;
    public static int missingInfoIcon = com.is.android.R.drawable.missing_info_icon;
    public static int n = com.is.android.R.drawable.n;
    public static int next = com.is.android.R.drawable.next;
    /**
     * noDisruption and ic_no_disruption copy different constants, no_disruption and
     * ic_no_disruption.
     */
    public static int noDisruption = com.is.android.R.drawable.no_disruption;
    public static int noResultIcon = com.is.android.R.drawable.no_result_icon;
    public static int normalTrafficIcon = com.is.android.R.drawable.normal_traffic_icon;
    public static int notFoundIllustration = com.is.android.R.drawable.not_found_illustration;
    public static int notificationIcon = com.is.android.R.drawable.notification_icon;
    public static int obvoTecIcon = com.is.android.R.drawable.obvo_tec_icon;
    public static int operator_logo = com.is.android.R.drawable.operator_logo;
    public static int pendingIllustration = com.is.android.R.drawable.pending_illustration;
    public static int pendingOperationIcon = com.is.android.R.drawable.pending_operation_icon;
    public static int pending_operation_alert_image = com.is.android.R.drawable.pending_operation_alert_image;
    public static int previewImage = com.is.android.R.drawable.preview_image;
    public static int previous = com.is.android.R.drawable.previous;
    public static int q = com.is.android.R.drawable.q;
    public static int recoverySuccessIcon = com.is.android.R.drawable.recovery_success_icon;
    public static int reminderIcon = com.is.android.R.drawable.reminder_icon;
    public static int resignErrorIcon = com.is.android.R.drawable.resign_error_icon;
    public static int savDocumentsButtonIcon = com.is.android.R.drawable.sav_documents_button_icon;
    public static int savLostRequestIcon = com.is.android.R.drawable.sav_lost_request_icon;
    public static int savSentImage = com.is.android.R.drawable.sav_sent_image;
    public static int sav_end_illustration = com.is.android.R.drawable.sav_end_illustration;
    public static int scheduleWithDescriptionIcon = com.is.android.R.drawable.schedule_with_description_icon;
    public static int scheduleWithoutDescriptionIcon = com.is.android.R.drawable.schedule_without_description_icon;
    public static int searchFieldIcon = com.is.android.R.drawable.search_field_icon;
    public static int searchOnMap = com.is.android.R.drawable.search_on_map;
    public static int searchOptionsIcon = com.is.android.R.drawable.search_options_icon;
    public static int sectionIcon = com.is.android.R.drawable.section_icon;
    public static int sepa_info_icon = com.is.android.R.drawable.sepa_info_icon;
    public static int smallIcon = com.is.android.R.drawable.small_icon;
    public static int sound = com.is.android.R.drawable.sound;
    public static int startMarker = com.is.android.R.drawable.start_marker;
    public static int statusActive = com.is.android.R.drawable.status_active;
    public static int statusInactive = com.is.android.R.drawable.status_inactive;
    public static int successIcon = com.is.android.R.drawable.success_icon;
    public static int successImage = com.is.android.R.drawable.success_image;
    public static int terms = com.is.android.R.drawable.terms;
    public static int timeSlotsIcon = com.is.android.R.drawable.time_slots_icon;
    /**
     * tokenOExtraIcon reads token_oextra_icon, with no underscore between o and extra. The usual
     * camelCase-to-snake_case conversion therefore does not yield its resource name.
     */
    public static int tokenOExtraIcon = com.is.android.R.drawable.token_oextra_icon;
    public static int trafficInfoDisabled = com.is.android.R.drawable.traffic_info_disabled;
    public static int trafficInfoEnabled = com.is.android.R.drawable.traffic_info_enabled;
    public static int trafficInfoSnoozed = com.is.android.R.drawable.traffic_info_snoozed;
    public static int trailingIcon = com.is.android.R.drawable.trailing_icon;
    public static int tripTimeIndicator = com.is.android.R.drawable.trip_time_indicator;
    public static int tripTimeSeparator = com.is.android.R.drawable.trip_time_separator;
    public static int tunnelNavigationIcon = com.is.android.R.drawable.tunnel_navigation_icon;
    public static int urlButtonIcon = com.is.android.R.drawable.url_button_icon;
    public static int v = com.is.android.R.drawable.v;
    public static int vehicleIcon = com.is.android.R.drawable.vehicle_icon;
    public static int visual = com.is.android.R.drawable.visual;
    public static int visualInfo = com.is.android.R.drawable.visual_info;
    public static int watchInitErrorIcon = com.is.android.R.drawable.watch_init_error_icon;
    public static int watchNotFoundIcon = com.is.android.R.drawable.watch_not_found_icon;
    /**
     * wheelchair, wheelchairYes, wheelchairYesIcon and the other wheelchair fields each copy a
     * different resource. wheelchairWithAssistance and wheelchairAssist are distinct too.
     */
    public static int wheelchair = com.is.android.R.drawable.wheelchair;
    public static int wheelchairAssist = com.is.android.R.drawable.wheelchair_assist;
    public static int wheelchairAssistWithResa = com.is.android.R.drawable.wheelchair_assist_with_resa;
    public static int wheelchairOtherIcon = com.is.android.R.drawable.wheelchair_other_icon;
    public static int wheelchairPartial = com.is.android.R.drawable.wheelchair_partial;
    public static int wheelchairWithAssistance = com.is.android.R.drawable.wheelchair_with_assistance;
    public static int wheelchairWithRamp = com.is.android.R.drawable.wheelchair_with_ramp;
    public static int wheelchairWithReservation = com.is.android.R.drawable.wheelchair_with_reservation;
    public static int wheelchairYes = com.is.android.R.drawable.wheelchair_yes;
    public static int wheelchairYesIcon = com.is.android.R.drawable.wheelchair_yes_icon;
}
