/*
 * Turns a GenericErrorModel into a storable DBFlow row by writing its two lists to JSON with the
 * application's shared Gson; GenericErrorModel's second constructor reads the row back the same
 * way. The row holds no typed objects, so changing the fields of ErrorModel or
 * ActivationErrorsModel changes both the JSON written here and what older rows parse into.
 */
package gr.dorvovik.whatsup.models.dbmodels;

import com.raizlabs.android.dbflow.structure.BaseModel;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.configurationmodels.GenericErrorModel;

/**
 * The stored error table: one row holding both lists as JSON and the table's update time.
 */
public class GenericErrorDataBaseModel extends BaseModel {

    /**
     * The copy constructor does not set it, so it stays 0 until setId is called.
     */
    private long id;
    private long lastUpdated;
    private String serviceErrors;
    private String activationErrors;

    public GenericErrorDataBaseModel() {
    }

    public GenericErrorDataBaseModel(GenericErrorModel model) {
        this.lastUpdated = model.getLastUpdate();
        // Gson writes an empty list as [] and a null list as the text null; the latter reads back
        // as null, and GenericErrorModel then keeps its empty default.
        this.serviceErrors = DSQApplication.getGson().toJson(model.getServiceErrors());
        this.activationErrors = DSQApplication.getGson().toJson(model.getActivationErrors());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getServiceErrors() {
        return serviceErrors;
    }

    public void setServiceErrors(String serviceErrors) {
        this.serviceErrors = serviceErrors;
    }

    public String getActivationErrors() {
        return activationErrors;
    }

    public void setActivationErrors(String activationErrors) {
        this.activationErrors = activationErrors;
    }
}
