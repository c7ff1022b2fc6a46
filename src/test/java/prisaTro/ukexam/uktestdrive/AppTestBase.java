package prisaTro.ukexam.uktestdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import prisaTro.ukexam.uktestdrive.model.ExamingViewStateData;
import prisaTro.ukexam.uktestdrive.model.QuestionData;
import prisaTro.ukexam.uktestdrive.model.UserAnswerData;
import prisaTro.ukexam.uktestdrive.view.TicketEducationViewFragment;
import prisaTro.ukexam.uktestdrive.view.sign.FourSignsView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts MainActivity through the splash to the main menu, and acts as a user on its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> app;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // Background work runs at once on the calling thread, so a test never races it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        idle(10000);
    }

    /** Recreates the activity, as a rotation does; it comes back up without starting itself again. */
    protected void recreate() {
        app.recreate();
        activity = app.get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(10000);
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    protected <T> T find(int id) {
        return (T) activity.findViewById(id);
    }

    /** Presses and releases a menu item, as a finger does. */
    protected void tap(int id) {
        View item = find(id);
        long now = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(3000);
    }

    protected void click(int id) {
        ((View) find(id)).performClick();
        idle(3000);
    }

    protected void clickRow(int position) {
        ((ListView) find(R.id.ticketsListView)).performItemClick(null, position, position);
        idle(3000);
    }

    protected void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(1000);
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected QuestionData question() {
        return ((TicketEducationViewFragment) screen()).getQuestionData();
    }

    /** The views of the answer options: the sign grid's cells or the option rows. */
    protected ViewGroup options() {
        ViewGroup options = find(R.id.examingViewAnswerOptions);
        return options.getChildAt(0) instanceof FourSignsView ? (ViewGroup) options.getChildAt(0) : options;
    }

    /** Chooses as many options as the question has right, all right or one of them wrong, then presses next. */
    protected void answer(boolean right) {
        QuestionData question = question();
        int wrong = right ? 0 : 1;
        int rightToChoose = question.getAnswerLength() - wrong;
        for (int i = 0; i < options().getChildCount(); i++) {
            if (question.isRight(i) ? rightToChoose-- > 0 : wrong-- > 0) {
                options().getChildAt(i).performClick();
            }
        }
        click(R.id.nextButton);
    }

    /** Answers every question of the run, the first rightCount of them right, going on after each wrong one. */
    protected void answerAll(int rightCount) {
        for (int i = 0; i < MainActivity.EXAM_SIZE; i++) {
            answer(i < rightCount);
            if (i >= rightCount) {
                click(R.id.nextButton);
            }
        }
    }

    protected String openedUri() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getData().toString();
    }

    /** A finished run of the ticket shown at position 17 (the last), with the given right answers. */
    protected ExamingViewStateData stateWithRightAnswers(int right) {
        ExamingViewStateData state = new ExamingViewStateData(MainActivity.TICKETS_COUNT - 1);
        for (int i = 0; i < MainActivity.EXAM_SIZE; i++) {
            QuestionData question = activity.getTickets().get(MainActivity.TICKETS_COUNT - 1).getQuestion(i);
            state.setUserAnswer(answer(question, i < right), i);
        }
        return state;
    }

    /** A given answer: the question's right ones, or its first wrong option. */
    protected UserAnswerData answer(QuestionData question, boolean right) {
        int wrong = 0;
        while (question.isRight(wrong)) {
            wrong++;
        }
        return new UserAnswerData(right ? question.getRightAnswer() : Arrays.asList(wrong), question);
    }

    protected void assertScreen(Class<?> screen) {
        assertEquals(screen, screen().getClass());
    }
}
