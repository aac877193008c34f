/*
 * Request data that adds the coupon type as a COUPONTYPE attribute when it is constructed.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests

class KmmGetThirdPartyCouponRequestData constructor(couponType: String, processValue: String): KmmApiRequestData(processValue){

	init {
		val couponTypeAttributeCode = "COUPONTYPE"
		val attribute = ApiAttributeModel(couponType, couponTypeAttributeCode)
		// If attributes or its list is null, the attribute is silently dropped.
		this.attributes?.attribute?.add(attribute)
	}

}
