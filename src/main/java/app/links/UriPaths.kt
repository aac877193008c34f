package app.links

import android.net.Uri

/** The route of an app-scheme link (whatsup://store/...): its host; null for any other link. */
fun Uri.getPathBuilderPath(): String? = if (scheme == "whatsup") host else null

/** The route of a web link (https://www.deeplink.example/c/store/...): the first path segment after "c". */
fun Uri.getNormalPath(): String? = pathSegments.dropWhile { it == "c" }.firstOrNull()
