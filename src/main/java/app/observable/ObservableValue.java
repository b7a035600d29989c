package app.observable;

import androidx.databinding.ObservableField;

/**
 * An observable holder of one value: reads and writes go through [ObservableField], so data-binding
 * observers (and app.util.observeValue) see each change.
 */
public class ObservableValue<T> extends ObservableField<T> {

    public ObservableValue(T value) {
        super(value);
    }

    public T getValue() {
        return get();
    }

    public void setValue(T value) {
        set(value);
    }
}
