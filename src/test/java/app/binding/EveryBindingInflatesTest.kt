/*
 * Finds every binding source file in the binding folders, loads each class by name and inflates it
 * reflectively. It collects one line per failure, so the single assertion lists them all at once.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import gr.dorvovik.whatsup.R
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric

/** Every binding the code holds inflates its layout and finds each view it binds, of its type. */
@RunWith(RobolectricTestRunner::class)
class EveryBindingInflatesTest {

    @Test
    fun everyBindingFindsItsViews() {
        // Inflated in an activity, whose inflater creates the fragments that layouts name (a map's).
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(ContextThemeWrapper(host, R.style.AppTheme))
        // Class names are built from the .java files on disk, relative to the directory the test
        // runs in. A folder path becomes a package by swapping slashes for dots.
        val failed = listOf("app/binding", "app/viewbinding").flatMap { dir ->
            File("src/main/java/$dir").list()!!.filter { it.endsWith("Binding.java") }.map { dir.replace('/', '.') + "." + it.removeSuffix(".java") }
        }.mapNotNull { name ->
            val type = Class.forName(name)
            try {
                // Bindings of merge layouts have only a two-argument inflate, which needs a
                // parent, so those get a fresh FrameLayout. All others use the three-argument form
                // with no parent.
                val attached = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 2 }
                if (type.methods.any { it.name == "inflate" && it.parameterCount == 3 }) {
                    type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, inflater, null, false)
                } else {
                    attached?.invoke(null, inflater, FrameLayout(inflater.context))
                }
                null
            } catch (e: InvocationTargetException) {
                "$name: ${generateSequence(e.targetException) { it.cause }.last()}"
            }
        }
        // Comparing against an empty string prints every failing binding in the assertion message.
        assertEquals("", failed.joinToString("\n"))
    }
}
