/*
 * Each public getter gives fetch a file name, a serializer and a storing step. fetch downloads
 * that JSON file on a background coroutine, decodes it and runs the storing step before it calls
 * the completion block. A failure in the download, the decoding or the storing goes to the error
 * block instead. fileUrl builds the URL again on every call, so a change in the user preferences
 * takes effect at the next fetch. The Dorvovik One getter stores nothing and passes the decoded
 * model to its caller.
 */
package gr.valdato.kmmsharedmodule.communication

import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDidYouKnowConfigurationResponse
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceMainModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmMainStoreModel
import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalService
import gr.valdato.kmmsharedmodule.db.services.FeatureLocalService
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDorvovikOneConfigurationModel
import kotlinx.serialization.KSerializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Fetches the shared module's configuration files (store packages, experiences, "did you know"
 * features) from ApiConfig.confUrl and stores them through the local services; the files of the
 * app's language are under el/ or en/.
 */
class ConfigurationRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository(), KoinComponent {
    /**
     * File names without folder or extension; fileUrl turns them into paths such as
     * el/experiences.json.
     */
    companion object {
        const val STORE_PACKAGES = "kmmStorePackages"
        const val EXPERIENCES = "experiences"
        const val DID_YOU_KNOW = "didYouKnow"
        const val DORVOVIK_ONE = "dorvovikOne"
    }

    /**
     * Koin resolves these lazily, at the first store step that uses each one.
     */
    private val storeLocalService: StoreLocalService by inject()
    private val experienceLocalService: ExperienceLocalService by inject()
    private val featureLocalService: FeatureLocalService by inject()

    fun getStorePackages(completionBlock: () -> Unit, errorBlock: (KmmErrorWrapperModel) -> Unit) =
        fetch(STORE_PACKAGES, KmmMainStoreModel.serializer(), completionBlock, errorBlock) {
            storeLocalService.updatePackagesFromResponse(it)
        }

    fun getExperiences(completionBlock: () -> Unit, errorBlock: (KmmErrorWrapperModel) -> Unit) =
        fetch(EXPERIENCES, KmmExperienceMainModel.serializer(), completionBlock, errorBlock) {
            experienceLocalService.updateExperiencesFromResponse(it)
        }

    fun getDidYouKnowConfiguration(completionBlock: () -> Unit, errorBlock: (KmmErrorWrapperModel) -> Unit) =
        fetch(DID_YOU_KNOW, KmmDidYouKnowConfigurationResponse.serializer(), completionBlock, errorBlock) {
            featureLocalService.updateFeaturesFromResponse(it)
        }

    /** The Dorvovik One benefits page's configuration, handed over as it is (nothing is stored). */
    fun getDorvovikOneConfiguration(
        completionBlock: (KmmDorvovikOneConfigurationModel) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) {
        // The store step writes this before the success callback runs in the same coroutine, so
        // the completion wrapper finds the decoded model.
        var config: KmmDorvovikOneConfigurationModel? = null
        fetch(DORVOVIK_ONE, KmmDorvovikOneConfigurationModel.serializer(), { config?.let(completionBlock) }, errorBlock) {
            config = it
        }
    }

    fun fileUrl(name: String): String {
        // A null anywhere along the preferences chain counts as not matching, so the el/ folder is
        // the fallback.
        val english = LogProvider.getUserPreferences()?.getOrderId()?.startsWith("en", ignoreCase = true) == true
        // For example, name "didYouKnow" and a value starting with "EN" give "en/didYouKnow.json",
        // which is passed to RestClient.constructConfigurationURL.
        return RestClient.constructConfigurationURL((if (english) "en/" else "el/") + name + ".json")
    }

    private fun <T> fetch(
        name: String,
        serializer: KSerializer<T>,
        completionBlock: () -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit,
        store: suspend (T) -> Unit
    ) {
        // The given context (Dispatchers.IO by default) replaces MainScope's main dispatcher for
        // this coroutine.
        MainScope().launch(coroutineContext) {
            // Download, decoding and storing share one runCatching, so a failure in any of them
            // reaches errorBlock and skips completionBlock.
            runCatching {
                val text = RestClient.getBaseHttpClient().get(fileUrl(name)).bodyAsText()
                store(RestClient.json.decodeFromString(serializer, text))
            }.onSuccess {
                // completionBlock takes no argument, so it is wrapped in a one-argument lambda and
                // Unit is passed as the value.
                runSuccessBlock({ _: Unit -> completionBlock() }, Unit)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }
}
