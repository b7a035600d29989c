package app.compat2;

import android.content.res.Configuration;
import android.os.LocaleList;

/**
 * Helper for accessing the locales of a {@link Configuration}.
 */
public final class ConfigurationCompat {


    /**
     * Wraps the result of {@link Configuration#getLocales()} with {@link LocaleListCompat#wrap}.
     *
     * @return the locales list of this {@link Configuration}.
     *
     */
    public static LocaleListCompat getLocales(Configuration config) {
        // Calls the platform API directly with no version check. Configuration.getLocales needs
        // API 24.
        return LocaleListCompat.wrap(Api24Impl.getLocales(config));
    }

    /**
     * Helper to call {@link Configuration#setLocales(LocaleList)}.
     *
     * @param config {@link Configuration} object to set the locales.
     * @param locales new locales to apply.
     *
     * @see LocaleListCompat#wrap
     * @see LocaleList
     */
    public static void setLocales(
            Configuration config, LocaleListCompat locales) {
        Api24Impl.setLocales(config, locales);
    }

    public static class Api24Impl {

        public static LocaleList getLocales(Configuration config) {
            LocaleList locales = config.getLocales();

            return locales;
        }

        public static void setLocales(Configuration config,
                                      LocaleListCompat locales) {
            // locales must wrap an android.os.LocaleList. unwrap returns Object, so any other type
            // fails this cast.
            config.setLocales((LocaleList) locales.unwrap());
        }
    }
}
