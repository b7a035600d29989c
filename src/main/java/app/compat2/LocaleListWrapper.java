/*
 * Adapts an android.os.LocaleList to LocaleListInterface by passing each call to the wrapped list.
 */
package app.compat2;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListInterface {

    public final LocaleList list;


    @Override
    public Locale get(int index) {
        Locale locale = this.list.get(index);

        return locale;
    }

    @Override
    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public String toLanguageTags() {
        String tags = this.list.toLanguageTags();

        return tags;
    }

    @Override
    public Object unwrap() {
        return this.list;
    }

    @Override
    public boolean equals(Object other) {
        // Equality goes through the other side's unwrap(), so two wrappers over equal LocaleLists
        // are equal, which matches hashCode below.
        return this.list.equals(((LocaleListInterface) other).unwrap());
    }

    @Override
    public int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public String toString() {
        String text = this.list.toString();

        return text;
    }

    public LocaleListWrapper(Object list) {

        // Callers must pass a LocaleList; the cast rejects any other type when the wrapper is
        // built.
        this.list = (LocaleList) list;
    }
}
