package app.realm;

/**
 * Base type that fixes one app instance for subclasses at construction.
 */
public abstract class AppBoundComponent {

    protected final io.realm.mongodb.a_2 app;

    protected AppBoundComponent(io.realm.mongodb.a_2 app) {
        this.app = app;
    }
}
