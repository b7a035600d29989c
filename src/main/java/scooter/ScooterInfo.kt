package scooter

/** Scooter information of a journey path ("scooterInformation"); no member is read. */
class ScooterInfo
