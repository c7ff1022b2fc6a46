/*
 * Shows the totals after a mistake-review session. It reads the ExamingViewStateData that the
 * controller stored under "stateData" and fills in the answered, right and mistake counts. It also
 * formats an explanation from the work_mistakes string. onCreateView sets stateData and the views,
 * and onActivityCreated needs both, so the two must run in that order. The OK button returns to
 * the menu.
 */
package prisaTro.ukexam.uktestdrive.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.model.ExamingViewStateData;
import prisaTro.ukexam.uktestdrive.view.base.BaseFragment;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

public class ExeptionWorkResultViewFragment extends BaseFragment {

    /**
     * An interstitial is shown only when at least 8 answers were given; with 7 answers none
     * appears.
     */
    private static int MIN_ANSWERS_TO_SHOW_ADS = 8;

    private TextView questionsTextView;
    private TextView rightTextView;
    private TextView errorTextView;
    private TextView explainTextView;
    private Button okButton;
    private ExamingViewStateData stateData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the controller holds an ExamingViewStateData under "stateData". A
        // missing value leaves null, and onActivityCreated then fails on it.
        stateData = (ExamingViewStateData) controller.getCommunicationValue("stateData");
        View view = inflater.inflate(R.layout.work_on_exeptions, null);
        questionsTextView = (TextView) view.findViewById(R.id.questionsTextView);
        rightTextView = (TextView) view.findViewById(R.id.rightTextView);
        errorTextView = (TextView) view.findViewById(R.id.errorTextView);
        explainTextView = (TextView) view.findViewById(R.id.explainTextView);

        okButton = (Button) view.findViewById(R.id.okButton);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (stateData.getAmountAnswers()>=MIN_ANSWERS_TO_SHOW_ADS) {
            controller.displayInterstitial();
        }
        updateComponents();
        addListeners();
    }

    private void addListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.setState(ViewStateController.VIEW_STATE.MENU);
            }
        });
    }

    private void updateComponents() {
        int questions = stateData.getAmountAnswers();
        int right = stateData.getAmountRightAnswers();
        int mistakes = stateData.getAmountErrors();
        int totalQuestions = stateData.getTotalAnswers();
        String explainText = controller.getResources().getString(R.string.work_mistakes);
        // The format arguments come in this order: total, answered, right, mistakes, then total
        // minus right. For example, 20 total and 15 right gives 5 as the last value; the string
        // resource decides which of them appear.
        explainText = String.format(explainText, totalQuestions, questions, right, mistakes, totalQuestions-right);
        // Concatenating with "" turns the count into text. Passing a bare int to setText would be
        // read as a string resource id.
        questionsTextView.setText(""+questions);
        rightTextView.setText(""+right);
        errorTextView.setText(""+mistakes);
        explainTextView.setText(explainText);
    }

    @Override
    protected void clearFields() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected String getScreenName() {
        return "SCREEN_RESULT";
    }
}
