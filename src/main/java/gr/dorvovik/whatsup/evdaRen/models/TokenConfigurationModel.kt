package gr.dorvovik.whatsup.evdaRen.models

/**
 * The settings of one kind of Reload It token: its badge, the contest it belongs to and how long a
 * contest gift lasts.
 */
class TokenConfigurationModel {
    var tokenType: String? = null
    var title: String? = null
    var contestId: String? = null
    var contestGiftDuration: String? = null
    var badgeImagePath: String? = null
}
