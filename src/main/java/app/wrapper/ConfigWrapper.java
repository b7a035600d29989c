/*
 * Presents a Journey as a Config, held in a public delegate field.
 */
package app.wrapper;

import app.config.Config;
import app.journey5.Journey;

public class ConfigWrapper implements Config {

    public Journey delegate;

    public ConfigWrapper(Journey delegate) {
        this.delegate = delegate;
    }
}
