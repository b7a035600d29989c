/*
 * Maps MMI authentication result codes 405 to 407 to message resources, and back from a code.
 */
package com.melrodex.nfclib.response;

import android.content.Context;

import com.melrodex.nfclib.R;

public enum MmiAuthenticationResponse {
    /**
     * MelrodexError.MMI_UNAUTHORIZED takes its code (406) from this constant.
     */
    MMI_UNAUTHORIZED (406, R.string.mmi_unauthorized),
    MMI_AUTHORIZED (407, R.string.mmi_authorized),
    NO_CIPHERED_KEY_FOUND (405, R.string.no_ciphered_key_found);

    private int code;
    private int messageResId = -1;

    MmiAuthenticationResponse(int code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

    /**
     * Declaration order is not numeric, which does not matter for this scan; an unknown code
     * returns null.
     */
    public static MmiAuthenticationResponse fromCode(int code) {
        for (MmiAuthenticationResponse response : MmiAuthenticationResponse.values()) {
            if (response.code == code) {
                return response;
            }
        }
        return null;
    }

    public int getCode(){
        return code;
    }

    /**
     * Returns null when the context is null or the resource id is -1; otherwise returns the
     * resolved string.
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
