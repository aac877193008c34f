/*
 * Shows redeemed history tokens in a RecyclerView, one row per token with a title, a gift subtitle
 * and a redeem date. The adapter works directly on the list it was built with. replaceTokens swaps
 * that list's contents and redraws every row. onBindViewHolder fills the text of each row and
 * passes the token to bindRedeemDate, which parses and formats the date.
 */
package app.evdaren.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.RewardHistoryItemBinding
import app.util3.DateUtils

import gr.valdato.kmmsharedmodule.logic.evdaRen.models.HistoryToken

import java.util.ArrayList
import java.util.Date

class HistoryAdapter(historyTokenList: ArrayList<HistoryToken>)
    : RecyclerView.Adapter<HistoryAdapter.HistoryTokenViewHolder>() {

    /**
     * Holds the very list passed to the constructor, not a copy, so replaceTokens also changes the
     * caller's list.
     */
    private var historyTokens: ArrayList<HistoryToken> = historyTokenList

    class HistoryTokenViewHolder(binding: RewardHistoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.historyTitle
        val redeemDateView: TextView = binding.historyRedeemDate
        val subtitleView: TextView = binding.historySubtitle
    }

    override fun getItemCount(): Int = historyTokens.size

    @SuppressLint("NotifyDataSetChanged")
    fun replaceTokens(newHistoryTokenList: ArrayList<HistoryToken>) {
        // Copies first because the caller might pass the adapter's own list, and clearing it
        // before copying would leave it empty.
        val newTokens = ArrayList(newHistoryTokenList)
        historyTokens.clear()
        historyTokens.addAll(newTokens)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): HistoryTokenViewHolder {
        val binding = RewardHistoryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HistoryTokenViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistoryTokenViewHolder, position: Int) {
        // Reads the token at the holder's adapter position rather than using the position
        // argument.
        val token = historyTokens[holder.adapterPosition]

        holder.titleView.text = token.tokenType?.description
        holder.subtitleView.text = token.giftDescription

        bindRedeemDate(holder, token)
    }

    private fun bindRedeemDate(
        holder: HistoryTokenViewHolder,
        token: HistoryToken,
    ) {
        // Parses the raw redeem timestamp with a fixed pattern that includes milliseconds and a
        // zone offset; the result is nullable.
        val date: Date? = DateUtils.parseDate(
            token.redeemDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        )

        // A null date still writes empty text, so a recycled row never keeps the previous token's
        // date.
        holder.redeemDateView.text = if (date != null) {
            DateUtils.toIsoDateString(date.time)
        } else {
            ""
        }
    }
}
