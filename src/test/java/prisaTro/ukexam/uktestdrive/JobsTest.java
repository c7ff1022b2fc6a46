/*
 * End-to-end tests that each run one user job on top of AppTestBase. Each test starts on the menu
 * that startApp reached, acts through taps, clicks and list rows, and then checks the screen
 * class, shown texts, saved files, preferences, toasts, dialogs or started intents. Between steps,
 * idle runs the simulated main looper so that fragment switches and delayed work finish. Question
 * texts such as Q3.1 follow a ticket.question pattern counted from one, which the assertions rely
 * on.
 */
package prisaTro.ukexam.uktestdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import prisaTro.ukexam.uktestdrive.model.FileManager;
import prisaTro.ukexam.uktestdrive.model.QuestionData;
import prisaTro.ukexam.uktestdrive.model.TicketStatistic;
import prisaTro.ukexam.uktestdrive.model.signs.QuestionType;
import prisaTro.ukexam.uktestdrive.model.signs.Sign;
import prisaTro.ukexam.uktestdrive.model.signs.SignQuestionData;
import prisaTro.ukexam.uktestdrive.model.signs.SignTheme;
import prisaTro.ukexam.uktestdrive.model.TicketData;
import prisaTro.ukexam.uktestdrive.view.ExamingView;
import prisaTro.ukexam.uktestdrive.view.ExeptionWorkResultViewFragment;
import prisaTro.ukexam.uktestdrive.view.ExeptionWorkViewFragment;
import prisaTro.ukexam.uktestdrive.view.MenuViewFragment;
import prisaTro.ukexam.uktestdrive.view.ResultViewFragment;
import prisaTro.ukexam.uktestdrive.view.SplashViewFragment;
import prisaTro.ukexam.uktestdrive.view.TicketEducationViewFragment;
import prisaTro.ukexam.uktestdrive.view.TicketsViewFrarment;
import prisaTro.ukexam.uktestdrive.view.base.BitmapPreviewDialogFragment;
import prisaTro.ukexam.uktestdrive.view.sign.FourSignsView;
import prisaTro.ukexam.uktestdrive.view.sign.SearchSignViewFragment;
import prisaTro.ukexam.uktestdrive.view.sign.SignTicketsViewFragment;
import prisaTro.ukexam.uktestdrive.view.sign.SignsExamOnTicketViewFragment;
import prisaTro.ukexam.uktestdrive.view.sign.SignsExamViewFragment;
import prisaTro.ukexam.uktestdrive.view.sign.SignsMenuViewFragment;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One test a job, each reached from the menu as a user reaches it.
 */
public class JobsTest extends AppTestBase {

    /**
     * startApp has already reached the menu, so this test builds a second activity with paused
     * frames to catch the splash before it changes. A tap made while the menu's intro is still
     * running must leave the menu in place. Once isMainMenuAnimationShowed turns true, the same
     * tap opens the exam.
     */
    @Test
    public void startShowsSplashThenMenuWhoseItemsAnswerOnlyAfterTheIntro() {
        // Animations take their real time only while the frames wait for the clock.
        ShadowChoreographer.setPaused(true);
        // Reassigning activity makes screen, find and tap act on this new instance from here on.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertScreen(SplashViewFragment.class);
        // This allows up to 100 waits of 100 ms, ten simulated seconds, and stops as soon as the
        // menu shows. If the menu never shows, the following assert fails.
        for (int i = 0; i < 100 && !(screen() instanceof MenuViewFragment); i++) {
            idle(100);
        }
        assertScreen(MenuViewFragment.class);
        tap(R.id.testTextView);
        assertScreen(MenuViewFragment.class);
        for (int i = 0; i < 100 && !activity.isMainMenuAnimationShowed(); i++) {
            idle(100);
        }
        tap(R.id.testTextView);
        assertScreen(ExamingView.class);
    }

