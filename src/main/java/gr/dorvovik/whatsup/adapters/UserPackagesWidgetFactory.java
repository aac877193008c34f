/*
 * Supplies the rows of a home-screen widget's collection view, one per user package. onCreate
 * parses the package list from the intent's "data" JSON using a custom Date deserializer. If
 * parsing throws, it falls back to the packages held in AppSettings, and each onDataSetChanged
 * reloads from AppSettings when they are available. getViewAt builds a grid cell from a package,
 * its DB description for the current phone plan, and its position, which decides the dividers for
 * rows of five. Ids are the positions, and a single view type is used.
 */
package gr.dorvovik.whatsup.adapters;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.UserPackagesModel;
import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel;
import gr.dorvovik.whatsup.services.deserializers.CustomDateDeserializer;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.util3.AppUtils;
import app.util3.StringUtils;

import app.state.AppSettings;

public class UserPackagesWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    private ArrayList<UserPackagesModel> packages = new ArrayList<>();
    private Context context;
    private int appWidgetId;
    private String jsonData;


    public UserPackagesWidgetFactory(Context context, Intent intent) {
        this.context = context;
        // Kept as raw JSON until onCreate parses it.
        jsonData = intent.getStringExtra("data");
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }


    @Override
    public void onCreate() {
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new CustomDateDeserializer()).create();
            Type type1 = new TypeToken<ArrayList<UserPackagesModel>>() {
            }.getType();
            packages = gson.fromJson(jsonData, type1);
        } catch (Exception ex) {
            if (AppSettings.getInstance().getUserInfo() != null && AppSettings.getInstance().getUserInfo().getUserPackages() != null) {
                packages = AppSettings.getInstance().getUserInfo().getUserPackages();
            }
        }
    }

    @Override
    public void onDataSetChanged() {
        // Replaces the list only when AppSettings holds packages; otherwise the previously loaded
        // list stays.
        if (AppSettings.getInstance().getUserInfo() != null && AppSettings.getInstance().getUserInfo().getUserPackages() != null) {
            packages = AppSettings.getInstance().getUserInfo().getUserPackages();
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // A null list, as Gson returns when the "data" extra is absent, counts as zero rows.
        return (packages != null) ? packages.size() : 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // A position past the end returns the loading view, which is null here, so the host shows
        // its default loading view.
        if(position>=packages.size()){
            return getLoadingView();
        }
        Log.e("WidgetAdapter",String.valueOf(packages.size()));
        RemoteViews remoteView;
        UserPackagesModel userPackage= packages.get(position);
        remoteView = new RemoteViews(context.getPackageName(), R.layout.list_item_widget_grid);

        BundlesDataBaseModel description = DBHelper.searchForPackageDescriptionStrings(userPackage.getType(), userPackage.getCategory(), AppSettings.getInstance().getPhonePlan());
        if (description != null) {
            if (StringUtils.isNotEmpty(description.getValueTitle())) {
                remoteView.setTextViewText(R.id.widget_amount_description, description.getValueTitle());
            }
            if (StringUtils.isNotEmpty(description.getTitle())) {
                remoteView.setTextViewText(R.id.widget_item_description, description.getTitle());
            }
            // Copies the DB unlimited flag onto the model, so the branches below follow the
            // description; without a description the package's own flag is used.
            userPackage.setUnlimited(description.isUnlimited());
        }

        // Show unlimited icon or user package value
        if (StringUtils.equalsSafe(userPackage.getType(), "internet")) {
            if (!userPackage.isUnlimited()) {
                remoteView.setViewVisibility(R.id.widget_info_text, View.VISIBLE);
                remoteView.setViewVisibility(R.id.widget_unlimited_icon, View.GONE);
                Double value = StringUtils.parseDoubleSafe( AppUtils.createInternetModel(userPackage.getTotalAmount()).getData() );
                // The Italian number format uses a period for thousands and a comma for decimals,
                // so 1234.5 shows as "1.234,5".
                remoteView.setTextViewText(R.id.widget_info_text, String.format(NumberFormat.getNumberInstance(Locale.ITALIAN).format(value)));
            } else {
                remoteView.setViewVisibility(R.id.widget_info_text, View.GONE);
                remoteView.setViewVisibility(R.id.widget_unlimited_icon, View.VISIBLE);
            }
        } else {
            if (!userPackage.isUnlimited()) {
                remoteView.setViewVisibility(R.id.widget_info_text, View.VISIBLE);
                remoteView.setViewVisibility(R.id.widget_unlimited_icon, View.GONE);
                remoteView.setTextViewText(R.id.widget_info_text, String.format(NumberFormat.getNumberInstance(Locale.ITALIAN).format(userPackage.getTotalAmount())));
            } else {
                remoteView.setViewVisibility(R.id.widget_info_text, View.GONE);
                remoteView.setViewVisibility(R.id.widget_unlimited_icon, View.VISIBLE);
            }
        }

        // An empty fill-in intent still registers the cell for clicks, so a tap fires the
        // collection's pending intent template with no extra data.
        Intent fillInIntent = new Intent();
        remoteView.setOnClickFillInIntent(R.id.widget_item, fillInIntent);

        // show or hide dividers
        if ((position + 1) % 5 == 0) {
            remoteView.setViewVisibility(R.id.right_divider, View.GONE);
        } else {
            remoteView.setViewVisibility(R.id.right_divider, View.VISIBLE);
        }
        // set top divider
        if (position + 1 > 5) {
            remoteView.setViewVisibility(R.id.top_divider, View.VISIBLE);
        } else {
            remoteView.setViewVisibility(R.id.top_divider, View.GONE);
        }

        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
