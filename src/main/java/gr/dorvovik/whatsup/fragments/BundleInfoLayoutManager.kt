/*
 * A six-column grid layout manager that never scrolls vertically, so its list cannot scroll on its
 * own.
 */
package gr.dorvovik.whatsup.fragments

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

class BundleInfoLayoutManager(context: FragmentActivity?) :
    GridLayoutManager(context, 6) {

    override fun canScrollVertically(): Boolean = false
}
