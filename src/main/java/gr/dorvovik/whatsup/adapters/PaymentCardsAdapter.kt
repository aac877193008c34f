/*
 * Shows saved payment cards as selectable rows, with at most one row highlighted at
 * selectedPosition. Each bind goes through bindCard, which fills the card number, the brand icon
 * and the top-up banner and then draws the row as selected or not. It then goes through
 * setCardClickListener, which forwards taps to the optional OnCardClickListener. The adapter never
 * changes the selection on a tap; the listener must call setSelectedPosition for the highlight to
 * move. The banner appears only when isFromPayzy is true and the settings hold the needed text and
 * image.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.PaymentCardListItemBinding
import com.squareup.picasso.Picasso
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.enums.PaymentCardTypeEnum
import gr.dorvovik.whatsup.services.domainmodels.CreditDebitCardModel
import app.state.AppSettings
import app.util3.ImageHelper
import app.util3.StringUtils

/**
 *
 * Adapter for displaying a list of payment cards
 * Notifies the optional [PaymentCardsAdapter.OnCardClickListener] when a card is clicked
 *
 *  Constructor parameter [isFromPayzy] specifies if the screen currently presents the cards within Payzy flows
 */
class PaymentCardsAdapter(
    private var context: Context? = null, private var cards: ArrayList<CreditDebitCardModel?>? = null, private var selectedPosition: Int? = null, private var listener: OnCardClickListener? = null,
    private var isFromPayzy: Boolean // only in Payzy payment flows
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates CardViewHolder.
        val cardViewHolder = holder as CardViewHolder

        val cardModel = if (cards != null) cards!![position] else null

        bindCard(cardViewHolder, cardModel, position)

        setCardClickListener(cardViewHolder, cardModel, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val listItemBinding = PaymentCardListItemBinding.inflate(layoutInflater, parent, false)

        return CardViewHolder(listItemBinding)
    }

    override fun getItemCount(): Int {
        return cards?.size ?: 0
    }

    fun setSelectedPosition(newPosition: Int) {
        selectedPosition = newPosition
        // A full rebind is needed because both the old and the new selected rows must redraw;
        // moving the selection from 1 to 3, for example, changes rows 1 and 3.
        notifyDataSetChanged()
    }

    private fun updateTopUpBanner(holder: CardViewHolder) {
        // When isFromPayzy is false the banner is hidden explicitly, since a recycled row may
        // still show it.
        if (isFromPayzy) bindPayzyBanner(holder) else holder.tokenBanner.visibility = View.GONE
    }

    private fun bindPayzyBanner(holder: CardViewHolder) {
        val payzInfo = AppSettings.getInstance().payzyInfo

        // The banner shows only if payzyInfo exists, its topUpBannerDescription is non-empty and a
        // token image path is set. Every other case falls through to hiding it.
        if (payzInfo != null && !payzInfo.topUpBannerDescription.isNullOrEmpty()) {
            val tokenImagePath = payzInfo.payzyTokenImagePath

            if (!tokenImagePath.isNullOrEmpty()) {
                // text
                val topUpBannerDescription = payzInfo.topUpCardBannerDescription?.replace("\n", "<br>")
                val descriptionWithLinks = StringUtils.fromHtmlWithLinks(topUpBannerDescription)
                holder.rewardDescription.text = descriptionWithLinks

                // image
                context?.let { ImageHelper.loadAssetImage(holder.tokenIcon, tokenImagePath, it) }

                // Show banner
                holder.tokenBanner.visibility = View.VISIBLE
                // Returning here skips the hide at the end of the method.
                return
            }
        }

        // Hide banner by default
        holder.tokenBanner.visibility = View.GONE
    }

    private fun bindCard(holder: CardViewHolder, cardModel: CreditDebitCardModel?, position: Int) {
        // Bind card number

        if (cardModel?.pan != null) {
            holder.cardNumber.text = cardModel.pan
        }

        // Bind card brand icon
        bindCardBrandIcon(holder, cardModel)

        // Update top up banner visibility and text depending on whether the cards presented within the Payzy flow, or not
        updateTopUpBanner(holder)

        // A null selection leaves every row unselected. With selectedPosition 2, only row 2 gets
        // the thick border and the other circle drawable, and all other rows get the thin border.
        if (selectedPosition == null || selectedPosition != position) {
            holder.itemLayout.setBackgroundDrawable(context?.getDrawable(R.drawable.white_with_black_border_rounded_background))
            holder.circle.setImageDrawable(context?.getDrawable(R.drawable.drawable_2131231631))
        } else {
            holder.itemLayout.setBackgroundDrawable(context?.getDrawable(R.drawable.white_with_black_border_rounded_thick_background))
            holder.circle.setImageDrawable(context?.getDrawable(R.drawable.drawable_2131231556))
        }
    }

    /**
     * Load and bind card brand icon
     */
    private fun bindCardBrandIcon(holder: CardViewHolder, cardModel: CreditDebitCardModel?) {
        if (cardModel?.brand != null) {
            // The icon is picked from brandType, with the last drawable used for any other type.
            // Nothing is loaded when brand is null.
            when (cardModel.brandType) {
                PaymentCardTypeEnum.Mastercard -> {
                    Picasso.get().load(R.drawable.drawable_2131231372).into(holder.cardType)
                }
                PaymentCardTypeEnum.Maestro -> {
                    Picasso.get().load(R.drawable.drawable_2131231368).into(holder.cardType)
                }
                PaymentCardTypeEnum.DinersClub -> {
                    Picasso.get().load(R.drawable.drawable_2131231092).into(holder.cardType)
                }
                else -> {
                    Picasso.get().load(R.drawable.drawable_2131231641).into(holder.cardType)
                }
            }
        }
    }

    private fun setCardClickListener(holder: CardViewHolder, cardModel: CreditDebitCardModel?, position: Int) {
        // The listener captures this bind's card and position and is replaced on each rebind, so a
        // recycled row reports its current entry.
        holder.itemLayout.setOnClickListener { v -> onCardClicked(cardModel, position, v) }
    }

    private fun onCardClicked(cardModel: CreditDebitCardModel?, position: Int, v: View) {
        listener?.onCardSelected(cardModel, position)
    }

    /**
     * ViewHolder class for the adapter
     */
    class CardViewHolder(binding: PaymentCardListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Views are taken once from the binding, so each bind reuses them.
         */
        val cardNumber: TextView
        val cardType: ImageView
        val itemLayout: LinearLayout
        val circle: ImageView
        val rewardDescription: TextView
        val tokenIcon: ImageView
        val tokenBanner: RelativeLayout

        init {
            cardNumber = binding.cardNumber
            cardType = binding.cardType
            itemLayout = binding.itemLayout
            circle = binding.circle
            rewardDescription = binding.payzyRewardDescription
            tokenIcon = binding.payzyTokenIcon
            tokenBanner = binding.payzyTokenBanner
        }
    }

    /**
     * card may be null because the list allows null entries, and position is the adapter position
     * captured at bind time.
     */
    interface OnCardClickListener {
        fun onCardSelected(card: CreditDebitCardModel?, position: Int)
    }
}
