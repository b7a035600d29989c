/*
 * Holds integer ids of colour resources. color1 to color125 are declared first and get fixed
 * literals in the static block. The named fields below copy constants, mostly from
 * com.is.android.R.color. All values are set during class initialization, which the first read of
 * any field triggers: the block runs first, then the named initializers in written order. The
 * fields are not final, so other code may reassign them and later reads see the new value.
 */
package app.resources4;

/**
 * No field is a compile-time constant, so none can be a switch case label. Several names also
 * appear in other id tables, such as colorPrimary in AttrIds and toolbarTitle in AttrIds and
 * StyleIds. With static imports of more than one table, a reference must name its class, or the
 * compiler rejects the ambiguous simple name.
 */
public final class ColorIds {
  public static int color1;

  public static int color2;

  public static int color3;

  public static int color4;

  public static int color5;

  public static int color6;

  public static int color7;

  public static int color8;

  public static int color9;

  public static int color10;

  public static int color11;

  public static int color12;

  public static int color13;

  public static int color14;

  public static int color15;

  public static int color16;

  public static int color17;

  public static int color18;

  public static int color19;

  public static int color20;

  public static int color21;

  public static int color22;

  public static int color23;

  public static int color24;

  public static int color25;

  public static int color26;

  public static int color27;

  public static int color28;

  public static int color29;

  public static int color30;

  public static int color31;

  public static int color32;

  public static int color33;

  public static int color34;

  public static int color35;

  public static int color36;

  public static int color37;

  public static int color38;

  public static int color39;

  public static int color40;

  public static int color41;

  public static int color42;

  public static int color43;

  public static int color44;

  public static int color45;

  public static int color46;

  public static int color47;

  public static int color48;

  public static int color49;

  public static int color50;

  public static int color51;

  public static int color52;

  public static int color53;

  public static int color54;

  public static int color55;

  public static int color56;

  public static int color57;

  public static int color58;

  public static int color59;

  public static int color60;

  public static int color61;

  public static int color62;

  public static int color63;

  public static int color64;

  public static int color65;

  public static int color66;

  public static int color67;

  public static int color68;

  public static int color69;

  public static int color70;

  public static int color71;

  public static int color72;

  public static int color73;

  public static int color74;

  public static int color75;

  public static int color76;

  public static int color77;

  public static int color78;

  public static int color79;

  public static int color80;

  public static int color81;

  public static int color82;

  public static int color83;

  public static int color84;

  public static int color85;

  public static int color86;

  public static int color87;

  public static int color88;

  public static int color89;

  public static int color90;

  public static int color91;

  public static int color92;

  public static int color93;

  public static int color94;

  public static int color95;

  public static int color96;

  public static int color97;

  public static int color98;

  public static int color99;

  public static int color100;

  public static int color101;

  public static int color102;

  public static int color103;

  public static int color104;

  public static int color105;

  public static int color106;

  public static int color107;

  public static int color108;

  public static int color109;

  public static int color110;

  public static int color111;

  public static int color112;

  public static int color113;

  public static int color114;

  public static int color115;

  public static int color116;

  public static int color117;

  public static int color118;

  public static int color119;

  public static int color120;

  public static int color121;

  public static int color122;

  public static int color123;

  public static int color124;

  public static int color125;

