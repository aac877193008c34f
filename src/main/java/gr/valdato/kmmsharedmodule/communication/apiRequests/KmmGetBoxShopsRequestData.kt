/*
 * Request payload that appends LATITUDE and then LONGITUDE attributes to the base data during
 * construction.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests

class KmmGetBoxShopsRequestData(latitude: String, longitude: String, processValue: String): KmmApiRequestData(processValue){
    init {
        val latitudeModel = ApiAttributeModel(latitude, "LATITUDE")
        // Safe calls: if attributes or its list is null, the coordinate is silently not added.
        attributes?.attribute?.add(latitudeModel)
        val longitudeModel = ApiAttributeModel(longitude, "LONGITUDE")
        attributes?.attribute?.add(longitudeModel)
    }
}
