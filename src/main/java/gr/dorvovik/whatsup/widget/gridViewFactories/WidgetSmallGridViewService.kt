package gr.dorvovik.whatsup.widget.gridViewFactories

import android.content.Intent
import android.widget.RemoteViewsService
import gr.dorvovik.whatsup.widget.adapters.CircleWidgetFactory

/** Fills the small widget's grid: the packages in the intent's "data" extra. */
class WidgetSmallGridViewService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = CircleWidgetFactory(applicationContext, intent)
}
