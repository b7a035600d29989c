package app.departure

/** A next-departure row built for one line at the stop: a direct schedule or a departure time. */
abstract class DepartureItem : NextDepartureItem
