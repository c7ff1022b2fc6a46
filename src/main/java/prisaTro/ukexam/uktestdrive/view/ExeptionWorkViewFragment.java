package prisaTro.ukexam.uktestdrive.view;

import android.os.Bundle;

import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.model.ExamingViewStateData;
import prisaTro.ukexam.uktestdrive.model.TicketData;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

/**
 * Asks the saved mistakes again. A question answered right leaves the saved mistakes; a wrong one
 * stays.
 */
public class ExeptionWorkViewFragment extends TicketEducationViewFragment {

    @Override
    protected void createTicketData(Bundle savedInstanceState) {
        ticketData = new TicketData(-1);
        ticketData.addQuestions(controller.getExeptionsTicket().getQuestions());
        stateData = new ExamingViewStateData(-1, ticketData.getSize());
    }

    /**
     * Called only after a right answer, while the answered question is still the current one.
     */
    @Override
    protected void next() {
        controller.removeMyExeption(getQuestionData());
        super.next();
    }

    @Override
    protected void showResultView() {
        controller.setCommunicationValue("stateData", stateData);
        controller.setState(ViewStateController.VIEW_STATE.EXEPTIONS_RESULT);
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
    protected String getScreenName() {
        return "SCREEN_MY_EXEPTIONS";
    }
}
