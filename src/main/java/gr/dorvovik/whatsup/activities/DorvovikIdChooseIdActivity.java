/*
 * Lets the user pick one of several stored accounts and continue to the password screen. onCreate
 * loads the users from AppSettings, clears their selection and builds the list, whose adapter
 * reports taps back through onUserSelected. A selection binds the continue button to that user.
 * Continue posts the user as a sticky event and starts the credentials screen with request code 1.
 * That screen's result is passed on as this screen's own result before it closes.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.adapters.DorvovikIdAdapter;
import gr.dorvovik.whatsup.customViews.NonScrollListView;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.models.DorvovikIdMultipleUsersModel;

import java.util.ArrayList;

import app.util3.ExperienceUtils;
import app.state.AppSettings;
import org.greenrobot.eventbus.EventBus;

public class DorvovikIdChooseIdActivity extends SessionActivity implements DorvovikIdAdapter.DorvovikIdSelectListener {

   private NonScrollListView idsList;
   private DorvovikIdAdapter idsAdapter;
   private ArrayList<DorvovikIdMultipleUsersModel> users;
   private BasicButtonView continueButton;
   private LinearLayout newAccountLayout;

   private void setupNewAccountButton() {
      continueButton = (BasicButtonView) findViewById(R.id.continue_button);
      newAccountLayout = (LinearLayout) findViewById(R.id.new_account_layout);

      continueButton.setText(getString(R.string.continueButton));

      newAccountLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // startActivity throws when no app can handle the view intent; the catch only logs it,
            // so the tap does nothing.
            try {
               // Create a new account
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://account.provider.example/el/register"));
               startActivity(intent);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });

      // The list is built after continueButton is found, so selections reported by the adapter can
      // enable it.
      setupIdsList();
   }

   @Override
   public void onUserSelected(DorvovikIdMultipleUsersModel item) {
      // Get selected user and enable the "continue" button
      if (!item.isSelected()) {
         // select followed by selectOnly keeps at most one user selected; tapping the selected
         // user again deselects it.
         idsAdapter.select(item);
         idsAdapter.selectOnly(item);
      } else {
         idsAdapter.deselect(item);
      }
      updateContinueButton();
   }

   /**
    * Binds the first selected user found. With none selected it changes nothing, so the button
    * keeps its previous state and listener.
    */
   public void updateContinueButton() {
      for (DorvovikIdMultipleUsersModel user : users) {
         if (user.isSelected()) {
            continueButton.setEnabled(true);
            bindContinueButton(user);
            break;
         }
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Request code 1 matches the one used in bindContinueButton. The credentials result, for
      // example RESULT_OK after a successful sign-in, is forwarded and this screen closes.
      if (requestCode == 1) {
         setResult(resultCode);
         finish();
      }
   }


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_dorvovik_id_list);

      users = AppSettings.getInstance().getMultipleUsers();
      // Without stored users there is nothing to choose, so the screen closes at once.
      if (users == null) {
         finish();

      } else {
         // Deselect all users
         for (DorvovikIdMultipleUsersModel user : users) {
            // Clearing every selection means continue is not bound to any user until one is
            // picked.
            user.setSelected(false);
         }

         setupNewAccountButton();
         setupCloseButton();
      }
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

   /**
    * This is called again on each selection, replacing the previous click listener so continue
    * always uses the latest pick.
    */
   public void bindContinueButton(final DorvovikIdMultipleUsersModel userModel) {
      continueButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            Intent intent = new Intent(DorvovikIdChooseIdActivity.this, DorvovikIdCredentialsActivity.class);

            // The chosen user goes over the sticky bus, not as an intent extra.
            // DorvovikIdCredentialsActivity reads it with getSticky in onCreate, so it must be
            // posted before that activity starts.
            EventBus.getDefault().postSticky(userModel);
            intent.putExtra(DorvovikIdCredentialsActivity.EXTRA_FLOW_FROM_LIST, true);
            startActivityForResult(intent, 1);
         }
      });

      continueButton.setText(getString(R.string.continueButton));
      continueButton.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            return ExperienceUtils.animateButtonTouch(v, event);
         }
      });
   }

   public void setupIdsList() {
      idsList = (NonScrollListView) findViewById(R.id.ids_listView);
      idsAdapter = new DorvovikIdAdapter(this, users, this);

      idsList.setAdapter(idsAdapter);
   }
}
