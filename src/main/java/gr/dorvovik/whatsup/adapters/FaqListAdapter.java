/*
 * Binds a list of FAQ entries to rows and opens the answer screen for a tapped entry. getView
 * reuses row views through a holder cached in each view's tag. It fills the question text from the
 * entry at that position and attaches a click listener. The listener passes the entry's answer and
 * question to startAnswerActivity.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.MenuFAQAnswerActivity;
import gr.dorvovik.whatsup.models.faqmodels.FaqModel;
import app.util3.StringUtils;

import java.util.ArrayList;

/**
 * Shows FAQ questions and opens the answer screen when a row is tapped. Only rows whose platform
 * is null or exactly "android" get their text and tap handler set; a row with any other platform
 * is shown with empty text and no tap handler.
 */
public class FaqListAdapter extends ArrayAdapter<FaqModel> {

    /**
     * Row data, read by position in getView; it is the same list object handed to the ArrayAdapter
     * superclass.
     */
    ArrayList<FaqModel> questions;
    Context context;

    public FaqListAdapter(Context context, ArrayList<FaqModel> questions) {
        super(context, R.layout.faq_list_item, questions);
        this.questions = questions;
        this.context = context;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets Android start the activity from this context even when it is not
     * an Activity, which would otherwise be rejected.
     */
    public void startAnswerActivity(String answer, String question) {
        Intent intent = new Intent(context, MenuFAQAnswerActivity.class);
        intent.putExtra("ANSWER", answer);
        intent.putExtra("QUESTION", question);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The model is final so the click listeners below capture this position's entry rather
        // than whatever the recycled row shows later.
        final FaqModel faqModel = questions.get(position);
        FaqViewHolder faqViewHolder;

        // A fresh row inflates the layout and caches its two views in a holder set as the tag; a
        // recycled row reads that holder back, so convertView must have been created here.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.faq_list_item, parent, false);
            faqViewHolder = new FaqViewHolder(convertView);
            convertView.setTag(faqViewHolder);
        } else {
            faqViewHolder = (FaqViewHolder) convertView.getTag();
        }

        if (faqModel.getPlatform() != null) {
            if (StringUtils.equalsSafe(faqModel.getPlatform(), "android")) {
                FaqViewHolder.getQuestionText(faqViewHolder).setText(faqModel.getQuestion());
                FaqViewHolder.getCellLayout(faqViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startAnswerActivity(faqModel.getAnswer(), faqModel.getQuestion());
                    }
                });
            } else {
                // Clearing both text and listener matters because a recycled row may still carry
                // the question and tap handler of an earlier, visible entry.
                FaqViewHolder.getQuestionText(faqViewHolder).setText("");
                FaqViewHolder.getCellLayout(faqViewHolder).setOnClickListener(null);
            }
        } else {
            FaqViewHolder.getQuestionText(faqViewHolder).setText(faqModel.getQuestion());
            FaqViewHolder.getCellLayout(faqViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startAnswerActivity(faqModel.getAnswer(), faqModel.getQuestion());
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the question text and the clickable cell so findViewById runs once per inflated row,
     * not on every bind.
     */
    private static class FaqViewHolder {
        private TextView questionText;
        private LinearLayout cellLayout;

        public FaqViewHolder(final View view) {
            questionText = (TextView) view.findViewById(R.id.question_text);
            cellLayout = (LinearLayout) view.findViewById(R.id.cell_layout);
        }

        static TextView getQuestionText(FaqViewHolder holderView) {
            return holderView.questionText;
        }

        static LinearLayout getCellLayout(FaqViewHolder holderView) {
            return holderView.cellLayout;
        }
    }

}
