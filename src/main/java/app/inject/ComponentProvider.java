package app.inject;

import components.ApplicationComponent;

/**
 * Exposes an ApplicationComponent to callers through a single provide method.
 */
public interface ComponentProvider {

    ApplicationComponent provide();
}
