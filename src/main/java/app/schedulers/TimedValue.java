package app.schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Value holder with an associated timestamp and time unit.
 */
public final class TimedValue<T>
{
    public final T value;
    public final long time;
    public final TimeUnit unit;

    /**
     * Creates a timestamped value.
     * @param value the value to store
     * @param time the timestamp
     * @param unit the unit of the timestamp
     */
    public TimedValue(T value, long time, TimeUnit unit)
    {
        // value and unit are rejected when null, which lets hashCode dereference both without
        // checks.
        this.value = Objects.requireNonNull(value, "value is null");
        this.time = time;
        this.unit = Objects.requireNonNull(unit, "unit is null");
    }

    /**
     * Returns the timestamp.
     * @return the timestamp
     */
    public long getTime() {
        return time;
    }

    /**
     * Returns the value.
     * @return the value
     */
    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equal only when value, time and unit all match, so 5 SECONDS and 5000 MILLISECONDS are
        // unequal.
        if (o instanceof TimedValue) {
            TimedValue<?> other = (TimedValue<?>)o;
            return Objects.equals(value, other.value)
                    && time == other.time
                    && Objects.equals(unit, other.unit) ;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int h = value.hashCode();
        h = h * 31 + (int)(time ^ (time >>> 31));
        h = h * 31 + unit.hashCode();
        return h;
    }

    @Override
    public String toString()
    {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
