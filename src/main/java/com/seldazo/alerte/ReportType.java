/*
 * Lists the kinds of alert a user can report. Each kind has a slug that round-trips through
 * fromSlug, a French title sent as the report type, an optional icon and a list of sub-category
 * choices. Choices are built lazily from string resources through Alerte's shared context: each
 * one pairs a French key, sent to the webservice, with a description in the current language for
 * display. The list is cached per constant and copied on each call.
 */
package com.seldazo.alerte;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

enum ReportType {
    Safety("safety"),
    Health("health"),
    Incivility("incivility"),
    PhoneCall("phoneCall");

    /**
     * Round-trips through fromSlug; it is separate from the French title in getSMSTitle.
     */
    public final String slug;

    /**
     * Null until the first getChoices call; enum constants live for the whole process, so the
     * cache keeps the descriptions in the language that was current when it was built.
     */
    private List<Choice> mChoices;

    private ReportType(String slug) {
        this.slug = slug;
    }

    /**
     * Returns null for an unknown or null slug, so callers must check the result.
     */
    public static ReportType fromSlug(String slug) {
        if ("safety".equals(slug)) return Safety;
        if ("health".equals(slug)) return Health;
        if ("incivility".equals(slug)) return Incivility;
        if ("phoneCall".equals(slug)) return PhoneCall;
        return null;
    }

    /**
     * ReportTask uses this as the Type__c value, so it stays French whatever the app language.
     */
    public String getSMSTitle() {
        switch (this) {
            case PhoneCall: return "Appel voix";
            case Safety: return "Sécurité";
            case Health: return "Santé";
            case Incivility: return "Incivilité";
            default: return "";
        }
    }

    /**
     * PhoneCall has no icon and gets 0, which callers must treat as no icon.
     */
    public int getIconResource() {
        switch (this) {
            case Safety: return R.drawable.alerte_icon_safety;
            case Health: return R.drawable.alerte_icon_health;
            case Incivility: return R.drawable.alerte_icon_incivility;
            default: return 0;
        }

    }

    /**
     * toString returns the localized text, so a widget that shows objects through toString
     * displays the description, while key stays the value to send.
     */
    public static class Choice {
        public String key;
        public String localizedDescription;

        @Override
        public String toString() {
            return this.localizedDescription;
        }
    }

    public List<Choice> getChoices() {
        if (mChoices == null) {
            mChoices = new ArrayList<>();

            // The current locale is captured once before the loop so it can be restored for each
            // choice after switching to French.
            Configuration config = Alerte.getContext().getResources().getConfiguration();
            Locale currentLocale = config.locale;
            for (int resourceId : getChoices(this)) {
                Choice choice = new Choice();

                config = Alerte.getContext().getResources().getConfiguration();
                // Resources built with a France locale resolve the same id to its French text,
                // which becomes the stable key.
                config.setLocale(Locale.FRANCE);
                Resources frenchResources = new Resources(Alerte.getContext().getResources().getAssets(), Alerte.getContext().getResources().getDisplayMetrics(), config);
                choice.key = frenchResources.getString(resourceId);

                config.setLocale(currentLocale);
                // A second Resources with the original locale gives the text to display.
                Resources res = new Resources(Alerte.getContext().getResources().getAssets(), Alerte.getContext().getResources().getDisplayMetrics(), config);
                config = res.getConfiguration();
                config.setLocale(currentLocale);
                choice.localizedDescription = res.getString(resourceId);

                mChoices.add(choice);
            }
        }
        // Returns a copy, so callers can reorder or trim the list without changing the cache.
        return new ArrayList<>(mChoices);
    }

    /**
     * Resource ids in display order; PhoneCall falls through to the default and has no choices.
     */
    private static int[] getChoices(ReportType reportType) {
        switch (reportType) {
            case Safety:
                return new int[]{
                    R.string.alerte_sexual_offences,
                    R.string.alerte_violence,
                    R.string.alerte_malicious_acts_to_goods,
                    R.string.alerte_theft,
                    R.string.alerte_disturbance_quarrel,
                    R.string.alerte_intrusion_in_the_railroad_right_of_way,
                    R.string.alerte_presence_of_suspicious_package_terrorist_threat,
                    R.string.alerte_threat_of_attack,
                    R.string.alerte_threat,
                    R.string.alerte_trespasser_on_the_railroad_right_of_way,
                    R.string.alerte_aggressive_panhandling,
                    R.string.alerte_object_on_the_tracks,
                    R.string.alerte_others
                };
            case Health:
                return new int[]{
                    R.string.alerte_traveller_stranded_on_train,
                    R.string.alerte_faintness_dizzy_spell,
                    R.string.alerte_forgotten_luggage_or_package_traveller_claims_s_he_forgot_item_of_luggage_suitcase_bag,
                    R.string.alerte_doubt_on_someone_disappearing,
                    R.string.alerte_lonely_minor_train_station,
                    R.string.alerte_wounds_falls_wounds,
                    R.string.alerte_animals_wandering,
                    R.string.alerte_fire,
                    R.string.alerte_personal_accident,
                    R.string.alerte_talk_of_suicide,
                    R.string.alerte_calls_between_10pm_and_7am,
                    R.string.alerte_customer_support_for_object_that_fell_on_tracks_like_cellphone_etc,
                    R.string.alerte_others
                };
            case Incivility:
                return new int[]{
                    R.string.alerte_smoker_s,
                    R.string.alerte_spit,
                    R.string.alerte_soiling,
                    R.string.alerte_prolonged_noise_disturbance,
                    R.string.alerte_drunken_state,
                    R.string.alerte_passive_panhandling,
                    R.string.alerte_someone_blocking_travellers_access,
                    R.string.alerte_found_object
                };
            default: return new int[]{};
        }
    }
}
