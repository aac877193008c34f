/*
 * Declares Retrofit endpoints that fetch static JSON configuration files. Every resource is
 * paired: a Greek request under el/ and an English request under en/, both decoding into the same
 * model type. Each method only builds a Call. Nothing is sent until the caller executes or
 * enqueues it, and the converter set on the Retrofit instance turns the body into the model.
 */
package app.api;

import gr.dorvovik.whatsup.models.MainBundlesModel;
import gr.dorvovik.whatsup.models.configurationmodels.ConfigurationGenericModel;
import gr.dorvovik.whatsup.models.configurationmodels.GenericErrorModel;
import gr.dorvovik.whatsup.models.configurationmodels.GenericExperiencesModel;
import gr.dorvovik.whatsup.models.configurationmodels.GenericRewardConfigurationModel;
import gr.dorvovik.whatsup.models.configurationmodels.GeolocationsModel;
import gr.dorvovik.whatsup.models.configurationmodels.TaxOfficeResponseModel;
import gr.dorvovik.whatsup.models.configurationmodels.TopUpGenericModel;
import gr.dorvovik.whatsup.models.faqmodels.FaqsGenericModel;
import gr.dorvovik.whatsup.models.realmmodels.store.MainStoreModel;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The configuration files (ApiProvider.getConfigurationService()): one GET each, the Greek file
 * under el/ and the English one under en/.
 */
public interface ConfigurationService {

    /**
     * Paths carry no leading slash, so Retrofit resolves them against the base URL's path; with a
     * base ending in /config/ this request goes to /config/el/bundleData.json.
     */
    @GET("el/bundleData.json")
    Call<MainBundlesModel> getBundleData();

    /**
     * A Call can be executed or enqueued only once, so retrying the English bundle after a failure
     * needs clone() rather than reusing the same instance.
     */
    @GET("en/bundleData.json")
    Call<MainBundlesModel> getBundleDataEn();

    @GET("el/downtimeInfo.json")
    Call<ConfigurationGenericModel> getDowntimeInfo();

    @GET("en/downtimeInfo.json")
    Call<ConfigurationGenericModel> getDowntimeInfoEn();

    @GET("el/errors.json")
    Call<GenericErrorModel> getErrors();

    @GET("en/errors.json")
    Call<GenericErrorModel> getErrorsEn();

    @GET("el/experiences.json")
    Call<GenericExperiencesModel> getExperiences();

    @GET("en/experiences.json")
    Call<GenericExperiencesModel> getExperiencesEn();

    @GET("el/faqsInfo.json")
    Call<FaqsGenericModel> getFaqsInfo();

    @GET("en/faqsInfo.json")
    Call<FaqsGenericModel> getFaqsInfoEn();

    @GET("el/geolocations.json")
    Call<GeolocationsModel> getGeolocations();

    @GET("en/geolocations.json")
    Call<GeolocationsModel> getGeolocationsEn();

    @GET("el/rewards.json")
    Call<GenericRewardConfigurationModel> getRewards();

    @GET("en/rewards.json")
    Call<GenericRewardConfigurationModel> getRewardsEn();

    @GET("el/storePackages.json")
    Call<MainStoreModel> getStorePackages();

    @GET("en/storePackages.json")
    Call<MainStoreModel> getStorePackagesEn();

    @GET("el/taxOffices.json")
    Call<TaxOfficeResponseModel> getTaxOffices();

    @GET("en/taxOffices.json")
    Call<TaxOfficeResponseModel> getTaxOfficesEn();

    @GET("el/topUp.json")
    Call<TopUpGenericModel> getTopUp();

    @GET("en/topUp.json")
    Call<TopUpGenericModel> getTopUpEn();
}
