/*
 * Shows each benefits configuration entry as a row whose icon and description appear only when the
 * entry asks for them. onCreateViewHolder inflates a BenefitViewHolder. onBindViewHolder first
 * hides both views and then turns each one back on from the entry's showIcon flag and description
 * text, so a recycled row never keeps a previous entry's state.
 */
package app.elbevio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BenefitsItemBinding
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveBenefitsConfigurationModel

class BenefitsAdapter
    (benefitsList: ArrayList<BoxExclusiveBenefitsConfigurationModel>) : RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder>() {
    private val benefits: ArrayList<BoxExclusiveBenefitsConfigurationModel> = benefitsList

    class BenefitViewHolder(itemBenefitsBinding: BenefitsItemBinding) :
        RecyclerView.ViewHolder(itemBenefitsBinding.root) {
        val benefitImage: ImageView = itemBenefitsBinding.benefitImage
        val description: TextView = itemBenefitsBinding.benefitDescription

    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        // Reads by bindingAdapterPosition, the holder's current position in this adapter, rather
        // than by the position argument.
        val benefit =
            benefits[holder.bindingAdapterPosition]
        //hide views
        holder.benefitImage.visibility = View.GONE
        holder.description.visibility = View.GONE
        // showIcon is nullable, so comparing it with true treats null as false and keeps the icon
        // hidden; only the visibility changes here, and no image is set.
        if (benefit.showIcon == true) {
            holder.benefitImage.visibility = View.VISIBLE
        }
        if (!benefit.benefitDescription.isNullOrEmpty()) {
            holder.description.text = benefit.benefitDescription
            holder.description.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = BenefitsItemBinding.inflate(inflater, parent, false)
        return BenefitViewHolder(binding)
    }

    override fun getItemCount(): Int = benefits.size
}
