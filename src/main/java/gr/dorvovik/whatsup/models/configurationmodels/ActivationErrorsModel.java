/*
 * Holds one service's activation errors as a service name and a list of ErrorModel entries;
 * GenericErrorModel keeps a list of these and stores them as JSON.
 */
package gr.dorvovik.whatsup.models.configurationmodels;

import gr.dorvovik.whatsup.models.ErrorModel;

import java.util.ArrayList;

/**
 * The activation errors of one service ("*" for all), keyed by reason code.
 */
public class ActivationErrorsModel {

    private String serviceName;
    /**
     * Starts as an empty list, so a new instance never returns null here, although setReasons can
     * still store null.
     */
    private ArrayList<ErrorModel> reasons = new ArrayList<>();

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public ArrayList<ErrorModel> getReasons() {
        return reasons;
    }

    public void setReasons(ArrayList<ErrorModel> reasons) {
        this.reasons = reasons;
    }
}
