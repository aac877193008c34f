/*
 * Copies the status part of a service reply onto a shared BaseResponse. Each method takes one
 * reply wrapper type, reads the error model and header from its data, and writes the status code,
 * error code, error description and id into the object it was given. It then returns that same
 * instance, so a caller can pass a freshly built response subclass and keep using it. The methods
 * differ only in the wrapper type they accept. Each calls getData() without a null check; the
 * mappers in this package check for data before calling.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiMultipleDorvovikOneAttributeResponse;
import gr.dorvovik.whatsup.services.domainmodels.BaseResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiSendContactsResponse;
import gr.dorvovik.whatsup.services.response.ApiSingleAttributeResponse;

public class BaseResponseMapper {

    public static BaseResponse applyMultipleDorvovikOneStatus(BaseResponse baseResponse, ApiMultipleDorvovikOneAttributeResponse apiResponse) {
        // Without an error model, the status code, error code and description keep whatever values
        // the response already held.
        if(apiResponse.getData().getErrorModel() != null){
            baseResponse.setStatusCode(apiResponse.getData().getErrorModel().getStatusCode());
            baseResponse.setErrorCode(apiResponse.getData().getErrorModel().getErrorCode());
            baseResponse.setErrorDescription(apiResponse.getData().getErrorModel().getErrorDescription());
        }

        // The header's uuid becomes the response id, and without a header the id is left as it
        // was. The two checks are independent, so a reply can supply an id without status, or
        // status without an id.
        if(apiResponse.getData().getHeader() != null){
            baseResponse.setId(apiResponse.getData().getHeader().getUuid());
        }
        return baseResponse;
    }

    /**
     * Empty-attribute variant of the same copy, used by BigDataSentMapper.
     */
    public static BaseResponse applyEmptyStatus(BaseResponse baseResponse, ApiEmptyAttributeResponse apiResponse) {
        if(apiResponse.getData().getErrorModel() != null){
            baseResponse.setStatusCode(apiResponse.getData().getErrorModel().getStatusCode());
            baseResponse.setErrorCode(apiResponse.getData().getErrorModel().getErrorCode());
            baseResponse.setErrorDescription(apiResponse.getData().getErrorModel().getErrorDescription());
        }

        if(apiResponse.getData().getHeader() != null){
            baseResponse.setId(apiResponse.getData().getHeader().getUuid());
        }
        return baseResponse;
    }

    /**
     * Multiple-attribute variant, used by the login, merchant-ref, submit, recurring-payment and
     * consent mappers in this package.
     */
    public static BaseResponse applyMultipleStatus(BaseResponse baseResponse, ApiMultipleAttributeResponse apiResponse) {
        if(apiResponse.getData().getErrorModel() != null){
            baseResponse.setStatusCode(apiResponse.getData().getErrorModel().getStatusCode());
            baseResponse.setErrorCode(apiResponse.getData().getErrorModel().getErrorCode());
            baseResponse.setErrorDescription(apiResponse.getData().getErrorModel().getErrorDescription());
        }

        if(apiResponse.getData().getHeader() != null){
            baseResponse.setId(apiResponse.getData().getHeader().getUuid());
        }
        return baseResponse;
    }

    /**
     * Send-contacts variant of the same copy.
     */
    public static BaseResponse applySendContactsStatus(BaseResponse baseResponse, ApiSendContactsResponse apiResponse) {
        if(apiResponse.getData().getErrorModel() != null){
            baseResponse.setStatusCode(apiResponse.getData().getErrorModel().getStatusCode());
            baseResponse.setErrorCode(apiResponse.getData().getErrorModel().getErrorCode());
            baseResponse.setErrorDescription(apiResponse.getData().getErrorModel().getErrorDescription());
        }

        if(apiResponse.getData().getHeader() != null){
            baseResponse.setId(apiResponse.getData().getHeader().getUuid());
        }
        return baseResponse;
    }

    /**
     * Single-attribute variant of the same copy.
     */
    public static BaseResponse applySingleStatus(BaseResponse baseResponse, ApiSingleAttributeResponse apiSingleAttributeResponse) {
        if(apiSingleAttributeResponse.getData().getErrorModel() != null){
            baseResponse.setStatusCode(apiSingleAttributeResponse.getData().getErrorModel().getStatusCode());
            baseResponse.setErrorCode(apiSingleAttributeResponse.getData().getErrorModel().getErrorCode());
            baseResponse.setErrorDescription(apiSingleAttributeResponse.getData().getErrorModel().getErrorDescription());
        }

        if(apiSingleAttributeResponse.getData().getHeader() != null){
            baseResponse.setId(apiSingleAttributeResponse.getData().getHeader().getUuid());
        }
        return baseResponse;
    }

}
