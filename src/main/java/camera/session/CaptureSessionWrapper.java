/*
 * Wraps a camera2 SessionConfiguration behind the small SessionImpl interface, converting the
 * OutputConfig and InputConfig wrappers to platform objects and back. The public constructor
 * builds a SessionConfigurationImpl, and every setter or getter on the wrapper forwards to it.
 * Equality and hashing go down through the impl to the platform SessionConfiguration.
 */
package camera.session;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class CaptureSessionWrapper {

    /**
     * The single delegate that all wrapper methods forward to. It is fixed at construction.
     */
    public final SessionImpl impl;

    public CaptureSessionWrapper(int sessionType, List<OutputConfig> outputs, Executor executor, CameraCaptureSession.StateCallback listener) {
        impl = new SessionConfigurationImpl(sessionType, outputs, executor, listener);
    }

    /**
     * Unwraps each OutputConfig and casts the result to OutputConfiguration, keeping list order.
     * An unwrap that yields another type throws ClassCastException.
     */
    public static List<OutputConfiguration> toOutputConfigurations(List<OutputConfig> outputConfigs) {
        ArrayList<OutputConfiguration> outputs = new ArrayList<OutputConfiguration>(outputConfigs.size());

        for (OutputConfig config : outputConfigs) {
            outputs.add((OutputConfiguration) config.unwrap());
        }
        return outputs;
    }

    /**
     * Does the reverse of toOutputConfigurations: it wraps each platform OutputConfiguration in
     * order, so the two lists correspond index by index.
     */
    public static List<OutputConfig> fromOutputConfigurations(List<OutputConfiguration> outputConfigurations) {
        ArrayList<OutputConfig> outputs = new ArrayList<OutputConfig>(outputConfigurations.size());

        for (OutputConfiguration config : outputConfigurations) {
            outputs.add(OutputConfig.wrap(config));
        }

        return outputs;
    }

    public void setInputConfiguration(InputConfig config) {
        impl.setInputConfiguration(config);
    }

    public void setSessionParameters(CaptureRequest params) {
        impl.setSessionParameters(params);
    }

    public Object getSessionConfiguration() {
        return impl.getSessionConfiguration();
    }

    @Override
    public boolean equals(Object obj) {

        // instanceof is false for null, so comparing with null returns false without a separate
        // check.
        if (!(obj instanceof CaptureSessionWrapper)) {
            return false;
        }

        CaptureSessionWrapper wrapper = (CaptureSessionWrapper) obj;
        return impl.equals(wrapper.impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    public interface SessionImpl {

        void setInputConfiguration(InputConfig config);

        Object getSessionConfiguration();

        void setSessionParameters(CaptureRequest params);

    }

    public static final class SessionConfigurationImpl implements SessionImpl {

        public final SessionConfiguration sessionConfiguration;
        public final List<OutputConfig> outputConfigurations;

        /**
         * Casts its argument to SessionConfiguration, then reads the platform config's outputs and
         * wraps them into an unmodifiable list. The list therefore mirrors the outputs the
         * platform object holds when this runs.
         */
        public SessionConfigurationImpl(Object sessionConfiguration) {
            this.sessionConfiguration = (SessionConfiguration) sessionConfiguration;
            this.outputConfigurations = Collections.unmodifiableList(fromOutputConfigurations(this.sessionConfiguration.getOutputConfigurations()));
        }

        /**
         * Converts outputs to platform objects first, because the SessionConfiguration constructor
         * takes OutputConfiguration instances. It then delegates to the one-argument constructor.
         */
        public SessionConfigurationImpl(int sessionType, List<OutputConfig> outputs, Executor executor, CameraCaptureSession.StateCallback listener) {
            this(new SessionConfiguration(sessionType, toOutputConfigurations(outputs), executor, listener));
        }

        @Override
        public void setInputConfiguration(InputConfig config) {
            // The InputConfig is unwrapped and cast to InputConfiguration before being set on the
            // platform object.
            sessionConfiguration.setInputConfiguration((InputConfiguration) config.unwrap());
        }

        @Override
        public Object getSessionConfiguration() {
            return sessionConfiguration;
        }

        @Override
        public void setSessionParameters(CaptureRequest params) {
            sessionConfiguration.setSessionParameters(params);
        }

        @Override
        public boolean equals(Object obj) {
            // Compares only the wrapped SessionConfiguration. outputConfigurations is read from
            // that object, so it is not compared separately.
            if (!(obj instanceof SessionConfigurationImpl)) {
                return false;
            }
            SessionConfigurationImpl impl = (SessionConfigurationImpl) obj;
            return Objects.equals(sessionConfiguration, impl.sessionConfiguration);
        }

        @Override
        public int hashCode() {
            return sessionConfiguration.hashCode();
        }
    }

}
