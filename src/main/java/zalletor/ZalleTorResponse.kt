/*
 * Result type filled by ZalleTorMapper; it adds no members to BaseResponse.
 */
package zalletor

import gr.dorvovik.whatsup.services.domainmodels.BaseResponse

class ZalleTorResponse : BaseResponse()
