package gr.dorvovik.callingtunesv2.data.models

/** The one unlimited-plan promotion the home list and the search screen show. */
object UnlimitedPromoBanner {
    var title: String? = null
    var description: String? = null
}
