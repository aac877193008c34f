package gr.valdato.kmmsharedmodule.base

/**
 * Version figures for the configuration refresh rules: version is the running build's code,
 * minVersion the build code stored when the configuration was last fetched ("0" before that).
 */
object RemoteConfigHolder {
    fun config(): RemoteConfig? = ServiceRegistry.getProvider()?.let {
        RemoteConfig(minVersion = it.getAppVersionCode(), version = it.getServiceCode())
    }
}

data class RemoteConfig(val minVersion: String, val version: String)
