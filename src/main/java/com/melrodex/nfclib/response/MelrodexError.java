/*
 * Defines the library's error codes, each with a string resource; fromCode maps a numeric code
 * back to a constant and getMessage resolves the text. Some codes are copied from EligibilityCode
 * and MmiAuthenticationResponse when the class initialises. An eligibility code received as an
 * error, for example 103, therefore resolves to ELIGIBILITY_ERROR_OPEN_MOBILE_API_UNSUPPORTED.
 * NONE marks success.
 */
package com.melrodex.nfclib.response;

import android.content.Context;

import com.melrodex.nfclib.R;

public enum MelrodexError {
	
	NETWORK_ERROR(0, R.string.network_error),
	INTERNAL_ERROR (1, R.string.internal_error),
	SERVER_ERROR(2, R.string.server_error),
	NFC_AGENT_NOT_BOUND (3, R.string.nfc_not_bound_error),
	NFC_AGENT_NOT_INSTALLED (4, R.string.nfc_not_installed_error),
	NFC_AGENT_BAD_VERSION (5, R.string.nfc_agent_bad_version),
	ANDROID_VERSION_INCOMPATIBLE (6, R.string.android_version_incompatible),
	UNKNOWN_ERROR (7, R.string.unknown_error),
	ELIGIBILITY_ERROR (8, R.string.eligibility_error),
	PF_MMI_UNAVAILABLE (10, R.string.mmi_unavailable),
	PF_SERVICE_NFC_UNAVAILABLE(11, R.string.service_nfc_unavailable),
	PF_INTERNAL_SERVER_ERROR (12, R.string.internal_server_error),
	PF_SERVICE_NFC_DEACTIVATED (13, R.string.service_nfc_deactivated),
	PF_MMI_DEACTIVATED (14, R.string.mmi_deactivated),
	PF_BAD_SIGNATURE (15, R.string.bad_signature),
	PF_BAD_CERTIFICATE (16, R.string.bad_certificate),
	/**
	 * PF_SERVICE_NFC_INSTANCE_UNAVAILABLE and SERVICE_NFC_INSTANCE_STATUS_INCORRECT share a
	 * message resource; only codes 17 and 20 tell them apart.
	 */
	PF_SERVICE_NFC_INSTANCE_UNAVAILABLE (17, R.string.service_nfc_instance_incorrect),
	PF_ACTION_NOT_AUTHORIZED (18, R.string.action_not_authorized),
	MISSING_PERMISSION (19, R.string.permission_insufficient),
	SERVICE_NFC_INSTANCE_STATUS_INCORRECT (20, R.string.service_nfc_instance_incorrect),
	NO_SE_FOUND(21, R.string.iccid_install_needed),
	PF_NFC_BUSY(42, R.string.pf_busy),

	/**
	 * These codes are read from EligibilityCode, so they follow any renumbering there.
	 * EligibilityCode must not refer back to MelrodexError, or this enum could read an uninitialised
	 * constant while initialising.
	 */
	ELIGIBILITY_ERROR_NFC_UNAVAILABLE(EligibilityCode.NFC_UNAVAILABLE.getCode(), R.string.nfc_unavailable),
	ELIGIBILITY_ERROR_OPEN_MOBILE_API_UNSUPPORTED(EligibilityCode.OPEN_MOBILE_API_UNSUPPORTED.getCode(), R.string.open_mobile_api_unsupported),
	ELIGIBILITY_ERROR_BLACK_LISTED(EligibilityCode.BLACK_LISTED.getCode(), R.string.black_listed),
	ELIGIBILITY_ERROR_INCOMPATIBLE_SE(EligibilityCode.INCOMPATIBLE_SE.getCode(), R.string.incompatible_se),
	ELIGIBILITY_ERROR_MOBILE_SUBSCRIPTION(EligibilityCode.MOBILE_SUBSCRIPTION_ELIGIBILITY.getCode(), R.string.mobile_subscription_eligibility),
	ELIGIBILITY_ERROR_SE_CAPABILITY(EligibilityCode.SE_CAPABILITY.getCode(), R.string.se_capability),
	ELIGIBILITY_ERROR_DEVICE_CAPABILITY(EligibilityCode.DEVICE_CAPABILITY.getCode(), R.string.device_capability),

	ELIGIBILITY_ERROR_OTHER_REASONS(EligibilityCode.OTHER_REASONS.getCode(), R.string.other_reasons),
	/**
	 * Code 112 is a literal with no EligibilityCode constant behind it, so
	 * EligibilityCode.fromCode(112) returns OTHER_REASONS.
	 */
	ELIGIBILITY_ROOTED_DEVICE( 112, R.string.device_root),
	
	ANOTHER_SESSION_IN_PROGRESS(301, R.string.another_session_in_progress),
	NO_READER_AVAILABLE(302, R.string.no_reader_available),
	TRANSMIT_ERROR(303, R.string.transmit_error),
	OPEN_CHANNEL_ERROR(304, R.string.open_channel_error),
	AID_NOT_AUTHORIZED(305, R.string.aid_not_authorized),
	/**
	 * ABORTED_TRANSACTION, APDU_COMMAND_ERROR and TIMEOUT_EXCEPTION share transmit_error, and
	 * CARDS_EXCEPTION shares open_channel_error, so only the code, not the message, distinguishes
	 * them.
	 */
	ABORTED_TRANSACTION(306, R.string.transmit_error),
	APDU_COMMAND_ERROR(307, R.string.transmit_error),
	CARDS_EXCEPTION(308, R.string.open_channel_error),
	TIMEOUT_EXCEPTION(309, R.string.transmit_error),
	/**
	 * Reads 406 from MmiAuthenticationResponse during initialisation; that enum refers to no
	 * MelrodexError constant, so the value is already set when read.
	 */
	MMI_UNAUTHORIZED(MmiAuthenticationResponse.MMI_UNAUTHORIZED.getCode(), R.string.mmi_unauthorized),
	GSM_NOT_CONNECTED(713, R.string.gsm_not_connected),
	DATA_NOT_CONNECTED(714, R.string.data_not_connected),

	NFC_NOT_ENABLED(800, R.string.nfc_not_enabled),
	NFC_AFFINITY_MISSING(801, R.string.nfc_unavailable),
	SERVICE_NFC_UNVAILABLE(802, R.string.service_nfc_unavailable),

	/** No error: the result of a successful synchronous call. */
	NONE(-1, R.string.ok);

	private int code;
	private int messageResId = -1;
	
	MelrodexError(int code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

	/**
	 * Codes are unique across the constants, so the first match is the only one; any unlisted
	 * code, such as 9 or 101, returns UNKNOWN_ERROR rather than null.
	 */
	public static MelrodexError fromCode(int code) {
		for (MelrodexError error : MelrodexError.values()) {
			if (error.code == code) {
				return error;
			}
		}
		return UNKNOWN_ERROR;
	}

	public int getCode(){
		return code;
	}

	/**
	 * Has no null check, so the context must be non-null; every constant supplies a resource id.
	 */
	public String getMessage(Context context){
	
		return context.getString(messageResId);
	}

	public int getMessageResId() {
		return messageResId;
	}
}
