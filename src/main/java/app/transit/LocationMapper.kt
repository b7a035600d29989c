package app.transit

fun DataResponse.toNetworkChange(): NetworkChange{
    // valueOf throws IllegalArgumentException unless type exactly matches a constant name; the
    // when has no else, so each new constant needs its own branch.
    return when (ConnectionState.valueOf(type)) {
        ConnectionState.EXTERNALLOCATION ,
        ConnectionState.ADDRESS,
        ConnectionState.STOPAREA ->{
            NetworkChange.PlaceChange(
                id,
                type,
                name,
                lat,
                lon,
                extId,
                hasChanged,
                isDeprecated,
                newType,
                newId,
                newExtId,
                newLat,
                newLon,
                newName
            )
        }
        ConnectionState.LINE -> {
            NetworkChange.LineChange(
                id,
                type,
                lName,
                toDelete,
                operatorId
            )
        }
    }

}
