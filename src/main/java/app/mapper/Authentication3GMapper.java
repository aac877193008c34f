/*
 * Builds a 3G authentication result from a single-attribute API response. The status step runs
 * first, then a lone attribute named TOKEN supplies the token, and the header's phone plan id
 * supplies the phone plan.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GetUserAuthenticationWith3GResponse;
import gr.dorvovik.whatsup.services.response.ApiSingleAttributeResponse;

public class Authentication3GMapper {

    public static GetUserAuthenticationWith3GResponse map(ApiSingleAttributeResponse httpResponse) {

        var domainResponse = new GetUserAuthenticationWith3GResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applySingleStatus(domainResponse, httpResponse);

            if (httpResponse.getData().getAttributes() != null)
                if (httpResponse.getData().getAttributes().getAttributes() != null) {
                    // The phone plan is only set when the attribute has a name; a missing name
                    // leaves both token and phone plan untouched.
                    if (httpResponse.getData().getAttributes().getAttributes().getName() != null) {
                        switch (httpResponse.getData().getAttributes().getAttributes().getName()) {
                            case "TOKEN":
                                domainResponse.setToken(httpResponse.getData().getAttributes().getAttributes().getValue());
                                domainResponse.setPhonePlan(null);
                        }

                        // Whatever the attribute name, this overrides the null set above: the
                        // result gets the header's plan id, or "-1" when the header or the id is
                        // absent.
                        if (httpResponse.getData().getHeader() != null && httpResponse.getData().getHeader().getPhonePlanId() != null)
                            domainResponse.setPhonePlan(httpResponse.getData().getHeader().getPhonePlanId());
                        else
                            domainResponse.setPhonePlan("-1");
                    }
                }
        }

        return domainResponse;
    }
}
