/*
 * Holds integer ids of string resources. string1 to string93 receive fixed literals in the static
 * block, and the named fields then copy com.is.android.R.string constants in the order they
 * appear. All values are set during class initialization, and because no field is final, each read
 * takes the current value at run time.
 */
package app.resources4;

/**
 * No field is a compile-time constant, so a switch over string ids cannot use these as case
 * labels. Any class may also overwrite a value, and every later reader sees the change.
 */
public final class StringIds {
  public static int string1;

  public static int string2;

  public static int string3;

  public static int string4;

  public static int string5;

  public static int string6;

  public static int string7;

  public static int string8;

  public static int string9;

  public static int string10;

  public static int string11;

  public static int string12;

  public static int string13;

  public static int string14;

  public static int string15;

  public static int string16;

  public static int string17;

  public static int string18;

  public static int string19;

  public static int string20;

  public static int string21;

  public static int string22;

  public static int string23;

  public static int string24;

  public static int string25;

  public static int string26;

  public static int string27;

  public static int string28;

  public static int string29;

  public static int string30;

  public static int string31;

  public static int string32;

  public static int string33;

  public static int string34;

  public static int string35;

  public static int string36;

  public static int string37;

  public static int string38;

  public static int string39;

  public static int string40;

  public static int string41;

  public static int string42;

  public static int string43;

  public static int string44;

  public static int string45;

  public static int string46;

  public static int string47;

  public static int string48;

  public static int string49;

  public static int string50;

  public static int string51;

  public static int string52;

  public static int string53;

  public static int string54;

  public static int string55;

  public static int string56;

  public static int string57;

  public static int string58;

  public static int string59;

  public static int string60;

  public static int string61;

  public static int string62;

  public static int string63;

  public static int string64;

  public static int string65;

  public static int string66;

  public static int string67;

  public static int string68;

  public static int string69;

  public static int string70;

  public static int string71;

  public static int string72;

  public static int string73;

  public static int string74;

  public static int string75;

  public static int string76;

  public static int string77;

  public static int string78;

  public static int string79;

  public static int string80;

  public static int string81;

  public static int string82;

  public static int string83;

  public static int string84;

  public static int string85;

  public static int string86;

  public static int string87;

  public static int string88;

  public static int string89;

  public static int string90;

  public static int string91;

  public static int string92;

  public static int string93;

