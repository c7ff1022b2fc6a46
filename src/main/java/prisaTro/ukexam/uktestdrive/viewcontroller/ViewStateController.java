/*
 * setState is the single path for navigation. The four states that act outside the screen call
 * MainActivity and return at once. Every other state gets a new fragment from createFragment,
 * which replaces the content of mainContainer and becomes the current fragment and state.
 * onBackPressed reads that pair, so after RULES or RATE the back key still acts on the screen that
 * was showing.
 */
package prisaTro.ukexam.uktestdrive.viewcontroller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.view.ExamingView;
import prisaTro.ukexam.uktestdrive.view.ExeptionWorkResultViewFragment;
import prisaTro.ukexam.uktestdrive.view.ExeptionWorkViewFragment;
import prisaTro.ukexam.uktestdrive.view.MenuViewFragment;
import prisaTro.ukexam.uktestdrive.view.ResultViewFragment;
import prisaTro.ukexam.uktestdrive.view.SplashViewFragment;
import prisaTro.ukexam.uktestdrive.view.TicketEducationViewFragment;
import prisaTro.ukexam.uktestdrive.view.TicketsViewFrarment;
import prisaTro.ukexam.uktestdrive.view.base.BaseFragment;
import prisaTro.ukexam.uktestdrive.view.sign.SearchSignViewFragment;
import prisaTro.ukexam.uktestdrive.view.sign.SignsExamOnTicketViewFragment;
import prisaTro.ukexam.uktestdrive.view.sign.SignsExamViewFragment;
import prisaTro.ukexam.uktestdrive.view.sign.SignTicketsViewFragment;
import prisaTro.ukexam.uktestdrive.view.sign.SignsMenuViewFragment;

/**
 * Puts the screen of each state into activity_main, one at a time. States that open something
 * outside the app, or close it, leave the current screen in place.
 */
public class ViewStateController {

    public enum VIEW_STATE {
        SPLASH, MENU, EXAM, TICKETS, TICKET_EDUCATION, RESULT, SIGNS_MENU, SIGN_EXAM, SIGN_EXAM_ON_TICKET,
        /**
         * RULES, RATE, MOTORCYCLE_TEST and EXIT have no screen; every other value needs a case in
         * createFragment. A new screen state with no case falls to the default branch there and
         * shows the mistakes result screen.
         */
        SIGNS, SIGN_TICKETS, MY_EXEPTIONS, EXEPTIONS_RESULT, RULES, RATE, MOTORCYCLE_TEST, EXIT
    }

    private static final String RULES_URL = "https://www.gov.uk/guidance/the-highway-code";

    private MainActivity controller;
    /**
     * Both fields stay null until the first screen state is set, and onBackPressed needs them set.
     */
    private VIEW_STATE state;
    private BaseFragment fragment;

    public ViewStateController(MainActivity controller) {
        this.controller = controller;
    }

    public void setState(VIEW_STATE newState, Bundle bundle) {
        switch (newState) {
            case RULES:
                controller.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RULES_URL)));
                return;
            case RATE:
                controller.openStorePage(controller.getPackageName());
                return;
            case MOTORCYCLE_TEST:
                controller.showCDEInstallAppDialog();
                return;
            case EXIT:
                controller.finish();
                return;
            default:
                break;
        }
        // The fragment is created and given its arguments before it is added, because a fragment's
        // arguments should be set before the transaction adds it. The bundle may be null, and the
        // one-argument setState used elsewhere passes none.
        fragment = createFragment(newState);
        fragment.setArguments(bundle);
        state = newState;
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state. The cost is that such a change is not part of any later restore.
        controller.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, fragment).commitAllowingStateLoss();
    }

    private BaseFragment createFragment(VIEW_STATE newState) {
        switch (newState) {
            case SPLASH:
                return new SplashViewFragment();
            case MENU:
                return new MenuViewFragment();
            case EXAM:
                return new ExamingView();
            case TICKETS:
                return new TicketsViewFrarment();
            case TICKET_EDUCATION:
                return new TicketEducationViewFragment();
            case RESULT:
                return new ResultViewFragment();
            case SIGNS_MENU:
                return new SignsMenuViewFragment();
            case SIGN_EXAM:
                return new SignsExamViewFragment();
            case SIGN_EXAM_ON_TICKET:
                return new SignsExamOnTicketViewFragment();
            case SIGNS:
                return new SearchSignViewFragment();
            case SIGN_TICKETS:
                return new SignTicketsViewFragment();
            case MY_EXEPTIONS:
                return new ExeptionWorkViewFragment();
            case EXEPTIONS_RESULT:
            // EXEPTIONS_RESULT shares the default branch. The external states never get here,
            // because setState returns before calling this.
            default:
                return new ExeptionWorkResultViewFragment();
        }
    }

    /**
     * The splash and the menu close the app; every other screen handles the key itself.
     */
    public void onBackPressed() {
        if (state == VIEW_STATE.SPLASH || state == VIEW_STATE.MENU) {
            controller.finish();
        } else {
            // BaseFragment's handler goes to the main menu, while screens such as the sign tickets
            // list override it with their own target.
            fragment.onBackPressed();
        }
    }
}
