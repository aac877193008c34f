package gr.dorvovik.callingtunesv2.data.interfaces

import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel

/** A track tapped in a list: an active calling tune opens its schedule; a hint cell has no track. */
interface TrackClickListener {
    fun onTrackSelected(track: CtApiTrackModel?, isActiveCallingTune: Boolean = false, isHint: Boolean = false)
}