    /**
     * Each question is keyed as ticket.question. A set of EXAM_SIZE keys proves that no question
     * repeats, and more than one ticket number proves that the exam mixes tickets. With every
     * answer right, the result shows 50 and passed. It hides the next-ticket button, because this
     * run is not a ticket's.
     */
    @Test
    public void examAsksFiftyQuestionsFromManyTicketsThenShowsTheResult() {
        tap(R.id.testTextView);
        Set<String> questions = new HashSet<>();
        Set<Integer> tickets = new HashSet<>();
        for (int i = 0; i < MainActivity.EXAM_SIZE; i++) {
            questions.add(question().getTicketNumber() + "." + question().getQuestionNumber());
            tickets.add(question().getTicketNumber());
            answer(true);
        }
        assertEquals(MainActivity.EXAM_SIZE, questions.size());
        assertTrue(tickets.size() > 1);
        assertScreen(ResultViewFragment.class);
        idle(3000);
        assertEquals("50", ((TextView) find(R.id.resultTextView)).getText().toString());
        assertEquals(activity.getString(R.string.passed), ((TextView) find(R.id.resultBorderTextView)).getText().toString());
        assertEquals(View.GONE, ((View) find(R.id.nextTicketButton)).getVisibility());
    }

    @Test
    public void ticketsListEveryTicketWithItsStatisticsAndOpenOne() {
        // A run of 40 right answers out of 50 is recorded for index 1 before the list opens. Row 1
        // is titled "Ticket #2" and shows one attempt, 50/40 and 40/50 = 80%.
        activity.getStatistic(1).update(stateWithRightAnswers(40));
        tap(R.id.examTextView);
        ListView list = find(R.id.ticketsListView);
        assertEquals(MainActivity.TICKETS_COUNT, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Ticket #2", text(row, R.id.ticketItemNumberTextView));
        assertEquals("Total attempts: 1", text(row, R.id.ticketItemAllAttempsTextView));
        assertEquals("Answers/Correct: 50/40", text(row, R.id.ticketItemAnswersStatisticTextView));
        assertEquals("Last attempt: Few seconds ago", text(row, R.id.ticketItemLastAttempTextView));
        assertEquals("Best result: 80%", text(row, R.id.ticketItemBestResultTextView));
        // Rows count from zero, so row 2 opens the ticket whose first question is Q3.1.
        clickRow(2);
        assertScreen(TicketEducationViewFragment.class);
        assertEquals("Q3.1", question().getContent());
    }

    /**
     * The test walks one ticket. A right answer moves on, while a wrong one saves the question as
     * a mistake, marks the right option and offers help. The number strip shows right and error
     * cells, a strip cell reopens an answered question, and the picture opens a preview that a tap
     * closes. A question needing two answers refuses one.
     */
    @Test
    public void ticketMarksAnswersExplainsSavesMistakesAndReopensAnsweredQuestions() {
        openTicket(0);
        answer(true);
        assertEquals("Q1.2", question().getContent());
        // A wrong answer keeps Q1.2 on screen with the right option marked, so the click at the
        // next step is needed to move on.
        answer(false);
        // Q1.2 is already the first saved mistake while it is still on screen, so the save happens
        // when the answer is checked.
        QuestionData wrong = activity.getExeptionsTicket().getQuestion(0);
        assertEquals("Q1.2", wrong.getContent());
        int right = wrong.getRightAnswer().get(0);
        assertEquals(R.drawable.question_number_right, backgroundOf(options().getChildAt(right)));
        click(R.id.explainButton);
        assertEquals("Help 1.2", ((TextView) dialog().findViewById(R.id.explainTextView)).getText().toString());
        click(R.id.nextButton);
        assertEquals("Q1.3", question().getContent());
        ViewGroup strip = find(R.id.examinViewQuestionNumbers);
        assertEquals(R.drawable.question_number_right, backgroundOf(strip.getChildAt(0)));
        assertEquals(R.drawable.question_number_error, backgroundOf(strip.getChildAt(1)));
        strip.getChildAt(0).performClick();
        idle(3000);
        // The text is read from the view. After tapping strip cell 0 it shows Q1.1, and next from
        // there returns to Q1.3, the question the run was on, not to Q1.2.
        assertEquals("Q1.1", ((TextView) find(R.id.examingViewQuestionTextView)).getText().toString());
        click(R.id.nextButton);
        assertEquals("Q1.3", ((TextView) find(R.id.examingViewQuestionTextView)).getText().toString());
        click(R.id.examingViewImageView);
        // Index 0 is the screen in mainContainer, and the preview dialog is added after it at
        // index 1.
        DialogFragment preview = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(preview instanceof BitmapPreviewDialogFragment);
        // The preview's view is the image whose click dismisses the dialog, so isAdded turning
        // false proves that it closed.
        preview.getView().performClick();
        idle(1000);
        assertFalse(preview.isAdded());
        answer(true);
        // Q1.4 needs two answers, so choosing only its first right option and pressing next brings
        // the toast, and the question stays.
        options().getChildAt(question().getRightAnswer().get(0)).performClick();
        click(R.id.nextButton);
        assertEquals("Mark two answers", ShadowToast.getTextOfLatestToast());
        assertEquals("Q1.4", question().getContent());
        // Ending on a ticket screen checks that a rebuild in the middle of a ticket starts no
        // other activity.
        recreate();
    }

    /**
     * A run on ticket 4 with exactly PASSED_VALUE right answers passes, and the statistics file
     * records one attempt and those answers at index 3. Next ticket then opens Q5.1. A run with
     * one answer fewer fails, and reply restarts that run's ticket. The last ticket has no next
     * one, and the tickets button returns to the list.
     */
    @Test
    public void resultPassesFromFortyThreeSavesStatisticsAndOffersTheNextSteps() {
        openTicket(3);
        // answerAll presses next once more after each wrong answer, because a wrong answer keeps
        // its question on screen.
        answerAll(MainActivity.PASSED_VALUE);
        assertScreen(ResultViewFragment.class);
        idle(3000);
        assertEquals(activity.getString(R.string.passed), ((TextView) find(R.id.resultBorderTextView)).getText().toString());
        // The statistics are read back from the file, so the assertions prove that they were
        // written, not only held in memory.
        List<TicketStatistic> saved = (List<TicketStatistic>) FileManager.loadObject(activity, FileManager.STATISTIC_DATA_SAVE_PATH, null);
        assertEquals(1, saved.get(3).getAllAttemps());
        assertEquals(MainActivity.PASSED_VALUE, saved.get(3).getRightAnswers());
        click(R.id.nextTicketButton);
        assertEquals("Q5.1", question().getContent());
        // A finished run is shown by handing it over as stateData and switching to RESULT
        // directly, as the mistakes screen does for its own result.
        activity.setCommunicationValue("stateData", stateWithRightAnswers(MainActivity.PASSED_VALUE - 1));
        activity.setState(ViewStateController.VIEW_STATE.RESULT);
        idle(3000);
        assertEquals(activity.getString(R.string.failed), ((TextView) find(R.id.resultBorderTextView)).getText().toString());
        click(R.id.replyButton);
        // stateWithRightAnswers builds runs on ticket index TICKETS_COUNT - 1, so reply opens
        // Q18.1.
        assertEquals("Q18.1", question().getContent());
        activity.setCommunicationValue("stateData", stateWithRightAnswers(1));
        activity.setState(ViewStateController.VIEW_STATE.RESULT);
        idle(3000);
        click(R.id.nextTicketButton);
        // The screen stays on the result, which is why the tickets button can be clicked next.
        assertEquals(activity.getString(R.string.no_more_tickets), ShadowToast.getTextOfLatestToast());
        click(R.id.ticketsButton);
        assertScreen(TicketsViewFrarment.class);
    }

    /**
     * The search screen opens from the signs menu. After back from search, the test taps the main
     * menu's signs item, so back there is expected to lead to the main menu. The signs menu's own
     * back item also leads to the main menu.
     */
    @Test
    public void signsMenuOpensItsScreensAndGoesBack() {
        tap(R.id.signsTextView);
        assertScreen(SignsMenuViewFragment.class);
        tap(R.id.searchTextView);
        assertScreen(SearchSignViewFragment.class);
        activity.onBackPressed();
        idle(3000);
        tap(R.id.signsTextView);
        tap(R.id.testTextView);
        assertScreen(SignsExamViewFragment.class);
        activity.setState(ViewStateController.VIEW_STATE.SIGNS_MENU);
        idle(3000);
        tap(R.id.backTextView);
        assertScreen(MenuViewFragment.class);
    }

    /**
     * The test counts the questions by theme index and checks that type TYPE_1 questions, and only
     * those, show the four-sign grid. A result in sign mode labels its menu button with the signs
     * string and leads to the signs menu. The test ends by rebuilding the activity during a new
     * sign exam.
     */
    @Test
    public void signExamAsksFiftySignQuestionsByThemeThenShowsTheResultInSignMode() {
        tap(R.id.signsTextView);
        tap(R.id.testTextView);
        int[] themes = new int[SignTheme.values().length];
        for (int i = 0; i < MainActivity.EXAM_SIZE; i++) {
            SignQuestionData question = (SignQuestionData) question();
            themes[question.getTheme().getIndex()]++;
            ViewGroup options = find(R.id.examingViewAnswerOptions);
            assertEquals(question.getType() == QuestionType.TYPE_1, options.getChildAt(0) instanceof FourSignsView);
            answer(true);
        }
        // The five counts add up to 50, one for each question, and the test fixes the share of
        // each theme index.
        assertEquals("[15, 16, 8, 7, 4]", java.util.Arrays.toString(themes));
        assertScreen(ResultViewFragment.class);
        idle(3000);
        assertEquals(activity.getString(R.string.signs), ((TextView) find(R.id.mainMenuButton)).getText().toString());
        click(R.id.mainMenuButton);
        assertScreen(SignsMenuViewFragment.class);
        tap(R.id.testTextView);
        answer(true);
        recreate();
    }

    /**
     * The list first holds every sign. A theme choice narrows it even when loads finish out of
     * order, and a query narrows it further within that theme. Clearing the query brings back the
     * theme's list, and a row opens the sign preview.
     */
    @Test
    public void signSearchFiltersByThemeAndMeaningAndPreviewsASign() {
        tap(R.id.signsTextView);
        tap(R.id.searchTextView);
        ListView list = find(R.id.signsListView);
        assertEquals(activity.getSigns().size(), list.getAdapter().getCount());
        // Two themes chosen before the first has loaded: the list shows the last one's signs alone.
        List<Runnable> loads = new ArrayList<>();
        // Loads are collected instead of run, so both selections happen before either load runs.
        // The final count must then be THEME_1's, the theme expected for spinner position 2.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ((Spinner) find(R.id.signsSpinner)).setSelection(1);
        idle(3000);
        ((Spinner) find(R.id.signsSpinner)).setSelection(2);
        idle(3000);
        // The executor is restored before the collected loads run, so any work they start runs at
        // once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        loads.forEach(Runnable::run);
        idle(3000);
        assertEquals(activity.getSignsByTheme(SignTheme.THEME_1).size(), list.getAdapter().getCount());
        SearchView search = find(R.id.searchView);
        search.setIconified(false);
        // The query is in capitals while the check lowercases each meaning, so matching is
        // expected to ignore case. Every hit must also keep THEME_1, so the query filters within
        // the chosen theme.
        search.setQuery("ROAD", true);
        idle(3000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Sign sign = (Sign) list.getAdapter().getItem(i);
            assertTrue(sign.getMeaning().toLowerCase().contains("road"));
            assertEquals(SignTheme.THEME_1, sign.getTheme());
        }
        assertTrue(list.getAdapter().getCount() > 0);
        search.setQuery("", false);
        search.setIconified(true);
        idle(3000);
        assertEquals(activity.getSignsByTheme(SignTheme.THEME_1).size(), list.getAdapter().getCount());
        // A row view built with no view to reuse is clicked, and the preview dialog becomes the
        // second fragment.
        list.getAdapter().getView(0, null, list).performClick();
        idle(1000);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof BitmapPreviewDialogFragment);
    }

