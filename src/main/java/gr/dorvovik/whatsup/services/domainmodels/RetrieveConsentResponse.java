/*
 * Holds the subscriber's consent answers, one String per consent kind. The values are not
 * booleans: whatever text the mapper stored is returned as is, so any yes or no reading must be
 * done by the caller. Null stands for a value that was never set.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the retrieve consent call (status and id come from BaseResponse).
 */
public class RetrieveConsentResponse extends BaseResponse {

    /**
     * Like the other consent fields, register11 is a raw String with no checks on its content.
     */
    private String register11;
    private String personalizedService;
    private String profilePreservation;
    private String personalDataProcessing;
    private String personalizedAdvertisement;

    public String getRegister11() {
        return register11;
    }

    public void setRegister11(String register11) {
        this.register11 = register11;
    }

    public String getPersonalizedService() {
        return personalizedService;
    }

    public void setPersonalizedService(String personalizedService) {
        this.personalizedService = personalizedService;
    }

    public String getProfilePreservation() {
        return profilePreservation;
    }

    public void setProfilePreservation(String profilePreservation) {
        this.profilePreservation = profilePreservation;
    }

    public String getPersonalDataProcessing() {
        return personalDataProcessing;
    }

    public void setPersonalDataProcessing(String personalDataProcessing) {
        this.personalDataProcessing = personalDataProcessing;
    }

    public String getPersonalizedAdvertisement() {
        return personalizedAdvertisement;
    }

    public void setPersonalizedAdvertisement(String personalizedAdvertisement) {
        this.personalizedAdvertisement = personalizedAdvertisement;
    }
}
