/*
 * Answer of checkUser, wrapping the contact's status in data.
 */
package gr.dorvovik.callingtunesv2.data.responses;

import gr.dorvovik.callingtunesv2.data.models.apiModels.CtCheckUserModel;

public class CtCheckUserResponse extends CtBaseResponse {
    public CtCheckUserModel data;
}
