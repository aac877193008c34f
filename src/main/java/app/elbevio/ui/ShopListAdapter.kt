/*
 * Renders shops as RecyclerView rows from a mutable list that replaceShops clears and refills
 * before a full redraw. onBindViewHolder sets the row's top margin and attaches a click handler
 * that ignores repeat taps for 400 ms and passes the shop to the optional listener. It then calls
 * the holder's bind, which stores the shop so the bind helpers can read it. The helpers fill in
 * the name, first cuisine, delivery fee and time, minimum order, status dimming, rating colour and
 * coupon banner. Prices use a comma as the decimal separator, a dot for grouping and a trailing
 * euro sign.
 */
package app.elbevio.ui

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.BoxShopItemBinding
import dl.ShopItemListener
import app.util.WeekdayFormatter
import app.util3.AppUtils
import app.util3.DateUtils
import app.util3.ExperienceUtils
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date

class ShopListAdapter(
    private val context: Context?,
    shopList: ArrayList<ShopModel>,
    private val listener: ShopItemListener?
) : RecyclerView.Adapter<ShopListAdapter.ShopViewHolder>() {

    /**
     * Each holder keeps the last bound shop, and each helper that reads it returns early while it
     * is null, so bind must set it first.
     */
    class ShopViewHolder(private val binding: BoxShopItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private companion object

        private var shop: ShopModel? = null

        /**
         * Parses the raw string with the given pattern and reformats it through
         * DateUtils.formatTimestamp; a null input or a null parse result gives null, and the
         * coupon branches then leave the banner hidden.
         */
        private fun formatDate(availableDate: String?, dateFormat: String): String? {
            val date: Date? = if (availableDate != null) {
                DateUtils.parseDate(availableDate, dateFormat)
            } else {
                null
            }
            return if (date != null) DateUtils.formatTimestamp(date.time) else null
        }

        /**
         * Builds a fresh format on each call; with (0, 2) and the separators forced below, 3.5
         * becomes "3,5" and 1234.567 becomes "1.234,57".
         */
        private fun createPriceFormat(minimumFractionDigits: Int, maximumFractionDigits: Int): DecimalFormat {
            val format = NumberFormat.getNumberInstance() as DecimalFormat
            format.maximumFractionDigits = maximumFractionDigits
            format.minimumFractionDigits = minimumFractionDigits

            // decimalFormatSymbols hands back a copy, so the changed symbols take effect only once
            // they are set back on the format below.
            val symbols = format.decimalFormatSymbols
            symbols.decimalSeparator = ','
            symbols.groupingSeparator = '.'

            format.decimalFormatSymbols = symbols

            return format
        }

        /**
         * Only the first cuisine title is shown; a null or empty list clears the label so a
         * recycled row does not keep the previous shop's text.
         */
        private fun bindCuisines() {
            val shopOffer = shop ?: return

            val cuisinesTitles = shopOffer.cuisinesTitles
            if (!cuisinesTitles.isNullOrEmpty()) {
                binding.subtitleLabel.text = cuisinesTitles[0]
            } else {
                binding.subtitleLabel.text = ""
            }
        }

        private fun bindDeliveryTime() {
            val shopOffer = shop ?: return

            // Supermarkets and shops with no positive estimate hide the whole container; for
            // example, 0 hides it and 25 is shown through the estimation string.
            if (shopOffer.isSupermarket || shopOffer.deliveryTimeEstimation <= 0) {
                binding.boxExtraInfo.deliveryTimeContainer.visibility = View.GONE
            } else {
                binding.boxExtraInfo.deliveryTimeContainer.visibility = View.VISIBLE
                binding.boxExtraInfo.deliveryTimeLabel.setText(DSQApplication.getContext().getString(R.string.delivery_estimation_time, shopOffer.deliveryTimeEstimation))
            }
        }

        private fun bindDeliveryFee() {
            val shopOffer = shop ?: return

            // A fee of 2.5 shows as "2,5€" with no space, while a zero or negative fee, or a
            // supermarket, hides the container.
            if (shopOffer.isSupermarket || shopOffer.deliveryFee <= 0) {
                binding.boxExtraInfo.deliveryFeeContainer.visibility = View.GONE
            } else {
                binding.boxExtraInfo.deliveryFeeContainer.visibility = View.VISIBLE
                binding.boxExtraInfo.deliveryFeeLabel.setText(this.formatPrice(shopOffer.deliveryFee, 0, 2, true, false))
            }
        }

        /**
         * Passes the lead text with a trailing space and the formatted date string to
         * AppUtils.buildTwoFontText with two font paths, then shows the banner with its icon
         * hidden.
         */
        private fun bindAvailability(availabilityText: String, availabilityDate: String?) {
            val justPartText = "$availabilityText "
            val availableText = DSQApplication.getContext().getString(
                R.string.box_discount_in_shop_list_availability_date,
                availabilityDate
            )

            val spanTitle = AppUtils.buildTwoFontText(
                "fonts/PFHandbookPro-Medium.otf",
                "fonts/PFHandbookPro-Black.otf",
                justPartText,
                availableText
            )

            binding.discountAvailableView.availabilityText.setText(spanTitle)
            binding.discountAvailableView.root.visibility = View.VISIBLE
            binding.discountAvailableView.availableIcon.visibility = View.GONE
        }

        private fun bindCoupon() {
            // Hidden first so a recycled row starts clean; only a branch that has text shows it,
            // so a month or expiry date that does not parse leaves it hidden.
            binding.discountAvailableView.root.visibility = View.GONE

            when (shop?.couponState) {
                "NOT_AVAILABLE" -> {
                    val unavailableText = DSQApplication.getContext().getString(R.string.box_discount_in_shop_list_unavailable)
                    bindUnavailableText(unavailableText)
                }

                "NOT_AVAILABLE_FOR_MONTH" -> {
                    // This pattern has no seconds, while the AVAILABLE expiry date below must
                    // carry seconds, milliseconds and a literal Z to parse.
                    val nextMonthDate = formatDate(shop?.couponNextMonthDate, "yyyy-MM-dd'T'HH:mm")
                    if (nextMonthDate != null) {
                        val nextMonthText = DSQApplication.getContext().getString(R.string.box_discount_in_shop_list_unavailable_for_month, nextMonthDate)
                        bindUnavailableText(nextMonthText)
                    }
                }

                "NOT_AVAILABLE_FOR_DAY" -> {
                    val forDayText = DSQApplication.getContext().getString(R.string.box_discount_in_shop_list_unavailable_for_day)
                    bindUnavailableText(forDayText)
                }

                "AVAILABLE" -> {
                    val expireDate = formatDate(shop?.couponExpiredDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    if (expireDate != null) {
                        val availableText = DSQApplication.getContext().getString(R.string.box_discount_in_shop_list_available)
                        bindAvailability(availableText, expireDate)
                        // Set after bindAvailability, which hides the icon, so only the AVAILABLE
                        // state ends with the icon visible.
                        binding.discountAvailableView.availableIcon.visibility = View.VISIBLE
                    }
                }

                else -> {
                    binding.discountAvailableView.root.visibility = View.GONE
                }
            }
        }

        private fun bindUnavailableText(availabilityText: String) {
            binding.discountAvailableView.root.visibility = View.VISIBLE
            binding.discountAvailableView.availableIcon.visibility = View.GONE
            binding.discountAvailableView.availabilityText.setText(availabilityText)
        }

        private fun bindStatus() {
            val shopOffer = shop ?: return

            // Only OPEN and MONTHLY_LIMIT count as active; any other status, including null, dims
            // the extra info to half opacity.
            if (shopOffer.statusEnum == "OPEN" || shopOffer.statusEnum == "MONTHLY_LIMIT") {
                binding.shopExtraInfoContainer.alpha = 1f
            } else {
                binding.shopExtraInfoContainer.alpha = 0.5f
            }
        }

        /**
         * Negative values and NaN fail the value >= 0.0 test and print as zero, so -3.0 with (0,
         * 2) gives "0"; the euro sign follows the number, with a space only when asked.
         */
        private fun formatPrice(value: Double, minimumFractionDigits: Int, maximumFractionDigits: Int, includeEuroSymbol: Boolean, hasSpaceInFrontOfEuroSymbol: Boolean): String {
            val decimalFormat = createPriceFormat(minimumFractionDigits, maximumFractionDigits)
            var currency = decimalFormat.format(value)
            if (!(value >= 0.0)) {
                currency = decimalFormat.format(0L)
            }
            if (currency.isEmpty()) {
                return ""
            }
            if (includeEuroSymbol) {
                currency = if (hasSpaceInFrontOfEuroSymbol) {
                    currency + " €"
                } else {
                    currency + "€"
                }
            }
            return currency
        }

        private fun bindRating() {
            val shopOffer = shop ?: return

            // The colour and the text both come from WeekdayFormatter for the same rating; the
            // colour id is resolved against the application context.
            val colorId = WeekdayFormatter.getColorForValue(shopOffer.rating)
            val color = ContextCompat.getColor(DSQApplication.getContext(), colorId)

            // SRC_ATOP tints only the image's drawn pixels with the rating colour.
            binding.shopRatingImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            binding.shopRatingText.text =
                WeekdayFormatter.formatValue(shopOffer.rating, DSQApplication.getContext())
            binding.shopRatingText.setTextColor(color)
        }

        /**
         * Stores the shop before the helper calls because each helper reads it from the field
         * rather than from a parameter.
         */
        fun bind(shopViewModel: ShopModel) {
            shop = shopViewModel

            binding.titleLabel.text = shopViewModel.name

            bindCuisines()
            bindDeliveryFee()
            bindDeliveryTime()
            // Unlike the delivery fee, the minimum order is shown even for supermarkets or zero
            // amounts, so 0.0 appears as "0€".
            binding.boxExtraInfo.minimumOrderLabel.setText(this.formatPrice(shopViewModel.minimumOrderPrice, 0, 2, true, false))

            // A null status is passed on as an empty string.
            binding.boxView.bindContent(shopViewModel.logoImage,
                shopViewModel.statusEnum ?: "", shopViewModel)
            bindStatus()
            bindRating()
            bindCoupon()
        }
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val offer = shops[position]

        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Only the first row gets an 8 dp top margin, and every other row is set back to 0 because
        // recycled views may still carry that margin.
        if (position == 0) {
            layoutParams.topMargin = ExperienceUtils.dpToPx(8f).toInt()
            holder.itemView.layoutParams = layoutParams
        } else {
            layoutParams.topMargin = ExperienceUtils.dpToPx(0f).toInt()
            holder.itemView.layoutParams = layoutParams
        }

        val view = holder.itemView
        // Debounced click: the view stays disabled for 400 ms after a click
        view.setOnClickListener {
            if (!view.isEnabled) {
                return@setOnClickListener
            }
            // This is always true here, since a disabled view already returned above, so the
            // delayed task re-enables the view after 400 ms.
            val lastEnabled = view.isEnabled
            view.isEnabled = false
            Handler().postDelayed({
                view.isEnabled = lastEnabled
            }, 400)
            listener?.onShopSelected(offer, null, "")
        }

        holder.bind(offer)
    }

    override fun getItemCount(): Int {
        return shops.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = BoxShopItemBinding.inflate(LayoutInflater.from(context), parent, false)

        return ShopViewHolder(binding)
    }

    companion object

    /**
     * Holds the constructor's list itself rather than a copy, so the caller and this adapter share
     * one list.
     */
    val shops: ArrayList<ShopModel> = shopList

    /**
     * Clears and refills that shared list, so the caller's list changes too, then redraws every
     * row.
     */
    fun replaceShops(newShops: List<ShopModel>) {
        shops.clear()
        shops.addAll(newShops)

        notifyDataSetChanged()
    }

}
