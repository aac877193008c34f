/*
 * Binds a list of experiences to list rows, each showing an optional day label, a short
 * description and an action button whose label, icon and click target depend on the experience
 * type. getView reuses recycled rows through a ViewHolder kept in the row's tag, fills the row
 * from the experience at that position, and wires the button. Events and game contests open a
 * contest details screen by id, event groups are handed to the group screen through a sticky
 * EventBus post, and every other type opens offer details by id. The constructor flag decides for
 * every row whether the button is shown at all.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.DealsForYouOfferDetailsActivity;
import gr.dorvovik.whatsup.activities.ExperienceDetailsActivity;
import gr.dorvovik.whatsup.activities.ExperiencesGroupActivity;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.models.ExperiencesModel;
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import app.util3.ExperienceUtils;
import app.util3.StringUtils;

public class ExperiencesAdapter2 extends ArrayAdapter<ExperiencesModel> {
    public ExperiencesAdapter2(Context context, ArrayList<ExperiencesModel> experiences, boolean displayButton) {

        // getView is overridden, so ArrayAdapter's own row building never uses this layout id;
        // getView inflates the same layout itself.
        super(context, R.layout.list_item_d4u_info, experiences);
        this.context = context;
        this.experiences = experiences;
        this.showAction = displayButton;
    }

    private Context context;

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getView for a position.
        if (experiences != null)
            return experiences.size();
        return 0;
    }

    private ArrayList<ExperiencesModel> experiences;
    /**
     * Fixed at construction and applied to every row at the end of getView, after the type-based
     * setup.
     */
    private boolean showAction;

    /**
     * Holds the four child views of one row so a recycled row is refilled without repeating
     * findViewById; one holder is made per inflated row and stored as that row's tag.
     */
    public class ViewHolder {
        private TextView dayText;
        private TextView descriptionText;
        private BasicButtonView storeButton;
        private ImageView dealsIcon;

        public ViewHolder(View view) {
            this.dayText = (TextView) view.findViewById(R.id.textView_deal_days);
            this.descriptionText = (TextView) view.findViewById(R.id.textView_deal_desc);
            this.storeButton = (BasicButtonView) view.findViewById(R.id.storeButton);
            this.dealsIcon = view.findViewById(R.id.deals_icon);
        }
    }

    @Override
    public View getView(int position, @Nullable final View view, @NonNull ViewGroup parent) {

        // Get the data item for this position
        final ExperiencesModel experience = experiences.get(position);
        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder;
        View listItemView = view;
        // A null view means no row is free for recycling, so a new row is inflated without
        // attaching it to parent (the list view attaches it) and gets its holder as tag; otherwise
        // the holder stored at inflation is read back.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_d4u_info, parent, false);
            viewHolder = new ViewHolder(listItemView);
            listItemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) listItemView.getTag();
        }
        // Lookup view for data population
        if (experience != null) {
            // The day label is set back to VISIBLE when present because a recycled row may still
            // carry GONE from an earlier item; GONE lets the description move up.
            if (StringUtils.isNotEmpty(experience.getDayText())) {
                viewHolder.dayText.setText(experience.getDayText());
                viewHolder.dayText.setVisibility(View.VISIBLE);
            } else viewHolder.dayText.setVisibility(View.GONE);
            viewHolder.descriptionText.setText(experience.getShortDescription());

            // Only EVENT and GAMECONTEST get the contest label and hide the deals icon; every
            // other type, EVENTGROUP included, shows the offer label and the icon.
            if (ExperienceTypeEnum.EVENT.Compare(experience.getType()) || ExperienceTypeEnum.GAMECONTEST.Compare(experience.getType())) {
                viewHolder.storeButton.setText(this.context.getString(R.string.contest_text));
                viewHolder.dealsIcon.setVisibility(View.GONE);

            } else {
                viewHolder.storeButton.setText(this.context.getString(R.string.offer_text));
                viewHolder.dealsIcon.setVisibility(View.VISIBLE);
            }

            // Listeners are replaced on every bind because rows are recycled: this anonymous class
            // captures this position's experience, so an older listener left on the row would open
            // the item that previously used it.
            viewHolder.storeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ExperienceTypeEnum.EVENT.Compare(experience.getType()) || ExperienceTypeEnum.GAMECONTEST.Compare(experience.getType())) {
                        Intent intent = new Intent(context, ExperienceDetailsActivity.class);
                        // Ids travel as strings through String.valueOf, so the receiving screens
                        // read them as string extras under these keys.
                        intent.putExtra("contestId", String.valueOf(experience.getContestId()));
                        context.startActivity(intent);
                    } else if (ExperienceTypeEnum.EVENTGROUP.Compare(experience.getType())) {
                        // The group reaches ExperiencesGroupActivity as a sticky EventBus post, not
                        // as an intent extra, as HomeActivity sends it. It is posted before the
                        // activity starts.
                        Intent intent = new Intent(context, ExperiencesGroupActivity.class);
                        EventBus.getDefault().postSticky(experience);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, DealsForYouOfferDetailsActivity.class);
                        intent.putExtra("experienceId", String.valueOf(experience.getId()));
                        context.startActivity(intent);
                    }
                }
            });

            viewHolder.storeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The returned value decides whether the touch is consumed, so whether the
                    // click listener above still fires depends on what animateButtonTouch returns.
                    return ExperienceUtils.animateButtonTouch(view, motionEvent);
                }
            });
        }
        // This sits outside the null check, so even a row whose experience is null follows the
        // constructor flag.
        if (showAction) {
            viewHolder.storeButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.storeButton.setVisibility(View.GONE);
        }
        return listItemView;
    }
}
