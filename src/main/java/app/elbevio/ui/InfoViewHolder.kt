/*
 * Holds one row inflated from ListItemBoxInfoBinding and exposes its bullet, title and separator
 * views for binding, while keeping the info layout private.
 */
package app.elbevio.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBoxInfoBinding

class InfoViewHolder(binding: ListItemBoxInfoBinding) : RecyclerView.ViewHolder(binding.root) {

    private val infoLayout: RelativeLayout = binding.infoLayout
    val infoBullet: TextView = binding.infoBullet
    val infoTitle: TextView = binding.infoTitle
    val separator: View = binding.separator

}
