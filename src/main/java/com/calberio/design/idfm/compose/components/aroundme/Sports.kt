package com.calberio.design.idfm.compose.components.aroundme

/**
 * Adding a constant does not update fromString, because its else branch covers everything
 * unlisted. New codes must be mapped by hand or they resolve to UNKNOWN.
 */
enum class Sports {
    FOOTBALL,
    SWIMMING,
    ATHLETICS,
    BADMINTON,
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
    CEREMONIES,
    /**
     * Keep UNKNOWN: it is the fromString result for every unmatched code.
     */
    UNKNOWN;

    companion object {
        /**
         * Codes match only as whole, exact, case-sensitive strings. Null, empty, lowercase or
         * space-padded codes all return UNKNOWN. Several codes share one constant: ATH, ATW, ATM-A
         * and ATM-D all give ATHLETICS, and OCC, OOC, PCC and POC all give CEREMONIES. Hyphenated
         * codes such as CRD-A are separate keys, not prefixes, so CRD alone returns UNKNOWN.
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