    /**
     * Checking don't-show and then pressing yes opens the store page of PRO_VERSION and stores
     * offUpgradeDialog as true. After that, with no active network, a fresh start hides the
     * upgrade container.
     */
    @Test
    public void upgradeShowsTheDialogOpensTheProAppPageAndStoresDontShow() {
        assertEquals(View.VISIBLE, ((View) find(R.id.upgradeContainer)).getVisibility());
        tap(R.id.upgradeTextView);
        ((CheckBox) dialog().findViewById(R.id.dontShowCheckBox)).setChecked(true);
        clickInDialog(R.id.yesButton);
        assertEquals("market://details?id=" + MainActivity.PRO_VERSION, openedUri());
        assertTrue(preferences().getBoolean("offUpgradeDialog", false));
        // With no active network info, Tools.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // startApp builds a new activity, and the preferences written so far stay within the same
        // test.
        startApp();
        assertEquals(View.GONE, ((View) find(R.id.upgradeContainer)).getVisibility());
    }

    /**
     * With the counter preset to 1, the exam started here shows no offer. The next start, opening
     * a ticket row, does show it, so ticket runs count as tests too. After don't-show and yes open
     * the other app's store page, a later exam shows no offer.
     */
    @Test
    public void fromTheThirdTestTheOtherExamAppIsOfferedUntilDontShow() {
        preferences().edit().putInt("tests", 1).commit();
        tap(R.id.testTextView);
        assertNull(dialog());
        activity.setState(ViewStateController.VIEW_STATE.TICKETS);
        idle(3000);
        clickRow(0);
        ((CheckBox) dialog().findViewById(R.id.dontShowCheckBox)).setChecked(true);
        clickInDialog(R.id.yesButton);
        assertEquals("market://details?id=" + MainActivity.appParking, openedUri());
        // Resetting clears the latest dialog, so the final assertNull sees only a dialog shown
        // after this point.
        ShadowDialog.reset();
        activity.setState(ViewStateController.VIEW_STATE.EXAM);
        idle(3000);
        assertNull(dialog());
    }

