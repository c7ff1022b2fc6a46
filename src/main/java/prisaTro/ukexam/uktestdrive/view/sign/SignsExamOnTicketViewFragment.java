/*
 * Runs the sign exam for one numbered ticket. It looks up the ticket's statistic and questions
 * through the controller by ticket number and keeps exam progress in stateData. Going back leads
 * to the sign ticket list.
 */
package prisaTro.ukexam.uktestdrive.view.sign;

import android.os.Bundle;

import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.model.ExamingViewStateData;
import prisaTro.ukexam.uktestdrive.view.TicketEducationViewFragment;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

public class SignsExamOnTicketViewFragment extends TicketEducationViewFragment {
    @Override
    protected void createTicketData(Bundle savedInstanceState) {
        // "ticketNumber" must be set before this fragment opens, because unboxing a missing value
        // throws; a restored fragment takes it from its saved state.
        int ticketNumber = getTicketNumber(savedInstanceState);
        // The statistic and the ticket are fetched again even when restoring; only stateData comes
        // from the saved bundle.
        ticketStatistic = controller.getSignStatistic(ticketNumber);
        ticketData = controller.getSignTicket(ticketNumber);
        if (savedInstanceState != null) {
            stateData = (ExamingViewStateData) savedInstanceState.getSerializable("stateData");
        } else {
            // A new exam is tied to the number reported by the ticket's statistic.
            stateData = new ExamingViewStateData(ticketStatistic.getNumber());
        }
    }

    @Override
    protected ViewStateController.VIEW_STATE getBackState() {
        return ViewStateController.VIEW_STATE.SIGN_TICKETS;
    }

    @Override
    protected int getBannerId() {
        return R.layout.sign_exam_on_ticket_banner;
    }
}
