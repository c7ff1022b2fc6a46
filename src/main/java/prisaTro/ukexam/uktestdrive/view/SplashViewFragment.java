/*
 * Plays a logo intro once and then switches the controller to the main menu. init starts a chain
 * of three animations, each launched from the end listener of the one before it. The last one
 * marks the animation finished and opens the menu.
 */
package prisaTro.ukexam.uktestdrive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.view.base.BaseFragment;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

public class SplashViewFragment extends BaseFragment {
	
	private View logoImageView;
	
	private boolean isAnimationFinished;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.splash_layout, null);
		logoImageView = v.findViewById(R.id.logoImageView);
		return v;
	}
	
	public void onActivityCreated() { }
	
	@Override
	public void init() {
		startAnimation();
	}
	
	private void startAnimation() {
		// The logo starts invisible at zero size. The first step grows it, fades it in and spins
		// it a full turn in one second; it then pulses to 1.25 and back in 250 ms each way.
		logoImageView.setScaleX(0);
		logoImageView.setScaleY(0);
		logoImageView.setAlpha(0);
		logoImageView.animate().scaleX(1).scaleY(1).alpha(1).rotation(360).setDuration(1000).
				setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						logoImageView.animate().scaleX(1.25f).scaleY(1.25f).setDuration(250).
								setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										super.onAnimationEnd(animation);
										logoImageView.animate().scaleX(1f).scaleY(1f).setDuration(250).
										setListener(new AnimatorListenerAdapter() {
											@Override
											public void onAnimationEnd(Animator animation) {
												super.onAnimationEnd(animation);
												animationFinished();
												}
											}).start();
									}
								}).start();
					}
				}).start();
	}
	
	private void animationFinished () {
		// tryOpenMenu switches screens only while this flag is set, so it must be set before the
		// call.
		isAnimationFinished = true;
		tryOpenMenu();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void tryOpenMenu() {
		if(isAnimationFinished ) {
			controller.setState(ViewStateController.VIEW_STATE.MENU);
		} 
	}


	@Override
	protected String getScreenName() {
		return "SCREEN_SPLASH";
	}
}
