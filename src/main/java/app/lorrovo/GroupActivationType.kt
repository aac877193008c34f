package app.lorrovo

/**
 * The group activation types the app can open: a group package whose offers show on the
 * group-offers page (LorroVoActivityRedesign).
 */
enum class GroupActivationType(val type: String) {
    GROUP_OFFERS("groupOffers")
}
