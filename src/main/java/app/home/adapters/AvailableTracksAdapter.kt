/*
 * Shows a list of track name strings in a RecyclerView, one text row each. A null list counts as
 * empty. onCreateViewHolder inflates the item binding, and onBindViewHolder copies the string at
 * the holder's position into its text view.
 */
package app.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.TrackNameItemBinding

class AvailableTracksAdapter(private var availableTracks : ArrayList<String>?) : RecyclerView.Adapter<AvailableTracksAdapter.TrackNameViewHolder>() {

    override fun getItemCount(): Int {
        return availableTracks?.size ?: 0
    }

    override fun onBindViewHolder(holder: TrackNameViewHolder, position: Int) {
        // Reads by adapterPosition rather than the position argument; with a null list the text is
        // set to null.
        holder.trackName.text = availableTracks?.get(holder.adapterPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackNameViewHolder {
        val binding = TrackNameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrackNameViewHolder(binding)
    }

    class TrackNameViewHolder(binding : TrackNameItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val trackName : TextView = binding.trackName
    }
}
