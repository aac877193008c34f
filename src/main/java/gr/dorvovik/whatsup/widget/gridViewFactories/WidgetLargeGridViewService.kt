package gr.dorvovik.whatsup.widget.gridViewFactories

import android.content.Intent
import android.widget.RemoteViewsService
import gr.dorvovik.whatsup.widget.adapters.TitledCircleWidgetFactory

/** Fills the large widget's grid: the packages in the intent's "data" extra, each with its title. */
class WidgetLargeGridViewService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = TitledCircleWidgetFactory(applicationContext, intent)
}
