/*
 * Turns a DataResponse into a NetworkChange by parsing its type string as a ConnectionState.
 * Place-like states become a Place carrying current and new ids, coordinates and names; LINE
 * becomes a Line.
 */
package app.transit

fun DataResponse.toNetworkChange(): NetworkChange{
    // valueOf throws IllegalArgumentException when type matches no constant name exactly. The when
    // has no else branch, so it must cover every constant.
    return when (ConnectionState.valueOf(type)) {
        ConnectionState.EXTERNALLOCATION ,
        ConnectionState.ADDRESS,
        ConnectionState.STOPAREA ->{
            NetworkChange.Place(
                id,
                type,
                name,
                lat,
                lon,
                extid,
                hasChanged,
                isDeprecated,
                newtype,
                newid,
                newextid,
                newlat,
                newlon,
                newname
            )
        }
        ConnectionState.LINE -> {
            NetworkChange.Line(
                id,
                type,
                lName,
                toDelete,
                operatorId
            )
        }
    }

}
