/*
 * Abstract base that keeps the Realm App given to its constructor for subclasses.
 */
package app.realm;

public abstract class AppBoundComponent {

    protected final io.realm.mongodb.App app;

    protected AppBoundComponent(io.realm.mongodb.App app) {
        this.app = app;
    }
}
