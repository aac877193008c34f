package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * Simple in-memory cache of gate keepers, keyed by app id and gate keeper name.
 */
class GateKeeperCache {
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Null means nothing was stored for this app. The list order is not guaranteed.
        return gateKeepersByApp[appId]?.values?.toList()
    }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // The map is filled before it is published, so readers never see a partly built list.
        val map = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { map[it.name] = it }
        // This replaces the app's whole set. With duplicate names, the later entry wins.
        gateKeepersByApp[appId] = map
    }
}
