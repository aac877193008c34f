/*
 * Turns server failures and local checks into user-facing text, and for some error codes into
 * stored flags. The service and activation lookups read one cached error configuration from
 * DBHelper, wrap it in GenericErrorModel and scan it for a matching code. Each starts from the
 * default "something went wrong / try again later" pair and overwrites only the fields that the
 * match supplies non-empty. The two parse methods combine the bundled error-code JSON from
 * DSQApplication.readErrorCodes with a Retrofit error body to build an ApiError, and return null
 * when parsing fails.
 */
package app.util3;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.ErrorModel;
import gr.dorvovik.whatsup.models.StudentFormErrorModel;
import gr.dorvovik.whatsup.models.configurationmodels.ActivationErrorsModel;
import gr.dorvovik.whatsup.models.configurationmodels.GenericErrorModel;
import gr.dorvovik.whatsup.models.dbmodels.GenericErrorDataBaseModel;
import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel;

import java.io.IOException;

import app.api.ApiError;
import app.state.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ErrorMapper {

    /**
     * Only three codes have an effect, and any other code leaves preferences untouched. The two
     * 48-hour codes write the same flag, and both also record the current time through
     * setLastDataRefreshTime.
     */
    public static void applyRestrictionFromError(ApiError error) {
        if(StringUtils.equalsSafe(error.getErrorCode(), "BPRXERR02")){
            // PrefsHelper receives the same string as both of its name arguments, so code reading
            // this flag must pass the identical pair.
            PrefsHelper.putBoolean(true,  "gr.dorvovik.whatsup.userHasStudentFormPermanentRestrictionFixed",
                    "gr.dorvovik.whatsup.userHasStudentFormPermanentRestrictionFixed");
        } else if (StringUtils.equalsSafe(error.getErrorCode(), "BPRXERR03")) {
            PrefsHelper.putBoolean(true,  "gr.dorvovik.whatsup.userHasStudentForm48HoursRestriction",
                    "gr.dorvovik.whatsup.userHasStudentForm48HoursRestriction");
            // Stores the moment of the restriction in epoch milliseconds, next to the flag.
            AppSettings.getInstance().setLastDataRefreshTime(System.currentTimeMillis());
        } else if (StringUtils.equalsSafe(error.getErrorCode(), "BPRXERR04")) {
            PrefsHelper.putBoolean(true,  "gr.dorvovik.whatsup.userHasStudentForm48HoursRestriction",
                    "gr.dorvovik.whatsup.userHasStudentForm48HoursRestriction");
            AppSettings.getInstance().setLastDataRefreshTime(System.currentTimeMillis());
        }
    }

    public static ErrorMessageAndTitleModel getServiceErrorMessage (String errorCode) {
        String defaultErrorMessage = DSQApplication.getAppContext().getString(R.string.try_again_later);
        String defaultErrorTitle = DSQApplication.getAppContext().getString(R.string.sth_gone_wrong_title_lower_case);
        // The defaults are built first so that every early return yields a complete title and
        // message pair.
        ErrorMessageAndTitleModel defaultErrorMessageAndTitleModel = new ErrorMessageAndTitleModel(defaultErrorTitle, defaultErrorMessage);

        // A null or empty code skips the database read entirely.
        if (StringUtils.isEmpty(errorCode)) {
            return defaultErrorMessageAndTitleModel;
        }

        // A null result means no error configuration is cached, so the defaults are returned.
        GenericErrorDataBaseModel genericErrorDataBaseModel = DBHelper.getErrorModelFromDataBase();
        if (genericErrorDataBaseModel == null) {
            return defaultErrorMessageAndTitleModel;
        }
        GenericErrorModel genericErrorModel = new GenericErrorModel(genericErrorDataBaseModel);
        if (genericErrorModel.getServiceErrors()==null || genericErrorModel.getServiceErrors().isEmpty()) {
            return defaultErrorMessageAndTitleModel;
        }

        // A matched entry overwrites only its non-empty fields. For example, an entry with a
        // message and an empty title yields the default title with the custom message.
        ErrorMessageAndTitleModel errorMessageAndTitleModel = new ErrorMessageAndTitleModel(defaultErrorTitle, defaultErrorMessage);
        for (ErrorModel errorModel : genericErrorModel.getServiceErrors()) {
            if (StringUtils.equalsSafe(errorModel.getErrorCode(), errorCode)) {
                if (StringUtils.isNotEmpty(errorModel.getErrorMessage())) {
                    errorMessageAndTitleModel.setMessage(errorModel.getErrorMessage());
                }
                if (StringUtils.isNotEmpty(errorModel.getErrorTitle())) {
                    errorMessageAndTitleModel.setTitle(errorModel.getErrorTitle());
                }
                // The first entry with a matching code wins, and later duplicates are ignored.
                break;
            }
        }

        return errorMessageAndTitleModel;
    }

    /**
     * Recognises three literal codes, and any other non-empty code returns the defaults.
     */
    public static ErrorMessageAndTitleModel getNetworkErrorMessage (String errorCode) {
        String defaultErrorMessage = DSQApplication.getAppContext().getString(R.string.try_again_later);
        String defaultErrorTitle = DSQApplication.getAppContext().getString(R.string.sth_gone_wrong_title_lower_case);
        ErrorMessageAndTitleModel errorMessageAndTitleModel = new ErrorMessageAndTitleModel(defaultErrorTitle, defaultErrorMessage);

        if (StringUtils.isEmpty(errorCode)) {
            return errorMessageAndTitleModel;
        }

        errorMessageAndTitleModel = new ErrorMessageAndTitleModel(defaultErrorTitle, defaultErrorMessage);

        if (StringUtils.equalsSafe(errorCode, "NetworkError")) {
            errorMessageAndTitleModel.setTitle(DSQApplication.getAppContext().getResources().getString(R.string.NoNetworkTitle));
            errorMessageAndTitleModel.setMessage(DSQApplication.getAppContext().getResources().getString(R.string.NoNetworkMessage));
        } else if (StringUtils.equalsSafe(errorCode, "UserNotConnectedError")) {
            errorMessageAndTitleModel.setTitle(DSQApplication.getAppContext().getResources().getString(R.string.not_connected_user_title));
            errorMessageAndTitleModel.setMessage(DSQApplication.getAppContext().getResources().getString(R.string.not_connected_user_error));
        } else if (StringUtils.equalsSafe(errorCode, "UnknownError")) {
            // These are the same strings as the defaults, so "UnknownError" gives the same result
            // as an unrecognised code.
            errorMessageAndTitleModel.setTitle(DSQApplication.getAppContext().getResources().getString(R.string.sth_gone_wrong_title_lower_case));
            errorMessageAndTitleModel.setMessage(DSQApplication.getAppContext().getResources().getString(R.string.try_again_later));
        }

        return errorMessageAndTitleModel;
    }

    /**
     * A null or empty reason returns false; otherwise the result is true only for the three listed
     * reason strings.
     */
    public static boolean isActivationLimitError(String productReason) {
        if (StringUtils.isEmpty(productReason)) {
            return false;
        }
        return StringUtils.equalsSafe(productReason, "ALREADY_ACTIVE") ||
               StringUtils.equalsSafe(productReason, "TOO_MANY_PROVISIONED_BUNDLES") ||
               StringUtils.equalsSafe(productReason, "REACHED_ACTIVE_LIMIT");
    }


    /**
     * Looks up the text by service name first, then by reason code within that service's entry,
     * and lets a reset date replace the message.
     */
    public static ErrorMessageAndTitleModel getProductActivationErrorMessage(ProductModel productModel) {

        String defaultErrorMessage = DSQApplication.getAppContext().getString(R.string.try_again_later);
        String defaultErrorTitle = DSQApplication.getAppContext().getString(R.string.sth_gone_wrong_title_lower_case);
        ErrorMessageAndTitleModel defaultErrorMessageAndTitleModel = new ErrorMessageAndTitleModel(defaultErrorTitle, defaultErrorMessage);

        // Both reason and name must be non-empty because together they form the two-level key of
        // the lookup.
        if (!StringUtils.isNotEmpty(productModel.getReason())) {
            return defaultErrorMessageAndTitleModel;
        }
        if (!StringUtils.isNotEmpty(productModel.getName())) {
            return defaultErrorMessageAndTitleModel;
        }

        GenericErrorDataBaseModel genericErrorDataBaseModel = DBHelper.getErrorModelFromDataBase();
        if (genericErrorDataBaseModel == null) {
            return defaultErrorMessageAndTitleModel;
        }
        // This emptiness check reads the raw database model, while the loop below reads the
        // GenericErrorModel built from it.
        if (genericErrorDataBaseModel.getActivationErrors()==null || genericErrorDataBaseModel.getActivationErrors().isEmpty()) {
            return defaultErrorMessageAndTitleModel;
        }

        String productReason = productModel.getReason();
        String serviceName = productModel.getName();

        GenericErrorModel genericErrorModel = new GenericErrorModel(genericErrorDataBaseModel);
        ErrorMessageAndTitleModel errorMessageAndTitleModel = new ErrorMessageAndTitleModel(defaultErrorTitle, defaultErrorMessage);
        for (ActivationErrorsModel activationErrorsModel : genericErrorModel.getActivationErrors()) {
            if (StringUtils.equalsSafe(activationErrorsModel.getServiceName(), serviceName)) {
                // The break below leaves only this inner loop. A later activation entry with the
                // same service name and a matching reason therefore overwrites the fields again,
                // so the last matching entry wins.
                for (ErrorModel errorModel : activationErrorsModel.getReasons()) {
                    if (StringUtils.equalsSafe(errorModel.getErrorCode(), productReason)) {
                        if (StringUtils.isNotEmpty(errorModel.getErrorMessage())) {
                            errorMessageAndTitleModel.setMessage(errorModel.getErrorMessage());
                        }
                        if (StringUtils.isNotEmpty(errorModel.getErrorTitle())) {
                            errorMessageAndTitleModel.setTitle(errorModel.getErrorTitle());
                        }
                        break;
                    }
                }
            }
        }

        // A reset date replaces the message with a formatted date and time, whatever the lookup
        // found, and keeps the looked-up title. For example, a matched title "X" with a reset date
        // gives title "X" and the date message.
        if (productModel.getResetDate()!=null) {
            errorMessageAndTitleModel.setMessage(DSQApplication.getAppContext().getString(
                    R.string.date_error_message,
                    DateUtils.formatDate(productModel.getResetDate().getTime()),
                    DateUtils.formatTime(productModel.getResetDate().getTime())
            ));
        }

        return errorMessageAndTitleModel;
    }

    /**
     * Builds an ApiError from a pipe-separated text body and maps the server code to a local
     * message.
     */
    public static ApiError parseErrorResponse(Response<?> response){

        ApiError apiError = null;

        try {
            String codes = DSQApplication.readErrorCodes();
            JSONObject jObj = new JSONObject(codes);

            // error body has the form "httpCode|code|message"
            String responseCodeAndMessage = response.errorBody().string().trim();
            // split takes a regex, so the pipe is escaped. A body with fewer than three parts
            // throws ArrayIndexOutOfBoundsException, which the outer catch turns into a null
            // result; parts after the third are ignored.
            String[] responseCodeArray = responseCodeAndMessage.split("\\|");

            String httpCode = responseCodeArray[0];
            String code = responseCodeArray[1];
            String message = responseCodeArray[2];
            String errorMessage = null;

            // getJSONObject throws when "response" is absent, which also ends in the outer catch
            // and a null result.
            if(jObj.getJSONObject("response")!=null) {
                try {
                    // A code missing from the map throws, and the catch falls back to the
                    // try-again string.
                    errorMessage = jObj.getJSONObject("response").getString(code);
                } catch (Exception e) {
                    errorMessage = DSQApplication.getAppContext().getString(R.string.try_again_later);
                }
            }

            // The raw HTTP code and server message travel alongside the mapped user message.
            apiError = new ApiError(httpCode, code, message, errorMessage);

        } catch (Exception e) {
            // Any failure, including reading the body, leaves apiError null, so callers must
            // handle null.
            e.printStackTrace();
        }

        return apiError;
    }
    /**
     * Reads a JSON body whose code sits at TSO_DATA.TSOresult.errorCode. Unlike
     * parseErrorResponse, it takes the HTTP code from response.code() rather than from the body.
     */
    public static ApiError parseTsoErrorResponse(Response<?> response){

        ApiError apiError = null;
        String errorCode = "";
        String errorDescription = "";

        try
        {
            String codes = DSQApplication.readErrorCodes();  //get error codes json
            JSONObject jObj = new JSONObject(codes);

            String responseCodeAndMessage = response.errorBody().string();

            JSONObject errorBodyObj = new JSONObject(responseCodeAndMessage);

            String httpCode = String.valueOf(response.code());
            // getString throws JSONException when any level of this path is missing, and the
            // method then returns null.
            errorCode = errorBodyObj.getJSONObject("TSO_DATA").getJSONObject("TSOresult").getString("errorCode");
            String errorMessage = null;

            // With a non-empty code, the description comes from the body and the user message is
            // looked up by that code under "response".
            if (!errorCode.isEmpty()) {
                errorDescription = errorBodyObj.getJSONObject("TSO_DATA").getJSONObject("TSOresult").getString("errorDescription");

                if(jObj.getJSONObject("response")!=null) {
                    try {
                        errorMessage = jObj.getJSONObject("response").getString(errorCode);
                    } catch (Exception e) {
                        errorMessage = DSQApplication.getAppContext().getString(R.string.try_again_later);
                    }
                }

            }
            else{
                // With an empty code, the description is a local placeholder and the user message
                // is keyed by the HTTP status under "status". For example, a 503 response looks up
                // "503".
                errorDescription =  DSQApplication.getAppContext().getString(R.string.error_utils_server_no_error_desc);

                if(jObj.getJSONObject("status")!=null) {
                    try {
                        errorMessage = jObj.getJSONObject("status").getString(httpCode);
                    } catch (Exception e) {
                        errorMessage = DSQApplication.getAppContext().getString(R.string.try_again_later);
                    }
                }
            }

            // errorCode can be an empty string here, but not null.
            apiError = new ApiError(httpCode, errorCode, errorDescription, errorMessage);
        } catch (JSONException je) {
            je.printStackTrace();

        }  catch (IOException ex) {
            ex.printStackTrace();
        }

        return apiError;
    }

    /**
     * Maps a form field path to a localised validation message, and unknown paths get the
     * incomplete-petition text. A null path makes the String switch throw NullPointerException.
     */
    public static String getStudentFormErrorMessage(StudentFormErrorModel model) {
        switch (model.getProperty_path()) {
            case "identityNumber":
                return DSQApplication.getAppContext().getString(R.string.error_utils_student_form_validation_number_error);
            case "hasPassportOrIdentity":
                return DSQApplication.getAppContext().getString(R.string.error_utils_student_form_validation_type_error);
            case "participant_id":
                return DSQApplication.getAppContext().getString(R.string.error_utils_student_form_no_info_for_msisdn_error);
            case "birthDate":
                return DSQApplication.getAppContext().getString(R.string.error_utils_student_form_birth_date_error);
            case "firstName":
                return DSQApplication.getAppContext().getString(R.string.error_utils_student_form_name_error);
            case "lastName":
                return DSQApplication.getAppContext().getString(R.string.error_utils_student_form_surname_error);
            case "email":
                return DSQApplication.getAppContext().getString(R.string.error_utils_student_form_email_error);
            default:
                return DSQApplication.getAppContext().getString(R.string.error_utils_student_form_incomplete_petition_error);
        }
    }

    /**
     * Works like getProductActivationErrorMessage, but takes explicit strings and also honours "*"
     * entries as a fallback for any service.
     */
    public static ErrorMessageAndTitleModel getServiceReasonErrorMessage(String serviceName, String reason) {
        String defaultErrorMessage = DSQApplication.getAppContext().getString(R.string.try_again_later);
        String defaultErrorTitle = DSQApplication.getAppContext().getString(R.string.sth_gone_wrong_title_lower_case);
        ErrorMessageAndTitleModel errorMessageAndTitleModel = new ErrorMessageAndTitleModel(defaultErrorTitle, defaultErrorMessage);

        if (StringUtils.isEmpty(serviceName)) {
            return errorMessageAndTitleModel;
        }
        if (StringUtils.isEmpty(reason)) {
            return errorMessageAndTitleModel;
        }

        GenericErrorDataBaseModel genericErrorDataBaseModel = DBHelper.getErrorModelFromDataBase();
        if (genericErrorDataBaseModel == null) {
            return errorMessageAndTitleModel;
        }
        if (genericErrorDataBaseModel.getActivationErrors()==null || genericErrorDataBaseModel.getActivationErrors().isEmpty()) {
            return errorMessageAndTitleModel;
        }

        // Set only by a service-specific match, which ends the outer loop; wildcard matches never
        // set it.
        boolean foundError = false;
        GenericErrorModel genericErrorModel = new GenericErrorModel(genericErrorDataBaseModel);
        errorMessageAndTitleModel = new ErrorMessageAndTitleModel(defaultErrorTitle, defaultErrorMessage);
        for (ActivationErrorsModel activationErrorsModel : genericErrorModel.getActivationErrors()) {
            // Checked at the top of each iteration, so the scan stops right after a
            // service-specific match.
            if (foundError) {
                break;
            }
            if (StringUtils.equalsSafe(activationErrorsModel.getServiceName(), serviceName)) {
                for (ErrorModel errorModel : activationErrorsModel.getReasons()) {
                    if (StringUtils.equalsSafe(errorModel.getErrorCode(), reason)) {
                        if (StringUtils.isNotEmpty(errorModel.getErrorMessage())) {
                            errorMessageAndTitleModel.setMessage(errorModel.getErrorMessage());
                        }
                        if (StringUtils.isNotEmpty(errorModel.getErrorTitle())) {
                            errorMessageAndTitleModel.setTitle(errorModel.getErrorTitle());
                        }
                        foundError = true;
                        break;
                    }
                }
            } else if (StringUtils.equalsSafe(activationErrorsModel.getServiceName(), "*")) {
                // wildcard entry applies to every service until a service-specific match is found
                for (ErrorModel errorModel : activationErrorsModel.getReasons()) {
                    if (StringUtils.equalsSafe(errorModel.getErrorCode(), reason)) {
                        if (StringUtils.isNotEmpty(errorModel.getErrorMessage())) {
                            errorMessageAndTitleModel.setMessage(errorModel.getErrorMessage());
                        }
                        if (StringUtils.isNotEmpty(errorModel.getErrorTitle())) {
                            errorMessageAndTitleModel.setTitle(errorModel.getErrorTitle());
                        }
                        // Because foundError stays false here, the scan continues and a later
                        // service-specific entry can overwrite these fields. With entries ["*",
                        // "svc"] both holding reason R, svc's text wins, while with ["svc", "*"]
                        // the wildcard is never reached. Empty fields in the specific entry keep
                        // the wildcard's values.
                        break;
                    }
                }
            }
        }
        return errorMessageAndTitleModel;
    }
}
