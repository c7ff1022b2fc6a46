/*
 * Reuses the ticket list screen for sign tickets. It supplies the sign statistics, a row click
 * that opens that ticket's sign exam, back to the signs menu, and its own tracked name.
 */
package prisaTro.ukexam.uktestdrive.view.sign;

import android.view.View;
import android.widget.AdapterView;

import prisaTro.ukexam.uktestdrive.model.TicketStatistic;
import prisaTro.ukexam.uktestdrive.view.TicketsViewFrarment;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

import java.util.List;

/**
 * Lists the sign tickets' statistics; a row opens that sign ticket.
 */
public class SignTicketsViewFragment extends TicketsViewFrarment {

    @Override
    protected void addListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The zero-based row position is stored as ticketNumber before the state change
                // creates the exam screen. The test that clicks row 2 gets questions whose ticket
                // number is 2.
                controller.setCommunicationValue("ticketNumber", position);
                controller.setState(ViewStateController.VIEW_STATE.SIGN_EXAM_ON_TICKET);
            }
        });
    }

    @Override
    protected List<TicketStatistic> getStatistic() {
        return controller.getSignStatistic();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the signs menu, not to BaseFragment's default main menu.
        controller.setState(ViewStateController.VIEW_STATE.SIGNS_MENU);
    }

    @Override
    protected String getScreenName() {
        return "SCREEN_SIGN_TICKETS";
    }
}
