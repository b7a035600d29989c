/*
 * Maps short sport codes to a closed set of sport kinds and then to drawable icons. A code string
 * goes through Sports.fromString, which does exact, case-sensitive matching, and the resulting
 * constant is turned into a drawable id by getSportDrawableRes. Several codes can share one
 * constant, and any unmatched or null code becomes UNKNOWN. UNKNOWN shares the ceremony icon, so
 * every code, recognised or not, yields a drawable.
 */
package com.calberio.design.idfm.compose.components.aroundme

import com.calberio.design.idfm.compose.R

/**
 * Each constant except UNKNOWN is reachable from at least one code in fromString and has its own
 * branch in getSportDrawableRes.
 */
enum class Sports {
    FOOTBALL,
    SWIMMING,
    ATHLETICS,
    BADMINTON,
    /**
     * BASKETBALL_3X3 and BASKETBALL are separate constants with separate icons; only "BK3" gives
     * the first and only "BKB-F" gives the second.
     */
    BASKETBALL_3X3,
    BASKETBALL,
    BREAKING,
    BMX_FREESTYLE,
    BMX_RACING,
    BOXING,
    SPORT_CLIMBING,
    CANOE_SPRINT,
    CANOE_SLALOM,
    CYCLING_MOUNTAIN_BIKE,
    CYCLING_TRACK,
    CYCLING_ROAD,
    FENCING,
    DIVING,
    GOLF,
    ROWING,
    /**
     * Wheelchair, blind and para variants are kept apart from their standard counterparts, so each
     * can map to a distinct icon.
     */
    WHEELCHAIR_BASKETBALL,
    BOCCIA,
    BLIND_FOOTBALL,
    WHEELCHAIR_FENCING,
    GOALBALL,
    ARTISTIC_GYMNASTICS,
    RHYTHMIC_GYMNASTICS,
    TRAMPOLINE_GYMNASTICS,
    WEIGHTLIFTING,
    HANDBALL,
    HOCKEY,
    JUDO,
    WRESTLING,
    ARTISTIC_SWIMMING,
    MARATHON_SWIMMING,
    PARA_ATHLETICS,
    PARA_ROWING,
    PARA_BADMINTON,
    PARA_CANOE,
    PARA_CYCLING_TRACK,
    PARA_CYCLING_ROAD,
    PARA_EQUESTRIAN,
    PARA_WEIGHTLIFTING,
    PARA_JUDO,
    PARA_SWIMMING,
    PARA_TAEKWONDO,
    PARA_TABLE_TENNIS,
    PARA_ARCHERY,
    PARA_TRIATHLON,
    MODERN_PENTATHLON,
    RUGBY_SEVENS,
    WHEELCHAIR_RUGBY,
    SKATEBOARDING,
    EQUESTRIAN_EVENTING,
    EQUESTRIAN_DRESSAGE,
    EQUESTRIAN_JUMPING,
    TAEKWONDO,
    TENNIS,
    TABLE_TENNIS,
    WHEELCHAIR_TENNIS,
    ARCHERY,
    TRIATHLON,
    VOLLEYBALL,
    SITTING_VOLLEYBALL,
    BEACH_VOLLEYBALL,
    WATER_POLO,
    /**
     * Four different codes ("OCC", "OOC", "PCC", "POC") all resolve to this constant.
     */
    CEREMONIES,
    /**
     * Fallback for null, empty or unlisted codes; a maintainer adding a code must add a branch in
     * fromString, or it silently lands here.
     */
    UNKNOWN;

