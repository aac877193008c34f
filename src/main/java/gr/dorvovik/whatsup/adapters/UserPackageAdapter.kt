/*
 * Shows each entry of a package's data list as a circular tile in a RecyclerView. The
 * package-level model (mainModel) decides the value style, the roaming styling and the
 * permanent-roamer price, while each DataModel in dataList supplies the available amount and the
 * expiration date. Each bind fills the expiration text first, then either a numeric amount or the
 * unlimited icon, then the donut progress, the circle background and the permanent-roamer line.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemUserPackageBinding
import app.state.AppSettings
import app.util3.AppUtils
import app.util3.DateUtils
import app.util3.RoamingBundleFilter
import app.util3.StringUtils
import com.github.lzyzsd.circleprogress.DonutProgress
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.DataModel
import gr.dorvovik.whatsup.models.UserPackagesModel
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * All four fields are nullable with defaults. A null dataList gives zero rows, and a null
 * mainModel skips the amount binding, while progress and background are still set.
 */
class UserPackageAdapter(
    private var context: Context? = null,
    private var mainModel: UserPackagesModel? = null,
    private var dataList: ArrayList<DataModel>? = null,
    private var expirationText: String? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val DEFAULT_SPACING = 8
    }

    /**
     * Holds references to the binding's views so that each bind does not look them up again.
     */
    class DataViewHolder(itemBinding: ItemUserPackageBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        var amountView: TextView = itemBinding.circleAmount
        var descriptionView: TextView = itemBinding.circleType
        var expireView: TextView = itemBinding.expireTextView
        var permanentRoamerView: TextView = itemBinding.permanentRoamerText
        val progressView: DonutProgress = itemBinding.progressCircle
        var unlimitedIcon = itemBinding.unlimitedIcon
        var circleBackground = itemBinding.circleBackground
    }


    /**
     * viewType is ignored because every row uses the same layout. Inflating with attachToRoot
     * false leaves attaching the view to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val itemBinding =
            ItemUserPackageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        viewHolder = DataViewHolder(itemBinding)
        return viewHolder
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DataViewHolder instances.
        val itemHolder = holder as DataViewHolder
        val data = dataList?.get(position)

        bindExpiration(itemHolder, data)
        val model = mainModel

        if (model != null) {
            // Limited roaming data is checked before isUnlimited, so a package with that roaming
            // data shows a numeric amount even when it is flagged unlimited.
            if (RoamingBundleFilter.hasLimitedRoamingData(model)) {
                bindPrimaryValue(itemHolder, data)
            } else {
                when {
                    model.isUnlimited -> bindUnlimited(itemHolder, data)
                    else -> bindPrimaryValue(itemHolder, data)
                }
            }
        }

        updateProgress(itemHolder, data)
        updateCircleBackground(itemHolder)
        bindPermanentRoamer(itemHolder)
    }

    private fun bindExpiration(holder: DataViewHolder, data: DataModel?) {
        // A null or empty expirationText falls back to the expireDay string resource.
        if (expirationText.isNullOrEmpty()) {
            holder.expireView.text = context?.getString(R.string.expireDay)
        } else {
            holder.expireView.text = expirationText
        }

        var notAvailableMessage = ""
        if (mainModel?.isNotAvailableAbroad == true) {
            notAvailableMessage =
                context?.getString(R.string.roaming_not_available_text) + "\n"
        }

        // Produces a two-digit day, month and year followed by the 24-hour time, for example
        // "dd/MM/yy, HH:mm". The ENGLISH locale keeps the digits Western.
        val sdf = SimpleDateFormat("dd/MM/yy, HH:mm", Locale.ENGLISH)
        try {
            // This adds the roaming notice and the formatted date, when present, to the text set
            // above. The roaming notice, when present, sits on its own line before the expiration text.
            holder.expireView.text = notAvailableMessage + holder.expireView.text + (data?.dataExpiration?.let { " " + sdf.format(it) } ?: "")
        } catch (e: Exception) {
            // On failure the error is only printed, and the text stays as set above, without the
            // roaming notice or the date.
            println(e.message)
        }
    }

    private fun bindPrimaryValue(holder: DataViewHolder, data: DataModel?) {
        // Only the "internet" type has its amount converted through the internet model. Voice, SMS
        // and any other type show the raw amount.
        if (mainModel?.type == "internet") {
            bindInternetValue(holder, data)
        } else {
            bindValueTitle(holder, data)
        }
    }

    private fun bindInternetValue(holder: DataViewHolder, data: DataModel?) {
        val internetModel = data?.let {
            AppUtils.createInternetModel(it.availableData)
        }
        try {
            val number = StringUtils.parseDoubleSafe(internetModel?.data)
            // The Italian number format uses a dot for grouping and a comma for decimals, so
            // 1234.5 becomes "1.234,5".
            holder.amountView.text = String.format(NumberFormat.getNumberInstance(Locale.ITALIAN).format(number))
        } catch (error: Exception) {
            println(error.message)
        }

        // The description comes from the same converted model as the amount, so the unit shown
        // matches the converted figure.
        holder.descriptionView.text = internetModel?.description
        holder.descriptionView.visibility = View.VISIBLE
    }

    private fun bindValueTitle(holder: DataViewHolder, data: DataModel?) {
        try {
            // If data is null, NumberFormat.format throws IllegalArgumentException. The catch
            // prints it and leaves the amount text unchanged.
            holder.amountView.text = String.format(NumberFormat.getNumberInstance(Locale.ITALIAN).format(data?.availableData))
        } catch (error: Exception) {
            println(error.message)
        }

        holder.descriptionView.text = mainModel?.valueTitle
        holder.descriptionView.visibility = View.VISIBLE
    }

    private fun bindUnlimited(holder: DataViewHolder, data: DataModel?) {
        // Hides the numeric amount and shows the icon in its place.
        holder.amountView.visibility = View.GONE
        holder.unlimitedIcon.visibility = View.VISIBLE

        if (mainModel?.type == "internet") {
            val internetModel = data?.let {
                AppUtils.createInternetModel(
                    it.availableData
                )
            }
            holder.descriptionView.text = internetModel?.description
        } else {
            holder.descriptionView.text = mainModel?.valueTitle
        }
        holder.descriptionView.visibility = View.VISIBLE
    }

    private fun bindPermanentRoamer(holder: DataViewHolder) {
        // The price line appears only when terms are accepted and isNotAvailableAbroad is exactly
        // false. A null mainModel makes that comparison false, so the line is hidden.
        if (AppSettings.getInstance().isTermsAccepted() &&
            mainModel?.isNotAvailableAbroad == false
        ) {
            val type = mainModel?.type
            val value = when (type) {
                "internet" -> AppSettings.getInstance().getPermanentRoamerPrices()?.internetPrice
                "voice" -> AppSettings.getInstance().getPermanentRoamerPrices()?.voicePrice
                "sms" -> AppSettings.getInstance().getPermanentRoamerPrices()?.smsPrice
                else -> null
            }
            // A missing or empty price for the type falls back to the generic permanent-roamer
            // text.
            holder.permanentRoamerView.text = if (value.isNullOrEmpty()) {
                context?.getString(R.string.permanent_roamer_home_page_text)
            } else {
                value
            }
            holder.permanentRoamerView.visibility = View.VISIBLE
        } else {
            holder.permanentRoamerView.visibility = View.GONE
        }
    }

    private fun updateCircleBackground(holder: DataViewHolder) {
        // The gray circle marks packages that are not available abroad, matching the gray stroke
        // colors set in updateProgress.
        if (mainModel?.isNotAvailableAbroad == true) {
            holder.circleBackground.background =
                context?.resources?.getDrawable(R.drawable.circle_gray)
        } else {
            holder.circleBackground.background = context?.resources?.getDrawable(R.drawable.circle)
        }
    }

    private fun updateProgress(holder: DataViewHolder, data: DataModel?) {
        val availableData = data?.availableData?.toDouble() ?: 0.0
        // The fill is the remaining share of the total. For example, 250 available of a 1000 total
        // gives 0.25 × 100 = 25.0.
        val percentage = (availableData.div(mainModel?.totalAmount ?: 0.0)) * 100

        // Geolocate bundles always show a full circle, expired data an empty one
        val dataExpiration = data?.dataExpiration
        var value = when {
            mainModel?.category == "geolocate" || mainModel?.category == "geolocate_fest" -> {
                100.0
            }

            // A positive compareTo means the current date is after the expiration, which gives an
            // empty ring. Geolocate categories are tested first, so they stay full even when
            // expired.
            dataExpiration != null && DateUtils.getCurrentDate().compareTo(dataExpiration) > 0 -> {
                0.0
            }

            else -> {
                percentage
            }
        }

        if (mainModel?.isNotAvailableAbroad == true) {
            // Both strokes use the same gray, so a not-available package shows a uniform ring
            // whatever its progress value.
            holder.progressView.finishedStrokeColor =
                context?.resources?.getColor(R.color.gray_not_available) ?: R.color.gray_not_available
            holder.progressView.unfinishedStrokeColor =
                context?.resources?.getColor(R.color.gray_not_available) ?: R.color.gray_not_available
        } else {
            holder.progressView.finishedStrokeColor =
                context?.resources?.getColor(R.color.dorvovikYellow) ?: R.color.dorvovikYellow
            holder.progressView.unfinishedStrokeColor =
                context?.resources?.getColor(R.color.dorvovikOrange) ?: R.color.dorvovikOrange
        }

        // toInt drops the fraction, so 33.9 percent is drawn as 33.
        holder.progressView.setProgress(value.toInt())
    }
}
