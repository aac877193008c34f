/*
 * Tells a DiffUtil-driven list which cuisine rows are the same entry, by matching _id, and whether
 * a row must be redrawn, by comparing both items' JSON strings from JsonUtils.
 */
package app.elbevio.ui

import androidx.recyclerview.widget.DiffUtil
import app.util3.JsonUtils
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CuisinesModel

object CuisineDiffCallback : DiffUtil.ItemCallback<CuisinesModel>() {

    override fun areItemsTheSame(oldItem: CuisinesModel, newItem: CuisinesModel): Boolean {
        return oldItem._id == newItem._id
    }

    override fun areContentsTheSame(oldItem: CuisinesModel, newItem: CuisinesModel): Boolean {
        val oldJson = JsonUtils.toJson(oldItem)
        val newJson = JsonUtils.toJson(newItem)
        return oldJson == newJson
    }

}
