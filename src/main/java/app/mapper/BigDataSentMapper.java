/*
 * Builds a BigDataSentResponse from an empty-attribute reply, carrying over only the status fields
 * and id; a reply without data yields a blank response.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.BigDataSentResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class BigDataSentMapper {

    public static BigDataSentResponse toBigDataSent(ApiEmptyAttributeResponse response){

        BigDataSentResponse bigDataSentResponse = new BigDataSentResponse();

        if(response.getData() != null){

            BaseResponseMapper.applyEmptyStatus(bigDataSentResponse, response);

        }

    return bigDataSentResponse;

    }
}
