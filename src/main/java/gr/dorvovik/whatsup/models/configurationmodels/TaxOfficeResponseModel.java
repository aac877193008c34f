/*
 * Wraps the tax office list that Gson reads from the JSON key taxOffices. There is only a getter,
 * so the list is filled by deserialization and stays null when that key is absent.
 */
package gr.dorvovik.whatsup.models.configurationmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import gr.dorvovik.whatsup.models.TaxOfficeModel;

/**
 * The tax offices configuration file (taxOffices.json, one per language).
 */
public class TaxOfficeResponseModel {

    @SerializedName("taxOffices")
    private ArrayList<TaxOfficeModel> taxOfficeModels;

    public ArrayList<TaxOfficeModel> getTaxOfficeModels() {
        return taxOfficeModels;
    }
}
