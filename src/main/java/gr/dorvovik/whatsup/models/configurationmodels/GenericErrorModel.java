/*
 * Holds the error table in memory: an update stamp, a list of service errors and a list of
 * per-service activation errors. The second constructor rebuilds it from a
 * GenericErrorDataBaseModel row by parsing that row's two JSON strings with the application's
 * shared Gson, the reverse of what GenericErrorDataBaseModel's constructor writes, so both classes
 * must keep the same list types.
 */
package gr.dorvovik.whatsup.models.configurationmodels;

import com.google.gson.reflect.TypeToken;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.ErrorModel;
import gr.dorvovik.whatsup.models.dbmodels.GenericErrorDataBaseModel;

import java.util.ArrayList;

/**
 * The error table from the configuration service (or the bundled errors file): service errors
 * by code and activation errors by service and reason.
 */
public class GenericErrorModel {

    private long lastUpdate;
    private ArrayList<ErrorModel> serviceErrors = new ArrayList<>();
    private ArrayList<ActivationErrorsModel> activationErrors = new ArrayList<>();

    public GenericErrorModel() {
    }

    /**
     * Reads back the lists the database row keeps as JSON.
     */
    public GenericErrorModel(GenericErrorDataBaseModel model) {
        this.lastUpdate = model.getLastUpdated();
        // The anonymous TypeToken keeps the generic element type at runtime, so Gson builds
        // ErrorModel objects rather than untyped maps.
        ArrayList<ErrorModel> service = DSQApplication.getGson().fromJson(model.getServiceErrors(),
                new TypeToken<ArrayList<ErrorModel>>() {}.getType());
        ArrayList<ActivationErrorsModel> activation = DSQApplication.getGson().fromJson(model.getActivationErrors(),
                new TypeToken<ArrayList<ActivationErrorsModel>>() {}.getType());
        // Gson returns null for a null or empty JSON string, so a column with no data leaves the
        // empty default list in place instead of storing null.
        if (service != null) {
            this.serviceErrors = service;
        }
        if (activation != null) {
            this.activationErrors = activation;
        }
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public ArrayList<ErrorModel> getServiceErrors() {
        return serviceErrors;
    }

    public void setServiceErrors(ArrayList<ErrorModel> serviceErrors) {
        this.serviceErrors = serviceErrors;
    }

    public ArrayList<ActivationErrorsModel> getActivationErrors() {
        return activationErrors;
    }

    public void setActivationErrors(ArrayList<ActivationErrorsModel> activationErrors) {
        this.activationErrors = activationErrors;
    }
}
