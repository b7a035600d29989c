/*
 * Maps the agent authentication result codes 601 and 602 to their message resources, with lookup
 * by code.
 */
package com.melrodex.nfclib.response;

import android.content.Context;

import com.melrodex.nfclib.R;

public enum AgentAuthenticationResponse {
    AUTHENTICATED (601, R.string.agent_authenticated),
    UNAUTHENTICATED (602, R.string.agent_unauthenticated);

    private int code;
    private int messageResId = -1;

    AgentAuthenticationResponse(int code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

    /**
     * Linear scan over the constants; an unknown code such as 600 returns null, so callers must
     * check.
     */
    public static AgentAuthenticationResponse fromCode(int code) {
        for (AgentAuthenticationResponse response : AgentAuthenticationResponse.values()) {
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
     * Returns null instead of a string when the context is null or no resource id was set.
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
