/*
 * Receives marker clicks and the computed distances to every target location.
 */
package map.markers

import java.util.ArrayList

interface PinCallback {
    fun onPinClicked(associatedObject: Any?)
    fun onDistancesCalculated(distances: ArrayList<Pair<TargetLocation, Double>>)
}
