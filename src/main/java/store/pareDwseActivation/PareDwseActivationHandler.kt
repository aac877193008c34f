package store.pareDwseActivation

import app.bundles.StorePackageRepository
import app.state.AppSettings
import app.util3.PackageActivationTracker
import org.greenrobot.eventbus.EventBus
import app.events.PackageActivatedEvent

/**
 * What follows a "Pare Dwse" exchange, as after any package activation: the activation is
 * tracked, home is told whether to refresh, and listeners get a PackageActivatedEvent.
 */
object PareDwseActivationHandler {
    fun activate(packageId: String, shouldNotRefreshHome: Boolean, openedFrom: String?) {
        val storePackageModel = StorePackageRepository.findById(packageId)
        PackageActivationTracker.trackPackageActivation(storePackageModel, openedFrom ?: "", false, null)
        AppSettings.getInstance().isInitialized = !shouldNotRefreshHome
        EventBus.getDefault().post(PackageActivatedEvent())
    }
}
