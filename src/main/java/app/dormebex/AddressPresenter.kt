/*
 * Drives an address-saving screen. saveAddress shows loading, then sends the address with the
 * notification topic and a stored token to ApiCalls.createNewAddress. The callback's result
 * becomes AddressState values. Every transition goes through setState, which records the state and
 * renders it on the weakly held view if that view is still reachable. Each request outcome renders
 * LoadingState(false) before SaveState or ErrorState.
 */
package app.dormebex

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.models.AddressModel
import gr.dorvovik.whatsup.models.DorvovikIdAddressesResponseModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.services.domainmodels.IntroduceIdServiceResponse
import gr.dorvovik.whatsup.services.request.DorvovikIdCreateNewAddressRequest
import app.api.ApiCalls
import app.api.ResponseCallback
import app.state.AppSettings
import app.util3.PrefsHelper
import mvi.base.WeakDestroyListener
import java.lang.ref.WeakReference

class AddressPresenter(delegate: WeakReference<AddressView>?) :
    WeakDestroyListener<AddressView>() {

    private var view: WeakReference<AddressView>? = delegate

    /**
     * Swaps in whatever reference the base class supplies; with null, later setState calls only
     * record state and render nothing.
     */
    override fun clearReference(ref: WeakReference<AddressView>?) {
        view = ref
    }
    private var state: AddressState = AddressState.InitialState;
    fun init() {
        setState(AddressState.InitialState);

    }

    fun saveAddress(completedAddress: AddressModel) {
        setState(AddressState.LoadingState(true));
        submitNewAddress(completedAddress);
    }

    private fun submitNewAddress(address: AddressModel) {
        // The request carries the app's notification topic, a token read through PrefsHelper, and
        // the address itself.
        val createNewAddressRequest = DorvovikIdCreateNewAddressRequest(
            AppSettings.getInstance().notificationTopic,
            PrefsHelper.getString("gr.dorvovik.whatsup.rlcToken", "gr.dorvovik.whatsup.rlcToken"),
            address
        )
        ApiCalls.createNewAddress(
            createNewAddressRequest, object :
                ResponseCallback<IntroduceIdServiceResponse>() {
                override fun onError(model: ErrorMessageAndTitleModel?) {
                    setState(AddressState.LoadingState(false));
                    setState(AddressState.ErrorState(null))

                }

                // Unlike onError, the server's error code is kept in ErrorState rather than
                // dropped.
                override fun onErrorWithDetails(errorCode: String?, errorMessage: String?) {
                    setState(AddressState.LoadingState(false));
                    setState(AddressState.ErrorState(errorCode))
                }

                override fun onSuccess(mResponse: IntroduceIdServiceResponse?) {
                    handleResponse(mResponse)

                }
            });
    }

    private fun handleResponse(response: IntroduceIdServiceResponse?) {
        val res: DorvovikIdAddressesResponseModel? = DSQApplication.getGson().fromJson(
            response?.jsonResponse,
            DorvovikIdAddressesResponseModel::class.java
        )
        val parsedResponse = DorvovikIdAddressesResponseModel(res)
        setState(AddressState.LoadingState(false));

        // Success needs code 0 and at least one address. For example, code 0 with an empty list
        // still yields ErrorState(null), and with three addresses only the first goes into
        // SaveState.
        val newState = if (parsedResponse.responseCode == 0
            && parsedResponse.addresses.isNotEmpty()
        ) {
            AddressState.SaveState(parsedResponse.addresses[0])

        } else {
            AddressState.ErrorState(null)
        }
        setState(newState)
    }

    fun onCloseClicked() {
        setState(AddressState.ClosedState)
    }
    /**
     * The field is updated first, so it holds the latest state even when the view is gone.
     */
    fun setState(state: AddressState) {
        this.state = state;
        view?.get()?.render(state)
    }

}
