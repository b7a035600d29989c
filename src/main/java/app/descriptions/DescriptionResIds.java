package app.descriptions;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class DescriptionResIds {
    public static int descriptionBike = com.is.android.R.string.descriptionBike;
    public static int descriptionBoat = com.is.android.R.string.descriptionBoat;
    public static int descriptionBus = com.is.android.R.string.descriptionBus;
    public static int descriptionCableCar = com.is.android.R.string.descriptionCableCar;
    public static int descriptionCar = com.is.android.R.string.descriptionCar;
    public static int descriptionCarSharing = com.is.android.R.string.descriptionCarSharing;
    public static int descriptionCarpool = com.is.android.R.string.descriptionCarpool;
    public static int descriptionChargingStation = com.is.android.R.string.descriptionChargingStation;
    public static int descriptionCoach = com.is.android.R.string.descriptionCoach;
    public static int descriptionMetro = com.is.android.R.string.descriptionMetro;
    public static int descriptionParking = com.is.android.R.string.descriptionParking;
    public static int descriptionRer = com.is.android.R.string.descriptionRer;
    public static int descriptionScooter = com.is.android.R.string.descriptionScooter;
    public static int descriptionTrain = com.is.android.R.string.descriptionTrain;
    public static int descriptionTram = com.is.android.R.string.descriptionTram;
    public static int descriptionWalk = com.is.android.R.string.descriptionWalk;
    public static int descriptionWalkAccess = com.is.android.R.string.descriptionWalkAccess;
}
