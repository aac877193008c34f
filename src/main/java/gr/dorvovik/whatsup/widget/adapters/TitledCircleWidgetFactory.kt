/*
 * Turns the JSON package list from the intent's "data" extra, or the packages held in AppSettings,
 * into the cells of a collection widget. onCreate and onDataSetChanged both pass their list
 * through filterVisiblePackages and replace userPackages as a whole; getCount and getViewAt only
 * read that list. For each cell, getViewAt looks the package up in DBHelper again to fill the
 * title, the label and the amount. It then shows either the amount text or the unlimited icon.
 */
package gr.dorvovik.whatsup.widget.adapters

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.state.AppSettings
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.UserPackagesModel
import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel

import java.text.NumberFormat
import java.util.Locale

import app.util3.AppUtils
import app.util3.RoamingBundleFilter
import app.util3.StringUtils

/**
 * Factory for the "with title" widget variant. Mirrors [CircleWidgetFactory] but renders
 * `widget_circle_item_with_title.xml`, populating `bundle_description` with the package title
 * resolved from [DBHelper].
 *
 * Reads the packages from the JSON in the intent's `"data"` extra and shows up to three
 * always-visible packages followed by up to three configurable ones.
 */
class TitledCircleWidgetFactory(
    private val mContext: Context,
    private val intent: Intent
) : RemoteViewsService.RemoteViewsFactory {

    /** Filtered packages shown by the widget, set in [onCreate] / [onDataSetChanged]. */
    private var userPackages: ArrayList<UserPackagesModel> = ArrayList()

    companion object {
        const val goneVisibility = View.GONE
    }

    override fun onCreate() {
        val gson = Gson()
        val json = intent.getStringExtra("data")
        // A TypeToken is needed because generic list types are erased at runtime, so Gson could
        // not otherwise build UserPackagesModel elements.
        val type = object : TypeToken<ArrayList<UserPackagesModel>>() {}.type
        val allUserPackagesModels: Any? = gson.fromJson(json, type)
        // The as? cast yields null when Gson returns nothing or a non-ArrayList, and
        // filterVisiblePackages turns that null into an empty list.
        userPackages = filterVisiblePackages(allUserPackagesModels as? ArrayList<UserPackagesModel>)
    }

    /**
     * Runs the packages through [RoamingBundleFilter], keeps those that have a description in
     * [DBHelper] and returns up to three always-visible packages followed by up to three
     * configurable ones.
     */
    private fun filterVisiblePackages(
        allUserPackagesModels: List<UserPackagesModel>?
    ): ArrayList<UserPackagesModel> {
        // Null or empty input returns a fresh empty list at once, with no filter or database
        // calls.
        if (allUserPackagesModels.isNullOrEmpty()) return ArrayList()
        val alwaysVisible = ArrayList<UserPackagesModel>()
        val configurable = ArrayList<UserPackagesModel>()
        // The steps run innermost first: removeDuplicateUnlimited on a new ArrayList copy, then
        // filterRoamingPackages, then filterAndSortVisible, then addSurchargeCopies; the list
        // sorted there sets the order within both groups.
        RoamingBundleFilter
            .filterAndSortVisible(
                RoamingBundleFilter
                    .filterRoamingPackages(
                        RoamingBundleFilter.removeDuplicateUnlimited(ArrayList(allUserPackagesModels))
                    )
            ).let { RoamingBundleFilter.addSurchargeCopies(it) }
            .forEach { userPackagesModel ->
                val bundlesDataBaseModel = DBHelper.searchForPackageDescriptionStrings(
                    userPackagesModel.type,
                    userPackagesModel.category,
                    AppSettings.getInstance().phonePlan
                )
                // A package with no description row for the current phone plan is dropped and
                // lands in neither group.
                if (bundlesDataBaseModel != null) {
                    if (bundlesDataBaseModel.isAlwaysVisible) {
                        alwaysVisible.add(userPackagesModel)
                    } else {
                        configurable.add(userPackagesModel)
                    }
                }
            }
        val maxShow = 3
        // Example: five always-visible and two configurable packages give 3 + 2 = 5 items, the
        // always-visible ones first; the result never exceeds six.
        return ArrayList((alwaysVisible.take(maxShow) + configurable.take(maxShow)))
    }

    /**
     * When userInfo or its packages are null, the previous list is kept rather than cleared.
     */
    override fun onDataSetChanged() {
        if (AppSettings.getInstance().userInfo?.userPackages != null) {
            userPackages = filterVisiblePackages(AppSettings.getInstance().userInfo.userPackages.toList())
        }
    }

    override fun onDestroy() {}
    /**
     * Also returned by getViewAt for an index past the end of the list.
     */
    override fun getLoadingView(): RemoteViews {
        return RemoteViews(mContext.packageName, R.layout.widget_empty_view)
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * The id is simply the position, so it follows the item's place in userPackages.
     */
    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getCount(): Int {
        return userPackages.size
    }

    override fun getViewAt(i: Int): RemoteViews {
        Log.e("WidgetAdapter", userPackages.size.toString())
        // This guards against a position that went stale after onDataSetChanged shrank the list.
        if (i >= count)
            return loadingView
        val userModel = userPackages[i]
        val column =
            RemoteViews(mContext.packageName, R.layout.widget_circle_item_with_title)


        // The database is queried again for each cell. On a null result the title, label and
        // amount keep their layout defaults, but the unlimited state below is still applied.
        val bundlesDataBaseModel = DBHelper.searchForPackageDescriptionStrings(
                userModel.type,
                userModel.category,
                AppSettings.getInstance().phonePlan
            )


        //binding column
        if (bundlesDataBaseModel != null) {

            //description
            column.setTextViewText(
                R.id.bundle_description,
                bundlesDataBaseModel.title
            )

            bindPackageAmount(userModel, column, bundlesDataBaseModel)
        }


        //Unlimited state
        if (userModel.isUnlimited) {
            // Each branch sets both views, so the shown state never depends on the layout's
            // default visibility.
            column.setViewVisibility(
                R.id.circle_selected_amount,
                goneVisibility
            )
            column.setViewVisibility(
                R.id.widget_unlimited_icon,
                View.VISIBLE
            )
        } else {//not unlimited
            column.setViewVisibility(
                R.id.circle_selected_amount,
                View.VISIBLE
            )
            column.setViewVisibility(
                R.id.widget_unlimited_icon,
                goneVisibility
            )
        }


        return column
    }

    /**
     * Formats the amount + label for one circle. Internet uses the value and description of
     * [AppUtils.createInternetModelRounded]; other types use the bundle's value title. The
     * number is formatted with the Italian locale.
     */
    private fun bindPackageAmount(
        userModel: UserPackagesModel,
        column: RemoteViews,
        bundlesDataBaseModel: BundlesDataBaseModel
    ) {
        val formattedAmount: String
        // Only the exact lowercase type "internet" takes the rounded-data path; every other type
        // shows totalAmount directly.
        if (userModel.type == "internet") {
            val internetRounded =
                AppUtils.createInternetModelRounded(userModel.totalAmount)
            // The rounded value arrives as a string and is parsed back to a number so that it can
            // be locale-formatted.
            val d = StringUtils.parseDoubleSafe(internetRounded.data)
            column.setTextViewText(
                R.id.circle_selected_type,
                internetRounded.description
            )
            // The Italian format groups with dots and uses a comma for decimals, e.g. 1500 becomes
            // "1.500" and 2.5 becomes "2,5".
            val amount = NumberFormat
                .getNumberInstance(Locale.ITALIAN)
                .format(d)
            // With no arguments, String.format returns the text unchanged, because a formatted
            // number holds no format specifiers.
            formattedAmount = String.format(amount)
        } else {
            column.setTextViewText(
                R.id.circle_selected_type,
                bundlesDataBaseModel.valueTitle
            )
            val amount = NumberFormat
                .getNumberInstance(Locale.ITALIAN)
                .format(userModel.totalAmount)
            formattedAmount = String.format(amount)
        }
        column.setTextViewText(
            R.id.circle_selected_amount,
            formattedAmount
        )
        // This must run after the amount text is set, since it measures the same formatted string.
        applyAmountTextSize(column, formattedAmount)
    }

    /**
     * Shrinks the amount text on pre-API-26 devices when the formatted string is longer than
     * five characters.
     */
    private fun applyAmountTextSize(column: RemoteViews, formattedAmount: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Example: "12.345" has six characters and drops to 8sp, while "1.500" has five and
            // keeps the layout size.
            if (formattedAmount.length > 5) {
                column.setTextViewTextSize(
                    R.id.circle_selected_amount,
                    TypedValue.COMPLEX_UNIT_SP,
                    8f
                )
            }
        }
    }


}
