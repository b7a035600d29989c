package barcode;

import java.util.concurrent.Executor;

import common.ObjectUtils;

/**
 * Immutable set of scanner options: a format bitmask, an auto-zoom flag and an executor. The
 * nested Builder collects these values and passes them to the constructor.
 */
public class BarcodeScannerOptions {

    /**
     * A bitmask: each format flag is ORed in by Builder.addFormats.
     */
    public final int formats;
    public final boolean autoZoom;
    public final Executor executor;

    public BarcodeScannerOptions(int formats, boolean autoZoom, Executor executor, BarcodeScannerModule module, ModuleOptions moduleOptions) {
        this.formats = formats;
        this.autoZoom = autoZoom;
        this.executor = executor;
    }


    public final int getFormats() {
        return formats;
    }


    public final BarcodeScannerModule getDetectorOptions() {
        return null;
    }


    public final Executor getExecutor() {
        return executor;
    }

    public final boolean isAutoZoom() {
        return autoZoom;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BarcodeScannerOptions)) {
            return false;
        } else {
            BarcodeScannerOptions o = (BarcodeScannerOptions) other;
            return this.formats == o.formats
                    && this.autoZoom == o.autoZoom
                    && ObjectUtils.equal(this.executor, o.executor)
                    && ObjectUtils.equal(null, null);
        }
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(this.formats, this.autoZoom, this.executor, null);
    }


    public static class Builder {

        public boolean autoZoom;
        public Executor executor;
        public int formats = 0;


        public Builder() {
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(this.formats, this.autoZoom, this.executor, null, null);
        }

        /**
         * Replaces any formats set before instead of adding to them, then ORs in each extra value.
         * For example, addFormats(1, 2, 4) gives 7, and a later addFormats(8) leaves 8.
         */
        public Builder addFormats(int format, int... otherFormats) {
            this.formats = format;
            if (otherFormats != null) {
                for (int i = 0; i < otherFormats.length; ++i) {
                    this.formats |= otherFormats[i];
                }
            }

            return this;
        }
    }
}
