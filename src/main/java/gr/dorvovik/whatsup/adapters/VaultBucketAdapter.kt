/*
 * Displays a list of BucketModel entries in a RecyclerView, treating the list's first element as a
 * total summary row and every later element as an individual bucket row. getItemViewType picks the
 * layout by position, onCreateViewHolder inflates the matching binding into one of two holder
 * types, and onBindViewHolder fills it from the bucket at the holder's adapter position. Bucket
 * rows take their date wording, category message, icon, recharge button and colors from the
 * bucket's category and highlightRed flag. setBuckets swaps the backing list and redraws
 * everything, and recharge taps are forwarded to the supplied BucketActionListener.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.BucketTotalItemBinding
import app.binding.ListItemBucketBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.BucketModel
import gr.dorvovik.whatsup.models.enums.VaultBucketCategoryEnum
import java.util.ArrayList
import listeners.BucketActionListener

class VaultBucketAdapter(
    private val context: Context,
    private var buckets: ArrayList<BucketModel>?,
    private val listener: BucketActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only position 0 yields type 0, so with three buckets row 0 is the total and rows 1 and 2 are
     * bucket rows; the first list element must therefore hold the total's value and date.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1 // 0 for the first item (TOTAL), 1 for the rest
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> { // Total bucket
                val totalItemView = BucketTotalItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TotalViewHolder(totalItemView)
            }

            else -> { // Other buckets
                val view = ListItemBucketBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                VaultViewHolder(view)
            }
        }
    }

    /**
     * A null list reports zero rows, so nothing is bound until setBuckets supplies data.
     */
    override fun getItemCount(): Int = buckets?.size ?: 0

    /**
     * Keeps the passed list by reference and requests a full rebind of every row; passing null
     * empties the view.
     */
    fun setBuckets(updatedTrackList: ArrayList<BucketModel>?) {
        buckets = updatedTrackList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads by adapterPosition rather than the position parameter. If buckets is null, the
        // bucket is null and the formatted strings receive null arguments.
        val bucket = buckets?.get(holder.adapterPosition)

        if (holder.itemViewType == 0) { // Total bucket binding
            val totalViewHolder = holder as TotalViewHolder
            totalViewHolder.amountText.text = context.getString(R.string.value_with_euro_sign, bucket?.value)
            totalViewHolder.lastRechargeDate.text = context.getString(R.string.vault_total_last_recharge, bucket?.date)
            applyAmountColorWhite(totalViewHolder.amountText, bucket)
        } else { // Bucket item
            val vaultViewHolder = holder as VaultViewHolder

            // CONTRACT rows show recharge-date wording, while VAULT rows, any other category and a
            // null bucket show expiration-date wording.
            vaultViewHolder.expirationDate.text = when (bucket?.category) {
                VaultBucketCategoryEnum.CONTRACT -> context.getString(R.string.vault_recharge_date, bucket.date)
                VaultBucketCategoryEnum.VAULT -> context.getString(R.string.vault_expiration_date, bucket.date)
                else -> context.getString(R.string.vault_expiration_date, bucket?.date)
            }

            vaultViewHolder.amountText.text = context.getString(R.string.value_with_euro_sign, bucket?.value)

            updateCategoryMessage(vaultViewHolder, bucket)
            updateIconVisibility(vaultViewHolder, bucket)
            setupRechargeButton(vaultViewHolder, bucket)
            applyAmountColorWhite(vaultViewHolder.amountText, bucket)
            // The date line uses the gray variant, so it turns red together with the amount when
            // highlightRed is set.
            applyAmountColorGray(vaultViewHolder.expirationDate, bucket)
        }
    }

    /**
     * Every branch assigns the title, so a recycled row never keeps the previous bucket's message.
     * Categories without a case get no message.
     */
    private fun updateCategoryMessage(vaultViewHolder: VaultViewHolder, bucket: BucketModel?) {
        val categoryMessage = when (bucket?.category) {
            VaultBucketCategoryEnum.CONTRACT -> context.getString(R.string.vault_monthly_message)
            VaultBucketCategoryEnum.CORE_CREDIT -> context.getString(R.string.vault_remainder_message)
            VaultBucketCategoryEnum.VAULT -> context.getString(R.string.vault_vault_message)
            else -> ""
        }
        vaultViewHolder.categoryTitle.text = categoryMessage
    }

    /**
     * Each icon is set on every bind because holders are reused. At most one of the three is
     * visible, and all stay hidden for other categories.
     */
    private fun updateIconVisibility(vaultViewHolder: VaultViewHolder, bucket: BucketModel?) {
        vaultViewHolder.piggyIcon.visibility =
            if (bucket?.category == VaultBucketCategoryEnum.VAULT)
                View.VISIBLE
            else
                View.GONE

        vaultViewHolder.monthlyCreditIcon.visibility =
            if (bucket?.category == VaultBucketCategoryEnum.CONTRACT)
                View.VISIBLE
            else
                View.GONE

        vaultViewHolder.creditRemainIcon.visibility =
            if (bucket?.category == VaultBucketCategoryEnum.CORE_CREDIT)
                View.VISIBLE
            else
                View.GONE
    }

    /**
     * Only CORE_CREDIT rows show the button. The click listener is reassigned on each bind,
     * replacing the one left on a recycled view.
     */
    private fun setupRechargeButton(vaultViewHolder: VaultViewHolder, bucket: BucketModel?) {
        vaultViewHolder.rechargeButton.visibility =
            if (bucket?.category == VaultBucketCategoryEnum.CORE_CREDIT)
                View.VISIBLE
            else
                View.GONE

        vaultViewHolder.rechargeButton.setOnClickListener { onRechargeClicked(it) }
    }

    /**
     * Forwards the tap without the bucket or position, so the listener cannot tell which row was
     * tapped.
     */
    private fun onRechargeClicked(view: View) {
        listener.onRechargeClick()
    }

    /**
     * Comparing with true sends a null bucket to the dark gray branch instead of the red one.
     */
    private fun applyAmountColorGray(amountText: TextView, bucket: BucketModel?) {
        amountText.setTextColor(
            if (bucket?.highlightRed == true) ContextCompat.getColor(context, R.color.redDialog)
            else ContextCompat.getColor(context, R.color.darkGray)
        )
    }

    /**
     * Same rule as the gray variant but with white as the normal color; it is used for amounts on
     * both row types.
     */
    private fun applyAmountColorWhite(amountText: TextView, bucket: BucketModel?) {
        amountText.setTextColor(
            if (bucket?.highlightRed == true) ContextCompat.getColor(context, R.color.redDialog)
            else ContextCompat.getColor(context, R.color.white)
        )
    }

    /**
     * Caches the row's views once at creation so each bind reuses them instead of looking them up
     * again.
     */
    class VaultViewHolder(binding: ListItemBucketBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val amountText: TextView = binding.totalAmount
        val categoryTitle: TextView = binding.categoryTitle
        val expirationDate: TextView = binding.expirationDate
        val piggyIcon: ImageView = binding.bucketIconPiggy
        val monthlyCreditIcon: ImageView = binding.bucketIconMonthlyCredit
        val creditRemainIcon: ImageView = binding.bucketIconCreditRemain
        private val refundCreditIcon: ImageView = binding.bucketIconRefundCredit
        val rechargeButton: ImageView = binding.vaultRechargeButton
    }

    class TotalViewHolder(binding: BucketTotalItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val amountText: TextView = binding.totalAmount
        val lastRechargeDate: TextView = binding.lastRechargeDate
    }
}
