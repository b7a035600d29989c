/*
 * Lists eligibility outcomes, each pairing a numeric code with a string resource. fromCode turns a
 * received code back into a constant, and getMessage resolves its text through a Context.
 */
package com.melrodex.nfclib.response;

import android.content.Context;

import com.melrodex.nfclib.R;

public enum EligibilityCode {
    /**
     * Codes 101, 104 and 107 also have no MelrodexError counterpart, so MelrodexError.fromCode
     * maps them to UNKNOWN_ERROR too.
     */
    ELIGIBLE (101, R.string.eligible),
    NFC_UNAVAILABLE (102, R.string.nfc_unavailable),
    OPEN_MOBILE_API_UNSUPPORTED(103, R.string.open_mobile_api_unsupported),
    MULTIPLE_AVAILABLE_SE(104, R.string.se_unavailable),
    BLACK_LISTED(105, R.string.black_listed),
    INCOMPATIBLE_SE(106, R.string.incompatible_se),
    DEACTIVATED_SERVICE(107, R.string.desactivated_service),
    MOBILE_SUBSCRIPTION_ELIGIBILITY(108, R.string.mobile_subscription_eligibility),
    SE_CAPABILITY(109, R.string.se_capability),
    DEVICE_CAPABILITY(110, R.string.device_capability),
    OTHER_REASONS(111, R.string.other_reasons),

    /**
     * Codes 180 to 184 have no MelrodexError counterpart, so MelrodexError.fromCode maps them to
     * UNKNOWN_ERROR.
     */
    ELIGIBLE_ON_SAMSUNG_ESE_BUT_AGENT_MISSING(180, R.string.agent_missing_ese),
    ELIGIBLE_ON_SIM_BUT_AGENT_MISSING(181, R.string.agent_missing_sim),
    ELIGIBLE_ON_SSE_BUT_AGENT_MISSING(182, R.string.agent_missing_sse),
    ELIGIBLE_ON_SIM_MAYBE_BUT_AGENT_MISSING(183, R.string.agent_missing_maybe_sim),
    ELIGIBLE_BUT_AGENT_OUTDATED(184, R.string.nfc_agent_bad_version);

    /**
     * MelrodexError reuses several of these codes through getCode(). Renumbering one here also
     * renumbers the matching MelrodexError entry.
     */
    private int code;
    private int messageResId = -1;

    EligibilityCode(int code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

    /**
     * Unlike the other response enums, an unknown code never yields null here: fromCode(150)
     * returns OTHER_REASONS, code 111.
     */
    public static EligibilityCode fromCode(int code) {
        for (EligibilityCode melrodexCode : EligibilityCode.values()) {
            if (melrodexCode.code == code) {
                return melrodexCode;
            }
        }
        return OTHER_REASONS;
    }

    /**
     * MelrodexError calls getCode while its own constants initialise, so this must depend only on
     * this enum's fields.
     */
    public int getCode(){
        return code;
    }

    /**
     * Null when the context is null or the resource id is -1.
     */
    public String getMessage(Context context){
        String result = null;

        if(context != null && messageResId != -1){
            result = context.getString(messageResId);
        }

        return result;
    }

    public int getMessageResId() {
        return messageResId;
    }
}
