/*
 * Shows the outcome of a finished exam or ticket run, using the ExamingViewStateData that the
 * controller passes under "stateData". onCreateView reads that data and the sign-mode flag, and
 * clearFields hides the result views. init starts the result animation and, for a numbered ticket,
 * updates and saves that ticket's statistic. The animation chain moves the bar and the counter
 * together, then drops a pass/fail badge with a bounce, and only at its very end attaches the
 * button listeners, so the buttons do nothing until the whole sequence has played. Every
 * navigation choice picks the sign-mode or the regular screen from isSignMode.
 */
package prisaTro.ukexam.uktestdrive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.Tools;
import prisaTro.ukexam.uktestdrive.model.ExamingViewStateData;
import prisaTro.ukexam.uktestdrive.model.FileManager;
import prisaTro.ukexam.uktestdrive.model.TicketStatistic;
import prisaTro.ukexam.uktestdrive.view.base.BaseFragment;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

public class ResultViewFragment extends BaseFragment {
	
	private ImageView resultImageView;
	private ImageView resultRightImageView;
	private TextView resultTextView;
	private TextView resultBorderTextView;
	private View resultBorderContainer;
	private Button replyButton;
	private Button nextTicketButton;
	private Button ticketsButton;
	private Button mainMenuButton;
	
	private ExamingViewStateData stateData;
	private boolean isSignMode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The controller must already hold an ExamingViewStateData under "stateData" when this
		// view is built, because the cast and the isSignMode call both assume it is there.
		stateData = (ExamingViewStateData) controller.getCommunicationValue("stateData");
		isSignMode = stateData.isSignMode();
		View v = inflater.inflate(R.layout.result_layout, null);
		
		resultImageView = (ImageView) v.findViewById(R.id.resultImageView);
		resultRightImageView = (ImageView) v.findViewById(R.id.resultRightImageView);
		resultTextView = (TextView) v.findViewById(R.id.resultTextView);
		resultBorderTextView = (TextView) v.findViewById(R.id.resultBorderTextView);
		resultBorderContainer = v.findViewById(R.id.resultBorderContainer);
		replyButton = (Button) v.findViewById(R.id.replyButton);
		nextTicketButton = (Button) v.findViewById(R.id.nextTicketButton);
		ticketsButton = (Button)v.findViewById(R.id.ticketsButton);
		mainMenuButton = (Button) v.findViewById(R.id.mainMenuButton);
		
		// A ticket number of -1 marks a run that is not tied to a numbered ticket, so there is no
		// next ticket to offer; the same -1 check guards the statistics and both ticket buttons
		// below.
		if(stateData.getTicketNumber() == -1) {
			nextTicketButton.setVisibility(View.GONE);
		}
		
		// In sign mode this button leads back to the signs menu instead of the main menu, matching
		// its click handler.
		mainMenuButton.setText(isSignMode ? R.string.signs : R.string.main_menu);
		
