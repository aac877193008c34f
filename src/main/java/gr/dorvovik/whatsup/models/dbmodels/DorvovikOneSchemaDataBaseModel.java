package gr.dorvovik.whatsup.models.dbmodels;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Whether the user's number has a Dorvovik One schema, which the custom Dorvovik One benefit package needs.
 */
public class DorvovikOneSchemaDataBaseModel extends BaseModel {

    private boolean msisdnHasSchema;

    public boolean isMsisdnHasSchema() {
        return msisdnHasSchema;
    }

    public void setMsisdnHasSchema(boolean msisdnHasSchema) {
        this.msisdnHasSchema = msisdnHasSchema;
    }
}
