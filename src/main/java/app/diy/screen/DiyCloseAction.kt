/*
 * Wraps the view model's close-click handler as a no-argument function object.
 */
package app.diy.screen

import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel

class DiyCloseAction(
    private val viewModel: DiyMainViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onCloseClicked()
    }

}
