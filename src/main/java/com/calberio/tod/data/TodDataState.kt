/*
 * Lists the outcomes of loading each kind of TOD data as singleton Error and Success objects; the
 * form has an error case but no success case.
 */
package com.calberio.tod.data

sealed interface TodDataState {
    sealed class Error : TodDataState{
        object LineError : Error()
        object ZoneError : Error()
        object PickupPointsError : Error()
        object DropOffPointsError : Error()
        object TodFormError : Error()
    }

    sealed class Success : TodDataState{
        object LineSuccess : Success()
        object ZoneSuccess : Success()
        object PickupPointsSuccess : Success()
        object DropOffPointsSuccess : Success()
    }
}
