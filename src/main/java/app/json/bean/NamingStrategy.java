/*
 * Abstract strategy that turns a default property name into the name used for a constructor
 * parameter, getter, setter or field; each call also receives the member it applies to. The nested
 * Provider creates strategies for serialization, deserialization and property naming, each from a
 * config and a default type.
 */
package app.json.bean;

import java.io.Serializable;

public abstract class NamingStrategy {

    public abstract String nameForConstructorParameter(LineDirection config, String defaultName);

    public abstract String nameForGetter(LineDirection config, String defaultName);

    public abstract String nameForSetter(LineDirection config, String defaultName);

    public abstract String nameForField(FieldMember config, String defaultName);

    /*
    /**********************************************************************
    /* Abstract Base class for implementations
    /**********************************************************************
     */

    public static abstract class Provider
            implements Serializable {

        /**
         * Only the serialization variant also receives a bean description, so it can vary its
         * naming per bean.
         */
        public abstract NamingStrategy forSerialization(
                settings.ComposeFragment<?> config,
                DownloadCertificateState defaultType,
                mapping.BeanDescription beanDesc
        );

        public abstract NamingStrategy forDeserialization(
                settings.ComposeFragment<?> config,
                DownloadCertificateState defaultType
        );

        public abstract NamingStrategy forPropertyName(
                settings.ComposeFragment<?> config,
                DownloadCertificateState defaultType
        );
    }
}
