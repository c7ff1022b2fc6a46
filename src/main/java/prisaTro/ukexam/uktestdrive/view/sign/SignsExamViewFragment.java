/*
 * Runs a sign exam on a randomly drawn ticket, with its own back alert text, and goes back to the
 * signs menu.
 */
package prisaTro.ukexam.uktestdrive.view.sign;

import android.os.Bundle;

import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.model.ExamingViewStateData;
import prisaTro.ukexam.uktestdrive.model.TicketData;
import prisaTro.ukexam.uktestdrive.view.TicketEducationViewFragment;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

public class SignsExamViewFragment extends TicketEducationViewFragment{


    @Override
    protected void createTicketData(Bundle savedInstanceState) {
        // The ticket and the exam state are both restored from the bundle, so a recreated fragment
        // keeps the same random ticket instead of drawing a new one.
        if (savedInstanceState != null) {
            stateData = (ExamingViewStateData) savedInstanceState.getSerializable("stateData");
            ticketData = (TicketData) savedInstanceState.getSerializable("ticketData");
        } else {
            ticketData = controller.createRandomSignTicket();
            // The state gets -1 where the numbered-ticket exam passes its ticket's number.
            stateData = new ExamingViewStateData(-1);
        }
    }

    @Override
    protected int getTextToOnBackMessage() {
        return R.string.sign_exam_back_alert;
    }

    @Override
    protected ViewStateController.VIEW_STATE getBackState() {
        return ViewStateController.VIEW_STATE.SIGNS_MENU;
    }

    @Override
    protected int getBannerId() {
        return R.layout.sign_exam_banner;
    }
}
