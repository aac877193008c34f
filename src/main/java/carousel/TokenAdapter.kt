/*
 * Shows the user's tokens as a carousel whose selection drives gift redemption. The adapter keeps
 * its own copy of the tokens, the selected token position and, for each token position, the index
 * of its picked gift; getSelectedGift combines the three. Each token row holds a nested gift list
 * that is rebuilt on every bind. A gift tap records the pick and selects that token, which tells
 * the listener and rebinds all rows. attachSnapHelper only reports the settled position to its
 * listener and selects no token itself.
 */
package carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.binding.ListItemRewardTokenBinding
import app.binding.RewardGiftItemBinding
import app.util3.DateUtils
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.GiftModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.TokenModel

/** Told when a token or one of its gifts is picked in the carousel. */
interface TokenSelectionListener {
    /**
     * Called from selectPosition, whether a gift tap or the caller changed the selected token.
     */
    fun onTokenSelected()
    fun onUpdateClicked()
}

/** Told which carousel position the snap helper settled on. */
interface SnapPositionListener {
    /**
     * Called only when the list comes to rest on a position other than the last one reported.
     */
    fun onSnapPositionChanged(position: Int)
}

/** Snaps the list's items with snapHelper and reports each new settled position. */
fun RecyclerView.attachSnapHelper(snapHelper: SnapHelper, listener: SnapPositionListener) {
    snapHelper.attachToRecyclerView(this)
    // Kept per attached list in this closure; starting at NO_POSITION means the first settled
    // position is reported.
    var lastPosition = RecyclerView.NO_POSITION
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only a scroll that has stopped counts; drags and flings still in motion are ignored.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val manager = recyclerView.layoutManager ?: return
            // Without a layout manager or a snapped view there is nothing to report.
            val position = snapHelper.findSnapView(manager)?.let { manager.getPosition(it) } ?: return
            if (position != lastPosition) {
                lastPosition = position
                listener.onSnapPositionChanged(position)
            }
        }
    })
}

/**
 * The carousel of the user's reload-it tokens; each token lists the gifts it can be redeemed for,
 * and the gift picked on the selected token is the one to redeem.
 */
class TokenAdapter(
    private val context: Context?,
    tokens: ArrayList<TokenModel>,
    private val listener: TokenSelectionListener?
) : RecyclerView.Adapter<TokenAdapter.TokenViewHolder>() {
    /**
     * Copied, so later changes to the caller's list do not reach the adapter; updateTokens is the
     * way to replace the tokens.
     */
    private val tokens = ArrayList(tokens)
    /**
     * Index into tokens of the highlighted token, starting at the first.
     */
    private var selectedPosition = 0
    /**
     * Maps a token position to its picked gift index; a position without an entry means gift 0.
     */
    private val selectedGifts = HashMap<Int, Int>()

    class TokenViewHolder(val binding: ListItemRewardTokenBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * For example, selectedPosition 1 with selectedGifts {1=2} gives the third gift of the second
     * token. An out-of-range token or gift index gives null.
     */
    fun getSelectedGift(): GiftModel? =
        tokens.getOrNull(selectedPosition)?.gifts?.getOrNull(selectedGifts[selectedPosition] ?: 0)

    /**
     * The listener is told before the rebind. notifyDataSetChanged then redraws every row, so only
     * the new position shows its selection marks.
     */
    fun selectPosition(position: Int) {
        selectedPosition = position
        listener?.onTokenSelected()
        notifyDataSetChanged()
    }

    /**
     * Picks are cleared because positions may now hold other tokens. A selection past the end
     * resets to 0; for example, 4 with three tokens becomes 0. The listener is not told here.
     */
    fun updateTokens(newTokens: List<TokenModel>) {
        tokens.clear()
        tokens.addAll(newTokens)
        selectedGifts.clear()
        if (selectedPosition >= tokens.size) selectedPosition = 0
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tokens.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TokenViewHolder =
        TokenViewHolder(ListItemRewardTokenBinding.inflate(LayoutInflater.from(context ?: parent.context), parent, false))

    override fun onBindViewHolder(holder: TokenViewHolder, position: Int) {
        val token = tokens[position]
        holder.binding.tokenTitle.text = token.tokenType?.description
        holder.binding.tokenDescription.text = token.tokenType?.subDescription
        // The token's expiry comes as yyyy-MM-dd'T'HH:mm:ss.SSSZ, as the home banner reads it.
        holder.binding.dateText.text = DateUtils.parseDate(token.expDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")?.let { DateUtils.formatDate(it) }
        // INVISIBLE rather than GONE keeps every row the same height, selected or not.
        holder.binding.selections.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        // A fresh layout manager and gift adapter are set on every bind, so the nested list
        // reflects the current pick.
        holder.binding.giftRecycler.layoutManager = LinearLayoutManager(holder.itemView.context)
        // position is captured at bind time. A pick stores the gift index under it, then
        // selectPosition rebinds all rows, which rebuilds this gift list with the new line shown.
        holder.binding.giftRecycler.adapter = GiftAdapter(token.gifts, selectedGifts[position] ?: 0) { gift ->
            selectedGifts[position] = gift
            selectPosition(position)
        }
    }

    /**
     * Keeps its selected index fixed for its lifetime; a new pick appears only after the outer
     * rebind replaces this adapter.
     */
    private class GiftAdapter(
        private val gifts: List<GiftModel>,
        private val selected: Int,
        private val onPick: (Int) -> Unit
    ) : RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {
        class GiftViewHolder(val binding: RewardGiftItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = gifts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            GiftViewHolder(RewardGiftItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            holder.binding.giftButtonTitle.text = gifts[position].giftName
            holder.binding.selectedLine.visibility = if (position == selected) View.VISIBLE else View.INVISIBLE
            holder.binding.giftButtonLayout.setOnClickListener { onPick(position) }
        }
    }
}
