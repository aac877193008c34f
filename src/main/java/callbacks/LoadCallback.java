package callbacks;

/**
 * Told whether a load (such as turning location on) succeeded.
 */
public interface LoadCallback {
    default void onSuccess() {
    }

    default void onFailure() {
    }
}
