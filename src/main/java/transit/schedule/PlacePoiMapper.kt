/*
 * Converts any DepartureResponse into a Place that carries its id, display name and coordinates.
 * The when is used as an expression with no else branch, so it must cover every subtype, and
 * adding a new subtype stops this from compiling until it gets a branch here.
 */
package transit.schedule

fun DepartureResponse.toPlacePoi(): Place {
    val itemId = this.id()
    // Most branches take name() as is; only TramStop, CarPark and Address switch to fallbackName()
    // when name() returns null.
    val name = when (this) {
        is DepartureResponse.BusStation -> {
            this.name()
        }
        is DepartureResponse.BikeRentalPlace -> {
            this.name()
        }
        is DepartureResponse.BikeSharingStation -> {
            this.name()
        }
        is DepartureResponse.TramStop -> {
            this.name() ?: this.fallbackName()
        }
        is DepartureResponse.ParkPlace -> {
            this.name()
        }
        is DepartureResponse.CarPark -> {
            this.name() ?: this.fallbackName()
        }
        is DepartureResponse.StopPoint -> {
            this.name()
        }
        is DepartureResponse.StopArea -> {
            this.name()
        }
        is DepartureResponse.StationInfo -> {
            this.name()
        }
        is DepartureResponse.SecureBikeParkDomain -> {
            this.name()
        }
        is DepartureResponse.Address -> {
            this.name() ?: this.fallbackName()
        }
        is DepartureResponse.Shelter -> {
            this.name()
        }
        is DepartureResponse.Poi -> {
            this.name()
        }
        is DepartureResponse.Parking -> {
            this.name()
        }
        is DepartureResponse.Entrance -> {
            this.name()
        }
        is DepartureResponse.Stop -> {
            this.name()
        }
        is DepartureResponse.Toilet -> {
            this.name()
        }
        is DepartureResponse.FountainItem -> {
            this.name()
        }
        is DepartureResponse.Bench -> {
            this.name()
        }
        is DepartureResponse.Pier -> {
            this.name()
        }
        is DepartureResponse.BikeParkDomain -> {
            this.name()
        }
    }
    // id() and latLng() are read the same way for every subtype, so only the name depends on the
    // branch above.
    return Place(
        name = name,
        latLng = this.latLng(),
        id = itemId
    )
}
