/*
 * Runs one ticket as a training session: it shows the current question with its picture and answer
 * options, lets the user pick answers and checks them, then either moves on or shows the correct
 * answers before moving on. stateData carries the run's position, its QUESTION or INFORMATION mode
 * and a drawable for each question, while questionData and choosedAnswers hold the question on
 * screen and the indexes picked for it. updateComponents builds each screen and playAnimation
 * fades its parts in. Only when the last option's animation ends does answerAnimationFinished
 * attach the option and next-button listeners. Wrong answers are passed to the controller as
 * mistakes, earlier questions can be reviewed from the number strip, and after the last question
 * the run is handed to the result screen.
 */
package prisaTro.ukexam.uktestdrive.view;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.Tools;
import prisaTro.ukexam.uktestdrive.model.ExamingViewStateData;
import prisaTro.ukexam.uktestdrive.model.QuestionData;
import prisaTro.ukexam.uktestdrive.model.TicketData;
import prisaTro.ukexam.uktestdrive.model.TicketStatistic;
import prisaTro.ukexam.uktestdrive.model.UserAnswerData;
import prisaTro.ukexam.uktestdrive.model.signs.QuestionType;
import prisaTro.ukexam.uktestdrive.model.signs.SignQuestionData;
import prisaTro.ukexam.uktestdrive.view.base.BaseFragment;
import prisaTro.ukexam.uktestdrive.view.base.BitmapPreviewDialogFragment;
import prisaTro.ukexam.uktestdrive.view.sign.FourSignsView;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses can change where Back leads, the warning shown for it and the banner layout by
 * overriding getBackState, getTextToOnBackMessage and getBannerId.
 */
public class TicketEducationViewFragment extends BaseFragment {


    /**
     * Questions of the ticket being run, looked up from the controller by ticket number in
     * createTicketData.
     */
    protected TicketData ticketData;
    /**
     * Run progress: current question index, QUESTION or INFORMATION mode, stored answers and a
     * drawable per question; written in onSaveInstanceState and read back on restore.
     */
    protected ExamingViewStateData stateData;
    protected TicketStatistic ticketStatistic;

    protected TextView markTextView;
    private AdView adView;
    private NativeExpressAdView nativeAdView;
    private FrameLayout nativeAdViewContainer;
    /**
     * One number view per question, indexed like the ticket; each holds its zero-based index as
     * its tag.
     */
    private View[] questionNumbers;
    private LinearLayout questionNumbersLayout;
    private ImageView imageView;
    private TextView questionTextView;
    private LinearLayout answerOptions;

    private HorizontalScrollView questionNumbersScrollView;
    private LinearLayout informationPanel;
    private TextView rightAnswerTextView;
    private TextView helpTextView;
    private Button continueButton;
    private Button nextButton;

    private Button explainButton;

    private ScrollView educationViewScrollView;

