package com.melrodex.nfclib;

/**
 * Resource IDs used by the library.
 */
public final class R {
    public static final class string {
        private string() {
        }

        public static int access_denied = 2131951806;
        public static int action_not_authorized = 2131951864;
        public static int active = 2131951909;
        public static int agent_authenticated = 2131951985;
        public static int agent_missing_ese = 2131951986;
        public static int agent_missing_maybe_sim = 2131951987;
        public static int agent_missing_sim = 2131951988;
        public static int agent_missing_sse = 2131951989;
        public static int agent_unauthenticated = 2131951990;
        public static int aid_not_authorized = 2131951995;
        public static int already_active = 2131952110;
        public static int android_version_incompatible = 2131952114;
        public static int another_session_in_progress = 2131952120;
        public static int bad_certificate = 2131952220;
        public static int bad_signature = 2131952221;
        public static int black_listed = 2131952298;
        public static int blacklisted = 2131952299;
        public static int created = 2131952820;
        public static int data_not_connected = 2131952864;
        public static int date_format_iso_8601 = 2131952868;
        public static int deactivated = 2131952875;
        public static int delete_for_update = 2131952897;
        public static int delete_in_progress = 2131952900;
        public static int deleted = 2131952903;
        public static int deleting = 2131952905;
        public static int desactivated_service = 2131953092;
        public static int device_capability = 2131953112;
        public static int device_root = 2131953113;
        public static int eligibility_error = 2131953303;
        public static int eligible = 2131953304;
        public static int gsm_not_connected = 2131953698;
        public static int iccid_cannot_read = 2131953901;
        public static int iccid_install_complete = 2131953902;
        public static int iccid_install_needed = 2131953903;
        public static int iccid_new = 2131953904;
        public static int iccid_permission_insufficient = 2131953905;
        public static int incompatible_se = 2131953983;
        public static int incomplete_deployment = 2131953987;
        public static int install_for_update = 2131954022;
        public static int install_in_progress = 2131954023;
        public static int install_progress_checkelig = 2131954029;
        public static int install_progress_startinstall = 2131954030;
        public static int installed = 2131954039;
        public static int insufficient = 2131954040;
        public static int internal_error = 2131954043;
        public static int internal_server_error = 2131954044;
        public static int lost = 2131954162;
        public static int lost_or_stolen = 2131954163;
        public static int missing_mobile_environment_component = 2131954715;
        public static int mmi_authorized = 2131954718;
        public static int mmi_deactivated = 2131954719;
        public static int mmi_unauthorized = 2131954720;
        public static int mmi_unavailable = 2131954721;
        public static int mobile_subscription_eligibility = 2131954724;
        public static int network_error = 2131955021;
        public static int nfc_agent_bad_version = 2131955059;
        public static int nfc_not_bound_error = 2131955060;
        public static int nfc_not_enabled = 2131955061;
        public static int nfc_not_installed_error = 2131955062;
        public static int nfc_unavailable = 2131955063;
        public static int no_ciphered_key_found = 2131955702;
        public static int no_reader_available = 2131955740;
        public static int not_deployed = 2131955758;
        public static int notifProceedAfterAgentInstalledTitle = 2131955762;
        public static int notifProceedAfterAgentInstalledTxt = 2131955763;
        public static int notifchanneldescr = 2131955764;
        public static int ok = 2131955848;
        public static int open_channel_error = 2131955896;
        public static int open_mobile_api_unsupported = 2131955901;
        public static int other_reasons = 2131955924;
        public static int permission_insufficient = 2131956049;
        public static int perso_cannot_read_file = 2131956058;
        public static int perso_file_not_found = 2131956059;
        public static int personalized = 2131956086;
        public static int pf_busy = 2131956087;
        public static int retry_delete = 2131956536;
        public static int retrying_install = 2131956537;
        public static int se_capability = 2131957201;
        public static int se_unavailable = 2131957202;
        public static int send_form_ok = 2131957303;
        public static int server_error = 2131957320;
        public static int service_deployment_enrolled = 2131957321;
        public static int service_nfc_deactivated = 2131957323;
        public static int service_nfc_instance_incorrect = 2131957324;
        public static int service_nfc_unavailable = 2131957325;
        public static int stolen = 2131957750;
        public static int sufficient = 2131957779;
        public static int suspended = 2131957799;
        public static int terminated = 2131957828;
        public static int transmit_error = 2131958438;
        public static int unknown_error = 2131958526;
        public static int updated = 2131958532;
        public static int melrodex_pf_url_debug = 2131958824;
        public static int melrodex_pf_url_prod = 2131958825;
    }

    private R() {
    }
}
