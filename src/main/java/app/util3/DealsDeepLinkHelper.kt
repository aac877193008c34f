/*
 * Builds the Intent that opens a deal's link, adding query parameters taken from a custom button's
 * mobile-app settings, and also holds small Realm and matching helpers. buildDealIntent passes the
 * button's parameter models through buildExtraParameters, which turns each one into a "name" or
 * "name=value" string. It then picks "?" or "&" as the first separator and joins the rest with
 * appendJoined. The favorite helpers run their update inside a Realm transaction, and
 * extractUrlMatch pulls the first PackageMatcher.idPattern match out of a store URL.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import app.bundles.RealmHelper
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel
import gr.dorvovik.whatsup.models.DealsForYouCustomButtonModel
import gr.dorvovik.whatsup.models.DealsForYouExtraParametersModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import io.realm.Realm
import java.util.regex.Matcher

object DealsDeepLinkHelper {

    /**
     * Writes the separator only when at least one parameter is left, so a URL whose parameters
     * were all dropped gets no trailing "?" or "&".
     */
    private fun appendSeparatorIfNotEmpty(extraParametersList: ArrayList<String>, character: String, finalUrl: StringBuilder) {
        if (extraParametersList.isNotEmpty()) {
            finalUrl.append(character)
        }
    }

    /**
     * Puts "&" between entries but none before the first, because the caller has already written
     * the leading separator; ["a=1", "b"] appends "a=1&b".
     */
    private fun appendJoined(finalUrl: StringBuilder, extraParametersList: ArrayList<String>) {
        val parametersListSize: Int = extraParametersList.size
        for (i in 0 until parametersListSize) {
            if (i > 0) {
                finalUrl.append("&")
            }
            finalUrl.append(extraParametersList[i])
        }
    }

    private fun buildExtraParameters(extraParameters: ArrayList<DealsForYouExtraParametersModel>): ArrayList<String> {
        val extraParametersList = ArrayList<String>()
        for (extraParameter in extraParameters) {
            val stringBuilder = StringBuilder()

            // A parameter without a name is dropped even if it has a value, and a name with an
            // empty value becomes a bare name, so (a, 1), (b, "") and ("", 2) give ["a=1", "b"].
            if (StringUtils.isNotEmpty(extraParameter.parameterName)) {
                stringBuilder.append(extraParameter.parameterName)

                if (StringUtils.isNotEmpty(extraParameter.parameterValue)) {
                    stringBuilder.append("=").append(extraParameter.parameterValue)
                }
            }

            if (StringUtils.isNotEmpty(stringBuilder.toString())) {
                extraParametersList.add(stringBuilder.toString())
            }
        }
        return extraParametersList
    }

    @JvmStatic
    fun extractUrlMatch(playStoreUrl: String?): String? {
        if (playStoreUrl.isNullOrEmpty()) {
            return null
        }

        val matcher: Matcher = PackageMatcher.idPattern.matcher(playStoreUrl)

        // Only the first match is used, and a zero-length match returns null rather than an empty
        // string.
        return if (!matcher.find()) {
            null
        } else if (matcher.group().length > 0) {
            matcher.group()
        } else {
            null
        }
    }

    @JvmStatic
    fun setExperienceFavorite(dealId: Int, status: Boolean, context: Context) {
        // If getRealm gives null, nothing is written; otherwise the change is committed when the
        // transaction block returns.
        RealmHelper.getRealm(context)?.executeTransaction { realm ->
            updateFavoriteInRealm(dealId, status, realm)
        }
    }

    private fun updateFavoriteInRealm(id: Int, favorite: Boolean, realm: Realm) {
        // Takes the first ExperiencesModel with this id; when there is none, the update is skipped
        // without error.
        val experiencesModel = realm.where(ExperiencesModel::class.java).equalTo("id", id).findFirst()
        experiencesModel?.favorite = favorite
    }

    fun collectEligibleCodes(): ArrayList<String>? {
        val allEligibleModels = DealsForYouCodeDetailsModel.getAllEligibleModelsDetached()
        if (!allEligibleModels.isNullOrEmpty()) {
            for (model in allEligibleModels) {
                val code = model.code
                // Codes are only inspected here; nothing is collected, so the result is always null.
                if (!code.isNullOrEmpty()) {
                }
            }
        }
        return null
    }

    fun buildDealIntent(customButton: DealsForYouCustomButtonModel?, url: String, intent: Intent): Intent {
        var intentToReturn: Intent = intent

        // Without extra parameters, the given intent is reused with its data set to the plain url.
        if (customButton?.mobileApp?.extraParameters.isNullOrEmpty()) {
            try {
                intent.data = Uri.parse(url)
            } catch (e: Exception) {
                // If parsing throws, a new ACTION_VIEW intent is built from the same url and
                // returned instead, so nothing already set on the passed intent is carried over.
                println(e.message ?: "")
                url.toUri().apply {
                    intentToReturn = Intent(
                        Intent.ACTION_VIEW, this
                    )
                }
            }
        } else {
            // The non-null assertion holds because this branch is reached only when the parameter
            // list is non-null and non-empty.
            val extraParametersList: ArrayList<String> =
                buildExtraParameters(ArrayList(customButton?.mobileApp?.extraParameters!!))
            val finalUrl: StringBuilder = StringBuilder().append(url)

            // A url containing "couponCode" or "?" is taken to already have a query string, so the
            // parameters continue it with "&". For example, "x?couponCode=1" plus ["a=1"] gives
            // "x?couponCode=1&a=1".
            if (url.contains("couponCode") || url.contains("?")) {
                appendSeparatorIfNotEmpty(extraParametersList, "&", finalUrl)
            } else {
                // With no existing query, "x" plus ["a=1", "b"] becomes "x?a=1&b".
                appendSeparatorIfNotEmpty(extraParametersList, "?", finalUrl)
            }

            appendJoined(finalUrl, extraParametersList)

            try {
                intent.data = Uri.parse(finalUrl.toString())
            } catch (e: Exception) {
                println(e.message ?: "")
                finalUrl.toString().toUri().apply {
                    intentToReturn = Intent(
                        Intent.ACTION_VIEW, this
                    )
                }
            }
        }

        return intentToReturn
    }
}
