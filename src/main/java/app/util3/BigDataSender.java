/*
 * Uploads stored big-data records as one batch, and does it straight from the constructor. A
 * non-empty list is wrapped in a BigDataSentRequest and sent at once. Only a successful response
 * deletes the stored records through DBHelper. On an error they stay in the database.
 */
package app.util3;

import android.util.Log;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.state.AppSettings;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.dbmodels.BigDataDatabaseModel;
import gr.dorvovik.whatsup.services.domainmodels.BigDataSentResponse;
import gr.dorvovik.whatsup.services.request.BigDataSentRequest;

import java.util.ArrayList;

public class BigDataSender {

    private BigDataSentRequest request;
    private ArrayList<BigDataDatabaseModel> models;

    public BigDataSender(ArrayList<BigDataDatabaseModel> models)
    {
        this.models = models;

        // With an empty list no request is built and no network call or event happens.
        if (!CollectionUtils.isEmpty(models)) {
            request = new BigDataSentRequest( this.models);
            sendBigData();
        }
    }

    private void sendBigData() {

        // Without the token the send is skipped silently and nothing is deleted.
        if (StringUtils.isEmpty(AppSettings.getInstance().getToken())) return;

        Log.e("BigData","SentBigData");

        // Logged before the call, so it records each attempt whatever its result, subject to
        // EventTracker's own consent checks.
        EventTracker.logEvent("big_data_fetch");

        ApiCalls.sendBigData(request, new ResponseCallback<BigDataSentResponse>() {

            @Override
            public void onError(ErrorMessageAndTitleModel error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(BigDataSentResponse sentResponse) {
                super.onSuccess(sentResponse);
                // Deletion happens only in the success callback, so records that failed to upload
                // are kept for a later sender.
                DBHelper.deleteBigDataDatabaseModel();
            }
        });

    }
}
