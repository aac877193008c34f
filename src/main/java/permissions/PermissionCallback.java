package permissions;

/**
 * The answer to a runtime-permission request made through SessionActivity: onGranted or onDenied,
 * then onFinished once the request is over.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();

    default void onFinished() {
    }
}
