/*
 * Labels a step as REMOTE STEP or LOCAL STEP; CharSequence calls read valeur.
 */
package com.cysafen.sdk.ugap.common.events

enum class EventValueInformation(val valeur: String): CharSequence by valeur {

    REMOTE_STEP("REMOTE STEP"), LOCAL_STEP("LOCAL STEP")
}
