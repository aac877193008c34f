/*
 * A base fragment that, on destroy, first calls onDestroy on its view object when that object
 * implements BaseIntents.
 */
package gr.dorvovik.whatsup.fragments

import gr.valdato.kmmsharedmodule.base.BaseIntents

abstract class MviBaseFragment<T> : BaseFragment() {

    override fun onDestroy() {
        if (getBaseView() is BaseIntents) (getBaseView() as BaseIntents).onDestroy()

        super.onDestroy()
    }

    protected abstract fun getBaseView(): T
}
