/*
 * Sets up an exam as one random ticket. createTicketData fills a new TicketData numbered -1 with
 * EXAM_SIZE distinct questions drawn from the controller's tickets, and pairs it with fresh
 * ExamingViewStateData numbered -1. Going back asks for confirmation with test_back_alert and
 * returns to the menu.
 */
package prisaTro.ukexam.uktestdrive.view;

import android.os.Bundle;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.model.ExamingViewStateData;
import prisaTro.ukexam.uktestdrive.model.QuestionData;
import prisaTro.ukexam.uktestdrive.model.TicketData;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

import java.util.List;
import java.util.Random;

public class ExamingView extends TicketEducationViewFragment {

    @Override
    protected void createTicketData(Bundle savedInstanceState) {
        ticketData = createRandomTicket(controller.getTickets());
        stateData = new ExamingViewStateData(-1);
    }

    /**
     * The inner loop depends on addQuestion returning false for a question the ticket already
     * holds. The unlocked tickets must therefore hold at least EXAM_SIZE distinct questions, or
     * the loop never ends.
     */
    private TicketData createRandomTicket(List<TicketData> tickets) {
        TicketData result = new TicketData(-1);
        for (int i = 0; i < MainActivity.EXAM_SIZE; i++) {
            // retry until a question not yet in the ticket is added
            while (true){
                QuestionData question = getRandomQuestion(tickets);
                if (result.addQuestion(question)){
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Picks a ticket among the first UNLOCK_TICKETS_COUNT and a question index below EXAM_SIZE.
     * The list must therefore hold that many tickets, and each of them must hold EXAM_SIZE
     * questions, or get() goes out of range. A new Random is created on each call.
     */
    private QuestionData getRandomQuestion(List<TicketData> tickets) {
        Random random = new Random();
        int ticketNumber = random.nextInt(MainActivity.UNLOCK_TICKETS_COUNT);
        int questionNumber = random.nextInt(MainActivity.EXAM_SIZE);
        return tickets.get(ticketNumber).getQuestion(questionNumber);
    }

    @Override
    protected int getTextToOnBackMessage() {
        return R.string.test_back_alert;
    }

    @Override
    protected ViewStateController.VIEW_STATE getBackState() {
        return ViewStateController.VIEW_STATE.MENU;
    }

    @Override
    protected int getBannerId() {
        return R.layout.exam_banner;
    }

    @Override
    protected String getScreenName() {
        return "SCREEN_EXAM";
    }
}
