/*
 * Builds a NativeTopUpSendEmailResponse from an API result without attributes, calling
 * BaseResponseMapper.applyEmptyStatus only when the result has data and otherwise returning the
 * response untouched.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.NativeTopUpSendEmailResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class NativeTopUpEmailMapper {

    public static NativeTopUpSendEmailResponse map(ApiEmptyAttributeResponse apiEmptyAttributeResponse) {

        NativeTopUpSendEmailResponse nativeTopUpSendEmailResponse = new NativeTopUpSendEmailResponse();

        if (apiEmptyAttributeResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(nativeTopUpSendEmailResponse,apiEmptyAttributeResponse);

        }
        return nativeTopUpSendEmailResponse;
    }
}
