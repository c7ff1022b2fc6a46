/*
 * Shows the main menu, where each entry is a text view paired with a "light" view. The first time,
 * an intro runs: the entries slide in one after another and the logo drops in with a bounce. Then
 * two strokes sweep across and a message fades in, and only at that point does the controller
 * record that the intro ran and the touch listeners get attached. Later visits skip the intro and
 * attach the listeners at once. clearFields and init both branch on
 * controller.isMainMenuAnimationShowed, so visibility and behaviour agree as long as that flag
 * does not change between the two calls.
 */
package prisaTro.ukexam.uktestdrive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.Tools;
import prisaTro.ukexam.uktestdrive.view.base.BaseFragment;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

public class MenuViewFragment extends BaseFragment {

    /**
     * View references from menu_layout, set in onCreateView. Each menu entry has a text view and a
     * matching light view that the animations work on together.
     */
    private ImageView logoImageView;
    private TextView pddTextView;
    private TextView rateTextView;
    private TextView upgradeTextView;
    private TextView testTextView;
    private TextView exitTextView;
    private TextView examTextView;
    private TextView messageTextView;
    private View examContainer;
    private View upgradeContainer;
    private FrameLayout leftStroke;
    private FrameLayout rightStroke;
    private LinearLayout mainLayout;
    private FrameLayout examLight;
    private FrameLayout testLight;
    private FrameLayout exitLight;
    private FrameLayout rateLight;
    private FrameLayout upgradeLight;
    private ImageView pddLight;
    private TextView signsTextView;
    private FrameLayout signsLight;
    private TextView exeptionsTextView;
    private FrameLayout exeptionsLight;
    private TextView motoTestTextView;
    private FrameLayout motoTestLight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.menu_layout, null);
        mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        logoImageView = (ImageView) view.findViewById(R.id.logoImageView);
        pddTextView = (TextView) view.findViewById(R.id.pddTextView);
        pddLight = (ImageView) view.findViewById(R.id.pddLight);
        rateTextView = (TextView) view.findViewById(R.id.rateTextView);
        rateLight = (FrameLayout) view.findViewById(R.id.rateLight);
        upgradeTextView = (TextView) view.findViewById(R.id.upgradeTextView);
        upgradeLight = (FrameLayout) view.findViewById(R.id.upgradeLight);
        examTextView = (TextView) view.findViewById(R.id.examTextView);
        examLight = (FrameLayout) view.findViewById(R.id.examLight);
        testTextView = (TextView) view.findViewById(R.id.testTextView);
        testLight = (FrameLayout) view.findViewById(R.id.testLight);
        exitTextView = (TextView) view.findViewById(R.id.exitTextView);
        exitLight = (FrameLayout) view.findViewById(R.id.exitLight);
        messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        leftStroke = (FrameLayout) view.findViewById(R.id.leftStroke);
        rightStroke = (FrameLayout) view.findViewById(R.id.rightStroke);
        examContainer = view.findViewById(R.id.examContainer);
        upgradeContainer = view.findViewById(R.id.upgradeContainer);
        signsTextView = (TextView) view.findViewById(R.id.signsTextView);
        signsLight = (FrameLayout) view.findViewById(R.id.signsLight);
        exeptionsTextView = (TextView) view.findViewById(R.id.exeptionsTextView);
        exeptionsLight = (FrameLayout) view.findViewById(R.id.exeptionsLight);
        motoTestTextView = (TextView) view.findViewById(R.id.motoTestTextView);
        motoTestLight = (FrameLayout) view.findViewById(R.id.motoTestLight);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void init() {
        // When the intro has not yet run, the listeners are attached only by animationsFinished.
        // Entries cannot be tapped while they are still sliding in.
        updateComponents();
        if (controller.isMainMenuAnimationShowed()) {
            addListeners();
        } else {
            startAnimation();
        }
        super.init();
    }

    private void updateComponents() {

    }

    private void addListeners() {
        // Each entry maps to the view state it opens. The upgrade entry gets null, which
        // MenuItemListener handles by showing the upgrade dialog instead.
        testTextView.setOnTouchListener(new MenuItemListener(testTextView, testLight, ViewStateController.VIEW_STATE.EXAM));
        pddTextView.setOnTouchListener(new MenuItemListener(pddTextView, pddLight, ViewStateController.VIEW_STATE.RULES));
        rateTextView.setOnTouchListener(new MenuItemListener(rateTextView, rateLight, ViewStateController.VIEW_STATE.RATE));
        examTextView.setOnTouchListener(new MenuItemListener(examTextView, examLight, ViewStateController.VIEW_STATE.TICKETS));
        exitTextView.setOnTouchListener(new MenuItemListener(exitTextView, exitLight, ViewStateController.VIEW_STATE.EXIT));
        upgradeTextView.setOnTouchListener(new MenuItemListener(upgradeTextView, upgradeLight, null));
        exeptionsTextView.setOnTouchListener(new MenuItemListener(exeptionsTextView, exeptionsLight, ViewStateController.VIEW_STATE.MY_EXEPTIONS));
        signsTextView.setOnTouchListener(new MenuItemListener(signsTextView, signsLight, ViewStateController.VIEW_STATE.SIGNS_MENU));
        motoTestTextView.setOnTouchListener(new MenuItemListener(motoTestTextView, motoTestLight, ViewStateController.VIEW_STATE.MOTORCYCLE_TEST));
    }

    @Override
    protected void clearFields() {
        // The upgrade container is shown only when the controller allows it; in the intro,
        // startAnimation makes the same check.
        upgradeContainer.setVisibility(controller.isUpgradeButtonVisible()
                ? View.VISIBLE : View.GONE);
        if (controller.isMainMenuAnimationShowed()) {
            // With the intro already shown, the strokes stay hidden and every light sits at 0.25
            // alpha, the same resting value the intro and the touch listener settle on.
            leftStroke.setVisibility(View.GONE);
            rightStroke.setVisibility(View.GONE);
            upgradeLight.setAlpha(0.25f);
            rateLight.setAlpha(0.25f);
            examLight.setAlpha(0.25f);
            testLight.setAlpha(0.25f);
            pddLight.setAlpha(0.25f);
            exeptionsLight.setAlpha(0.25f);
            signsLight.setAlpha(0.25f);
            motoTestLight.setAlpha(0.25f);
            exitLight.setAlpha(0.25f);
        } else {
            // Before the intro, every animated view starts INVISIBLE so that startAnimation and
            // makeAnimations can reveal them one at a time.
            pddTextView.setVisibility(View.INVISIBLE);
            pddLight.setVisibility(View.INVISIBLE);
            rateTextView.setVisibility(View.INVISIBLE);
            rateLight.setVisibility(View.INVISIBLE);
            logoImageView.setVisibility(View.INVISIBLE);
            upgradeLight.setVisibility(View.INVISIBLE);
            upgradeTextView.setVisibility(View.INVISIBLE);
            exitLight.setVisibility(View.INVISIBLE);
            exitTextView.setVisibility(View.INVISIBLE);
            examLight.setVisibility(View.INVISIBLE);
            examTextView.setVisibility(View.INVISIBLE);
            testLight.setVisibility(View.INVISIBLE);
            testTextView.setVisibility(View.INVISIBLE);
            leftStroke.setVisibility(View.INVISIBLE);
            rightStroke.setVisibility(View.INVISIBLE);
            messageTextView.setVisibility(View.INVISIBLE);
            signsTextView.setVisibility(View.INVISIBLE);
            signsLight.setVisibility(View.INVISIBLE);
            exeptionsTextView.setVisibility(View.INVISIBLE);
            exeptionsLight.setVisibility(View.INVISIBLE);
            motoTestTextView.setVisibility(View.INVISIBLE);
            motoTestLight.setVisibility(View.INVISIBLE);
        }
    }

    private void startAnimation() {
        // Each makeAnimations call takes the next slot, so the item in slot n starts n × 250 ms
        // after the first. When the upgrade entry is hidden, every other item moves up one slot.
        int objectDelay = 250;
        int objectsCount = 0;
        if (controller.isUpgradeButtonVisible()) {
            makeAnimations(upgradeLight, upgradeTextView, objectDelay, objectsCount++);
        }
        makeAnimations(rateLight, rateTextView, objectDelay, objectsCount++);
        makeAnimations(testLight, testTextView, objectDelay, objectsCount++);
        makeAnimations(motoTestLight, motoTestTextView, objectDelay, objectsCount++);
        makeAnimations(examLight, examTextView, objectDelay, objectsCount++);
        makeAnimations(signsLight, signsTextView, objectDelay, objectsCount++);
        makeAnimations(exeptionsLight, exeptionsTextView, objectDelay, objectsCount++);
        makeAnimations(pddLight, pddTextView, objectDelay, objectsCount++);
        makeAnimations(exitLight, exitTextView, objectDelay, objectsCount++);
        // The logo drop lasts (slots − 1) × 250 ms. With upgrade visible that is 8 × 250 = 2000
        // ms, and without it 7 × 250 = 1750 ms, which is when the last item starts.
        logoImageView.setVisibility(View.VISIBLE);
        // The logo starts 100 dp above its place and bounces down to 13 px below it.
        logoImageView.setTranslationY(-Tools.fromDPToPX(100));
        logoImageView.animate().translationY(13f).setDuration((objectsCount - 1) * objectDelay).setInterpolator(new BounceInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The stroke and message stage starts only after the logo lands, so it follows the
                // items.
                startMessageAnimation(objectDelay);
            }
        });
    }


    private void startMessageAnimation(int objectDelay) {
        // The two strokes sweep in opposite directions. The left one starts one width off the left
        // edge and moves by screen width plus its own width. With a 1080 px screen and a 200 px
        // stroke, it goes from −200 to 1080. The right one mirrors this, and both take 500 ms.
        leftStroke.setVisibility(View.VISIBLE);
        leftStroke.setTranslationX(-leftStroke.getWidth());
        leftStroke.animate().translationXBy(MainActivity.SCREEN_WIDTH + leftStroke.getWidth()).setDuration(objectDelay * 2).setStartDelay(0).start();
        rightStroke.setVisibility(View.VISIBLE);
        rightStroke.setTranslationX(rightStroke.getWidth());
        rightStroke.animate().translationXBy(-(MainActivity.SCREEN_WIDTH + rightStroke.getWidth())).setDuration(objectDelay * 2).setStartDelay(0).start();
        messageTextView.setVisibility(View.VISIBLE);
        messageTextView.setAlpha(0f);
        // The message fades in from 125 ms over 500 ms. The end of this fade is what ends the
        // whole intro.
        messageTextView.animate().alpha(1f).setStartDelay((int) (objectDelay * 0.5)).setDuration(objectDelay * 2).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationsFinished();
            }
        }).start();

    }

    private void animationsFinished() {
        // Setting the flag makes later init and clearFields calls skip the intro. The listeners
        // are attached only now.
        controller.setMainMenuAnimationShowed(true);
        addListeners();
    }

    private void makeAnimations(final View light, final TextView text, final int objectDelay, final int objectsCount) {
        // The text is pushed right by its own x position and slides back to 0 over twice the
        // delay, with overshoot, after delay × slot. For slot 3 it starts at 750 ms and runs for
        // 500 ms.
        text.setVisibility(View.VISIBLE);
        text.setTranslationX(text.getX());

        text.animate().translationX(0).setDuration(objectDelay * 2).setStartDelay(objectDelay * objectsCount).setInterpolator(new OvershootInterpolator(1.5f)).start();


        light.setVisibility(View.VISIBLE);
        // The light starts fully transparent and shifted left by its own x position, then slides
        // in over one delay at the same start time as its text.
        light.setAlpha(0f);
        light.setTranslationX(-light.getX());
        light.animate().translationX(0).setDuration(objectDelay).setStartDelay(objectDelay * objectsCount).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        // animate() hands back the view's single ViewPropertyAnimator, so this fade keeps the
        // start delay set just above. When it ends, the light dims to 0.25 with no delay and the
        // listener cleared, so the dimming does not trigger itself again.
        light.animate().alpha(1f).setDuration(objectDelay).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                light.animate().alpha(0.25f).setDuration(objectDelay).setStartDelay(0).setListener(null).start();
            }
        }).start();
    }

    @Override
    protected String getScreenName() {
        return "SCREEN_MENU";
    }

    /**
     * Gives press feedback and runs the menu action. On down, the background swaps to the pressed
     * drawable, the text shifts 8 dp right and the light goes to full alpha, each over 50 ms. Up,
     * cancel or outside undo all of this, but only up runs the action.
     */
    private class MenuItemListener implements View.OnTouchListener {
        final int duration = 50;
        private View text;
        private View light;
        private ViewStateController.VIEW_STATE viewState;

        public MenuItemListener(View text, View light, ViewStateController.VIEW_STATE state) {
            this.text = text;
            this.light = light;
            this.viewState = state;
            // Resets the text animator to zero start delay, so press animations do not inherit the
            // per-slot delay the intro set on it.
            text.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(0);
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            int actionPerformed = motionEvent.getAction();

            switch (actionPerformed) {
                case MotionEvent.ACTION_DOWN:
                    text.setBackgroundResource(R.drawable.white_button_pressed);
                    text.animate().translationX(Tools.fromDPToPX(8)).setDuration(duration).start();
                    light.animate().alpha(1f).setDuration(duration).start();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                    text.setBackgroundResource(R.drawable.white_button);
                    text.animate().translationX(0).setDuration(duration).start();
                    light.animate().alpha(0.25f).setDuration(duration).start();
                    // Cancel and outside only restore the look; the action runs only on a real
                    // release.
                    if (actionPerformed == MotionEvent.ACTION_UP) {
                        // a null state marks the upgrade item
                        if (viewState == null) {
                            controller.showUpgradeDialog();
                        } else if (viewState == ViewStateController.VIEW_STATE.MY_EXEPTIONS && !controller.isHasMyExeptions()) {
                            controller.showMessage(R.string.no_exeptions);
                        } else {
                            controller.setState(viewState);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves are consumed without changing the feedback, and the gesture stays with
                    // this listener.
                    return true;
                default:
                    // Any other action is left unhandled and returns false.
                    return false;
            }
            return true;
        }
    }
}
