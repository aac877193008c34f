package gr.dorvovik.whatsup.evdaRen.models

/** One gift a reward banner offers: its value and duration texts and its badge image. */
class GiftInfoModel {
    var value: String? = null
    var duration: String? = null
    var badgeImagePath: String? = null
}
