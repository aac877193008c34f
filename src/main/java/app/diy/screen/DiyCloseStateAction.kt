/*
 * Wraps the view model's closeState call as a no-argument function object.
 */
package app.diy.screen

import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel

class DiyCloseStateAction(
    private val viewModel: DiyMainViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.closeState()
    }

}
