/*
 * Shows a single FAQ question and its answer, both received as intent extras, with a close button
 * that finishes the screen.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;

public class MenuFAQAnswerActivity extends SessionActivity {

    private RelativeLayout closeButtonWrapper;
    private TextView titleTextView;
    private TextView answerTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_faq_answer);

        Intent receiveIntent = getIntent();
        // The "QUESTION" and "ANSWER" keys must match what the launching screen puts in the
        // intent. A missing extra gives null, which leaves that TextView blank.
        String questionString = receiveIntent.getStringExtra("QUESTION");
        String answerString = receiveIntent.getStringExtra("ANSWER");

        titleTextView = (TextView) findViewById(R.id.answer_title);
        answerTextView = (TextView) findViewById(R.id.answer_textview);

        titleTextView.setText(questionString);
        answerTextView.setText(answerString);
        setupCloseButton();
    }

    public void setupCloseButton() {
        closeButtonWrapper = (RelativeLayout)findViewById(R.id.close_button_wrapper);
        closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
