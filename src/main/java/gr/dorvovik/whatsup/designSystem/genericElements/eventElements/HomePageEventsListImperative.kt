package gr.dorvovik.whatsup.designSystem.genericElements.eventElements

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import app.contest.EventsList

/**
 * View-system host of the home page's Compose events row, for layouts that place it by id.
 */
class HomePageEventsListImperative @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AbstractComposeView(context, attrs, defStyle) {

    @Composable
    override fun Content() {
        EventsList()
    }
}
