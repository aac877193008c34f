package gr.dorvovik.whatsup.privacySettings.ui;

/**
 * Injector for the dependencies of {@link PrivacySettingsActivity}
 **/
public interface PrivacySettingsInjector {

    /**
     * used to inject the dependencies of the activity
     * @param activity the activity to inject
     */
    void inject(PrivacySettingsActivity activity);
}