    /**
     * Several constants have more than one code: ATHLETICS has four ("ATH", "ATW", "ATM-A",
     * "ATM-D"), CYCLING_ROAD three suffixed ones, BOXING two and PARA_ATHLETICS three.
     */
    companion object {
        /**
         * Matching is exact, with no trimming or case folding, so "bk3" or " BK3" returns UNKNOWN
         * while "BK3" returns BASKETBALL_3X3.
         */
        fun fromString(code: String?) =
            when (code) {
                "ARC" -> ARCHERY
                "ATH" -> ATHLETICS
                "ATW" -> ATHLETICS
                "BDM" -> BADMINTON
                "BK3" -> BASKETBALL_3X3
                "BKG" -> BREAKING
                "BMF" -> BMX_FREESTYLE
                "BMX" -> BMX_RACING
                "CLB" -> SPORT_CLIMBING
                "CSL" -> CANOE_SLALOM
                "CSP" -> CANOE_SPRINT
                "CTR" -> CYCLING_TRACK
                "DIV" -> DIVING
                "EQD" -> EQUESTRIAN_DRESSAGE
                "EQE" -> EQUESTRIAN_EVENTING
                "EQJ" -> EQUESTRIAN_JUMPING
                "FBL" -> FOOTBALL
                "FEN" -> FENCING
                "GAR" -> ARTISTIC_GYMNASTICS
                "GLF" -> GOLF
                "GRY" -> RHYTHMIC_GYMNASTICS
                "GTR" -> TRAMPOLINE_GYMNASTICS
                "HOC" -> HOCKEY
                "JUD" -> JUDO
                "MPN" -> MODERN_PENTATHLON
                "MTB" -> CYCLING_MOUNTAIN_BIKE
                "OCC" -> CEREMONIES
                "OOC" -> CEREMONIES
                "OWS" -> MARATHON_SWIMMING
                "PAR" -> PARA_ARCHERY
                "PAT" -> PARA_ATHLETICS
                "PBD" -> PARA_BADMINTON
                "PBO" -> BOCCIA
                "PCC" -> CEREMONIES
                "PCR" -> PARA_CYCLING_ROAD
                "PCS" -> PARA_CANOE
                "PCT" -> PARA_CYCLING_TRACK
                "PEQ" -> PARA_EQUESTRIAN
                "PFB" -> BLIND_FOOTBALL
                "PGB" -> GOALBALL
                "PJU" -> PARA_JUDO
                "POC" -> CEREMONIES
                "PPW" -> PARA_WEIGHTLIFTING
                "PRO" -> PARA_ROWING
                "PSW" -> PARA_SWIMMING
                "PTK" -> PARA_TAEKWONDO
                "PTR" -> PARA_TRIATHLON
                "PTT" -> PARA_TABLE_TENNIS
                "PVB" -> SITTING_VOLLEYBALL
                "PWB" -> WHEELCHAIR_BASKETBALL
                "PWF" -> WHEELCHAIR_FENCING
                "PWR" -> WHEELCHAIR_RUGBY
                "PWT" -> WHEELCHAIR_TENNIS
                "ROW" -> ROWING
                "RU7" -> RUGBY_SEVENS
                "SKB" -> SKATEBOARDING
                "SWA" -> ARTISTIC_SWIMMING
                "SWM" -> SWIMMING
                "TEN" -> TENNIS
                "TKW" -> TAEKWONDO
                "TRI" -> TRIATHLON
                "TTE" -> TABLE_TENNIS
                "VBV" -> BEACH_VOLLEYBALL
                "VVO" -> VOLLEYBALL
                "WLF" -> WEIGHTLIFTING
                "WPO" -> WATER_POLO
                "WRE" -> WRESTLING
                "ATM-A" -> ATHLETICS
                "ATM-D" -> ATHLETICS
                "BKB-F" -> BASKETBALL
                "BOX-F" -> BOXING
                "BOX-P" -> BOXING
                "CRD-A" -> CYCLING_ROAD
                "CRD-C" -> CYCLING_ROAD
                "CRD-D" -> CYCLING_ROAD
                "HBL-P" -> HANDBALL
                "PAT-A" -> PARA_ATHLETICS
                "PAT-D" -> PARA_ATHLETICS
                else -> UNKNOWN
            }
    }
}

/**
 * Resolves the receiver through Sports.fromString and picks the icon for the resulting constant;
 * because the when covers the enum exhaustively, a new constant without a branch fails to compile
 * instead of returning a missing icon.
 */
fun String.getSportDrawableRes(): Int? {
    // Example: "CRD-C" becomes CYCLING_ROAD and then ic_road_cycling; "XYZ" becomes UNKNOWN and
    // then ic_jo_ceremony.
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
        Sports.RHYTHMIC_GYMNASTICS -> R.drawable.ic_rythmic_gymnastic
        Sports.TRAMPOLINE_GYMNASTICS -> R.drawable.ic_trampoline
        Sports.WEIGHTLIFTING -> R.drawable.ic_weightlifting
        Sports.HANDBALL -> R.drawable.ic_handball
        Sports.HOCKEY -> R.drawable.ic_hockey
        Sports.JUDO -> R.drawable.ic_judo
        Sports.WRESTLING -> R.drawable.ic_wrestling
        Sports.MARATHON_SWIMMING -> R.drawable.ic_marathon_swimming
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
        // Sharing the ceremony icon with UNKNOWN means an unrecognised code still shows an image
        // rather than none.
        Sports.CEREMONIES, Sports.UNKNOWN -> R.drawable.ic_jo_ceremony
    }
}
