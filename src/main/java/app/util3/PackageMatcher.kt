package app.util3

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import java.util.regex.Pattern

object PackageMatcher {

    private val boxPackageIds = arrayListOf(
        "box_noapp_nostudent",
        "box_app_nostudent",
        "box_noapp_student",
        "box_app_student"
    )

    /**
     * Lazily captures the text after "id=" up to the next '&' or the end, e.g.
     * "...?id=com.example.companion" gives "com.example.companion".
     */
    val idPattern: Pattern = Pattern.compile("(?<=id=).*?(?=&|\$)")

    // True when the companion app is installed on the device.
    // Package id is extracted from the Play Store URL via the idPattern regex.
    private fun isMarketAppInstalled(): Boolean {
        val m = idPattern.matcher("market://details?id=com.example.companion")
        // When there is no id, an empty package name is looked up.
        val id = if (m.find() && m.group().isNotEmpty()) m.group() else ""
        return DSQApplication.getAppContext().packageManager.getLaunchIntentForPackage(id) != null
    }

    /**
     * Finds the best-matching [StorePackageModel] from [packages] for the current
     * device state, or returns null if nothing fits.
     *
     * - If the companion app is installed, returns the first package whose id
     *   does not contain "noapp".
     * - If the companion app is NOT installed, returns the first package whose
     *   id contains "noapp".
     * Packages without an id are skipped.
     */
    fun findTargetPackage(packages: ArrayList<StorePackageModel>): StorePackageModel? {
        // The install check runs again on every iteration. A package with a null id fails both
        // contains tests and is skipped.
        for (item in packages) {
            return if (isMarketAppInstalled()) {
                if (item.packageId?.contains("noapp") == false) item else continue
            } else {
                if (item.packageId?.contains("noapp") == true) item else continue
            }
        }
        return null
    }
}
