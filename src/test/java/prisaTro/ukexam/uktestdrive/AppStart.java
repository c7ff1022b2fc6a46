/*
 * Smoke run of the app start under Robolectric. It builds MainActivity, lets ten simulated seconds
 * pass so the splash can hand over to the next screen, and then prints the class of the fragment
 * in mainContainer. After that it prints every shown text under mainContainer, depth first. It
 * asserts nothing.
 */
package prisaTro.ukexam.uktestdrive;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as README says: MainActivity under Robolectric, through the splash to the main
 * menu, and prints what the menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // in that time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("Screen: " + activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getClass().getSimpleName());
        print(activity.findViewById(R.id.mainContainer));
    }

    private void print(View view) {
        // A hidden group is still walked, but its children report isShown false, so nothing under
        // it prints. Buttons extend TextView, so their labels print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
