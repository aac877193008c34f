/*
 * Maps a single-attribute API result to a GetCheckDataAllowanceResponse, setting its data
 * allowance flag from the value of one nested attribute.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GetCheckDataAllowanceResponse;
import gr.dorvovik.whatsup.services.response.ApiSingleAttributeResponse;

import app.util3.StringUtils;

public class DataAllowanceMapper {

    public static GetCheckDataAllowanceResponse map(ApiSingleAttributeResponse apiSingleAttributeResponse) {
        GetCheckDataAllowanceResponse checkDataAllowanceResponse = new GetCheckDataAllowanceResponse();

        if (apiSingleAttributeResponse.getData() != null) {
            BaseResponseMapper.applySingleStatus(checkDataAllowanceResponse,apiSingleAttributeResponse);
        }

        // Missing data, attributes or inner attribute returns the response without ever calling
        // setDataAllownance, so the flag keeps the response's default instead of the explicit
        // false set below.
        if (apiSingleAttributeResponse.getData() == null || apiSingleAttributeResponse.getData().getAttributes() == null) {
            return checkDataAllowanceResponse;
        }

        if (apiSingleAttributeResponse.getData().getAttributes().getAttributes() == null) {
            return checkDataAllowanceResponse;
        }

        // The flag is true only when StringUtils.equalsSafe reports a match with TRUE; any other
        // value is written as false rather than left unset.
        if (StringUtils.equalsSafe(apiSingleAttributeResponse.getData().getAttributes().getAttributes().getValue(), "TRUE")) {
            checkDataAllowanceResponse.setDataAllownance(true);
        } else {
            checkDataAllowanceResponse.setDataAllownance(false);
        }

        return checkDataAllowanceResponse;
    }

}
