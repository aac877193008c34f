package gr.dorvovik.whatsup.models

/**
 * The bundle kinds of the configuration, per phone plan (WhatsUp, KS, IoT).
 */
class MainBundlesModel {
    var lastUpdate: Long = 0
    var bundleInfoWU: ArrayList<BundleInfoModel> = ArrayList()
    var bundleInfoKS: ArrayList<BundleInfoModel> = ArrayList()
    var bundleInfoIOTG: ArrayList<BundleInfoModel> = ArrayList()
}
