/*
 * Lists promotional packages in a RecyclerView, where each row shows a background image and
 * reports its package id to PromoItemListener when tapped. The list is held in models and replaced
 * through updateList, which sorts it by position before the view is told to redraw. A null list
 * gives zero rows.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.configurationmodels.PareToraPromoModels
import listener.PromoItemListener
import app.util3.ImageHelper

internal class PareToraPromoAdapter(private val context: Context?, private var models: ArrayList<PareToraPromoModels>?, private val itemListener: PromoItemListener) : RecyclerView.Adapter<PareToraPromoAdapter.PromoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.list_item_pare_home_package, parent, false)
        return PromoViewHolder(v)
    }

    private fun onPackageClick(model: PareToraPromoModels?, view: View) {
        itemListener.onPackageClick(if (model != null) model.packageId else null)
    }

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        var model: PareToraPromoModels? = null
        val promoList = models
        if (promoList != null) {
            model = promoList[position]
        }

        ImageHelper.loadDefaultBackground(holder.backgroundImage, model?.imageName ?: "")

        // The lambda captures this bind's model, and each rebind of a recycled row replaces the
        // listener, so a tap reports the entry now shown. onPackageClick sends null when there is
        // no model.
        holder.fullLayout.setOnClickListener { v -> onPackageClick(model, v) }
    }

    override fun getItemCount(): Int {
        return if (models != null) models!!.size else 0
    }

    /**
     * Replaces the list data, sorting it by position
     */
    fun updateList(updatedList: ArrayList<PareToraPromoModels>) {
        // The caller's list is stored and sorted in place, so the caller sees the new order too.
        // Lists of zero or one item are already in order and skip sorting, and
        // notifyDataSetChanged then rebinds every row.
        models = updatedList
        if (updatedList.size > 1) {
            updatedList.sortWith(PositionComparator())
        }
        notifyDataSetChanged()
    }

    class PromoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val fullLayout: ConstraintLayout
        val backgroundImage: ImageView

        init {
            fullLayout = v.findViewById(R.id.full_layout)
            backgroundImage = v.findViewById(R.id.item_background)
        }
    }

    internal class PositionComparator : Comparator<PareToraPromoModels> {
        override fun compare(m1: PareToraPromoModels, m2: PareToraPromoModels): Int {
            // Sorts ascending by position, so positions 3, 1, 2 become 1, 2, 3. compareValues puts
            // a null before any non-null value.
            return compareValues(m1.position, m2.position)
        }
    }
}