    /**
     * Step in milliseconds between the staggered entry animations in playAnimation.
     */
    private long delay = 250;
    private Animation animationFadeIn;
    private Animation animationFadeOut;
    /**
     * Zero-based indexes of the options picked for the current question; updateQuestionComponents
     * replaces it with a fresh list each time it builds a question.
     */
    private List<Integer> choosedAnswers;
    /**
     * Question currently on screen; during a review it is an earlier question, not the one at
     * stateData's current index.
     */
    private QuestionData questionData;
    /**
     * Text size in sp for the number views and the text options.
     */
    private int textSize = 14;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.examing_view, null);
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come first, since everything below reads ticketData and stateData.
        createTicketData(savedInstanceState);

        // Counts in the default preferences how often a ticket screen has been opened; commit
        // writes the new count synchronously before the screen is built.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller);

        int activationTimes = prefs.getInt("tests", 0);
        activationTimes++;

        prefs.edit().putInt("tests", activationTimes).commit();
        questionNumbersLayout =
                (LinearLayout) getView().findViewById(
                        R.id.examinViewQuestionNumbers);

        // Builds the strip of square 34dp number views, labelled from 1, while each tag keeps the
        // zero-based index that the click handlers compare with the current question.
        questionNumbers = new View[ticketData.getSize()];
        int i;

        int questionNumberViewSize = Tools.fromDPToPX(34);
        for (i = 0; i < questionNumbers.length; i++) {
            TextView v = new TextView(getActivity());
            v.setGravity(Gravity.CENTER);
            v.setBackgroundResource(R.drawable.question_number_default);
            v.setText(i + 1 + "");
            v.setTextColor(Color.WHITE);
            v.setTextSize(textSize);

            v.setTag(i);

            LinearLayout.LayoutParams lps =
                    new LinearLayout.LayoutParams(questionNumberViewSize,
                            questionNumberViewSize);
            // These margins are in pixels, not dp.
            lps.setMargins(5, 0, 5, 0);
            questionNumbersLayout.addView(v, lps);
            questionNumbers[i] = v;
        }
        markTextView =
                (TextView) getView().findViewById(
                        R.id.examingViewTicketNumberTextView);
        imageView =
                (ImageView) getView().findViewById(R.id.examingViewImageView);
        questionTextView =
                (TextView) getView().findViewById(
                        R.id.examingViewQuestionTextView);
        answerOptions =
                (LinearLayout) getView().findViewById(
                        R.id.examingViewAnswerOptions);
        questionNumbersScrollView =
                (HorizontalScrollView) getView().findViewById(
                        R.id.examingViewQuestionNumersScrollView);
        informationPanel =
                (LinearLayout) getView().findViewById(
                        R.id.examingViewInformationPanel);
        rightAnswerTextView =
                (TextView) getView().findViewById(
                        R.id.examingViewRightAnswerTextView);
        helpTextView =
                (TextView) getView().findViewById(
                        R.id.examingViewHelpTextView);
        continueButton =
                (Button) getView()
                        .findViewById(R.id.examingViewNextButton);

        nextButton = (Button) getView()
                .findViewById(R.id.nextButton);

        explainButton = (Button) getView()
                .findViewById(R.id.explainButton);

        educationViewScrollView = (ScrollView) getView().findViewById(R.id.educationViewScrollView);
        // The ad is added before updateComponents, which toggles the ad container against the
        // question image.
        addAdmob();
        updateComponents();
    }



    @Override
    protected void init() {
        super.init();
        controller.tryShowInstallExamDialog();
    }

    /**
     * Reviews an answered question: the tag of v gives its index, its right options are drawn as
     * right and all others as errors, and the mode becomes INFORMATION so that the next button
     * leads back to the current question. Picks made on the current question are lost, because
     * going back rebuilds it with a fresh list.
     */
    private void showPrevQuestion(View v) {
        int selectNumber = (Integer) v.getTag();

        // Both stay hidden until answerAnimationFinished shows them after the fade-in.
        nextButton.setVisibility(View.GONE);
        explainButton.setVisibility(View.GONE);
        answerOptions.removeAllViews();

        questionData = getQuestionData(selectNumber);
        markTextView.setText(questionData.getMark());
        questionTextView.setText(questionData.getContent());
        int i, j;
        // Repaints each number with the drawable that stateData holds for that question.
        for (i = 0; i < questionNumbers.length; i++) {
            questionNumbers[i].setBackgroundResource(stateData
                    .getQuestionState(i));
        }

        List<Integer> rightAnswer = questionData.getRightAnswer();

        if (isFourSignsQuestion()) {
            FourSignsView fourSignsView = new FourSignsView(controller, questionData);
            answerOptions.addView(fourSignsView);

            // The FourSignsView's children are its answer buttons, indexed like the answer
            // options, so child i is checked against the right answer indexes.
            for (i = 0; i < fourSignsView.getChildCount(); i++) {
                View button = fourSignsView.getChildAt(i);
                boolean isRight = rightAnswer.contains(i);

                button.setBackgroundResource(isRight ? R.drawable.question_number_right : R.drawable.question_number_error);
            }
        } else {

            // answer options that reference images are shown as pictures
            Pattern p = Pattern.compile("images/[\\w]+");
            // Only the first option is tested; if it names an image path, every option is drawn as
            // an image taken by index from getAnswerImageOptions.
            Matcher m = p.matcher(questionData.getAnswerOptions().get(0));

            if (!m.find()) {
                j = 0;
                for (String answerOption : questionData.getAnswerOptions()) {
                    TextView button = new TextView(controller);
                    LinearLayout.LayoutParams buttonParams =
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    buttonParams.setMargins(Tools.fromDPToPX(34), 0, Tools.fromDPToPX(34),  Tools.fromDPToPX(5));
                    button.setText(answerOption);
                    button.setTextColor(Color.WHITE);
                    button.setTextSize(textSize);

                    button.setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER_VERTICAL);
                    int padding = Tools.fromDPToPX(10);

                    button.setPadding(padding, padding, padding, padding);
                    boolean isRight = rightAnswer.contains(j);
                    button.setBackgroundResource(isRight ? R.drawable.question_number_right : R.drawable.question_number_error);
                    // No listener, so options under review cannot be picked.
                    button.setOnClickListener(null);

                    answerOptions.addView(button, buttonParams);
                    j++;
                }
            } else {
                for (i = 0; i < questionData.getAnswerOptions().size(); i++) {
                    ImageView imageOption = new ImageView(getActivity());
                    imageOption.setImageBitmap(questionData
                            .getAnswerImageOptions(getActivity()).get(i));
                    LinearLayout.LayoutParams imageParams =
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                    imageParams.setMargins(Tools.fromDPToPX(34), 0, Tools.fromDPToPX(34),  Tools.fromDPToPX(13));
                    boolean isRight = rightAnswer.contains(i);
                    imageOption.setBackgroundResource(isRight ? R.drawable.question_number_right : R.drawable.question_number_error);

                    answerOptions.addView(imageOption, imageParams);
                }
            }
        }
        // With INFORMATION set, answerAnimationFinished shows the explain button and the next
        // button, whose click returns to the current question.
        stateData.setState(ExamingViewStateData.State.INFORMATION);
        nextButton.setText(R.string.continue_education);
            explainButton.setOnClickListener(new OnClickListener()

        {
            @Override
            public void onClick (View v){
            showExplainDialog();
        }
        });


        if (questionData.getImage(getActivity()) == null) {
            imageView.setVisibility(View.GONE);

        } else {
            imageView.setVisibility(View.VISIBLE);

            Bitmap bitmap = questionData.getImage(getActivity());

            imageView.setImageBitmap(bitmap);

            // The tag keeps the bitmap so that the preview click set up in playAnimation can pass
            // it on.
            imageView.setTag(bitmap);
        }
        playAnimation();
    }

    /**
     * Leaves INFORMATION mode after the caller has set QUESTION: it builds the question at
     * stateData's current index, or opens the result screen when hasNext reports that none are
     * left.
     */
    private void openCurrentQuestion() {
        if (stateData.hasNext()) {
            updateComponents();
        } else {
            showResultView();
        }
    }

    private QuestionData getQuestionData(int selectNumber) {
        return ticketData.getQuestion(selectNumber);

    }

    protected void addAdmob() {
        addNativeBannerAdmob();


    }

    /**
     * Inflates the native ad into the first slot of the ad container and starts a load; from here
     * nativeAdView is non-null, which the lifecycle methods and updateComponents check.
     */
    protected void addNativeBannerAdmob() {
        nativeAdViewContainer =
                (FrameLayout) getView()
                        .findViewById(
                                R.id.adViewContainer);
        nativeAdView = (NativeExpressAdView) controller.getLayoutInflater().inflate(
                R.layout.exam_banner, nativeAdViewContainer, false);
        nativeAdViewContainer.addView(nativeAdView, 0);
        AdRequest adRequest = new AdRequest.Builder().build();
        nativeAdView.loadAd(adRequest);
    }


    /**
     * Inflates the layout named by getBannerId into the same container; this sets adView, not
     * nativeAdView.
     */
    protected void addBannerAdmob() {
        FrameLayout adsViewContainer =
                (FrameLayout) getView()
                        .findViewById(
                                R.id.adViewContainer);
        adView = (AdView) controller.getLayoutInflater().inflate(
                getBannerId(), adsViewContainer, false);
        adsViewContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // Each ad is paused before the base call and resumed after it, and only if it was created.
        if (nativeAdView != null) nativeAdView.pause();
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAdView != null) nativeAdView.resume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        if (nativeAdView != null) nativeAdView.destroy();
        if (adView != null) adView.destroy();
        super.onDestroy();
    }


    protected void createTicketData(Bundle savedInstanceState) {
        // The ticket number must have been stored as an Integer under "ticketNumber" before this
        // screen opens; a restored screen takes it from its saved state.
        int ticketNumber = getTicketNumber(savedInstanceState);
        // Statistic and ticket are both taken from the controller by the same number.
        ticketStatistic = controller.getStatistic(ticketNumber);
        ticketData = controller.getTickets().get(ticketNumber);
        // A restored run continues from the saved stateData; a new run starts from a fresh state
        // built from the statistic's number.
        if (savedInstanceState != null) {

            stateData =
                    (ExamingViewStateData) savedInstanceState
                            .getSerializable("stateData");
        } else {
            stateData = new ExamingViewStateData(ticketStatistic.getNumber());
        }

    }


    /**
     * The number handed under "ticketNumber", or after a restore the saved run's ticket number.
     */
    protected int getTicketNumber(Bundle savedInstanceState) {
        return savedInstanceState != null
                ? ((ExamingViewStateData) savedInstanceState.getSerializable("stateData")).getTicketNumber()
                : (Integer) controller.getCommunicationValue("ticketNumber");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the stateData that createTicketData reads back on restore.
        outState.putSerializable("stateData", stateData);
        outState.putSerializable("ticketData", ticketData);
    }

    public void onBackPressed() {
        showOnBackMessage();
    }

    /**
     * Confirmation for leaving the ticket: Yes switches the controller to getBackState, while No
     * and the close icon just dismiss the dialog.
     */
    protected void showOnBackMessage() {
        final Dialog dialog = new Dialog(controller);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.back_state_dialog_layout);
        TextView explainTextView = (TextView) dialog.findViewById(R.id.explainTextView);
        ImageView closeImageView = (ImageView) dialog.findViewById(R.id.closeImageView);

        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        explainTextView.setText(
                getTextToOnBackMessage()
        );
        dialog.findViewById(R.id.yesButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                controller.setState(getBackState());

            }
        });
        dialog.findViewById(R.id.noButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    protected ViewStateController.VIEW_STATE getBackState() {
        return ViewStateController.VIEW_STATE.TICKETS;
    }

    protected int getTextToOnBackMessage() {
        return R.string.test_back_alert_to_tickets;
    }

    protected int getBannerId() {
        return R.layout.exam_on_ticket_banner;
    }

    /**
     * Rebuilds the screen for stateData's mode: QUESTION builds a new question, INFORMATION
     * recolours the options already on screen. Afterwards the native ad container is hidden
     * whenever the question image is visible and shown otherwise.
     */
    protected void updateComponents() {

        switch (stateData.getState()) {
            case QUESTION:
                updateQuestionComponents();
                break;
            case INFORMATION:
                updateInformationComponents();
                break;


            default:
                break;
        }

        if (nativeAdView != null) {
            nativeAdViewContainer.setVisibility(imageView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        }

    }

    /**
     * Recolours questionData's options after an answer: right options get the right drawable,
     * wrong picks the error drawable and the rest stay default. With right answer [1] and picks
     * [2], option 1 turns right, option 2 error, and options 0 and 3 default. Listeners are
     * cleared so the answer cannot change, and the next button keeps the listener set in
     * answerAnimationFinished.
     */
    private void updateInformationComponents() {
        List<Integer> rightAnswer = questionData.getRightAnswer();


        ViewGroup container = null;

        // A four-signs question keeps its buttons inside the single FourSignsView child, not
        // directly in answerOptions.
        if (isFourSignsQuestion()) {
            container = (ViewGroup) answerOptions.getChildAt(0);
        } else {
            container = answerOptions;
        }


        for (int i = 0; i < container.getChildCount(); i++) {
            View button = container.getChildAt(i);

            boolean isRight = rightAnswer.contains(i);

            button.setBackgroundResource(isRight ? R.drawable.question_number_right : (choosedAnswers.contains(i) ? R.drawable.question_number_error : R.drawable.question_number_default));

            button.setOnClickListener(null);


        }

        nextButton.setText(R.string.continue_education);
        // The explanation is offered only when the question has help text.
        explainButton.setVisibility(questionData.isHasHelp() ? View.VISIBLE : View.GONE);
        explainButton.setOnClickListener(new OnClickListener()

        {
            @Override
            public void onClick (View v){
            showExplainDialog();
        }
        });
    }

    /**
     * Shows questionData's help in a title-less dialog with a transparent window; the close icon
     * dismisses it.
     */
    private void showExplainDialog() {
        final Dialog explainDialog = new Dialog(controller);
        explainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        explainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        explainDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        explainDialog.setContentView(R.layout.explain_dialog_layout);
        TextView explainTextView = (TextView) explainDialog.findViewById(R.id.explainTextView);
        ImageView closeImageView = (ImageView) explainDialog.findViewById(R.id.closeImageView);

        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                explainDialog.dismiss();
            }
        });
        explainTextView.setText(
                questionData.getHelp()
        );
        explainDialog.show();
    }

    /**
     * Builds the question at stateData's current index: it resets the picks, lays out options by
     * kind, rewires the number strip, shows or hides the image, scrolls the strip to the current
     * number and starts the animation. When hasNext is false it does nothing.
     */
    private void updateQuestionComponents() {
        if (stateData.hasNext()) {
            choosedAnswers = new ArrayList<Integer>();

            answerOptions.removeAllViews();


            questionData = getQuestionData();
            markTextView.setText(questionData.getMark());
            questionTextView.setText(questionData.getContent());


            if (isFourSignsQuestion()) {
                FourSignsView fourSignsView = new FourSignsView(controller, questionData);
                answerOptions.addView(fourSignsView, fourSignsView.linearLayoutParams);
            } else {
                Pattern p = Pattern.compile("images/[\\w]+");
                Matcher m = p.matcher(questionData.getAnswerOptions().get(0));
                if (!m.find()) {
                    for (String answerOption : questionData.getAnswerOptions()) {
                        TextView button = new TextView(controller);
                        LinearLayout.LayoutParams buttonParams =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        buttonParams.setMargins(Tools.fromDPToPX(34), 0, Tools.fromDPToPX(34),  Tools.fromDPToPX(5));
                        // The tag carries the option text, but picks are tracked by child index.
                        button.setBackgroundResource(R.drawable.default_button_selector);
                        button.setText(answerOption);
                        button.setTextColor(Color.WHITE);
                        button.setTextSize(textSize);
                        button.setTag(answerOption);
                        button.setGravity(Gravity.CENTER_HORIZONTAL
                                | Gravity.CENTER_VERTICAL);

                        answerOptions.addView(button, buttonParams);
                    }
                } else {
                    for (int i = 0; i < questionData.getAnswerOptions()
                            .size(); i++) {
                        ImageView imageOption = new ImageView(getActivity());
                        imageOption.setImageBitmap(questionData
                                .getAnswerImageOptions(getActivity()).get(i));
                        imageOption
                                .setBackgroundResource(R.drawable.default_button_selector);
                        LinearLayout.LayoutParams imageParams =
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageParams.setMargins(Tools.fromDPToPX(34), 0, Tools.fromDPToPX(34),  Tools.fromDPToPX(13));
                        answerOptions.addView(imageOption, imageParams);
                    }
                }
            }


            // Each number is repainted from stateData and given a review listener.
            for (int i = 0; i < questionNumbers.length; i++) {
                questionNumbers[i].setBackgroundResource(stateData
                        .getQuestionState(i));
                questionNumbers[i].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // only already answered questions can be reviewed
                        if (stateData.getCurrentQuestion() > (Integer) v.getTag())
                            showPrevQuestion(v);

                    }
                });

            }
            if (questionData.getImage(getActivity()) == null) {
                imageView.setVisibility(View.GONE);

            } else {
                imageView.setVisibility(View.VISIBLE);

                Bitmap bitmap = questionData.getImage(controller);

                imageView.setImageBitmap(bitmap);

                imageView.setTag(bitmap);
            }

            // Scrolls just far enough to bring the current number's right edge on screen. With
            // left 900, width 100 and a screen 720 wide it scrolls to 280; a number already inside
            // the width scrolls back to 0.
            View currentQuestionNumberView =
                    questionNumbers[stateData.getCurrentQuestion()];
            int viewLeft = currentQuestionNumberView.getLeft();
            int viewWidth = currentQuestionNumberView.getWidth();
            int needToScroll =
                    viewLeft + viewWidth - MainActivity.SCREEN_WIDTH;
            questionNumbersScrollView.scrollTo(needToScroll > 0 ? needToScroll
                    : 0, 0);
            // Both buttons stay hidden until the answer animation ends, and
            // answerAnimationFinished shows the next button again.
            nextButton.setVisibility(View.GONE);
            explainButton.setVisibility(View.GONE);
            playAnimation();
        }
    }

    /**
     * Staggers the entry animations: the image first, the question text one delay later, then each
     * option one delay after the one before, with an extra delay when there is an image. With no
     * image and three options the offsets are 500, 750 and 1000 ms; with an image they are 750,
     * 1000 and 1250 ms.
     */
    private void playAnimation() {

        Animation anim;
        if (questionData.getImage(getActivity()) != null) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The image becomes tappable for a full-size preview only once it has moved
                    // in; the bitmap reaches the preview dialog through the controller's
                    // communication value.
                    imageView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Bitmap bitmap = (Bitmap) v.getTag();

                            controller.setCommunicationValue(
                                    "bitmapToPreview", bitmap);

                            DialogFragment newFragment =
                                    new BitmapPreviewDialogFragment();
                            controller.showDialogFragment(newFragment);
                        }
                    });

                }
            });
            imageView.startAnimation(anim);
        }

        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate);
        anim.setStartOffset(delay);
        questionTextView.startAnimation(anim);

        ViewGroup container = null;

        if (isFourSignsQuestion()) {
            container = (ViewGroup) answerOptions.getChildAt(0);
        } else {
            container = answerOptions;
        }

        // After this loop anim holds the last option's animation, which has the largest offset, so
        // its listener below fires once every option has appeared; with no options it is the
        // question text's animation.
        for (int i = 0; i < container.getChildCount(); i++) {
            View button = container.getChildAt(i);
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_button);


            if (questionData.getImage(getActivity()) == null) {
                anim.setStartOffset((i + 1) * delay + delay);
            } else {
                anim.setStartOffset((i + 1) * delay + delay * 2);
            }
            button.startAnimation(anim);
        }
        // the answers become clickable once the last animation has finished
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                answerAnimationFinished();
            }
        });
    }

    /**
     * Runs when the entry animation ends. In QUESTION mode each option toggles its index in
     * choosedAnswers and the next button is relabelled; in INFORMATION mode the explain button
     * appears. In both modes the next button is shown: a click submits the answer in QUESTION mode
     * or returns to the current question in INFORMATION mode. The page is then scrolled to the
     * top.
     */
    private void answerAnimationFinished() {
        if (stateData.getState() != ExamingViewStateData.State.INFORMATION) {
            ViewGroup container = null;

            if (isFourSignsQuestion()) {
                container = (ViewGroup) answerOptions.getChildAt(0);
            } else {
                container = answerOptions;
            }

            for (int i = 0; i < container.getChildCount(); i++) {
                View button = container.getChildAt(i);

                // The index is boxed so that remove below removes the value, not the element at
                // that position: with picks [3, 0], tapping option 0 leaves [3].
                final Integer answerIndex = i;


                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        if (choosedAnswers.contains(answerIndex)) {
                            choosedAnswers.remove(answerIndex);
                        } else {
                            // when all allowed answers are already chosen, drop the last one
                            if (choosedAnswers.size() == questionData.getAnswerLength()) {

                                // Keeps the first answerLength minus one picks as a view of the
                                // list, so the add below lands in it. With length 1, picks [2] and
                                // a tap on 0 give [0]; with length 2, picks [1, 3] and a tap on 0
                                // give [1, 0].
                                choosedAnswers = choosedAnswers.subList(0, questionData.getAnswerLength() - 1);
                            }
                            choosedAnswers.add(answerIndex);
                        }
                        updateAnswerComponent();

                    }
                });

            }
            nextButton.setText(R.string.next);
        } else {
            explainButton.setVisibility(View.VISIBLE);
        }
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (stateData.getState()) {
                    case QUESTION:
                        userMakeAnswer();
                        break;
                    case INFORMATION:
                        stateData.setState(ExamingViewStateData.State.QUESTION);
                        openCurrentQuestion();
                        break;

                    default:
                        break;
                }
            }
        });
        educationViewScrollView.fullScroll(ScrollView.FOCUS_UP);
    }


    private void updateAnswerComponent() {
        updateAnswerComponent(choosedAnswers);
    }

    /**
     * Redraws the picks: selected options get the current drawable. Selected signs grow to 1.08
     * while the others shrink to 0.89, and all return to 1.0 when nothing is picked; text and
     * image options slide 21dp right when selected.
     */
    private void updateAnswerComponent(List<Integer> choosedAnswers) {
        ViewGroup container = null;

        if (isFourSignsQuestion()) {
            container = (ViewGroup) answerOptions.getChildAt(0);
        } else {
            container = answerOptions;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View button = container.getChildAt(i);

            boolean isSelected = choosedAnswers.contains(i);

            button.setBackgroundResource(isSelected ? R.drawable.current_button_selector : R.drawable.default_button_selector);
            if (isFourSignsQuestion()) {
                float defaultScale = choosedAnswers.isEmpty() ? 1.0f : 0.89f;
                button.animate().scaleX(isSelected ? 1.08f : defaultScale).scaleY(isSelected ? 1.08f : defaultScale).setDuration(250).start();
            } else {
                button.animate().translationX(Tools.fromDPToPX(isSelected ? 21 : 0)).setDuration(250).start();
            }

        }
    }


    /**
     * Accepts the answer only when exactly answerLength options are picked; otherwise a toast
     * appears and the question stays open. The answer is stored at the current index before any
     * move. A right answer goes straight on, while a wrong one is passed to the controller as a
     * mistake and the screen switches to INFORMATION.
     */
    protected void userMakeAnswer() {

        if (choosedAnswers.size() != questionData.getAnswerLength()) {
            Toast.makeText(controller, markTextView.getText(), Toast.LENGTH_LONG).show();

            return;
        }

        UserAnswerData answer = new UserAnswerData(choosedAnswers, questionData);
        stateData.setUserAnswer(answer, stateData.getCurrentQuestion());

        if (answer.isRight()) {
            next();
        } else {
            // The index advances while questionData still points at the answered question.
            // INFORMATION therefore recolours that question, and the later continue opens the
            // following one, or the result screen if none is left.
            stateData.nextQuestion();
            stateData.setState(ExamingViewStateData.State.INFORMATION);

            controller.addMyExeption(questionData);
            updateComponents();
        }
    }


    /**
     * nextQuestion reports whether another question exists; if none does, the options are cleared
     * and the result screen opens.
     */
    protected void next() {
        if (stateData.nextQuestion()) {
            stateData.setState(ExamingViewStateData.State.QUESTION);
            updateComponents();
        } else {
            answerOptions.removeAllViews();
            showResultView();
        }
    }


    /**
     * The interstitial is requested before switching, and the result screen receives the run
     * through the stateData communication value.
     */
    protected void showResultView() {
        controller.displayInterstitial();
        controller.setCommunicationValue("stateData", stateData);
        controller.setState(ViewStateController.VIEW_STATE.RESULT);
    }

    /**
     * Returns the question at stateData's current index, whatever questionData holds during a
     * review.
     */
    public QuestionData getQuestionData() {
        return ticketData.getQuestion(stateData.getCurrentQuestion());
    }

    private boolean isFourSignsQuestion() {
        // Only TYPE_1 sign questions use FourSignsView; every other question lays out its options
        // directly in answerOptions.
        return questionData instanceof SignQuestionData && ((SignQuestionData) questionData).getType() == QuestionType.TYPE_1;
    }

    @Override
    protected String getScreenName() {
        // Screen label reported through BaseFragment's getScreenName.
        return "SCREEN_EXAM_ON_TICKET";
    }

}
