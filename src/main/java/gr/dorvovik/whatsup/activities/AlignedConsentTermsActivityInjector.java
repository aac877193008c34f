package gr.dorvovik.whatsup.activities;

/**
 * Injector for the dependencies of {@link AlignedConsentTermsActivity}
 **/
public interface AlignedConsentTermsActivityInjector {

    /**
     * used to inject the dependencies of the activity
     * @param activity the activity to inject
     */
    void injectAlignedConsentTermsActivity(AlignedConsentTermsActivity activity);
}