    /**
     * Back on the exam asks with the test_back_alert text. No keeps the exam, yes returns to the
     * menu, and back on the menu finishes the activity.
     */
    @Test
    public void backAsksOnAnExamScreenAndClosesTheAppFromTheMenu() {
        tap(R.id.testTextView);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.test_back_alert), ((TextView) dialog().findViewById(R.id.explainTextView)).getText().toString());
        clickInDialog(R.id.noButton);
        assertScreen(ExamingView.class);
        activity.onBackPressed();
        clickInDialog(R.id.yesButton);
        idle(3000);
        assertScreen(MenuViewFragment.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The first call starts a chooser that wraps a mail intent addressed to the support_email
     * string.
     */
    @Test
    public void feedbackOffersMailAppsOrSaysThereAreNone() {
        activity.feedback();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // With activity checking on, starting an intent that nothing resolves fails, as on a
        // device with no mail app, so the second call shows the no-clients toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.feedback();
        assertEquals(activity.getString(R.string.there_are_no_email_clients_installed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * With nothing saved, the no_exeptions message shows. Q1.1 and then Q2.1 are saved, and Q2.1
     * is asked first. Answered right, Q2.1 leaves the saved mistakes; Q1.1, answered wrong, stays.
     * The saved file therefore holds only Q1.1.
     */
    @Test
    public void myMistakesAsksTheSavedQuestionsAndKeepsOnlyTheWrongOnes() {
        tap(R.id.exeptionsTextView);
        assertEquals(activity.getString(R.string.no_exeptions), ((TextView) dialog().findViewById(R.id.messageTextView)).getText().toString());
        activity.addMyExeption(activity.getTickets().get(0).getQuestion(0));
        activity.addMyExeption(activity.getTickets().get(1).getQuestion(0));
        tap(R.id.exeptionsTextView);
        assertScreen(ExeptionWorkViewFragment.class);
        assertEquals("Q2.1", question().getContent());
        answer(true);
        answer(false);
        // The wrong answer kept Q1.1 on screen, and this next, past the last question, opens the
        // mistakes result.
        click(R.id.nextButton);
        assertScreen(ExeptionWorkResultViewFragment.class);
        assertEquals(String.format(activity.getString(R.string.work_mistakes), 2, 2, 1, 1, 1),
                ((TextView) find(R.id.explainTextView)).getText().toString());
        TicketData saved = (TicketData) FileManager.loadObject(activity, FileManager.EXEPTIONS, null);
        assertEquals(1, saved.getSize());
        assertEquals("Q1.1", saved.getQuestion(0).getContent());
        click(R.id.okButton);
        assertScreen(MenuViewFragment.class);
    }

    /**
     * The list has SIGN_TICKETS_COUNT rows, and row 2 opens sign ticket 2. With every answer
     * right, best result 100 is saved at index 2 of the sign statistics file. The tickets button
     * returns to the list, back goes to the signs menu, and a reopened ticket survives a rebuild.
     */
    @Test
    public void signTicketsListTheSignStatisticsAndOpenATicketWhoseResultIsSaved() {
        tap(R.id.signsTextView);
        tap(R.id.ticketsTextView);
        assertScreen(SignTicketsViewFragment.class);
        assertEquals(MainActivity.SIGN_TICKETS_COUNT, ((ListView) find(R.id.ticketsListView)).getAdapter().getCount());
        clickRow(2);
        assertScreen(SignsExamOnTicketViewFragment.class);
        assertEquals(2, question().getTicketNumber());
        // Every answer is right, so answerAll presses no extra next.
        answerAll(MainActivity.EXAM_SIZE);
        idle(3000);
        List<TicketStatistic> saved = (List<TicketStatistic>) FileManager.loadObject(activity, FileManager.SIGN_STATISTIC, null);
        assertEquals(100, saved.get(2).getBestResult());
        click(R.id.ticketsButton);
        assertScreen(SignTicketsViewFragment.class);
        activity.onBackPressed();
        idle(3000);
        assertScreen(SignsMenuViewFragment.class);
        tap(R.id.ticketsTextView);
        clickRow(0);
        recreate();
    }

    @Test
    public void rateOpensThisAppsStorePageWhileTheMenuStays() {
        // RATE returns before any fragment change, so the store page opens for the app's own
        // package and the menu stays.
        tap(R.id.rateTextView);
        assertEquals("market://details?id=" + activity.getPackageName(), openedUri());
        assertScreen(MenuViewFragment.class);
    }

    @Test
    public void rulesOpenTheHighwayCodeInTheBrowser() {
        tap(R.id.pddTextView);
        assertEquals("https://www.gov.uk/guidance/the-highway-code", openedUri());
        assertScreen(MenuViewFragment.class);
    }

    @Test
    public void motorcycleTestOffersTheOtherExamApp() {
        tap(R.id.motoTestTextView);
        clickInDialog(R.id.yesButton);
        assertEquals("market://details?id=com.example.carspecefications", openedUri());
    }

    @Test
    public void exitClosesTheApp() {
        tap(R.id.exitTextView);
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the ticket list from the main menu and then the row at the zero-based position.
     */
    private void openTicket(int position) {
        tap(R.id.examTextView);
        clickRow(position);
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int backgroundOf(View view) {
        // The shadow drawable reports the resource it was created from, and this is compared with
        // values such as those getQuestionState returns.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
