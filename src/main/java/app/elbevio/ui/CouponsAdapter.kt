/*
 * Binds coupon models into RecyclerView rows showing the shop logo, the discount text, the coupon
 * code and one line of date information. onBindViewHolder makes the row layout visible and calls
 * bindCoupon. bindCoupon fills the texts, writes an active-until line from expiresAt and then lets
 * bindStatus choose the state. For redeemed or expired coupons, bindStatus shows a disabled
 * overlay and overwrites the date line with the redeemed or expiry text. Every date is parsed with
 * the same UTC timestamp pattern, and a date that fails to parse hides the date line.
 */
package app.elbevio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BoxCouponItemBinding
import app.util3.DateUtils
import app.util3.ImageHelper
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.enums.CouponEnum

/**
 * An Adapter to populate a RecyclerView that shows a list of coupons.
 * Each item will portray the shop's logo as an icon, the coupon's discount text and code
 * and information about the coupon's active, expired or redeemed date.
 */
class CouponsAdapter(couponsList: ArrayList<CouponModel>
): RecyclerView.Adapter<CouponsAdapter.CouponViewHolder>(){
    companion object {
        const val MAX_ITEMS = 8
    }
    /**
     * Holds the list reference passed in rather than a copy.
     */
    private val coupons: ArrayList<CouponModel> = couponsList

    private fun bindCoupon(holder: CouponViewHolder, token: CouponModel){
        holder.couponText.text = token.discountText
        holder.descriptionText.text = token.code
        // bindActiveDate must run before bindStatus, because bindStatus replaces the date line for
        // redeemed and expired coupons; swapping the two calls would leave the active text on
        // those rows.
        bindActiveDate(holder, token)
        bindStatus(holder, token)
        val shop = token.shop
        // The logo is loaded only when both the shop and its logo image exist; otherwise this
        // method does not touch the image view.
        if (shop != null) {
            val logoImage = shop.logoImage
            if (logoImage != null) {
                ImageHelper.loadApiImageWithContext(holder.imageLayout, logoImage, DSQApplication.getAppContext())
            }
        }
    }

    private fun bindActiveDate(holder: CouponViewHolder, token: CouponModel) {
        // The active line takes its date from expiresAt and formats it with formatDate, while the
        // expired and redeemed lines use formatDateTime.
        val couponActiveDate = DateUtils.parseDate(token.expiresAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        if (couponActiveDate != null) {
            holder.dateInfoText.text = DSQApplication.getAppContext().getString(R.string.box_coupon_active_text,
                DateUtils.formatDate(couponActiveDate.time))
        } else {
            holder.dateInfoText.visibility = View.GONE
        }
    }

    private fun bindExpiredDate(holder: CouponViewHolder, token: CouponModel) {
        val couponExpiredDate = DateUtils.parseDate(token.expiresAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        if (couponExpiredDate != null) {
            holder.dateInfoText.text =
                DSQApplication.getAppContext().getString(R.string.box_coupon_expired_text,
                    DateUtils.formatDateTime(couponExpiredDate.time))
        } else {
            holder.dateInfoText.visibility = View.GONE
        }
    }

    private fun bindStatus(holder: CouponViewHolder, token: CouponModel) {
        // Any status other than redeemed or expired, including null, hides both the icon and the
        // overlay and keeps the active-date text written by bindActiveDate.
        if (token.couponStatus == CouponEnum.REDEEMED) {
            holder.redeemedIcon.visibility = View.VISIBLE
            holder.redeemedIcon.setImageDrawable(DSQApplication.getAppContext().getDrawable(R.drawable.ic_exclusive_offer_coupon_redeemed_icon))
            holder.disabledState.visibility = View.VISIBLE
            bindRedeemedDate(holder, token)
        } else if (token.couponStatus == CouponEnum.EXPIRED) {
            holder.redeemedIcon.visibility = View.GONE
            holder.disabledState.visibility = View.VISIBLE
            bindExpiredDate(holder, token)
        } else {
            holder.redeemedIcon.visibility = View.GONE
            holder.disabledState.visibility = View.GONE
        }
    }

    private fun bindRedeemedDate(holder: CouponViewHolder, token: CouponModel) {
        // Redeemed rows read redeemedAt, not expiresAt, so a coupon with a valid expiry but an
        // unparsable redemption time shows no date line.
        val couponRedeemedDate = DateUtils.parseDate(token.redeemedAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        if (couponRedeemedDate != null) {
            holder.dateInfoText.text = DSQApplication.getAppContext().getString(R.string.box_coupon_redeemed_text,
                DateUtils.formatDateTime(couponRedeemedDate.time))
        } else {
            holder.dateInfoText.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = coupons.size

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        // Reads by adapterPosition, the holder's current position, instead of by the position
        // argument.
        val coupon = coupons.get(holder.adapterPosition)
        holder.couponLayout.visibility = View.VISIBLE
        bindCoupon(holder, coupon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = BoxCouponItemBinding.inflate(inflater, parent, false)
        return CouponViewHolder(binding)
    }

    /**
     * Holds the views of each coupon item.
     */
    class CouponViewHolder(itemCouponBinding: BoxCouponItemBinding): RecyclerView.ViewHolder(itemCouponBinding.root){
        val imageLayout: ImageView = itemCouponBinding.imageLayout
        val disabledState: FrameLayout = itemCouponBinding.disabledState
        val redeemedIcon: ImageView = itemCouponBinding.redeemedIcon
        val couponLayout: RelativeLayout = itemCouponBinding.couponLayout
        val descriptionText: TextView = itemCouponBinding.couponDescriptionText
        val couponText: TextView = itemCouponBinding.couponText
        val dateInfoText: TextView = itemCouponBinding.dateInfoText
    }
}
