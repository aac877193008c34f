package gr.valdato.kmmsharedmodule.logic.dorvovikOneBenefits

import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDorvovikOneConfigurationModel

/** The benefits page: the configuration it shows (null while it loads). */
data class DorvovikOneBenefitsState(val loading: Boolean = true, val configuration: KmmDorvovikOneConfigurationModel? = null)

sealed class DorvovikOneBenefitsFlow {
    data object GoBack : DorvovikOneBenefitsFlow()
}

/**
 * The Dorvovik One benefits page: the benefits come from the "dorvovikOne" configuration file,
 * ordered by position; a failed load shows the error and leaves the page empty.
 */
class DorvovikOneBenefitsViewModel(
    override val prefs: PreferencesContract? = null,
    private val repository: ConfigurationRepository = ConfigurationRepository()
) : MviViewModel<PreferencesContract, DorvovikOneBenefitsState, DorvovikOneBenefitsFlow>() {

    override fun init() {
        initState(DorvovikOneBenefitsState())
        repository.getDorvovikOneConfiguration({ config ->
            config.benefits?.sortBy { it.position }
            updateState { it?.copy(loading = false, configuration = config) }
        }, { error ->
            updateState { it?.copy(loading = false) }
            showError(error)
        })
    }

    fun onBackClicked() = updateFlow(DorvovikOneBenefitsFlow.GoBack)
}
