/*
 * Asks for the password of an already known account and sends it to the credentials endpoint.
 * onCreate reads whether the flow came from the account list and takes the user from a sticky
 * event. initViews then fills the subtitle with the masked user name and wires the links and the
 * password field. Each change to the password text is stored in a field and, once non-empty,
 * enables the continue button and rebinds its listener. A reply with code 0 saves the returned
 * data and closes the screen with RESULT_OK, which the list screen passes on.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.models.DorvovikIdMultipleUsersModel;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.IntroduceDorvovikIdResponseModel;
import gr.dorvovik.whatsup.services.domainmodels.IntroduceIdServiceResponse;
import gr.dorvovik.whatsup.services.request.DorvovikIdUserCredentialsRequest;

import java.lang.ref.WeakReference;

import app.util3.DialogUtils;
import app.util3.ExperienceUtils;
import app.util3.NetworkUtils;
import app.util3.PrefsHelper;
import app.util3.StringUtils;
import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.state.AppSettings;
import org.greenrobot.eventbus.EventBus;
import app.bundles.IdIntroducer;

public class DorvovikIdCredentialsActivity extends SessionActivity {

   /**
    * Key of a boolean extra; when true, the subtitle uses the username message and the new account
    * link is hidden.
    */
   public static String EXTRA_FLOW_FROM_LIST = "FLOW_FROM_LIST";
   /**
    * Request code checked in onActivityResult; its value equals the code the list screen uses.
    */
   public static int REQUEST_CREDENTIALS = 1;

   /**
    * Holds the latest text of the password field, set in afterTextChanged. The click listener
    * reads this field when clicked, not a copy taken at bind time.
    */
   private String password;
   private DorvovikIdMultipleUsersModel existingUser;
   private boolean fromList;
   private FrameLayout passwordInputVessel;
   private LinearLayout passwordLayout;
   private EditText passwordInput;
   private TextView subtitleView;
   private TextView newAccountView, forgotPasswordView;
   private BasicButtonView continueButton;

   /**
    * Acts only when the password is non-empty; an empty field leaves the button's state and
    * listener as they were.
    */
   private void updateContinueButton() {
      if (StringUtils.isNotEmpty(password)) {
         continueButton.setEnabled(true);
         setupContinueButton();
      }
   }

   private void setupClickListeners() {
      passwordLayout = (LinearLayout) findViewById(R.id.linearLayout_password);
      passwordLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Tapping anywhere on the password row focuses the input and asks for the soft
            // keyboard, so the whole row behaves like the field.
            passwordInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
         }
      });

      forgotPasswordView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // A failure to open the browser, such as no app for the intent, is caught and only
            // logged.
            try {
               // Recover account
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://account.provider.example/el/user-login?userRecover"));
               startActivity(intent);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });

      newAccountView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
               // Create a new account
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://account.provider.example/el/register"));
               startActivity(intent);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
   }

   private void setupContinueButton() {

      // These values are read each time the button is rebound after a text change and captured as
      // finals for the request. MobileConnection is the boolean as text, "true" or "false".
      final String AppName = ExperienceUtils.getAppVersion(this);
      final String MobileConnection = String.valueOf(NetworkUtils.isMobileDataConnected(this));
      final String UserId = DorvovikIdMultipleUsersModel.getExistingUserName(existingUser);
      // The stored token is used when non-empty, otherwise the empty string.
      final String rlcToken = StringUtils.isNotEmpty(PrefsHelper.getString("gr.dorvovik.whatsup.rlcToken", "gr.dorvovik.whatsup.rlcToken")) ?
              PrefsHelper.getString("gr.dorvovik.whatsup.rlcToken", "gr.dorvovik.whatsup.rlcToken") : "";

      continueButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // With an empty token no request is made, so the click has no effect.
            if (StringUtils.isNotEmpty(rlcToken)) {
               showProgress();
               // The request carries the app version, the mobile data flag, the token, the user
               // name and the password as it stands at click time.
               ApiCalls.dorvovikIdCredentials(new DorvovikIdUserCredentialsRequest(AppName, MobileConnection, rlcToken,
                       UserId, password), new ResponseCallback<IntroduceIdServiceResponse>(DorvovikIdCredentialsActivity.this) {

                  @Override
                  public void onError(ErrorMessageAndTitleModel error) {
                     // Errors reported through the callback hide the progress and show the title
                     // and message the error model carries.
                     super.onError(error);
                     hideProgress();
                     DialogUtils.showOkDialog(new WeakReference<>(DorvovikIdCredentialsActivity.this),
                             R.layout.item_custom_error_dialog, -1, error.getTitle(), error.getMessage(),
                             getString(R.string.ok), null);
                  }

                  @Override
                  public void onSuccess(IntroduceIdServiceResponse response) {
                     super.onSuccess(response);

                     if (StringUtils.isNotEmpty(response.getJsonResponse())) {
                        hideProgress();
                        // The reply body is JSON, parsed with the application's Gson into the
                        // model and then passed through the model's copy constructor.
                        IntroduceDorvovikIdResponseModel dorvovikIdResponse = new IntroduceDorvovikIdResponseModel(
                                DSQApplication.getGson().fromJson(response.getJsonResponse(), IntroduceDorvovikIdResponseModel.class));

                        // Response code
                        switch (dorvovikIdResponse.getResponseCode()) {
                           case 0:
                              // Preferences are updated before finishing, and user info is stored
                              // only when the reply contains it.
                              IdIntroducer.applyResponseToPreferences(dorvovikIdResponse, true, DorvovikIdCredentialsActivity.this);
                              if (dorvovikIdResponse.getUserInfo() != null) {
                                 AppSettings.getInstance().setDorvovikIdUserInfo(dorvovikIdResponse.getUserInfo());
                              }
                              // RESULT_OK reaches the list screen's onActivityResult, which sets
                              // it as its own result and closes as well.
                              setResult(RESULT_OK);
                              finish();
                              break;

                           // Wrong credentials
                           case 900:
                              DialogUtils.showOkDialog(new WeakReference<>(DorvovikIdCredentialsActivity.this),
                                      R.layout.item_custom_error_dialog, -1, getString(R.string.sth_gone_wrong_title),
                                      getString(R.string.dorvovik_id_wrong_credentials), getString(R.string.ok), null);
                              break;

                           // Default code
                           default:
                              DialogUtils.showOkDialog(new WeakReference<>(DorvovikIdCredentialsActivity.this),
                                      R.layout.item_custom_error_dialog, -1, getString(R.string.sth_gone_wrong_title),
                                      getString(R.string.try_again_later), getString(R.string.ok), null);
                              break;
                        }
                     }
                  }
               });

            }
         }
      });

      continueButton.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            return ExperienceUtils.animateButtonTouch(v, event);
         }
      });

   }

   private void setupPasswordInput() {
      passwordInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable editable) {
            // Runs after every edit, so the field always matches the input and the button is
            // rebound with fresh values once text is present.
            password = editable.toString();

            updateContinueButton();
         }
      });

      // Shows the typed characters masked.
      passwordInput.setTransformationMethod(new PasswordTransformationMethod());
   }

   private void initViews() {
      passwordInputVessel = (FrameLayout) findViewById(R.id.frameLayout_password_input_vessel);
      passwordLayout = (LinearLayout) findViewById(R.id.linearLayout_password);
      passwordInput = (EditText) findViewById(R.id.user_input_password);
      continueButton = (BasicButtonView) findViewById(R.id.continue_button);
      subtitleView = (TextView) findViewById(R.id.credentials_subtitle);
      forgotPasswordView = (TextView) findViewById(R.id.forgot_password);
      newAccountView = (TextView) findViewById(R.id.new_account);

      continueButton.setText(getString(R.string.continueButton));

      String maskedUser = DorvovikIdMultipleUsersModel.getExistingMaskedUserName(existingUser);
      // Coming from the list, the subtitle uses the username message and the new account link is
      // hidden; otherwise the general message is shown with the same masked name.
      if (fromList) {
         subtitleView.setText(getString(R.string.dorvovik_id_credentials_username_message, maskedUser));
         newAccountView.setVisibility(View.GONE);
      } else {
         subtitleView.setText(getString(R.string.dorvovik_id_credentials_message, maskedUser));
      }

      setupClickListeners();
      setupPasswordInput();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // When a result with this request code returns, this screen closes.
      if (requestCode == REQUEST_CREDENTIALS) {
         finish();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_dorvovik_id_credentials);

      // Defaults to false when the screen is started without the extra.
      fromList = getIntent().getBooleanExtra(EXTRA_FLOW_FROM_LIST, false);
      // Posted as a sticky event by DorvovikIdChooseIdActivity before this screen was started.
      existingUser = EventBus.getDefault().getStickyEvent(DorvovikIdMultipleUsersModel.class);
      // With no user posted there is no account to sign in, so the screen finishes.
      if (existingUser == null) {
         finish();
      }

      initViews();
      setupCloseButton();
   }

   public void setupCloseButton() {
      RelativeLayout closeWrapper = (RelativeLayout) findViewById(R.id.close_button_wrapper);
      closeWrapper.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
   }
}
