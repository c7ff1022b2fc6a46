package prisaTro.ukexam.uktestdrive.model;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.model.signs.SignQuestionData;

import java.io.Serializable;

/**
 * One run through a ticket: the current position, the state of the screen and the answer given at
 * each position. A ticket number of -1 marks a run that is not a ticket's.
 */
public class ExamingViewStateData implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum State {
        QUESTION, INFORMATION
    }

    private int ticketNumber;
    private int currentQuestion;
    private State state = State.QUESTION;
    private UserAnswerData[] userAnswers;

    public ExamingViewStateData(int ticketNumber) {
        this(ticketNumber, MainActivity.EXAM_SIZE);
    }

    public ExamingViewStateData(int ticketNumber, int size) {
        this.ticketNumber = ticketNumber;
        userAnswers = new UserAnswerData[size];
    }

    public int getTicketNumber() {
        return ticketNumber;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean hasNext() {
        return currentQuestion < userAnswers.length;
    }

    /**
     * Moves to the next position and returns false once it is past the last question.
     */
    public boolean nextQuestion() {
        currentQuestion++;
        return hasNext();
    }

    public void setUserAnswer(UserAnswerData answer, int position) {
        userAnswers[position] = answer;
    }

    /**
     * The drawable of question i on the number strip.
     */
    public int getQuestionState(int i) {
        if (userAnswers[i] != null) {
            return userAnswers[i].isRight() ? R.drawable.question_number_right : R.drawable.question_number_error;
        }
        return i == currentQuestion ? R.drawable.current_button_selector : R.drawable.question_number_default;
    }

    public int getAmountAnswers() {
        int amount = 0;
        for (UserAnswerData answer : userAnswers) {
            if (answer != null) {
                amount++;
            }
        }
        return amount;
    }

    public int getAmountRightAnswers() {
        int amount = 0;
        for (UserAnswerData answer : userAnswers) {
            if (answer != null && answer.isRight()) {
                amount++;
            }
        }
        return amount;
    }

    public int getAmountErrors() {
        return getAmountAnswers() - getAmountRightAnswers();
    }

    public int getTotalAnswers() {
        return userAnswers.length;
    }

    public boolean isSignMode() {
        for (UserAnswerData answer : userAnswers) {
            if (answer != null) {
                return answer.getQuestionData() instanceof SignQuestionData;
            }
        }
        return false;
    }
}
