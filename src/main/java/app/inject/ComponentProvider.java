package app.inject;

import dagger.hilt.components.SingletonComponent;

/**
 * Exposes the application (singleton) component to callers through a single provide method.
 */
public interface ComponentProvider {

    SingletonComponent provide();
}
