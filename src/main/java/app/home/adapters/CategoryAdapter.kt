/*
 * Shows category filter chips and keeps at most one selected, tracked by id in selectedId. Every
 * row shares one view type fixed by isSubCategory, which decides both the binding inflated and the
 * click handler attached. Taps, selectCategory and clearSelection change selectedId, notify
 * CtCategoryListener where they do, then rebind every row so the highlight follows.
 */
package app.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.util3.AppUtils
import app.viewbinding.CategoryItemBinding
import app.viewbinding.SubCategoryItemBinding
import gr.dorvovik.callingtunesv2.data.interfaces.CtCategoryListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel

class CategoryAdapter(private var categories: ArrayList<CtApiCategoryModel>?, private val itemListener: CtCategoryListener, private val isSubCategory: Boolean = false) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * -1 means nothing is selected; each bind highlights the row whose id equals this value.
     */
    private var selectedId = -1

    class CategoryViewHolder(binding: CategoryItemBinding) : ViewHolder(binding.root) {
        val nameView = binding.filterName
        val buttonLayout = binding.filterButtonLayout
    }

    class SubCategoryViewHolder(binding: SubCategoryItemBinding) : ViewHolder(binding.root) {
        val nameView = binding.filterName
        val buttonLayout = binding.filterButtonLayout
    }

    /**
     * Toggle: with selectedId 5, a tap on id 5 sets -1 and reports deselection, while a tap on id
     * 7 sets 7 and reports selection. The listener gets false here and true from
     * handleCategoryClick.
     */
    private fun handleSubCategoryClick(item: CtApiCategoryModel?, v: View) {
        if (selectedId == AppUtils.intOrDefault(item?.id, -1)) {
            selectedId = -1
            itemListener.onCategoryDeselected(item, false)
        } else {
            selectedId = AppUtils.intOrDefault(item?.id, -1)
            itemListener.onCategorySelected(item, false)
        }

        // Rebinding everything also redraws the previously highlighted row as unselected, not just
        // the tapped one.
        notifyDataSetChanged()
    }

    private fun handleCategoryClick(item: CtApiCategoryModel?, v: View) {

        if (selectedId == AppUtils.intOrDefault(item?.id, -1)) {
            selectedId = -1
            itemListener.onCategoryDeselected(item, true)
        } else {
            selectedId = AppUtils.intOrDefault(item?.id, -1)
            itemListener.onCategorySelected(item, true)
        }

        notifyDataSetChanged()
    }

    /**
     * Clears the highlight without calling the listener.
     */
    fun clearSelection() {
        selectedId = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return categories?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (isSubCategory) {
            0
        } else {
            1
        }
    }

    /**
     * Unlike a tap it never toggles off, and it reports selection with true, the same flag
     * handleCategoryClick uses.
     */
    fun selectCategory(selectedCategory: CtApiCategoryModel) {
        selectedId = AppUtils.intOrDefault(selectedCategory.id, -1)
        itemListener.onCategorySelected(selectedCategory, true)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The item is read by adapterPosition and captured in the click lambda, so a tap reports
        // the item bound at that time.
        val item = categories?.get(holder.adapterPosition)
        val currentId = item?.id
        val isSelected = currentId == selectedId

        if (holder.itemViewType == 0) {
            val cHolder = holder as CategoryViewHolder
            cHolder.nameView.text = item?.name
            cHolder.buttonLayout.isSelected = isSelected
            cHolder.nameView.isSelected = isSelected
            cHolder.buttonLayout.setOnClickListener { v -> handleCategoryClick(item, v) }
        } else {
            val sHolder = holder as SubCategoryViewHolder
            sHolder.nameView.text = item?.name
            sHolder.buttonLayout.isSelected = isSelected
            sHolder.nameView.isSelected = isSelected
            sHolder.buttonLayout.setOnClickListener { v -> handleSubCategoryClick(item, v) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0) {
            CategoryViewHolder(CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            SubCategoryViewHolder(SubCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }


    }
}
