/*
 * Shows experiences on a map, either one experience or every visible group of active experiences.
 * onCreate inflates the layout and finds mainView. loadExtras then reads the experience id and
 * filters from sticky EventBus events and picks one of two setup paths. Each path builds a list of
 * groups and hands it, with mainView and the filters, to an ExperiencesMapPresenter, which
 * initialises and fades in the map. setupTitle reads the experience field set in loadExtras, so it
 * must run after it.
 */
package gr.dorvovik.whatsup.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.ExperiencesFiltersModel;
import gr.dorvovik.whatsup.models.ExperiencesGroupsModel;
import gr.dorvovik.whatsup.models.ExperiencesModel;
import gr.dorvovik.whatsup.models.comparators.ExperiencesGroupComparator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import app.util3.CollectionUtils;
import app.util3.ExperienceUtils;
import app.util3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import app.bundles.ExperiencesMapPresenter;

public class DealsForYouMapActivity extends SessionActivity {

   private View mainView;

   private ArrayList<ExperiencesGroupsModel> groups;
   private ExperiencesFiltersModel filters;
   private ExperiencesMapPresenter presenter;

   private ArrayList<ExperiencesGroupsModel> groupsList;
   private ArrayList<ExperiencesModel> activeExperiences;

   private RelativeLayout closeButtonWrapper;

   private ExperiencesModel experience = null;
   private String experienceId = "";

   /**
    * If no model matches the sticky id, experience stays null and the screen falls back to the
    * full group list.
    */
   private void loadExtras(Bundle savedInstanceState) {
      this.experienceId = EventBus.getDefault().getStickyEvent(String.class);
      this.experience = ExperiencesModel.getModelById(experienceId);
      this.filters = EventBus.getDefault().getStickyEvent(ExperiencesFiltersModel.class);

      if (experience == null) {
         setupGroupsList(savedInstanceState);
      } else {
         setupSingleExperience(savedInstanceState);
      }
   }

   private void setupGroupsList(Bundle savedInstanceState) {
      this.groups = new ArrayList<>();
      this.groupsList = ExperiencesGroupsModel.getAllModels();
      this.activeExperiences = ExperiencesModel.getAllActiveModels("");

      // Each stored group is wrapped in a new ExperiencesGroupsModel, so experiences added below
      // go into these copies, and only copies passing both visibility checks are kept.
      for (int i = 0; i < groupsList.size(); i++) {
         ExperiencesGroupsModel group = new ExperiencesGroupsModel(groupsList.get(i).getTitle(), groupsList.get(i).getPosition(), groupsList.get(i));

         // Add visible groups only
         if(ExperienceUtils.isGroupVisibleForRatePlan(group) && ExperienceUtils.isGroupVisibleForUserLists(group)) {
            groups.add(group);
         }
      }

      // Handle experiences
      for (int i = 0; i < activeExperiences.size(); i++) {
         for (ExperiencesGroupsModel g : groups) {
            if (StringUtils.equalsSafe(g.getTitle(), activeExperiences.get(i).getCategoryId())) {
               ExperiencesModel e = new ExperiencesModel(activeExperiences.get(i), true);
               if (ExperienceUtils.isExperienceVisibleForRatePlan(e) && ExperienceUtils.isExperienceVisibleForUserLists(e) && ExperienceUtils.isContestActive(e)) {
                  g.getExperiences().add(e);
                  break;
               }
            }
         }
      }

      // Empty groups are collected first and removed afterwards, because removing inside the
      // for-each would throw ConcurrentModificationException. Example: groups A and B are kept and
      // the only experience has category A, so B is dropped.
      ArrayList<ExperiencesGroupsModel> grToRemove = new ArrayList<>();
      for (ExperiencesGroupsModel g : groups) {
         if (CollectionUtils.isEmpty(g.getExperiences())) {
            grToRemove.add(g);
         }
      }
      groups.removeAll(grToRemove);

      Collections.sort(groups, new ExperiencesGroupComparator());

      presenter = new ExperiencesMapPresenter(new WeakReference<>(this), mainView, groups, filters, true);
      presenter.initMapView(savedInstanceState);
      presenter.fadeMapContainer(true);
   }

   private void setupSingleExperience(Bundle savedInstanceState) {
      // The map gets just one group built from this experience, and the presenter flag is false
      // here instead of true as in the group path.
      this.groups = new ArrayList<>();

      ExperiencesGroupsModel group = new ExperiencesGroupsModel(this.experience);
      groups.add(group);

      presenter = new ExperiencesMapPresenter(new WeakReference<>(this), mainView, groups, filters, false);
      presenter.initMapView(savedInstanceState);
      presenter.fadeMapContainer(true);
   }

   private void setupTitle() {
      TextView title = (TextView) findViewById(R.id.offer_title_textView);
      if (title == null) {
         return;
      }

      // An experience with an empty title leaves the text the layout already holds.
      if (this.experience != null) {
         if (StringUtils.isNotEmpty(this.experience.getTitle())) {
            title.setText(this.experience.getTitle());
         }
      } else {
         title.setText("Experiences");
      }
   }

   @Override
   protected void onDestroy() {
      // Updates otherwise stop only on a first fix, which may never come.
      presenter.stopLocationUpdates();
      super.onDestroy();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_deals_for_you_map_details);

      // This must be found before loadExtras, because both setup paths pass mainView to the
      // presenter.
      mainView = findViewById(R.id.mainView);

      loadExtras(savedInstanceState);
      setupTitle();
      setupCloseButton();
   }

   public void setupCloseButton() {
      this.closeButtonWrapper = (RelativeLayout) findViewById(R.id.close_button_wrapper);
      this.closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
   }
}
