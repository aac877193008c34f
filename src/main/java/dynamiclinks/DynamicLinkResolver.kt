package dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Resolves the Firebase Dynamic Link a launch intent carries. Stand-in for Firebase Dynamic Links,
 * a retired service that can't be had: no link is ever a dynamic link here, so every intent
 * resolves to no link data (deep links still reach the app as the intent's own data).
 */
class DynamicLinkResolver private constructor() {

    class LinkData(val link: Uri?)

    fun getLinkData(intent: Intent?): Task<LinkData?> = Tasks.forResult(null)

    companion object {
        private val instance = DynamicLinkResolver()

        @JvmStatic
        fun getInstance(): DynamicLinkResolver = instance
    }
}