  static {
    // Each of string1 to string93 is assigned once; one left out would stay 0, which Android
    // treats as no resource. The values do not rise with the field number, so a field's id cannot
    // be derived from its neighbours.
    string1 = 2131953249;
    string2 = 2131957804;
    string3 = 2131953307;
    string4 = 2131957812;
    string5 = 2131953578;
    string6 = 2131957832;
    string7 = 2131953579;
    string8 = 2131957843;
    string9 = 2131953596;
    string10 = 2131958297;
    string11 = 2131953598;
    string12 = 2131958402;
    string13 = 2131953642;
    string14 = 2131958403;
    string15 = 2131953766;
    string16 = 2131958419;
    string17 = 2131953767;
    string18 = 2131958420;
    string19 = 2131953889;
    string20 = 2131958421;
    string21 = 2131953891;
    string22 = 2131958422;
    string23 = 2131953892;
    string24 = 2131958524;
    string25 = 2131953995;
    string26 = 2131958674;
    string27 = 2131954124;
    string28 = 2131958775;
    string29 = 2131954142;
    string30 = 2131958800;
    string31 = 2131954702;
    string32 = 2131954703;
    string33 = 2131954704;
    string34 = 2131954725;
    string35 = 2131954800;
    string36 = 2131954874;
    string37 = 2131954875;
    string38 = 2131955937;
    string39 = 2131955938;
    string40 = 2131955942;
    string41 = 2131956023;
    // From string42 the values alternate one field at a time. A low run starts at 2131951981, and
    // a high run continues from string41's 2131956023.
    string42 = 2131951981;
    string43 = 2131956096;
    string44 = 2131951983;
    string45 = 2131956097;
    string46 = 2131951998;
    string47 = 2131956131;
    string48 = 2131952130;
    string49 = 2131956134;
    string50 = 2131952219;
    string51 = 2131956137;
    string52 = 2131952222;
    string53 = 2131956146;
    string54 = 2131952223;
    string55 = 2131956205;
    string56 = 2131952268;
    string57 = 2131956395;
    string58 = 2131952273;
    string59 = 2131956398;
    string60 = 2131952274;
    string61 = 2131956418;
    string62 = 2131952288;
    string63 = 2131956457;
    string64 = 2131952356;
    string65 = 2131956527;
    string66 = 2131952368;
    string67 = 2131956552;
    string68 = 2131952384;
    string69 = 2131957195;
    string70 = 2131952399;
    string71 = 2131957197;
    string72 = 2131952427;
    string73 = 2131957198;
    string74 = 2131952428;
    string75 = 2131957200;
    string76 = 2131952431;
    string77 = 2131957284;
    string78 = 2131952486;
    string79 = 2131957285;
    string80 = 2131952487;
    string81 = 2131957329;
    string82 = 2131952489;
    string83 = 2131957362;
    string84 = 2131952495;
    string85 = 2131957426;
    string86 = 2131952556;
    string87 = 2131957461;
    string88 = 2131952557;
    string89 = 2131957469;
    string90 = 2131952651;
    string91 = 2131957665;
    string92 = 2131952852;
    string93 = 2131957749;
  }

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int actionIndicatorDescription = com.is.android.R.string.actionIndicatorDescription;
    /**
     * Every transport-mode Enabled flag in BoolIds has a Shape string here with the same stem, for
     * example bikesharingStationEnabled with this one. walkShape is the one Shape string without a
     * flag.
     */
    public static int aerialLiftShape = com.is.android.R.string.aerialLiftShape;
    public static int bikeShape = com.is.android.R.string.bikeShape;
    public static int bikesharingStationShape = com.is.android.R.string.bikesharingStationShape;
    public static int busShape = com.is.android.R.string.busShape;
    public static int buttonIconDescription = com.is.android.R.string.buttonIconDescription;
    public static int carShape = com.is.android.R.string.carShape;
    public static int carSharingShape = com.is.android.R.string.carSharingShape;
    /**
     * This close is a string id, while DrawableIds has close and CLOSE as drawable ids. Code that
     * statically imports both tables must qualify the name.
     */
    public static int close = com.is.android.R.string.close;
    public static int externalLinkDescription = com.is.android.R.string.externalLinkDescription;
    public static int ferryShape = com.is.android.R.string.ferryShape;
    public static int flightShape = com.is.android.R.string.flightShape;
    public static int funicularShape = com.is.android.R.string.funicularShape;
    public static int interactiveActionIconDescription = com.is.android.R.string.interactiveActionIconDescription;
    public static int linkContentDescription = com.is.android.R.string.linkContentDescription;
    public static int linkIconDescription = com.is.android.R.string.linkIconDescription;
    public static int metroShape = com.is.android.R.string.metroShape;
    public static int parkAndRideShape = com.is.android.R.string.parkAndRideShape;
    public static int parkShape = com.is.android.R.string.parkShape;
    public static int pbikeShape = com.is.android.R.string.pbikeShape;
    /**
     * Every poi_enabled_ flag in BoolIds has a poi_shape_ string here with the same suffix, for
     * example poi_enabled_administrative_center with this one.
     */
    public static int poi_shape_administrative_center = com.is.android.R.string.poi_shape_administrative_center;
    public static int poi_shape_airport = com.is.android.R.string.poi_shape_airport;
    public static int poi_shape_area_of_activity = com.is.android.R.string.poi_shape_area_of_activity;
    public static int poi_shape_bank = com.is.android.R.string.poi_shape_bank;
    public static int poi_shape_bar = com.is.android.R.string.poi_shape_bar;
    public static int poi_shape_bike_park = com.is.android.R.string.poi_shape_bike_park;
    public static int poi_shape_bike_rental_agency = com.is.android.R.string.poi_shape_bike_rental_agency;
    public static int poi_shape_cafe = com.is.android.R.string.poi_shape_cafe;
    public static int poi_shape_camping = com.is.android.R.string.poi_shape_camping;
    public static int poi_shape_castle = com.is.android.R.string.poi_shape_castle;
    public static int poi_shape_cemetery = com.is.android.R.string.poi_shape_cemetery;
    public static int poi_shape_cinema = com.is.android.R.string.poi_shape_cinema;
    public static int poi_shape_circus = com.is.android.R.string.poi_shape_circus;
    public static int poi_shape_city_hall = com.is.android.R.string.poi_shape_city_hall;
    public static int poi_shape_clinic = com.is.android.R.string.poi_shape_clinic;
    public static int poi_shape_commerce = com.is.android.R.string.poi_shape_commerce;
    public static int poi_shape_commercial_agency = com.is.android.R.string.poi_shape_commercial_agency;
    public static int poi_shape_consulate = com.is.android.R.string.poi_shape_consulate;
    public static int poi_shape_cultural_center = com.is.android.R.string.poi_shape_cultural_center;
    public static int poi_shape_e_telecy_station = com.is.android.R.string.poi_shape_e_telecy_station;
    public static int poi_shape_employment = com.is.android.R.string.poi_shape_employment;
    public static int poi_shape_festival_hall = com.is.android.R.string.poi_shape_festival_hall;
    public static int poi_shape_forest = com.is.android.R.string.poi_shape_forest;
    public static int poi_shape_high_school = com.is.android.R.string.poi_shape_high_school;
    public static int poi_shape_high_school_jd_id = com.is.android.R.string.poi_shape_high_school_jd_id;
    public static int poi_shape_hospital = com.is.android.R.string.poi_shape_hospital;
    public static int poi_shape_hostel = com.is.android.R.string.poi_shape_hostel;
    public static int poi_shape_hotel = com.is.android.R.string.poi_shape_hotel;
    public static int poi_shape_information_point = com.is.android.R.string.poi_shape_information_point;
    public static int poi_shape_library = com.is.android.R.string.poi_shape_library;
    public static int poi_shape_middle_school = com.is.android.R.string.poi_shape_middle_school;
    public static int poi_shape_middle_school_jd_id = com.is.android.R.string.poi_shape_middle_school_jd_id;
    public static int poi_shape_mobility_hub = com.is.android.R.string.poi_shape_mobility_hub;
    public static int poi_shape_monument = com.is.android.R.string.poi_shape_monument;
    public static int poi_shape_museum = com.is.android.R.string.poi_shape_museum;
    public static int poi_shape_music = com.is.android.R.string.poi_shape_music;
    public static int poi_shape_park = com.is.android.R.string.poi_shape_park;
    public static int poi_shape_park_and_ride = com.is.android.R.string.poi_shape_park_and_ride;
    public static int poi_shape_place = com.is.android.R.string.poi_shape_place;
    public static int poi_shape_place_of_worship = com.is.android.R.string.poi_shape_place_of_worship;
    public static int poi_shape_police = com.is.android.R.string.poi_shape_police;
    public static int poi_shape_port = com.is.android.R.string.poi_shape_port;
    public static int poi_shape_post_office = com.is.android.R.string.poi_shape_post_office;
    public static int poi_shape_prison = com.is.android.R.string.poi_shape_prison;
    public static int poi_shape_recreation_center = com.is.android.R.string.poi_shape_recreation_center;
    public static int poi_shape_rental_agency = com.is.android.R.string.poi_shape_rental_agency;
    public static int poi_shape_restaurant = com.is.android.R.string.poi_shape_restaurant;
    public static int poi_shape_scholar = com.is.android.R.string.poi_shape_scholar;
    public static int poi_shape_school = com.is.android.R.string.poi_shape_school;
    public static int poi_shape_screening_center = com.is.android.R.string.poi_shape_screening_center;
    /**
     * poi_shape_secure_bike_park has no poi_enabled_ flag in BoolIds. It reads a different R
     * constant from secureBikeParkShape further down.
     */
    public static int poi_shape_secure_bike_park = com.is.android.R.string.poi_shape_secure_bike_park;
    public static int poi_shape_service_point = com.is.android.R.string.poi_shape_service_point;
    public static int poi_shape_shopping_mall = com.is.android.R.string.poi_shape_shopping_mall;
    public static int poi_shape_social_services = com.is.android.R.string.poi_shape_social_services;
    public static int poi_shape_sparkling_water = com.is.android.R.string.poi_shape_sparkling_water;
    public static int poi_shape_sport_complex = com.is.android.R.string.poi_shape_sport_complex;
    public static int poi_shape_stif = com.is.android.R.string.poi_shape_stif;
    public static int poi_shape_still_water = com.is.android.R.string.poi_shape_still_water;
    public static int poi_shape_swimming_pool = com.is.android.R.string.poi_shape_swimming_pool;
    public static int poi_shape_syndicat_initiative = com.is.android.R.string.poi_shape_syndicat_initiative;
    public static int poi_shape_theater = com.is.android.R.string.poi_shape_theater;
    public static int poi_shape_ticket_sale_point = com.is.android.R.string.poi_shape_ticket_sale_point;
    public static int poi_shape_tourism_office = com.is.android.R.string.poi_shape_tourism_office;
    public static int poi_shape_touristic_attraction = com.is.android.R.string.poi_shape_touristic_attraction;
    public static int poi_shape_train_station = com.is.android.R.string.poi_shape_train_station;
    public static int poi_shape_university = com.is.android.R.string.poi_shape_university;
    public static int poi_shape_vaccination_center = com.is.android.R.string.poi_shape_vaccination_center;
    public static int poi_shape_water_shop = com.is.android.R.string.poi_shape_water_shop;
    public static int pointOfSaleShape = com.is.android.R.string.pointOfSaleShape;
    public static int railShuttleShape = com.is.android.R.string.railShuttleShape;
    public static int rapidTransitShape = com.is.android.R.string.rapidTransitShape;
    public static int ridesharingShape = com.is.android.R.string.ridesharingShape;
    public static int scooterShape = com.is.android.R.string.scooterShape;
    public static int secureBikeParkShape = com.is.android.R.string.secureBikeParkShape;
    public static int todShape = com.is.android.R.string.todShape;
    public static int trainRapidTransitShape = com.is.android.R.string.trainRapidTransitShape;
    public static int trainShape = com.is.android.R.string.trainShape;
    public static int tramwayShape = com.is.android.R.string.tramwayShape;
    public static int walkShape = com.is.android.R.string.walkShape;
}
