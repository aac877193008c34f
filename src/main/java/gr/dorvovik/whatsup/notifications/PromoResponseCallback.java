/*
 * Retrofit callback for the promo request that AppFirebaseMessangingService.fetchPromoData
 * enqueues. On a successful HTTP response it maps the body to GetPromoDataResponse, stores the
 * full promo row and starts a Picasso image load that is handed to ImageCallback. On a non-success
 * status or a failure it stores the bare row and shows the plain notification. All saving and
 * showing go back through the service's static invoke methods.
 */
package gr.dorvovik.whatsup.notifications;

import com.squareup.picasso.Picasso;

import gr.dorvovik.whatsup.services.domainmodels.GetPromoDataResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import app.mapper.PromoDataMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The methods onFailure and onResponse handles each scenario for processing the response.
 */
class PromoResponseCallback implements Callback<ApiMultipleAttributeResponse> {

    /**
     * Held so the service's private save and show methods can still be reached once the request
     * has returned.
     */
    final AppFirebaseMessangingService  outerService;

    /**
     * The code that was sent in the request. Every stored row repeats it, whatever the outcome.
     */
    private final String promoCode;

    /**
     * The push message's "message" value. It serves as both the stored title and the notification
     * text.
     */
    final String title;

    PromoResponseCallback(AppFirebaseMessangingService outerService, String promoCode, String title) {

        this.outerService = outerService;
        this.promoCode = promoCode;
        this.title = title;
    }

    @Override
    public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
        // Network or conversion failure: stores only the code and title, with hasPromotionData
        // false and every other field null or false, the same as fetchPromoData's fallback.
        AppFirebaseMessangingService.invokeSaveNotification(outerService,promoCode,false, title,  null,
        null, null, null,
        null, null, null,
        null,null, null,
                null,false,
                false, null, null,
        null, null, null,
        null, null, null, null,
        null, null, false,
        null, null, null,false, false,
                false,false,  null);
        AppFirebaseMessangingService.invokeShowSimpleNotification(outerService, title);
    }

    @Override
    public void onResponse(Call<ApiMultipleAttributeResponse> call,
                           Response<ApiMultipleAttributeResponse> response) {

        // isSuccessful is true only for HTTP 2xx. Any other status falls through to the bare-row
        // path below.
        if (response.isSuccessful()) {

            GetPromoDataResponse promoDataResponse = PromoDataMapper.mapPromoData(response.body());
            // hasPromotionData is true, and isHidden and isDismissed are passed as false. Every
            // other field comes from the mapped response.
            AppFirebaseMessangingService.invokeSaveNotification(outerService,promoCode,true, title, promoDataResponse.getText(), promoDataResponse.getHtmlText(),
                promoDataResponse.getImageURL(),
                    promoDataResponse.getProcess(), promoDataResponse.getSecondProcess(), promoDataResponse.getServiceName(),
                        promoDataResponse.getSecondServiceName(), promoDataResponse.getInternetLink(), promoDataResponse.getSecondInternetLink(),
                        promoDataResponse.getButton(), promoDataResponse.getSecondButton(), promoDataResponse.isBack(),promoDataResponse.isSecondBack(),
                        promoDataResponse.getType(),promoDataResponse.getThirdProcess(),promoDataResponse.getThirdServiceName(),
                    promoDataResponse.getFourthProcess(), promoDataResponse.getFourthServiceName(), promoDataResponse.getFirstDeal(),
                    promoDataResponse.getSecondDeal(),promoDataResponse.getThirdDeal(),promoDataResponse.getFourthDeal(),
                    promoDataResponse.getExperienceId(), promoDataResponse.getContestId(),promoDataResponse.isWon(),
                    promoDataResponse.getExpirationDate(), promoDataResponse.getOfferCode(), promoDataResponse.getTreatmentCode(),
                    promoDataResponse.isContextual(),false, false, promoDataResponse.isExternal(),
                    promoDataResponse.getDeepLink());

            // The image URL gets "_l.png" appended, so "img/promo" becomes "img/promo_l.png". This
            // branch shows nothing itself, and the visible notification depends on ImageCallback,
            // which receives this callback.
            Picasso.get().load(promoDataResponse.getImageURL() + "_l" + ".png").into(new ImageCallback(this));

            // Stops the success path from also writing the bare row and showing the plain
            // notification below.
            return;
        }

        AppFirebaseMessangingService.invokeSaveNotification(outerService,promoCode,false, title,  null,
                null, null, null,
                null, null, null,
                null,null, null,
                null,false,
                false, null, null,
                null, null, null,
                null, null, null, null,
                null, null, false,
                null, null, null,false, false,
                false,false,  null);
        // Shown after the bare row is saved, so a non-success response still produces a
        // notification with the plain title.
        AppFirebaseMessangingService.invokeShowSimpleNotification(outerService, title);
    }
}
