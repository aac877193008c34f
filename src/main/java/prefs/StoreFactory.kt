/*
 * Holds an application context and builds a store over the package's preferences file, using apply
 * writes.
 */
package prefs

import android.content.Context

object StoreFactory {

    private var appContext: Context? = null

    @JvmStatic
    fun createStore(): Store {
        // setContext must be called first, because a null context makes this throw.
        val prefs = appContext!!.run {
            getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
        }
        return SharedPreferencesStore(prefs, false)
    }

    @JvmStatic
    fun setContext(context: Context?){
        appContext = context
    }

}
