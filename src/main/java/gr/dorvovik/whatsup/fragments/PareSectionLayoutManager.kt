/*
 * A three-column grid layout manager that never scrolls vertically on its own.
 */
package gr.dorvovik.whatsup.fragments

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

class PareSectionLayoutManager(context: FragmentActivity?) :
    GridLayoutManager(context, 3) {

    override fun canScrollVertically(): Boolean = false
}