		return v;
	}
	
	@Override
	protected void clearFields() {
		// Hides everything the animations later reveal, so each one starts from an empty screen;
		// resultBorderContainer appears again only once the bar animation ends.
		resultImageView.setVisibility(View.INVISIBLE);
		resultRightImageView.setVisibility(View.INVISIBLE);
		resultTextView.setVisibility(View.INVISIBLE);
		resultBorderContainer.setVisibility(View.INVISIBLE);
    }
	
	@Override
	protected void init() {
        final int result = stateData.getAmountRightAnswers();
		animateResult(result);
		
		// Only numbered tickets keep statistics. Sign tickets and regular tickets live in separate
		// lists, and each list is saved whole to its own file after its one entry is updated.
		if(stateData.getTicketNumber() != -1 ) {
			if(isSignMode) {
				TicketStatistic ticketStatistic = controller.getSignStatistic(stateData.getTicketNumber());
				ticketStatistic.update(stateData);
				FileManager.saveObject(getActivity(), FileManager.SIGN_STATISTIC, controller.getSignStatistic());
			} else {
				TicketStatistic ticketStatistic = controller.getStatistic(stateData.getTicketNumber());
				ticketStatistic.update(stateData);
				FileManager.saveObject(getActivity(), FileManager.STATISTIC_DATA_SAVE_PATH, controller.getStatistic());
			}
		}
    }

	
	private void animateResult( final int result ) {
		final int duration = 1500; 
		final int totalHeight = resultImageView.getMeasuredHeight();
		
		// The bar's visible height is the share of right answers. For example, a 410 px view with
		// an exam size of 20 gives 20 px per answer after integer division, so 15 right answers
		// make 300 px and translationY is 110. The truncation can leave a small gap at the top
		// even for a full score.
		int resultHeight = (totalHeight / MainActivity.EXAM_SIZE) * result;
		final int translationY = totalHeight - resultHeight;
		
		resultTextView.setText("");
		resultTextView.setVisibility(View.VISIBLE);
		// Both bar images start shifted down by their full height, which puts them out of view,
		// and they rise to translationY over the same 1500 ms.
		resultImageView.setTranslationY(totalHeight);
		resultImageView.setVisibility(View.VISIBLE);
		
		resultImageView.animate().translationY(translationY).setDuration(duration).start();
		resultRightImageView.setTranslationY(totalHeight);
		resultRightImageView.setVisibility(View.VISIBLE);
		// Only this second image carries the end listener, so the verdict starts once, when the
		// rise is done.
		resultRightImageView.animate().translationY(translationY).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				animateTotalVerdict(result);
			}
		}).setDuration(duration).start();
		
		// The counter counts from 0 to the score over the same duration, so the number and the bar
		// finish together.
		ValueAnimator textAnimation = ValueAnimator.ofInt(0, result);
		textAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int val = (Integer) valueAnimator.getAnimatedValue();
				resultTextView.setText(""+val);
			}
		});
		textAnimation.setDuration(duration);
		textAnimation.start();
	}
	
	private void animateTotalVerdict( final int result ) {
		resultBorderContainer.setVisibility(View.VISIBLE);
		// isPassed compares the score with PASSED_VALUE, so a score equal to it counts as passed
		// and shows the green passed text.
		resultBorderTextView.setText(controller.getString(isPassed(result) ? R.string.passed : R.string.failed));
		int textColor = controller.getResources().getColor(isPassed(result)?R.color.green : R.color.red);
		resultBorderTextView.setTextColor(textColor);
		// The badge starts 100 dp above its place, falls past it to 13 px, springs back to -5 px
		// and settles at 0, a bounce of 650 ms in all. Each step starts from the end listener of
		// the step before it.
		resultBorderContainer.setTranslationY(-Tools.fromDPToPX(100));
		resultBorderContainer.animate().translationY( 13 ).setDuration(350).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				resultBorderContainer.animate().translationY( -5 ).setDuration(150).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						resultBorderContainer.animate().translationY(0).setDuration(150).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								screenAnimationFinished();
							}
						});
					}
				});
			}
		});
	}
	
	/**
	 * Runs once the last bounce step ends. The buttons get their listeners here and not in
	 * onCreateView, so taps during the animation are ignored.
	 */
	private void screenAnimationFinished() {
		addListeners();
	}
	
	private void addListeners() {
		mainMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.setState(isSignMode ? ViewStateController.VIEW_STATE.SIGNS_MENU : ViewStateController.VIEW_STATE.MENU);
			}
		});
		
		ticketsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.setState(isSignMode ? ViewStateController.VIEW_STATE.SIGN_TICKETS : ViewStateController.VIEW_STATE.TICKETS);
			}
		});
		
		nextTicketButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ticket numbers are zero-based, so the last valid one is the count minus one.
				// With a count of 40, ticket 38 moves on to 39, while ticket 39 or a -1 run shows
				// the no-more-tickets toast.
				if(stateData.getTicketNumber()!= -1 && stateData.getTicketNumber() < (isSignMode ? 
										MainActivity.SIGN_TICKETS_COUNT : MainActivity.TICKETS_COUNT) - 1) {
					// The next screen reads the ticket to open from the "ticketNumber"
					// communication value, so that value is set before the state changes.
					controller.setCommunicationValue("ticketNumber", stateData.getTicketNumber() + 1);
					controller.setState(isSignMode ? ViewStateController.VIEW_STATE.SIGN_EXAM_ON_TICKET : ViewStateController.VIEW_STATE.TICKET_EDUCATION);
				} else {
					Toast.makeText(controller, R.string.no_more_tickets, Toast.LENGTH_LONG).show();
				}
			}
		});
		
		replyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying a numbered ticket reopens the same ticket; a run with no ticket number
				// starts a fresh exam of the matching kind.
				if(stateData.getTicketNumber() != -1 ) {
					controller.setCommunicationValue("ticketNumber", stateData.getTicketNumber());
					controller.setState(isSignMode ? ViewStateController.VIEW_STATE.SIGN_EXAM_ON_TICKET : ViewStateController.VIEW_STATE.TICKET_EDUCATION);
				} else {
					controller.setState(isSignMode ? ViewStateController.VIEW_STATE.SIGN_EXAM : ViewStateController.VIEW_STATE.EXAM);
				}
			}
		});
	}
	
	private boolean isPassed (final int result) {
		return result >= MainActivity.PASSED_VALUE;
	}

	@Override
	protected String getScreenName() {
		return "SCREEN_RESULT";
	}
	
}
