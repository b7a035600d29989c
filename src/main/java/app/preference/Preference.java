/*
 * Base for typed settings: load fills value from loadDefault and sets loaded, while setValue
 * stores an explicit value and clears loaded.
 */
package app.preference;

import android.content.Context;

public abstract class Preference<T> {
    public T value;
    public boolean loaded;

    public abstract T loadDefault(Context context);

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        this.loaded = false;
    }

    public void load(Context context) {
        value = loadDefault(context);
        loaded = true;
    }
}
