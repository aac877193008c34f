package app.util3;

import gr.dorvovik.whatsup.models.StudentFormErrorModel;
import gr.dorvovik.whatsup.services.domainmodels.StudentFormBaseResponse;

/**
 * Reads the validation error a 2xx student form answer may carry in its errors field (text, one
 * object or a list). Null means the answer holds no error.
 */
public class ResponseErrorExtractor {

    public static String extractError(StudentFormBaseResponse response) {
        if (response == null) {
            return null;
        }
        if (StringUtils.isNotEmpty(response.getErrorsString())) {
            return response.getErrorsString();
        }
        if (response.getErrors() != null && response.getErrors().getMessage() != null) {
            return response.getErrors().getMessage();
        }
        if (CollectionUtils.isNotEmpty(response.getErrorsList())) {
            for (StudentFormErrorModel error : response.getErrorsList()) {
                if (error != null && error.getMessage() != null) {
                    return error.getMessage();
                }
            }
        }
        return null;
    }
}
