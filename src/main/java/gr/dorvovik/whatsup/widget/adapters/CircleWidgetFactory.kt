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
 * Factory for the basic circle widget. Bridges the JSON payload of [UserPackagesModel] entries
 * to the per-cell [RemoteViews] rendered with `widget_circle_item.xml`.
 *
 * The factory is constructed with the calling [mContext] and the starting [intent], which carries
 * the JSON via the `"data"` extra. [bindPackageAmount] renders the amount and label of a cell.
 *
 * The factory shows at most **three** always-visible packages, both after [onCreate] and
 * [onDataSetChanged].
 */
class CircleWidgetFactory(
    private val mContext: Context,
    private val intent: Intent
) :
    RemoteViewsService.RemoteViewsFactory {

    /** Filtered, capped packages shown by the widget. */
    private var userPackages: ArrayList<UserPackagesModel> = ArrayList()

    companion object {
        const val goneVisibility = View.GONE
    }

    override fun onCreate() {
        val gson = Gson()
        val json = intent.getStringExtra("data")
        val type = object : TypeToken<ArrayList<UserPackagesModel?>?>() {}.type
        val allUserPackagesModels: Any? = gson.fromJson(json, type)
        // Gson returns null for a missing "data" extra, and a non-ArrayList result fails the as?
        // cast. Both cases become an empty list, so no cells are shown.
        userPackages = filterVisiblePackages(allUserPackagesModels as? ArrayList<UserPackagesModel>)
    }

    /**
     * Single pipeline shared with [onDataSetChanged]: runs the packages through
     * [RoamingBundleFilter], keeps those that have a description in [DBHelper] and returns up to
     * three always-visible packages.
     */
    private fun filterVisiblePackages(
        allUserPackagesModels: List<UserPackagesModel>?
    ): ArrayList<UserPackagesModel> {
        if (allUserPackagesModels.isNullOrEmpty()) return ArrayList()
        // Split into always-visible and configurable packages, preserving order
        val alwaysVisible = ArrayList<UserPackagesModel>()
        val configurable = ArrayList<UserPackagesModel>()
        // Duplicate unlimited entries are removed before roaming filtering, and visibility sorting
        // happens after it. addSurchargeCopies runs last, on the sorted list.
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
                    AppSettings.getInstance().phonePlan)

                // Packages with no description row for the current phonePlan2 are left out
                // entirely.
                if (bundlesDataBaseModel != null) {
                    if (bundlesDataBaseModel.isAlwaysVisible) {
                        alwaysVisible.add(userPackagesModel)
                    } else {
                        configurable.add(userPackagesModel)
                    }
                }
            }
        val maxShow = 3
        // Only the first three always-visible packages are returned, in sorted order, and
        // configurable packages never reach this widget. With 5 always-visible packages the widget
        // shows 3 cells.
        return ArrayList((alwaysVisible.take(maxShow)))
    }


    override fun onDataSetChanged() {
        // If userInfo or its packages are null, the earlier list is kept, which may still be the
        // one from the intent extra.
        if (AppSettings.getInstance().userInfo?.userPackages!=null) {
            userPackages = filterVisiblePackages(AppSettings.getInstance().userInfo.userPackages.toList())
        }
    }

    override fun onDestroy() {}

    override fun getCount(): Int {
        return userPackages.size
    }

    override fun getViewAt(i: Int): RemoteViews {
        Log.e("WidgetAdapter",userPackages.size.toString())
        // onDataSetChanged can replace the list with a shorter one, so an out-of-range index
        // returns the loading view instead of throwing.
        if (i >= count)
            return loadingView
        val userModel = userPackages[i]
        val column =
            RemoteViews(this.mContext.packageName, R.layout.widget_circle_item)

        // This lookup can differ from the one made during filtering. With no row, the type and
        // amount texts stay unbound and only the unlimited state is set.
        val bundlesDataBaseModel = DBHelper.searchForPackageDescriptionStrings(
            userModel.type,
            userModel.category,
            AppSettings.getInstance().phonePlan
        )


        //binding column
        if (bundlesDataBaseModel != null) {
            bindPackageAmount(userModel, column, bundlesDataBaseModel)
        }


        //Unlimited state
        if (userModel.isUnlimited) {
            // Both views are set in each branch, so exactly one of the amount and the unlimited
            // icon is visible.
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
     * Formats the amount + label for one circle. Internet uses the value
     * and description of [AppUtils.createInternetModelRounded]; other types
     * use the bundle's value title. The number is formatted with the
     * Italian locale.
     */
    private fun bindPackageAmount(
        userModel: UserPackagesModel,
        column: RemoteViews,
        bundlesDataBaseModel: BundlesDataBaseModel
    ) {
        val formattedAmount: String
        // Only the exact string "internet" takes the rounded path with its own unit description.
        if (userModel.type == "internet") {
            val internetRounded =
                AppUtils.createInternetModelRounded(userModel.totalAmount)
            val d = StringUtils.parseDoubleSafe(internetRounded.data)
            column.setTextViewText(
                R.id.circle_selected_type,
                internetRounded.description
            )
            val amount = NumberFormat
                .getNumberInstance(Locale.ITALIAN)
                .format(d)
            formattedAmount = String.format(amount)
        } else {
            column.setTextViewText(
                R.id.circle_selected_type,
                bundlesDataBaseModel.valueTitle
            )
            // Italian grouping uses a dot, so a totalAmount of 1500 becomes "1.500" and 2.5
            // becomes "2,5".
            val amount = NumberFormat
                .getNumberInstance(Locale.ITALIAN)
                .format(userModel.totalAmount)
            formattedAmount = String.format(amount)
        }
        column.setTextViewText(
            R.id.circle_selected_amount,
            formattedAmount
        )
        applyAmountTextSize(column, formattedAmount)
    }

    /**
     * Shrinks the amount text on pre-API-26 devices when the
     * formatted string is longer than five characters.
     */
    private fun applyAmountTextSize(column: RemoteViews, formattedAmount: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The length includes separators: "1.500" keeps the layout size, while "12.000" drops
            // to 8sp, and only below API 26.
            if (formattedAmount.length > 5) {
                column.setTextViewTextSize(
                    R.id.circle_selected_amount,
                    TypedValue.COMPLEX_UNIT_SP,
                    8f
                )
            }
        }
    }

    override fun getLoadingView(): RemoteViews {
        return RemoteViews(mContext.packageName, R.layout.widget_empty_view)
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Ids equal positions, so they identify the same package only while the order does not change.
     */
    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }


}
