package gr.dorvovik.whatsup.models

/**
 * The positions the banner groups take among a screen's banners.
 */
class BannerGroupPositionModel {
    var rolling: Int = 0
    var box: Int = 0
    var client: Int = 0
    var ccms: Int = 0
    var configuration: Int = 0
}
