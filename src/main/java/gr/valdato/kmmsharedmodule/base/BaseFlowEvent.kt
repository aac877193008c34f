/*
 * Events a shared-module flow sends its screen: close, show an error, or switch the loader on or
 * off.
 */
package gr.valdato.kmmsharedmodule.base

import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel

sealed class BaseFlowEvent {
    data object CloseEvent : BaseFlowEvent()
    data class ShowErrorEvent(val errorModel: KmmErrorWrapperModel) : BaseFlowEvent()
    data class ShowLoaderEvent(val loading: Boolean) : BaseFlowEvent()
}
