// Stand-in for moko-resources' StringDesc (dev.icerock.moko:resources), because the shared module
// calls it with the app's own StringResource (an Android string id), which the real library does
// not take. Only the calls the code makes: Resource, ResourceFormatted and toString(context).
package dev.icerock.moko.resources.desc

import android.content.Context
import app.resource.StringResource

interface StringDesc {
    fun toString(context: Context): String

    companion object
}

@Suppress("FunctionName")
fun StringDesc.Companion.Resource(resource: StringResource): StringDesc = object : StringDesc {
    override fun toString(context: Context): String = context.getString(resource.resourceId)
}

@Suppress("FunctionName")
fun StringDesc.Companion.ResourceFormatted(resource: StringResource, vararg args: Any): StringDesc = object : StringDesc {
    override fun toString(context: Context): String = context.getString(resource.resourceId, *args)
}
