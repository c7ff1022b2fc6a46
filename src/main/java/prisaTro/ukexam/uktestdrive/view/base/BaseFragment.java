/*
 * Base for the app's screens. onAttach keeps the hosting activity as controller, and onViewCreated
 * stores the root view and calls clearFields at once. On the first global layout it reports
 * getScreenName to the activity's analytics tracker and then calls init. Subclasses fill in the
 * empty hooks and may override getScreenName and onBackPressed.
 */
package prisaTro.ukexam.uktestdrive.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

import com.google.android.gms.analytics.HitBuilders;

/**
 * One screen of MainActivity. clearFields runs as soon as its views exist, init once they are laid
 * out, so animations can read sizes and positions.
 */
public class BaseFragment extends Fragment {

    protected MainActivity controller;
    protected View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the fragment must be hosted by MainActivity; any other host throws
        // ClassCastException here.
        controller = (MainActivity) context;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        clearFields();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so tracking and init run once per created
                // view instead of on every later layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                controller.getTracker().setScreenName(getScreenName());
                controller.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
                init();
            }
        });
    }

    protected void clearFields() {
    }

    protected void init() {
    }

    protected String getScreenName() {
        // The default tracked name is the class name, for example "BaseFragment", unless a screen
        // overrides this.
        return getClass().getSimpleName();
    }

    public void onBackPressed() {
        controller.setState(ViewStateController.VIEW_STATE.MENU);
    }
}