  static {
    // Each of color1 to color125 is assigned once here, in field-number order; a field skipped
    // would keep 0, which Android treats as no resource. The values themselves are not in
    // field-number order: color2 is 2131100848 while color3 is 2131099997. So no field's id can be
    // inferred from a neighbour's.
    color1 = 2131099996;
    color2 = 2131100848;
    color3 = 2131099997;
    color4 = 2131100855;
    color5 = 2131099998;
    color6 = 2131100865;
    color7 = 2131099999;
    color8 = 2131100894;
    color9 = 2131100004;
    color10 = 2131100907;
    color11 = 2131100043;
    color12 = 2131100938;
    color13 = 2131100045;
    color14 = 2131100940;
    color15 = 2131100056;
    color16 = 2131100941;
    color17 = 2131100501;
    color18 = 2131100942;
    color19 = 2131100502;
    color20 = 2131100958;
    color21 = 2131100503;
    color22 = 2131100959;
    color23 = 2131100674;
    color24 = 2131100960;
    color25 = 2131100677;
    color26 = 2131100961;
    color27 = 2131100678;
    color28 = 2131100962;
    color29 = 2131100679;
    color30 = 2131100963;
    color31 = 2131100680;
    color32 = 2131100964;
    color33 = 2131100681;
    color34 = 2131100965;
    color35 = 2131100682;
    color36 = 2131100966;
    color37 = 2131100683;
    color38 = 2131100971;
    color39 = 2131100684;
    color40 = 2131100976;
    color41 = 2131100687;
    color42 = 2131101000;
    color43 = 2131100688;
    color44 = 2131101004;
    color45 = 2131100689;
    color46 = 2131101005;
    color47 = 2131100690;
    color48 = 2131101006;
    color49 = 2131100691;
    color50 = 2131101008;
    color51 = 2131100692;
    color52 = 2131101010;
    // From color53 a run climbing from 2131099680 interleaves with other rising runs. Any
    // regrouping of these lines must keep each literal attached to its own name.
    color53 = 2131099680;
    color54 = 2131100693;
    color55 = 2131101015;
    color56 = 2131099687;
    color57 = 2131100694;
    color58 = 2131101016;
    color59 = 2131099729;
    color60 = 2131100695;
    color61 = 2131101021;
    color62 = 2131099737;
    color63 = 2131100696;
    color64 = 2131101025;
    color65 = 2131099738;
    color66 = 2131100697;
    color67 = 2131101039;
    color68 = 2131099739;
    color69 = 2131100698;
    color70 = 2131101048;
    color71 = 2131099742;
    color72 = 2131100699;
    color73 = 2131101049;
    color74 = 2131099753;
    color75 = 2131100700;
    color76 = 2131101053;
    color77 = 2131099754;
    color78 = 2131100701;
    color79 = 2131101088;
    color80 = 2131099781;
    color81 = 2131100702;
    color82 = 2131101096;
    color83 = 2131099795;
    color84 = 2131100703;
    color85 = 2131101097;
    color86 = 2131099803;
    color87 = 2131100704;
    color88 = 2131101162;
    color89 = 2131099814;
    color90 = 2131100705;
    color91 = 2131101163;
    color92 = 2131099846;
    color93 = 2131100706;
    color94 = 2131101164;
    color95 = 2131099847;
    color96 = 2131100707;
    color97 = 2131101165;
    color98 = 2131099848;
    color99 = 2131100708;
    color100 = 2131101169;
    color101 = 2131099911;
    color102 = 2131100709;
    color103 = 2131101170;
    color104 = 2131099936;
    color105 = 2131100710;
    color106 = 2131101171;
    color107 = 2131099987;
    color108 = 2131100711;
    color109 = 2131101172;
    color110 = 2131099988;
    color111 = 2131100712;
    color112 = 2131101193;
    color113 = 2131099989;
    color114 = 2131100713;
    color115 = 2131101194;
    color116 = 2131099990;
    color117 = 2131100714;
    color118 = 2131099991;
    color119 = 2131100785;
    color120 = 2131099992;
    color121 = 2131100786;
    color122 = 2131099994;
    color123 = 2131100787;
    color124 = 2131099995;
    color125 = 2131100846;
  }

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int activeDot = com.is.android.R.color.activeDot;
    /**
     * Java names are case sensitive. Upper-case fields such as BACKGROUND_SURFACE, BORDER,
     * DIVIDER, ERROR, PRIMARY and TEXT_SECONDARY are separate from lower-case ones like border,
     * divider and text_secondary, and each reads its own R constant. Swapping one for its
     * look-alike changes which colour is fetched.
     */
    public static int background = com.is.android.R.color.background;
    public static int BACKGROUND_SURFACE = com.is.android.R.color.BACKGROUND_SURFACE;
    public static int BORDER = com.is.android.R.color.BORDER;
    public static int container = com.is.android.R.color.container;
    public static int DIVIDER = com.is.android.R.color.DIVIDER;
    public static int dot = com.is.android.R.color.dot;
    public static int ERROR = com.is.android.R.color.ERROR;
    public static int iconColor = com.is.android.R.color.iconColor;
    public static int L0 = com.is.android.R.color.L0;
    public static int M0 = com.is.android.R.color.M0;
    public static int N0 = com.is.android.R.color.N0;
    public static int PRIMARY = com.is.android.R.color.PRIMARY;
    public static int S0 = com.is.android.R.color.S0;
    public static int TEXT_SECONDARY = com.is.android.R.color.TEXT_SECONDARY;
    public static int TRAFFIC_BAD = com.is.android.R.color.TRAFFIC_BAD;
    public static int TRAFFIC_GOOD = com.is.android.R.color.TRAFFIC_GOOD;
    public static int TRAFFIC_MEDIUM = com.is.android.R.color.TRAFFIC_MEDIUM;
    public static int V = com.is.android.R.color.V;
    public static int abc_background_searchbar = com.is.android.R.color.abc_background_searchbar;
    public static int accent = com.is.android.R.color.accent;
    public static int aerialLift = com.is.android.R.color.aerialLift;
    public static int agency = com.is.android.R.color.agency;
    public static int alert = com.is.android.R.color.alert;
    public static int alertIcon = com.is.android.R.color.alertIcon;
    /**
     * availabilityHigh, availabilityLow and availabilityNone are three separate colours, one per
     * level. The percent_ and percentage sets further down follow the same pattern.
     */
    public static int availabilityHigh = com.is.android.R.color.availabilityHigh;
    public static int availabilityLow = com.is.android.R.color.availabilityLow;
    public static int availabilityNone = com.is.android.R.color.availabilityNone;
    public static int available = com.is.android.R.color.available;
    public static int avoidBorder = com.is.android.R.color.avoidBorder;
    public static int badgeBackground = com.is.android.R.color.badgeBackground;
    public static int badgeBorder = com.is.android.R.color.badgeBorder;
    public static int badgeEmpty = com.is.android.R.color.badgeEmpty;
    public static int badgeFilled = com.is.android.R.color.badgeFilled;
    public static int badgeText = com.is.android.R.color.badgeText;
    public static int bike = com.is.android.R.color.bike;
    public static int bikeColor = com.is.android.R.color.bikeColor;
    public static int bikePark = com.is.android.R.color.bikePark;
    public static int bikeSharing = com.is.android.R.color.bikeSharing;
    public static int bikesharingStationColor = com.is.android.R.color.bikesharingStationColor;
    public static int bookingStatusLabel = com.is.android.R.color.bookingStatusLabel;
    public static int border = com.is.android.R.color.border;
    public static int bus = com.is.android.R.color.bus;
    public static int buttonBackground = com.is.android.R.color.buttonBackground;
    public static int buttonContent = com.is.android.R.color.buttonContent;
    public static int buttonShadowColor = com.is.android.R.color.buttonShadowColor;
    public static int carColor = com.is.android.R.color.carColor;
    /**
     * The field name differs from the R name it copies, car_marker_color, so a search for the
     * resource name does not find this field.
     */
    public static int carMarkerColor = com.is.android.R.color.car_marker_color;
    public static int carSharingColor = com.is.android.R.color.carSharingColor;
    public static int car_sharing = com.is.android.R.color.car_sharing;
    public static int cardBorder = com.is.android.R.color.cardBorder;
    public static int card_border = com.is.android.R.color.card_border;
    public static int carsharing = com.is.android.R.color.carsharing;
    public static int closedIconTint = com.is.android.R.color.closedIconTint;
    public static int colorAccent = com.is.android.R.color.colorAccent;
    public static int colorControlNormal = com.is.android.R.color.colorControlNormal;
    public static int colorOnPrimary = com.is.android.R.color.colorOnPrimary;
    public static int colorOnSurface = com.is.android.R.color.colorOnSurface;
    /**
     * AttrIds.colorPrimary copies the same R.color.colorPrimary, so both fields start with one
     * value. They diverge only if code assigns one of them.
     */
    public static int colorPrimary = com.is.android.R.color.colorPrimary;
    public static int d1 = com.is.android.R.color.d1;
    public static int dateText = com.is.android.R.color.dateText;
    public static int defaultBorderColor = com.is.android.R.color.defaultBorderColor;
    public static int defaultColor = com.is.android.R.color.defaultColor;
    public static int defaultIconTint = com.is.android.R.color.defaultIconTint;
    /**
     * defaultLineColor and default_line_color are distinct fields with distinct R constants. So
     * are defaultModeColor, default_mode_color, default_mode and modeDefault, and cardBorder and
     * card_border, despite their near-identical names.
     */
    public static int defaultLineColor = com.is.android.R.color.defaultLineColor;
    public static int defaultLineTextColor = com.is.android.R.color.defaultLineTextColor;
    public static int defaultMarkerColor = com.is.android.R.color.defaultMarkerColor;
    public static int defaultModeColor = com.is.android.R.color.defaultModeColor;
    public static int defaultOperator = com.is.android.R.color.defaultOperator;
    public static int defaultStationColor = com.is.android.R.color.defaultStationColor;
    public static int defaultTitleColor = com.is.android.R.color.defaultTitleColor;
    public static int default_line_color = com.is.android.R.color.default_line_color;
    public static int default_mode = com.is.android.R.color.default_mode;
    public static int default_mode_color = com.is.android.R.color.default_mode_color;
    public static int detailInfo = com.is.android.R.color.detailInfo;
    public static int directionLabelColor = com.is.android.R.color.directionLabelColor;
    public static int disruptionShape = com.is.android.R.color.disruptionShape;
    public static int divider = com.is.android.R.color.divider;
    public static int emptyParkColor = com.is.android.R.color.emptyParkColor;
    public static int engineCombustion = com.is.android.R.color.engineCombustion;
    public static int engineElectrified = com.is.android.R.color.engineElectrified;
    public static int entranceColor = com.is.android.R.color.entranceColor;
    public static int errorAccent = com.is.android.R.color.errorAccent;
    public static int externalLinkTint = com.is.android.R.color.externalLinkTint;
    public static int f = com.is.android.R.color.f;
    public static int fabColor = com.is.android.R.color.fabColor;
    public static int favoriteBackground = com.is.android.R.color.favoriteBackground;
    public static int favoriteOtherBackground = com.is.android.R.color.favoriteOtherBackground;
    public static int favorite_icon_tint = com.is.android.R.color.favorite_icon_tint;
    public static int favorite_item = com.is.android.R.color.favorite_item;
    public static int flightColor = com.is.android.R.color.flightColor;
    public static int funicular = com.is.android.R.color.funicular;
    public static int g1 = com.is.android.R.color.g1;
    public static int guidancePolyline = com.is.android.R.color.guidancePolyline;
    public static int hintText = com.is.android.R.color.hintText;
    /**
     * DrawableIds also has fields named iconBackground, alertIcon and itemBackground, but those
     * copy drawable constants. The ones here are colour ids, and the two kinds cannot stand in for
     * each other in a lookup.
     */
    public static int iconBackground = com.is.android.R.color.iconBackground;
    public static int iconBike = com.is.android.R.color.iconBike;
    public static int iconBikeSharing = com.is.android.R.color.iconBikeSharing;
    public static int iconBoat = com.is.android.R.color.iconBoat;
    public static int iconBus = com.is.android.R.color.iconBus;
    public static int iconCableCar = com.is.android.R.color.iconCableCar;
    public static int iconCarSharing = com.is.android.R.color.iconCarSharing;
    public static int iconCarpool = com.is.android.R.color.iconCarpool;
    public static int iconChargingStation = com.is.android.R.color.iconChargingStation;
    public static int iconCoach = com.is.android.R.color.iconCoach;
    /**
     * The icon colours are a set apart from the mode_ colours and read their own R constants.
     * Recolouring a mode_ resource leaves these unchanged.
     */
    public static int iconMetro = com.is.android.R.color.iconMetro;
    public static int iconParking = com.is.android.R.color.iconParking;
    public static int iconRer = com.is.android.R.color.iconRer;
    public static int iconScooter = com.is.android.R.color.iconScooter;
    public static int iconTint = com.is.android.R.color.iconTint;
    public static int iconTrain = com.is.android.R.color.iconTrain;
    public static int iconTram = com.is.android.R.color.iconTram;
    /**
     * AttrIds holds icon_background_highlighted as a theme attribute, while this default is a
     * plain colour id. An attribute id must first be resolved through a theme before it yields a
     * colour.
     */
    public static int icon_background_default = com.is.android.R.color.icon_background_default;
    public static int id_white = com.is.android.R.color.id_white;
    public static int inactiveBackground = com.is.android.R.drawable.inactive_background;
    public static int infoValue = com.is.android.R.color.infoValue;
    public static int itemBackground = com.is.android.R.color.itemBackground;
    public static int itemTint = com.is.android.R.color.itemTint;
    public static int journeyDurationText = com.is.android.R.color.journeyDurationText;
    public static int kick_scooter = com.is.android.R.color.kick_scooter;
    public static int label = com.is.android.R.color.label;
    public static int lightBackground = com.is.android.R.color.lightBackground;
    public static int lineBadgeFallbackBackground = com.is.android.R.color.lineBadgeFallbackBackground;
    public static int lineBadgeFallbackText = com.is.android.R.color.lineBadgeFallbackText;
    public static int lineItemBorder = com.is.android.R.color.lineItemBorder;
    public static int localItemColor = com.is.android.R.color.localItemColor;
    public static int menuItemDefault = com.is.android.R.color.menuItemDefault;
    public static int metro = com.is.android.R.color.metro;
    public static int metroColor = com.is.android.R.color.metroColor;
    public static int modeDefault = com.is.android.R.color.modeDefault;
    public static int modeIconTint = com.is.android.R.color.modeIconTint;
    /**
     * Every transport-mode Enabled flag in BoolIds has a mode_ colour here in snake_case, for
     * example bikesharingStationEnabled with mode_bike_sharing_station. Some mode_ colours have no
     * flag, among them mode_walk, mode_coach, mode_vtc, mode_waiting and mode_via_step.
     */
    public static int mode_aerial_lift = com.is.android.R.color.mode_aerial_lift;
    public static int mode_bike = com.is.android.R.color.mode_bike;
    public static int mode_bike_park = com.is.android.R.color.mode_bike_park;
    public static int mode_bike_sharing_station = com.is.android.R.color.mode_bike_sharing_station;
    public static int mode_bus = com.is.android.R.color.mode_bus;
    public static int mode_car = com.is.android.R.color.mode_car;
    public static int mode_car_sharing = com.is.android.R.color.mode_car_sharing;
    public static int mode_coach = com.is.android.R.color.mode_coach;
    public static int mode_ferry = com.is.android.R.color.mode_ferry;
    public static int mode_flight = com.is.android.R.color.mode_flight;
    public static int mode_funicular = com.is.android.R.color.mode_funicular;
    public static int mode_icon_border = com.is.android.R.color.mode_icon_border;
    public static int mode_kick_scooter = com.is.android.R.color.mode_kick_scooter;
    public static int mode_metro = com.is.android.R.color.mode_metro;
    public static int mode_park = com.is.android.R.color.mode_park;
    public static int mode_park_and_ride = com.is.android.R.color.mode_park_and_ride;
    public static int mode_pbike = com.is.android.R.color.mode_pbike;
    public static int mode_point_of_sale = com.is.android.R.color.mode_point_of_sale;
    public static int mode_private_taxi = com.is.android.R.color.mode_private_taxi;
    public static int mode_rail_shuttle = com.is.android.R.color.mode_rail_shuttle;
    public static int mode_rapid_transit = com.is.android.R.color.mode_rapid_transit;
    public static int mode_ridesharing = com.is.android.R.color.mode_ridesharing;
    public static int mode_ridesharing_station = com.is.android.R.color.mode_ridesharing_station;
    public static int mode_scooter = com.is.android.R.color.mode_scooter;
    public static int mode_secure_bike_park = com.is.android.R.color.mode_secure_bike_park;
    public static int mode_tod = com.is.android.R.color.mode_tod;
    public static int mode_train = com.is.android.R.color.mode_train;
    public static int mode_train_rapid_transit = com.is.android.R.color.mode_train_rapid_transit;
    public static int mode_tramway = com.is.android.R.color.mode_tramway;
    public static int mode_via_step = com.is.android.R.color.mode_via_step;
    public static int mode_vtc = com.is.android.R.color.mode_vtc;
    public static int mode_waiting = com.is.android.R.color.mode_waiting;
    public static int mode_walk = com.is.android.R.color.mode_walk;
    public static int navigationIcon = com.is.android.R.color.navigationIcon;
    public static int neutral = com.is.android.R.color.neutral;
    public static int noSpaceLeft = com.is.android.R.color.noSpaceLeft;
    public static int notificationAccent = com.is.android.R.color.notificationAccent;
    public static int notificationColor = com.is.android.R.color.notificationColor;
    public static int park = com.is.android.R.color.park;
    public static int parkAndRide = com.is.android.R.color.parkAndRide;
    public static int parkAndRideColor = com.is.android.R.color.parkAndRideColor;
    public static int parkColor = com.is.android.R.color.parkColor;
    public static int parkInfoColor = com.is.android.R.color.parkInfoColor;
    public static int pbikeColor = com.is.android.R.color.pbikeColor;
    /**
     * Two parallel sets of level colours exist, percent_ and percentage, each reading its own R
     * constants. Only the percent_ set includes an undefined entry, and changing a colour in one
     * set leaves the other as it was.
     */
    public static int percent_high = com.is.android.R.color.percent_high;
    public static int percent_low = com.is.android.R.color.percent_low;
    public static int percent_medium = com.is.android.R.color.percent_medium;
    public static int percent_undefined = com.is.android.R.color.percent_undefined;
    public static int percentageHigh = com.is.android.R.color.percentageHigh;
    public static int percentageLow = com.is.android.R.color.percentageLow;
    public static int percentageMedium = com.is.android.R.color.percentageMedium;
    public static int pillBackground = com.is.android.R.color.pillBackground;
    public static int pinBorderColor = com.is.android.R.color.pinBorderColor;
    public static int pointOfSale = com.is.android.R.color.pointOfSale;
    public static int pointOfSaleColor = com.is.android.R.color.pointOfSaleColor;
    public static int primaryButtonBackground = com.is.android.R.color.primaryButtonBackground;
    public static int primaryButtonContent = com.is.android.R.color.primaryButtonContent;
    public static int publicTransport = com.is.android.R.color.publicTransport;
    public static int qrcodeErrorColor = com.is.android.R.color.qrcodeErrorColor;
    public static int quiet_text_highlight = com.is.android.R.color.quiet_text_highlight;
    public static int quoteInfo = com.is.android.R.color.quoteInfo;
    public static int railShuttle = com.is.android.R.color.railShuttle;
    public static int railShuttleColor = com.is.android.R.color.railShuttleColor;
    public static int rapidTransit = com.is.android.R.color.rapidTransit;
    public static int rapidTransitColor = com.is.android.R.color.rapidTransitColor;
    public static int retryButtonBackground = com.is.android.R.color.retryButtonBackground;
    public static int retryButtonText = com.is.android.R.color.retryButtonText;
    public static int revealBackground = com.is.android.R.color.revealBackground;
    /**
     * ride_sharing, ridesharing and ridesharingColor are three fields reading three distinct R
     * constants. So are car_sharing, carsharing and carSharingColor, and secure_bike_park,
     * secureBikePark and secureBikeParkColor. Changing one resource does not change the others.
     */
    public static int ride_sharing = com.is.android.R.color.ride_sharing;
    public static int ridesharing = com.is.android.R.color.ridesharing;
    public static int ridesharingColor = com.is.android.R.color.ridesharingColor;
    public static int scooter = com.is.android.R.color.scooter;
    public static int scooterColor = com.is.android.R.color.scooterColor;
    public static int searchFieldBorder = com.is.android.R.color.searchFieldBorder;
    public static int searchOptionsBadge = com.is.android.R.color.searchOptionsBadge;
    public static int secondaryButtonBorder = com.is.android.R.color.secondaryButtonBorder;
    public static int selectedItemBackground = com.is.android.R.color.selectedItemBackground;
    public static int sectionTitle = com.is.android.R.color.sectionTitle;
    public static int secureBikePark = com.is.android.R.color.secureBikePark;
    public static int secureBikeParkColor = com.is.android.R.color.secureBikeParkColor;
    public static int secure_bike_park = com.is.android.R.color.secure_bike_park;
    public static int selectionIndicator = com.is.android.R.color.selectionIndicator;
    public static int shadowColor = com.is.android.R.color.shadowColor;
    public static int showMore = com.is.android.R.color.showMore;
    public static int spinnerLabel = com.is.android.R.color.spinnerLabel;
    public static int status_available = com.is.android.R.color.status_available;
    public static int status_unavailable = com.is.android.R.color.status_unavailable;
    public static int stepBackground = com.is.android.R.color.stepBackground;
    public static int surface = com.is.android.R.color.surface;
    public static int switchOffBackground = com.is.android.R.color.switchOffBackground;
    public static int switchUncheckedThumb = com.is.android.R.color.switchUncheckedThumb;
    public static int tagColor = com.is.android.R.color.tagColor;
    public static int tagText = com.is.android.R.color.tagText;
    public static int tagTextAlt = com.is.android.R.color.tagTextAlt;
    public static int talnoTor = com.is.android.R.color.talnoTor;
    public static int talnoTorStationColor = com.is.android.R.color.talnoTorStationColor;
    public static int terminatedMessageBackground = com.is.android.R.color.terminatedMessageBackground;
    public static int text = com.is.android.R.color.text;
    /**
     * textColorSecondary, text_secondary and TEXT_SECONDARY are likewise separate colours with
     * similar names.
     */
    public static int textColorSecondary = com.is.android.R.color.textColorSecondary;
    public static int text_secondary = com.is.android.R.color.text_secondary;
    public static int titleOnLight = com.is.android.R.color.titleOnLight;
    public static int tod = com.is.android.R.color.tod;
    public static int todZone = com.is.android.R.color.todZone;
    /**
     * AttrIds has a toolbarBackground too, but it copies the attribute
     * R.attr.toolbarBackgroundColor, not this colour. An attribute id has to be resolved through a
     * theme, while this colour id can be read directly, so the two fields are not interchangeable.
     */
    public static int toolbarBackground = com.is.android.R.color.toolbarBackground;
    public static int toolbarIconColor = com.is.android.R.color.toolbarIconColor;
    /**
     * toolbarTitle also names an attribute in AttrIds and a style in StyleIds. Each holds a
     * different kind of id, so the class qualifier decides which lookup the value suits.
     */
    public static int toolbarTitle = com.is.android.R.color.toolbarTitle;
    public static int train = com.is.android.R.color.train;
    public static int trainColor = com.is.android.R.color.trainColor;
    public static int trainRapidTransitColor = com.is.android.R.color.trainRapidTransitColor;
    public static int tram = com.is.android.R.color.tram;
    public static int transparentBackground = com.is.android.R.color.transparentBackground;
    public static int tripTimeContent = com.is.android.R.color.tripTimeContent;
    public static int unavailable = com.is.android.R.color.unavailable;
    public static int walkPath = com.is.android.R.color.walkPath;
    public static int widgetsHintIconTint = com.is.android.R.color.widgetsHintIconTint;
    public static int warningTint = com.is.android.R.color.warningTint;
}
