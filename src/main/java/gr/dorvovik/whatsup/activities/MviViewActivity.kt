package gr.dorvovik.whatsup.activities

import gr.valdato.kmmsharedmodule.base.MVIBaseView

abstract class MviViewActivity<T> : SessionActivity() {
    protected abstract val mviView: T

    override fun onDestroy() {
        // An explicit cast is needed because an abstract property cannot be smart cast.
        if (mviView is MVIBaseView) {
            (mviView as MVIBaseView).onDestroy()
        }
        super.onDestroy()
    }
}
