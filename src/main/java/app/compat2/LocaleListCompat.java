package app.compat2;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Helper for accessing features in {@link LocaleList}.
 */
public final class LocaleListCompat {

    /**
     * Built with no locales, so it wraps an empty LocaleList. getEmpty returns this shared
     * instance.
     */
    public static final LocaleListCompat EMPTY = forLocales();

    public final LocaleListInterface impl;


    /**
     * Returns the EMPTY list of {@link Locale}, aka an empty LocaleList.
     */
    public static LocaleListCompat getEmpty() {
        return EMPTY;
    }

    /**
     * Returns a new immutable LocaleListCompat wrapping a {@link LocaleList} built from the
     * given {@link Locale} objects.
     *
     * @param locales a list of {@link Locale} objects that this {@link LocaleListCompat} will
     *                contain.
     *
     */
    public static LocaleListCompat forLocales(Locale... locales) {
        return wrap(LocaleListApi24Impl.toLocaleList(locales));
    }

    /**
     * Returns a new immutable LocaleListCompat from a comma-separated list of BCP 47 language
     * tags, or the empty list if the string is null or empty.
     *
     * @param tags comma-separated list of language tags.
     *
     * @see #toLanguageTags()
     */
    public static LocaleListCompat forLanguageTags(String tags) {
        if (tags != null && !tags.isEmpty()) {
            // A limit of -1 keeps trailing empty tags: "en-US,fr," gives ["en-US", "fr", ""].
            String[] tagsList = tags.split(",", -1);
            int length = tagsList.length;
            Locale[] localeArray = new Locale[length];

            for (int i = 0; i < length; ++i) {
                String tagStr = tagsList[i];
                // An empty tag becomes the root locale. LocaleList rejects repeated locales, so
                // "en,en" or ",," throws IllegalArgumentException.
                localeArray[i] = Api21Impl.forLanguageTag(tagStr);
            }
            return forLocales(localeArray);
        } else {
            // Both null and "" return the shared EMPTY instance rather than a new list.
            return getEmpty();
        }
    }

    /**
     * Returns a new LocaleListCompat wrapping the given {@link LocaleList}.
     */
    public static LocaleListCompat wrap(LocaleList locales) {
        // Each call creates a new wrapper. Equality compares the wrapped lists, not the wrappers.
        return new LocaleListCompat(new LocaleListWrapper(locales));
    }

    /**
     * Returns the locale at the given index.
     */
    public Locale get(int index) {
        return this.impl.get(index);
    }

    /**
     * Returns {@code true} if this list is empty.
     */
    public  boolean isEmpty() {
        return this.impl.isEmpty();
    }

    /**
     * Returns the length of this list.
     */
    public int size() {
        return this.impl.size();
    }

    /**
     * Returns the language tags of the locales in this list, separated by commas.
     */
    public String toLanguageTags() {
        // The output is comma-separated and can be passed back to forLanguageTags.
        return this.impl.toLanguageTags();
    }

    /**
     * Returns the wrapped {@link LocaleList}.
     */
    public Object unwrap() {
        return this.impl.unwrap();
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof guard is needed because LocaleListWrapper.equals casts its argument
        // without checking.
        return other instanceof LocaleListCompat && this.impl.equals(((LocaleListCompat) other).impl);
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public String toString() {
        return this.impl.toString();
    }

    public LocaleListCompat(LocaleListInterface impl) {
        this.impl = impl;
    }

    public static class Api21Impl {

        public static final Locale[] PSEUDO_LOCALES = new Locale[]{new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale forLanguageTag(String languageTag) {
            Locale locale = Locale.forLanguageTag(languageTag);

            return locale;
        }
    }

    public static class LocaleListApi24Impl {

        public static LocaleList toLocaleList(Locale... localeArray) {
            return new LocaleList(localeArray);
        }
    }
}
