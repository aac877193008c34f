/*
 * Address labels: getAddressType returns the Greek text when LocaleHelper reports Greek is
 * selected, and otherwise the English text.
 */
package gr.dorvovik.whatsup.box.elbeVio.models.enums

import app.util3.LocaleHelper

enum class AddressType(
    val textGreek: String,
    val textEnglish: String
) {
    Home("Σπίτι", "Home"),
    Work("Εργασία", "Work");

    fun getAddressType() = when {
        LocaleHelper.isGreekSelected() -> {
            textGreek
        }

        else -> {
            textEnglish
        }
    }
}
