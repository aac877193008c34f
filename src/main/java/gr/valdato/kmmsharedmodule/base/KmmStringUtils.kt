/*
 * Resolves string resources to text using a context that is stored globally and must be set before
 * any lookup. Each lookup builds a resource description, logs the resolved text, then resolves it
 * again for the result. Any exception is logged and the empty string returned instead. The
 * KmmStringUtils object forwards to the top-level functions, and setAppContext provides the
 * context they read.
 */
package gr.valdato.kmmsharedmodule.base

import android.content.Context
import app.logging.Logger
import app.resources.ResourcesProviderBuilder
import app.resource.StringResource
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.ResourceFormatted
import dev.icerock.moko.resources.desc.StringDesc
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module

private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main as CoroutineDispatcher
private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

/**
 * Reading this before setAppContext throws inside the try blocks below, so lookups return the
 * empty string rather than crash.
 */
lateinit var appContext: Context

/**
 * Koin's single builds the provider once, on first request, and reuses it afterwards.
 */
internal fun createKoinModule(): Module {
    val koinModule = module {
        single { ResourcesProviderBuilder().build() }
    }
    return koinModule
}


/**
 * The description is resolved twice, once for the log and once for the return value; a failure in
 * either yields the empty string.
 */
fun getKmmString(stringResource: StringResource): String {

    return try {
        Logger.log(
            """getKmmString""",
            StringDesc.Resource(stringResource).toString(appContext)
        )

        StringDesc.Resource(stringResource).toString(appContext)
    } catch (e: Exception) {
        Logger.error("""getKmmString""", e)
        ""
    }
}

/**
 * args are spread into the format, so a count or type that does not fit the resource fails and
 * returns the empty string.
 */
fun getKmmStringFormatted(stringResource: StringResource, vararg args: Any): String {

    return try {
        Logger.log(
            """getKmmString""",
            StringDesc.ResourceFormatted(stringResource, *args)
                .toString(appContext)
        )

        StringDesc.ResourceFormatted(stringResource, *args)
            .toString(appContext)
    } catch (e: Exception) {
        Logger.error("""getKmmString""", e)
        ""
    }
}

/** The view models' short form of getKmmString. */
fun StringResource.getString(): String = getKmmString(this)

/**
 * The entry the app and the view models call: the context is set once by KmmBootstrap.
 */
object KmmStringUtils {
    // Must run before any string lookup.
    fun setAppContext(context: Context) {
        appContext = context
    }

    // Full qualification is needed; a bare call would resolve to this member and recurse.
    fun getKmmString(stringResource: StringResource): String =
        gr.valdato.kmmsharedmodule.base.getKmmString(stringResource)

    fun getKmmStringFormatted(stringResource: StringResource, vararg args: Any): String =
        gr.valdato.kmmsharedmodule.base.getKmmStringFormatted(stringResource, *args)
}
