package app.resources

import app.resource.StringResource
import gr.valdato.kmmsharedmodule.base.getKmmStringFormatted

/** Builds the string provider the shared module's Koin graph holds. */
class ResourcesProviderBuilder {
    fun build(): ResourcesProvider = ResourcesProvider()
}

class ResourcesProvider {
    fun getString(resource: StringResource, vararg args: Any): String = getKmmStringFormatted(resource, *args)
}
