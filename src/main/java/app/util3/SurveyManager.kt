/*
 * Picks which stored survey to show, opens it, and keeps its appearance counters in a local Realm
 * database. getSurveyForType loads detached copies of all stored surveys and filters them by type,
 * and for package activation also by package id. Each candidate goes through checkSurvey, which
 * resets a survey whose waiting period has passed or drops one that reached its appearance limit.
 * buildSurveyDialog counts an appearance when the sheet is built, and openSurvey logs a tap event
 * before launching the URL. migrateSurveys replaces the stored set but keeps the counters of
 * surveys whose ids remain.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.Pair
import app.bundles.RealmHelper
import app.sheets.ResultState
import app.sheets.SurpriseStatusSheet
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.WebViewActivity
import gr.dorvovik.whatsup.models.configurationmodels.SurveysModel
import io.realm.Realm
import io.realm.RealmResults
import java.util.Date

object SurveyManager {

    // ── survey evaluation ─────────────────────────────────────────────────────

    private fun isAppearanceDue(survey: SurveysModel): Boolean {
        // A null last appearance date is passed as 0, and the survey is due only when strictly
        // more days than appearAfterDays have passed.
        val daysSinceLast = DateUtils.daysSince(survey.lastAppearanceDate ?: 0L)
        return daysSinceLast > (survey.appearAfterDays ?: 0)
    }

    private fun hasReachedMaxAppearances(survey: SurveysModel): Boolean {
        // Null values count as 0, so appearances 2 with maxAppearances 3 gives false, while a
        // survey with no maxAppearances is always at its limit because 0 >= 0.
        return (survey.appearances ?: 0) >= (survey.maxAppearances ?: 0)
    }

    /** Returns the survey if it should be shown, or null if limits reached.
     *  Resets appearance counters when a new appearance cycle begins. */
    private fun checkSurvey(context: Context, survey: SurveysModel): SurveysModel? =
        when {
            (survey.appearAfterDays ?: 0) > 0 && isAppearanceDue(survey) -> {
                // The reset is written only to the stored record; the survey returned here is a
                // detached copy and keeps its old counter values. Because this check comes before
                // the limit check, a capped survey is shown again once its waiting period has
                // passed.
                updateSurveyParameters(context, survey.survey_id ?: "", true)
                survey
            }
            hasReachedMaxAppearances(survey) -> null
            else -> survey
        }

    // ── package-specific selection ────────────────────────────────────────────

    /**
     * Two-pass survey selection for PACKAGE_ACTIVATION type.
     * Pass 1: survey whose packageId matches the given package (specific).
     * Pass 2: survey with no / empty packageId (general fallback).
     */
    private fun findPackageSurvey(
        context: Context,
        surveys: ArrayList<SurveysModel>,
        packageId: String
    ): SurveysModel? {
        // Build candidate list once, then do both passes linearly.
        val candidates = surveys.filter {
            // Types are compared against lowercase text, so a stored type only matches if it is
            // saved in lowercase; getSurveyForType compares the same way.
            it.type == "PACKAGE_ACTIVATION".lowercase()
        }
        // Pass 1 — specific package match
        candidates.firstOrNull { it.packageId == packageId }?.let { return checkSurvey(context, it) }
        // Pass 2 — general (no packageId)
        candidates.firstOrNull { it.packageId.isNullOrEmpty() }?.let { return checkSurvey(context, it) }
        // Reached only when neither pass found a candidate; a specific match that fails
        // checkSurvey has already returned null above without trying the general pass.
        return null
    }

    // ── public query ──────────────────────────────────────────────────────────

    /**
     * Returns the first eligible survey for the given [type], or null.
     *
     * For PACKAGE_ACTIVATION: two-pass specific→general package selection.
     * For all other types:     type + limit check only.
     */
    @JvmStatic
    fun getSurveyForType(context: Context, type: String, packageId: String): SurveysModel? {
        // A failed load and an empty result both end in null, here or at the match below.
        val allSurveys = loadSurveys(context) ?: return null
        // A survey of the requested type must exist even for package activation, where this match
        // only acts as a gate and findPackageSurvey makes the real choice.
        val match = allSurveys.firstOrNull {
            it.type == type.lowercase()
        } ?: return null
        // For other types, if the first match is at its limit, the remaining surveys of that type
        // are checked in order and the first that passes wins; each check may reset counters in
        // the database.
        return if (type.lowercase() == "PACKAGE_ACTIVATION".lowercase())
            findPackageSurvey(context, allSurveys, packageId)
        else
            checkSurvey(context, match) ?: allSurveys.asSequence()
                .filter { it !== match && it.type == type.lowercase() }
                .mapNotNull { checkSurvey(context, it) }
                .firstOrNull()
    }

    // ── data persistence ──────────────────────────────────────────────────────

    private fun loadSurveys(context: Context): ArrayList<SurveysModel>? {
        return try {
            val r = RealmHelper.getRealm(context)
            val result = r.where(SurveysModel::class.java).findAll()
            // copyFromRealm yields unmanaged copies, so changes made to the returned surveys are
            // not persisted.
            result?.let { r.copyFromRealm(it) as ArrayList<SurveysModel> }
        } catch (e: Exception) {
            e.message?.let { Log.e("getSurveys", it) }
            null
        }
    }

    /**
     * Copies the appearance counters of the stored surveys onto [models]
     * (matched by survey_id), then replaces the stored surveys with [models].
     */
    @JvmStatic
    fun migrateSurveys(models: ArrayList<SurveysModel>) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val stored = realm.where(SurveysModel::class.java).findAll()
            // The copy must be taken before the deletion below, since stored is a live result and
            // its counters are gone once it is cleared.
            val result = stored?.let { realm.copyFromRealm(it) as ArrayList<SurveysModel> }
            // Models are matched by survey_id; if several stored entries share an id, the last
            // one's counters are kept.
            models.forEach { model ->
                result?.forEach { r ->
                    if (model.survey_id == r.survey_id) {
                        model.appearances       = r.appearances
                        model.lastAppearanceDate = r.lastAppearanceDate
                    }
                }
            }
            // Deletion and saving run in separate transactions, so if saving throws, the old
            // surveys stay deleted.
            realm.executeTransaction { clearResults(stored, it) }
            realm.executeTransaction { saveSurveys(models, it) }
        } catch (e: Exception) {
            e.message?.let { Log.e("migrateSurveys", it) }
        }
    }

    private fun clearResults(results: RealmResults<SurveysModel>, realm: Realm) {
        results.deleteAllFromRealm()
    }

    private fun saveSurveys(models: ArrayList<SurveysModel>, realm: Realm) {
        realm.insertOrUpdate(models)
    }

    // ── survey navigation ─────────────────────────────────────────────────────

    @JvmStatic
    fun openSurvey(context: Context, survey: SurveysModel?) {
        // A null survey or URL returns without logging a tap.
        val s   = survey ?: return
        val url = s.url  ?: return
        trackSurveyTap(s.survey_id ?: "")

        if (s.externalBrowser == true) {
            try {
                // The try catches the exception startActivity throws when no app can handle the
                // URL.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val i = Intent(context, WebViewActivity::class.java)
            i.putExtra("Title", s.title)
            i.putExtra("URL", url)
            context.startActivity(i)
        }
    }

    // ── tracking ──────────────────────────────────────────────────────────────

    private fun trackSurveyTap(id: String) =
        EventTracker.logEvent(
            "user_tapped_survey_button",
            Pair("survey_id", id)
        )

    // ── survey counters ───────────────────────────────────────────────────────

    @JvmStatic
    fun updateSurveyParameters(context: Context, id: String, isReset: Boolean) {
        try {
            val r = RealmHelper.getRealm(context)
            // An unknown id finds nothing, and nothing is written.
            r.where(SurveysModel::class.java)
                .equalTo("survey_id", id)
                .findFirst()?.let { survey ->
                    r.executeTransaction { realm ->
                        if (!isReset) {
                            // A null count stays null because of the safe call. A count of 2
                            // becomes 3, and the date becomes the current epoch milliseconds.
                            survey.appearances        = survey.appearances?.plus(1)
                            survey.lastAppearanceDate = Date().time
                        } else {
                            // Clearing both counters lets a survey that reached its cap pass the
                            // limit check again.
                            survey.appearances        = 0
                            survey.lastAppearanceDate = 0
                        }
                        realm.insertOrUpdate(survey)
                    }
                }
        } catch (e: Exception) {
            e.message?.let { Log.e("updateSurveyParameters", it) }
        }
    }

    // ── SurpriseStatusSheet builder ──────────────────────────────────────────

    /** Builds a SurpriseStatusSheet configured for the given survey. */
    @JvmStatic
    fun buildSurveyDialog(context: Context, survey: SurveysModel?): SurpriseStatusSheet {
        // Null survey fields become empty strings, so the sheet is still built when no survey is
        // given.
        val sheet = SurpriseStatusSheet.Companion.create(
            survey?.title ?: "",
            "",
            survey?.description ?: "",
            context.getString(R.string.dialog_fail_title_text),
            "",
            "",
            survey?.buttonText ?: "",
            successButton     = context.getString(R.string.dialog_success_button),
            state             = ResultState.PROMPT,
            showDefaultBackgroundDim = true
        )
        sheet.setImageUrl(survey?.imagePath ?: "")
        sheet.markFirstEnabled()
        // Building the sheet counts as one appearance even if the sheet is never shown; a survey
        // without an id is not counted.
        survey?.survey_id?.let { updateSurveyParameters(context, it, false) }
        return sheet
    }
}
