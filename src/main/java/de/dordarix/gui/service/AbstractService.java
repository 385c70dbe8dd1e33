/*
 * Base JavaFX Service whose alerts are keyed to the instance unless a subclass overrides this.
 */
package de.dordarix.gui.service;

import javafx.concurrent.Service;

public abstract class AbstractService<V> extends Service<V> {

    public Object getAlertsBindingKey() {
        return this;
    }

}
