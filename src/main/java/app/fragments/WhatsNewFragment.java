/*
 * Shows one page of a what's-new sequence from its arguments: a JSON-encoded WhatsNewInfoModels
 * and flags for last page and info page. onCreate decodes them, and onViewCreated binds the title,
 * message and image when the model is non-null, then sets up the go-now button. Only the last page
 * shows the button; a tap finishes the host activity, and on an info page it first saves a
 * preference flag and starts NativePaymentMainActivity for the recurring top-up package.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.NativePaymentMainActivity;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import gr.dorvovik.whatsup.models.WhatsNewInfoModels;

import app.util3.ExperienceUtils;
import app.util3.JsonUtils;
import app.util3.PrefsHelper;
import app.util3.StringUtils;

public class WhatsNewFragment extends Fragment {

    private WhatsNewInfoModels infoModel;

    private TextView messageView;
    private TextView titleView;
    private ImageView imageView;
    private BasicDarkButtonView goNowButton;

    private boolean isLastPage;
    private boolean isInfoPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment needs a Bundle when it is created; a
        // missing boolean key reads as false.
        infoModel = JsonUtils.fromJson(getArguments().getString("INFO_MODELS_TAG"), WhatsNewInfoModels.class);
        isLastPage =getArguments().getBoolean("IS_LAST_PAGE_TAG");
        isInfoPage =getArguments().getBoolean("IS_INFO_TAG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_whats_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(infoModel!=null){
            bindInfoContent();
        }
        setupGoNowButton();
    }

    private void setupGoNowButton() {
        // getView() is non-null here because this method runs from onViewCreated.
        goNowButton = getView().findViewById(R.id.go_now_button);
        if(isLastPage){
            goNowButton.setVisibility(View.VISIBLE);
            goNowButton.setText(getResources().getString(R.string.gif_fragment_button_text));
            goNowButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return ExperienceUtils.animateButtonTouch(view, motionEvent);
                }
            });
            goNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isInfo(WhatsNewFragment.this)){ 
                        PrefsHelper.putBoolean(true, "userHasSeenRecurringWhatsNew", "userHasSeenRecurringWhatsNew");
                        Intent intent = new Intent(WhatsNewFragment.this.getActivity(), NativePaymentMainActivity.class);
                        intent.putExtra("packageId", "recurringTopUp");
                        // Started through the activity with request code 1, and the activity is
                        // finished right after, so the host closes as the payment screen opens.
                        getActivity().startActivityForResult(intent, 1);
                    }
                    getActivity().finish();

                }
            });
        }else{
            goNowButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads isInfoPage of the given fragment; the click listener passes WhatsNewFragment.this.
     */
    static boolean isInfo(WhatsNewFragment whatsNewFragment) {
        return whatsNewFragment.isInfoPage;
    }

    private void bindInfoContent() {
        messageView = getView().findViewById(R.id.message_textview);
        titleView = getView().findViewById(R.id.title_textview);
        imageView = getView().findViewById(R.id.image_layout);
        
        // A view missing from the layout is skipped and the rest are still bound; an empty title
        // or message leaves the layout's own text.
        if(titleView != null && StringUtils.isNotEmpty(infoModel.getTitle())){
            titleView.setText(infoModel.getTitle());
        }
        if(messageView != null && StringUtils.isNotEmpty(infoModel.getMessage())){
            messageView.setText((infoModel.getMessage()));
        }
        
        // An id of 0 means no image; otherwise Picasso loads it as a drawable resource, resized to
        // a 160 dp square converted by ExperienceUtils.dpToPx.
        if(imageView != null && infoModel.getImageId() != 0) {
             Picasso.get().load(infoModel.getImageId())
                    .resize((int) (ExperienceUtils.dpToPx(160.0F)), (int) (ExperienceUtils.dpToPx(160.0F)))
                    .networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
        }

    }
}
