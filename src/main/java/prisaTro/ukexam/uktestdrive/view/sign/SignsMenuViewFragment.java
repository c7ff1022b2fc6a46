/*
 * Shows the signs menu with four entries: exam, tickets, sign search and back to the main menu.
 * Each entry is a text view paired with a "light" frame. One MenuItemListener per entry animates
 * the press and, on release, asks the controller to switch to that entry's view state. The lights
 * start dimmed to 0.25 alpha in onActivityCreated, the same value the listener returns them to, so
 * the idle look is the same before and after a touch.
 */
package prisaTro.ukexam.uktestdrive.view.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.Tools;
import prisaTro.ukexam.uktestdrive.view.base.BaseFragment;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

public class SignsMenuViewFragment extends BaseFragment {

    private FrameLayout testLight;
    private FrameLayout ticketsLight;
    private FrameLayout searchLight;
    private FrameLayout backLight;

    private TextView testTextView;
    private TextView ticketsTextView;
    private TextView searchTextView;
    private TextView backTextView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_signs, null, true);
        testLight = (FrameLayout) view.findViewById(R.id.testLight);
        testTextView = (TextView) view.findViewById(R.id.testTextView);

        ticketsLight = (FrameLayout) view.findViewById(R.id.ticketsLight);
        ticketsTextView = (TextView) view.findViewById(R.id.ticketsTextView);

        searchLight = (FrameLayout) view.findViewById(R.id.searchLight);
        searchTextView = (TextView) view.findViewById(R.id.searchTextView);

        backLight = (FrameLayout) view.findViewById(R.id.backLight);
        backTextView = (TextView) view.findViewById(R.id.backTextView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateComponents();
    }

    @Override
    protected void init() {
        super.init();
        addListeners();
    }

    private void addListeners() {
        testTextView.setOnTouchListener(new MenuItemListener(testTextView, testLight, ViewStateController.VIEW_STATE.SIGN_EXAM));
        ticketsTextView.setOnTouchListener(new MenuItemListener(ticketsTextView, ticketsLight, ViewStateController.VIEW_STATE.SIGN_TICKETS));
        searchTextView.setOnTouchListener(new MenuItemListener(searchTextView, searchLight, ViewStateController.VIEW_STATE.SIGNS));
        backTextView.setOnTouchListener(new MenuItemListener(backTextView, backLight, ViewStateController.VIEW_STATE.MENU));
    }

    private void updateComponents() {
        testLight.setAlpha(0.25f);
        ticketsLight.setAlpha(0.25f);
        searchLight.setAlpha(0.25f);
        backLight.setAlpha(0.25f);
    }

    private class MenuItemListener implements View.OnTouchListener {
        private View text;
        private View light;
        /**
         * The length in milliseconds of every press and release animation, on both the text and
         * the light.
         */
        private final int duration = 50;
        private ViewStateController.VIEW_STATE viewState;

        public MenuItemListener(View text, View light, ViewStateController.VIEW_STATE viewState) {
            this.text = text;
            this.light = light;
            this.viewState = viewState;
            // View.animate() returns the same animator for a view each time, so the interpolator
            // and zero start delay set here apply to every later text animation in onTouch.
            text.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(0);
        }

        /**
         * Returning true for down, move, up, cancel and outside keeps the rest of the gesture
         * coming to this listener; any other action returns false.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // On press, the text takes the pressed background and slides right by
                // fromDPToPX(8) pixels while the light fades to full opacity.
                case MotionEvent.ACTION_DOWN:
                    text.setBackgroundResource(R.drawable.white_button_pressed);
                    text.animate().translationX(Tools.fromDPToPX(8)).setDuration(duration).start();
                    light.animate().alpha(1.0f).setDuration(duration).start();
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                // Release, cancel and outside touches all undo the press look. Only ACTION_UP
                // changes the screen, so a cancelled gesture leaves the menu where it is.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    text.setBackgroundResource(R.drawable.white_button);
                    text.animate().translationX(0).setDuration(duration).start();
                    light.animate().alpha(0.25f).setDuration(duration).start();
                    if (event.getAction() == MotionEvent.ACTION_UP && viewState != null) {
                        // For MY_EXEPTIONS the switch happens only when isHasMyExeptions is true;
                        // otherwise the no_exeptions message is shown and the state stays.
                        if (viewState == ViewStateController.VIEW_STATE.MY_EXEPTIONS) {
                            if (!controller.isHasMyExeptions()) {
                                controller.showMessage(R.string.no_exeptions);
                            } else {
                                controller.setState(viewState);
                            }
                        } else {
                            controller.setState(viewState);
                        }
                    }
                    break;
                // Moving the finger changes nothing; the press look holds until the gesture ends.
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    return false;
            }

            return true;
        }
    }
}
