package com.calberio.design.idfm.compose.components.aroundme

import com.calberio.design.idfm.compose.R

/**
 * Turns the receiver string into a Sports value, then into an icon. The return type is nullable,
 * but every branch yields a drawable, so the shown code always returns one.
 */
fun String.getSportDrawableRes(): Int? {
    // There is no else branch, so this when has to cover every Sports value. A new constant
    // without a branch here stops the build, so it can't silently get no icon.
    return when (Sports.fromString(this)) {
        Sports.FOOTBALL -> R.drawable.ic_football
        Sports.SWIMMING -> R.drawable.ic_swimming
        Sports.ARCHERY -> R.drawable.ic_archery
        Sports.ATHLETICS -> R.drawable.ic_athletics
        Sports.ARTISTIC_SWIMMING -> R.drawable.ic_artistic_swimming
        Sports.ARTISTIC_GYMNASTICS -> R.drawable.ic_artistic_gymnastics
        Sports.BEACH_VOLLEYBALL -> R.drawable.ic_beachvolley
        Sports.BOCCIA -> R.drawable.ic_boccia
        Sports.BOXING -> R.drawable.ic_boxing
        Sports.BREAKING -> R.drawable.ic_breaking
        Sports.BADMINTON -> R.drawable.ic_badminton
        Sports.BASKETBALL_3X3 -> R.drawable.ic_basketball3x3
        Sports.BASKETBALL -> R.drawable.ic_basketball
        Sports.BMX_FREESTYLE -> R.drawable.ic_bmx_freestyle
        Sports.BMX_RACING -> R.drawable.ic_bmx_racing
        Sports.SPORT_CLIMBING -> R.drawable.ic_sportclimbing
        Sports.CANOE_SPRINT -> R.drawable.ic_canoe_sprint
        Sports.CANOE_SLALOM -> R.drawable.ic_canoe_slalom
        Sports.CYCLING_MOUNTAIN_BIKE -> R.drawable.ic_mountainbike
        Sports.CYCLING_TRACK -> R.drawable.ic_track_cycling
        Sports.CYCLING_ROAD -> R.drawable.ic_road_cycling
        Sports.FENCING -> R.drawable.ic_fencing
        Sports.DIVING -> R.drawable.ic_diving
        Sports.GOLF -> R.drawable.ic_golf
        Sports.ROWING -> R.drawable.ic_rowing
        Sports.WHEELCHAIR_BASKETBALL -> R.drawable.ic_wheelchair_basketball
        Sports.BLIND_FOOTBALL -> R.drawable.ic_blindfootball
        Sports.WHEELCHAIR_FENCING -> R.drawable.ic_wheelchair_fencing
        Sports.GOALBALL -> R.drawable.ic_goalball
        // Several resource names don't match their constant names, so check the drawable file name
        // before renaming either one.
        Sports.RHYTHMIC_GYMNASTICS -> R.drawable.ic_rythmic_gymnastic
        Sports.TRAMPOLINE_GYMNASTICS -> R.drawable.ic_trampoline
        Sports.WEIGHTLIFTING -> R.drawable.ic_weightlifting
        Sports.HANDBALL -> R.drawable.ic_handball
        Sports.HOCKEY -> R.drawable.ic_hockey
        Sports.JUDO -> R.drawable.ic_judo
        Sports.WRESTLING -> R.drawable.ic_wrestling
        Sports.MARATHON_SWIMMING -> R.drawable.ic_marathon_swimming
        // Para variants have their own drawables, separate from the Olympic ones (for example,
        // ATHLETICS and PARA_ATHLETICS).
        Sports.PARA_ATHLETICS -> R.drawable.ic_para_athletics
        Sports.PARA_ROWING -> R.drawable.ic_para_rowing
        Sports.PARA_BADMINTON -> R.drawable.ic_para_badminton
        Sports.PARA_CANOE -> R.drawable.ic_para_canoe
        Sports.PARA_CYCLING_TRACK -> R.drawable.ic_para_track_cycling
        Sports.PARA_CYCLING_ROAD -> R.drawable.ic_para_road_cycling
        Sports.PARA_EQUESTRIAN -> R.drawable.ic_para_equestrian
        Sports.PARA_WEIGHTLIFTING -> R.drawable.ic_para_weightlifting
        Sports.PARA_JUDO -> R.drawable.ic_para_judo
        Sports.PARA_SWIMMING -> R.drawable.ic_para_swimming
        Sports.PARA_TAEKWONDO -> R.drawable.ic_para_taekwondo
        Sports.PARA_TABLE_TENNIS -> R.drawable.ic_para_table_tennis
        Sports.PARA_ARCHERY -> R.drawable.ic_para_archery
        Sports.PARA_TRIATHLON -> R.drawable.ic_para_triathlon
        Sports.MODERN_PENTATHLON -> R.drawable.ic_pentathlon
        Sports.RUGBY_SEVENS -> R.drawable.ic_rugby
        Sports.WHEELCHAIR_RUGBY -> R.drawable.ic_wheelchair_rugby
        Sports.SKATEBOARDING -> R.drawable.ic_skateboarding
        Sports.EQUESTRIAN_EVENTING -> R.drawable.ic_equestrian_eventing
        Sports.EQUESTRIAN_DRESSAGE -> R.drawable.ic_equestrian_dressage
        Sports.EQUESTRIAN_JUMPING -> R.drawable.ic_equestrian_jumping
        Sports.TAEKWONDO -> R.drawable.ic_taekwondo
        Sports.TENNIS -> R.drawable.ic_tennis
        Sports.TABLE_TENNIS -> R.drawable.ic_table_tennis
        Sports.WHEELCHAIR_TENNIS -> R.drawable.ic_wheelchair_tennis
        Sports.TRIATHLON -> R.drawable.ic_triathlon
        Sports.VOLLEYBALL -> R.drawable.ic_volleyball
        Sports.SITTING_VOLLEYBALL -> R.drawable.ic_sitting_volleyball
        Sports.WATER_POLO -> R.drawable.ic_waterpolo
        // Whatever fromString maps to UNKNOWN gets the same icon as CEREMONIES, so unmatched
        // strings still show a picture.
        Sports.CEREMONIES, Sports.UNKNOWN -> R.drawable.ic_jo_ceremony
    }
}
