/*
 * Holds integer ids of boolean resources for other code to pass to resource lookups. There are two
 * kinds of field side by side. bool1 to bool90 get fixed literals in the static block, while the
 * named fields copy a com.is.android.R.bool constant in their own initializers. Both kinds are set
 * once, during class initialization, which the first read of any field starts. The static block
 * runs first and the named initializers follow in written order. No field reads another, so that
 * order matters only for the initializer rule noted at the numbered declarations.
 */
package app.resources4;

/**
 * Every field is public, static and not final, so none is a compile-time constant. A read goes to
 * the field at run time, and the value cannot serve as a switch case label or an annotation
 * argument. Any class can also assign a new value, which all later readers then see.
 */
public final class BoolIds {


























































































  static {
    // The block assigns the numbered fields before their declarations appear further down. Java
    // allows this because the block only assigns them by simple name and never reads them. Each of
    // bool1 to bool90 is assigned once here; one left out would stay 0, the value Android treats
    // as no resource.
    bool1 = 2131034202;
    bool2 = 2131034367;
    bool3 = 2131034203;
    bool4 = 2131034368;
    bool5 = 2131034205;
    bool6 = 2131034370;
    bool7 = 2131034207;
    bool8 = 2131034371;
    bool9 = 2131034208;
    bool10 = 2131034372;
    bool11 = 2131034257;
    bool12 = 2131034373;
    bool13 = 2131034258;
    bool14 = 2131034374;
    bool15 = 2131034262;
    bool16 = 2131034375;
    bool17 = 2131034263;
    bool18 = 2131034376;
    bool19 = 2131034264;
    bool20 = 2131034377;
    bool21 = 2131034268;
    bool22 = 2131034384;
    bool23 = 2131034275;
    bool24 = 2131034386;
    bool25 = 2131034286;
    bool26 = 2131034287;
    bool27 = 2131034288;
    bool28 = 2131034290;
    bool29 = 2131034291;
    bool30 = 2131034294;
    bool31 = 2131034295;
    bool32 = 2131034298;
    bool33 = 2131034299;
    bool34 = 2131034300;
    bool35 = 2131034301;
    bool36 = 2131034302;
    bool37 = 2131034303;
    bool38 = 2131034304;
    // Field numbers do not follow id order: bool38 is 2131034304 while bool39 drops to 2131034120,
    // and from here the values alternate between a low and a high rising run. Pick a field by its
    // name, never by sorting or counting through the numbers.
    bool39 = 2131034120;
    bool40 = 2131034305;
    bool41 = 2131034121;
    bool42 = 2131034306;
    bool43 = 2131034122;
    bool44 = 2131034307;
    bool45 = 2131034124;
    bool46 = 2131034308;
    bool47 = 2131034133;
    bool48 = 2131034320;
    bool49 = 2131034134;
    bool50 = 2131034326;
    bool51 = 2131034135;
    bool52 = 2131034327;
    bool53 = 2131034137;
    bool54 = 2131034328;
    bool55 = 2131034138;
    bool56 = 2131034332;
    bool57 = 2131034140;
    bool58 = 2131034334;
    bool59 = 2131034142;
    bool60 = 2131034335;
    bool61 = 2131034143;
    bool62 = 2131034347;
    bool63 = 2131034148;
    bool64 = 2131034348;
    bool65 = 2131034150;
    bool66 = 2131034349;
    bool67 = 2131034151;
    bool68 = 2131034350;
    bool69 = 2131034152;
    bool70 = 2131034351;
    bool71 = 2131034153;
    bool72 = 2131034352;
    bool73 = 2131034154;
    bool74 = 2131034353;
    bool75 = 2131034155;
    bool76 = 2131034356;
    bool77 = 2131034157;
    bool78 = 2131034360;
    bool79 = 2131034158;
    bool80 = 2131034361;
    bool81 = 2131034159;
    bool82 = 2131034362;
    bool83 = 2131034161;
    bool84 = 2131034363;
    bool85 = 2131034164;
    bool86 = 2131034364;
    bool87 = 2131034178;
    bool88 = 2131034365;
    bool89 = 2131034179;
    bool90 = 2131034366;
  }

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int aerialLiftEnabled = com.is.android.R.bool.aerialLiftEnabled;
    /**
     * This initializer and every other named one copy the R.bool value once, after the static
     * block has run. If code later assigns the field, the R value is not consulted again.
     */
    public static int bikeEnabled = com.is.android.R.bool.bikeEnabled;
    /**
     * The transport-mode flags ending in Enabled line up by stem with other tables. Each has a
     * Shape string in StringIds and a snake_case mode_ colour in ColorIds, for example
     * bikesharingStationEnabled with bikesharingStationShape and mode_bike_sharing_station. A new
     * flag of this kind keeps the pattern only if the matching entries are added to those tables
     * as well.
     */
    public static int bikesharingStationEnabled = com.is.android.R.bool.bikesharingStationEnabled;
  /**
   * The numbered fields are declared in neither numeric nor assignment order, which has no effect.
   * It matters that none of them has an initializer. An initializer such as = 0 would run after
   * the static block above and wipe out the value the block assigned.
   */
  public static int bool10;
  public static int bool11;
  public static int bool12;
  public static int bool13;
  public static int bool14;
  public static int bool15;
  public static int bool16;
  public static int bool17;
  public static int bool18;
  public static int bool19;
  public static int bool1;
  public static int bool20;
  public static int bool21;
  public static int bool22;
  public static int bool23;
  public static int bool24;
  public static int bool25;
  public static int bool26;
  public static int bool27;
  public static int bool28;
  public static int bool29;
  public static int bool2;
  public static int bool30;
  public static int bool31;
  public static int bool32;
  public static int bool33;
  public static int bool34;
  public static int bool35;
  public static int bool36;
  public static int bool37;
  public static int bool38;
  public static int bool39;
  public static int bool3;
  public static int bool40;
  public static int bool41;
  public static int bool42;
  public static int bool43;
  public static int bool44;
  public static int bool45;
  public static int bool46;
  public static int bool47;
  public static int bool48;
  public static int bool49;
  public static int bool4;
  public static int bool50;
  public static int bool51;
  public static int bool52;
  public static int bool53;
  public static int bool54;
  public static int bool55;
  public static int bool56;
  public static int bool57;
  public static int bool58;
  public static int bool59;
  public static int bool5;
  public static int bool60;
  public static int bool61;
  public static int bool62;
  public static int bool63;
  public static int bool64;
  public static int bool65;
  public static int bool66;
  public static int bool67;
  public static int bool68;
  public static int bool69;
  public static int bool6;
  public static int bool70;
  public static int bool71;
  public static int bool72;
  public static int bool73;
  public static int bool74;
  public static int bool75;
  public static int bool76;
  public static int bool77;
  public static int bool78;
  public static int bool79;
  public static int bool7;
  public static int bool80;
  public static int bool81;
  public static int bool82;
  public static int bool83;
  public static int bool84;
  public static int bool85;
  public static int bool86;
  public static int bool87;
  public static int bool88;
  public static int bool89;
  public static int bool8;
  public static int bool90;
  public static int bool9;
    public static int busEnabled = com.is.android.R.bool.busEnabled;
    public static int carEnabled = com.is.android.R.bool.carEnabled;
    public static int carSharingEnabled = com.is.android.R.bool.carSharingEnabled;
    public static int ferryEnabled = com.is.android.R.bool.ferryEnabled;
    public static int flightEnabled = com.is.android.R.bool.flightEnabled;
    public static int funicularEnabled = com.is.android.R.bool.funicularEnabled;
    public static int metroEnabled = com.is.android.R.bool.metroEnabled;
    public static int parkAndRideEnabled = com.is.android.R.bool.parkAndRideEnabled;
    public static int parkEnabled = com.is.android.R.bool.parkEnabled;
    public static int pbikeEnabled = com.is.android.R.bool.pbikeEnabled;
    /**
     * Unlike its neighbours, this flag is neither a transport-mode Enabled flag nor a poi_enabled_
     * flag. It therefore has no Shape string or mode colour sharing its stem.
     */
    public static int personal_data_open_external = com.is.android.R.bool.personal_data_open_external;
    /**
     * Each poi_enabled_ flag has a poi_shape_ string in StringIds with the same suffix, for
     * example poi_enabled_airport and poi_shape_airport. StringIds also holds
     * poi_shape_secure_bike_park, which has no flag here.
     */
    public static int poi_enabled_administrative_center = com.is.android.R.bool.poi_enabled_administrative_center;
    public static int poi_enabled_airport = com.is.android.R.bool.poi_enabled_airport;
    public static int poi_enabled_area_of_activity = com.is.android.R.bool.poi_enabled_area_of_activity;
    public static int poi_enabled_bank = com.is.android.R.bool.poi_enabled_bank;
    public static int poi_enabled_bar = com.is.android.R.bool.poi_enabled_bar;
    public static int poi_enabled_bike_park = com.is.android.R.bool.poi_enabled_bike_park;
    public static int poi_enabled_bike_rental_agency = com.is.android.R.bool.poi_enabled_bike_rental_agency;
    public static int poi_enabled_cafe = com.is.android.R.bool.poi_enabled_cafe;
    public static int poi_enabled_camping = com.is.android.R.bool.poi_enabled_camping;
    public static int poi_enabled_castle = com.is.android.R.bool.poi_enabled_castle;
    public static int poi_enabled_cemetery = com.is.android.R.bool.poi_enabled_cemetery;
    public static int poi_enabled_cinema = com.is.android.R.bool.poi_enabled_cinema;
    public static int poi_enabled_circus = com.is.android.R.bool.poi_enabled_circus;
    public static int poi_enabled_city_hall = com.is.android.R.bool.poi_enabled_city_hall;
    public static int poi_enabled_clinic = com.is.android.R.bool.poi_enabled_clinic;
    public static int poi_enabled_commerce = com.is.android.R.bool.poi_enabled_commerce;
    public static int poi_enabled_commercial_agency = com.is.android.R.bool.poi_enabled_commercial_agency;
    public static int poi_enabled_consulate = com.is.android.R.bool.poi_enabled_consulate;
    public static int poi_enabled_cultural_center = com.is.android.R.bool.poi_enabled_cultural_center;
    public static int poi_enabled_e_telecy_station = com.is.android.R.bool.poi_enabled_e_telecy_station;
    public static int poi_enabled_employment = com.is.android.R.bool.poi_enabled_employment;
    public static int poi_enabled_festival_hall = com.is.android.R.bool.poi_enabled_festival_hall;
    public static int poi_enabled_forest = com.is.android.R.bool.poi_enabled_forest;
    public static int poi_enabled_high_school = com.is.android.R.bool.poi_enabled_high_school;
    public static int poi_enabled_high_school_jd_id = com.is.android.R.bool.poi_enabled_high_school_jd_id;
    public static int poi_enabled_hospital = com.is.android.R.bool.poi_enabled_hospital;
    public static int poi_enabled_hostel = com.is.android.R.bool.poi_enabled_hostel;
    public static int poi_enabled_hotel = com.is.android.R.bool.poi_enabled_hotel;
    public static int poi_enabled_information_point = com.is.android.R.bool.poi_enabled_information_point;
    public static int poi_enabled_library = com.is.android.R.bool.poi_enabled_library;
    public static int poi_enabled_middle_school = com.is.android.R.bool.poi_enabled_middle_school;
    public static int poi_enabled_middle_school_jd_id = com.is.android.R.bool.poi_enabled_middle_school_jd_id;
    public static int poi_enabled_mobility_hub = com.is.android.R.bool.poi_enabled_mobility_hub;
    public static int poi_enabled_monument = com.is.android.R.bool.poi_enabled_monument;
    public static int poi_enabled_museum = com.is.android.R.bool.poi_enabled_museum;
    public static int poi_enabled_music = com.is.android.R.bool.poi_enabled_music;
    public static int poi_enabled_park = com.is.android.R.bool.poi_enabled_park;
    public static int poi_enabled_park_and_ride = com.is.android.R.bool.poi_enabled_park_and_ride;
    public static int poi_enabled_place = com.is.android.R.bool.poi_enabled_place;
    public static int poi_enabled_place_of_worship = com.is.android.R.bool.poi_enabled_place_of_worship;
    public static int poi_enabled_police = com.is.android.R.bool.poi_enabled_police;
    public static int poi_enabled_port = com.is.android.R.bool.poi_enabled_port;
    public static int poi_enabled_post_office = com.is.android.R.bool.poi_enabled_post_office;
    public static int poi_enabled_prison = com.is.android.R.bool.poi_enabled_prison;
    public static int poi_enabled_recreation_center = com.is.android.R.bool.poi_enabled_recreation_center;
    public static int poi_enabled_rental_agency = com.is.android.R.bool.poi_enabled_rental_agency;
    public static int poi_enabled_restaurant = com.is.android.R.bool.poi_enabled_restaurant;
    public static int poi_enabled_scholar = com.is.android.R.bool.poi_enabled_scholar;
    public static int poi_enabled_school = com.is.android.R.bool.poi_enabled_school;
    public static int poi_enabled_screening_center = com.is.android.R.bool.poi_enabled_screening_center;
    public static int poi_enabled_service_point = com.is.android.R.bool.poi_enabled_service_point;
    public static int poi_enabled_shopping_mall = com.is.android.R.bool.poi_enabled_shopping_mall;
    public static int poi_enabled_social_services = com.is.android.R.bool.poi_enabled_social_services;
    public static int poi_enabled_sparkling_water = com.is.android.R.bool.poi_enabled_sparkling_water;
    public static int poi_enabled_sport_complex = com.is.android.R.bool.poi_enabled_sport_complex;
    public static int poi_enabled_stif = com.is.android.R.bool.poi_enabled_stif;
    public static int poi_enabled_still_water = com.is.android.R.bool.poi_enabled_still_water;
    public static int poi_enabled_swimming_pool = com.is.android.R.bool.poi_enabled_swimming_pool;
    public static int poi_enabled_syndicat_initiative = com.is.android.R.bool.poi_enabled_syndicat_initiative;
    public static int poi_enabled_theater = com.is.android.R.bool.poi_enabled_theater;
    public static int poi_enabled_ticket_sale_point = com.is.android.R.bool.poi_enabled_ticket_sale_point;
    public static int poi_enabled_tourism_office = com.is.android.R.bool.poi_enabled_tourism_office;
    public static int poi_enabled_touristic_attraction = com.is.android.R.bool.poi_enabled_touristic_attraction;
    public static int poi_enabled_train_station = com.is.android.R.bool.poi_enabled_train_station;
    public static int poi_enabled_university = com.is.android.R.bool.poi_enabled_university;
    public static int poi_enabled_vaccination_center = com.is.android.R.bool.poi_enabled_vaccination_center;
    public static int poi_enabled_water_shop = com.is.android.R.bool.poi_enabled_water_shop;
    /**
     * The transport-mode flags resume here because the named fields run in name order. That order
     * places personal_data_open_external and the poi_enabled_ block between pbikeEnabled and
     * pointOfSaleEnabled.
     */
    public static int pointOfSaleEnabled = com.is.android.R.bool.pointOfSaleEnabled;
    public static int railShuttleEnabled = com.is.android.R.bool.railShuttleEnabled;
    public static int rapidTransitEnabled = com.is.android.R.bool.rapidTransitEnabled;
    public static int ridesharingEnabled = com.is.android.R.bool.ridesharingEnabled;
    public static int scooterEnabled = com.is.android.R.bool.scooterEnabled;
    public static int secureBikeParkEnabled = com.is.android.R.bool.secureBikeParkEnabled;
    public static int todEnabled = com.is.android.R.bool.todEnabled;
    public static int trainEnabled = com.is.android.R.bool.trainEnabled;
    public static int trainRapidTransitEnabled = com.is.android.R.bool.trainRapidTransitEnabled;
    public static int tramwayEnabled = com.is.android.R.bool.tramwayEnabled;
}
