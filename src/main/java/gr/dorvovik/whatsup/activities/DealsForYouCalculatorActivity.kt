/*
 * Shows the total deal value passed in the "TotalAmount" extra above a dated list of code
 * redemptions. Each redemption that has an offer id is paired with the first experience whose
 * offerIds contain that id. Redemptions with no matching experience are dropped. The pairs are
 * then sorted by date, given formatted dates, flagged where a new day begins and handed to
 * DealsCalculatorAdapter.
 */
package gr.dorvovik.whatsup.activities

import android.os.Bundle
import android.view.View
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.adapters.DealsCalculatorAdapter
import gr.dorvovik.whatsup.models.DealsCalculatorViewModel
import gr.dorvovik.whatsup.models.DealsForYouCodeRedemptionModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import app.binding.DealsValueCalculatorBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class DealsForYouCalculatorActivity : SessionActivity() {

    private var binding: DealsValueCalculatorBinding? = null

    private var calculatorAdapter: DealsCalculatorAdapter? = null
    private var totalAmount: Double? = null

    private var redemptions: ArrayList<DealsForYouCodeRedemptionModel>? = null
    /**
     * Filled once by loadRedemptions and shared with the adapter.
     */
    private val calculations: ArrayList<DealsCalculatorViewModel> = ArrayList()

    private fun sortAndFormatDates() {

        // sort by date
        if (calculations.size > 1) {
            // Ascending by date; compareValues places null dates before all others.
            calculations.sortWith(DateComparator())
        }

        // format dates
        val format: DateFormat = SimpleDateFormat("E, dd/MM/yyyy")
        calculations.forEachIndexed { index, calculation ->
            calculation.formattedDate = format.format(calculation.date)

            if (index == 0) {
                calculation.isFirstOfTheDay = true
            } else {
                // A row is marked as the first of its day when its formatted date differs from the
                // row before it; formatted dates A, A, B give true, false, true.
                calculation.isFirstOfTheDay = calculation.formattedDate != calculations[index - 1].formattedDate
            }
        }

        // bind list
        bindList()
    }

    private fun bindList() {

        calculatorAdapter = DealsCalculatorAdapter(this, calculations)
        binding?.redemptionItemList?.adapter = calculatorAdapter
    }

    private fun showTotalAmount() {
        binding?.valueText?.text = getString(
                R.string.widget_users_money,
                String.format(Locale.ITALIAN, "%.2f", totalAmount)
        )
    }

    private fun loadRedemptions() {
        // Redemptions with no offer id, or with no matching experience, add nothing, so the list
        // can end up empty.
        redemptions = DealsForYouCodeRedemptionModel.getAllModelsDetached()
        redemptions?.forEach { redemption ->
            addCalculation(redemption)
        }

        sortAndFormatDates()
    }

    private fun addCalculation(redemption: DealsForYouCodeRedemptionModel) {

        if (redemption.offerId != null) {
            val experiences = ArrayList<ExperiencesModel>()
            ExperiencesModel.getAllModelsDetached("")?.forEach {
                // All experiences are scanned for each redemption, so this is a nested loop over
                // both lists.
                if (it.offerIds.isNotEmpty() && it.offerIds.any { id -> id == redemption.offerId }) {
                    experiences.add(it)
                }
            }

            if (experiences.isNotEmpty()) {
                // When several experiences share the offer id, only the first one returned is
                // used.
                val calculation = DealsCalculatorViewModel(experiences[0], redemption)
                calculations.add(calculation)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DealsValueCalculatorBinding.inflate(this.layoutInflater)
        setContentView(binding?.root)

        // A missing extra shows a total of 0,00.
        totalAmount = intent.getDoubleExtra("TotalAmount", 0.00)

        setupBackButton()

        showTotalAmount()

        loadRedemptions()
    }

    fun setupBackButton() {
        binding?.closeButtonWrapper?.setOnClickListener {
            onBackClick(this, it)
        }
    }

    private class DateComparator: Comparator<DealsCalculatorViewModel> {
        /**
         * The comparator accepts nulls on either side because compareValues handles them.
         */
        override fun compare(o1: DealsCalculatorViewModel?, o2: DealsCalculatorViewModel?): Int {
            return compareValues(o1?.date, o2?.date)
        }
    }

    companion object {

        private fun onBackClick(activity: DealsForYouCalculatorActivity, view: View) {
            activity.finish()
        }
    }
}
