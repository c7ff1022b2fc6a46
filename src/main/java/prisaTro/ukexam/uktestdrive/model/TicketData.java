/*
 * Groups a ticket's questions under its number and keeps them free of duplicates, where a
 * duplicate is a question with the same ticket and question number. The plain add appends to the
 * end. The positional add inserts and then caps the list at MainActivity.MY_EXEPTIONS_MAX_SIZE,
 * dropping whatever falls past the cap. Bulk adds skip both the duplicate check and the cap.
 */
package prisaTro.ukexam.uktestdrive.model;

import prisaTro.ukexam.uktestdrive.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for containing the data of a ticket.
 */
public class TicketData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int number;
    private List<QuestionData> questions;

    public TicketData(int number) {
        this.number = number;
        questions = new ArrayList<QuestionData>();
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<QuestionData> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionData> questions) {
        this.questions = questions;
    }

    /**
     * Appends only when no equal question is present and reports whether it did.
     */
    public boolean addQuestion(QuestionData questionData) {

        boolean added = false;

        if (!questions.contains(questionData)) {
            questions.add(questionData);
            added = true;
        }

        return added;
    }

    public boolean addQuestion(QuestionData questionData, int position) {

        boolean added = false;

        if (!questions.contains(questionData)) {
            // Position must lie within 0 to size or add throws; inserting at 0 into a list already
            // at the cap pushes the former last question out.
            questions.add(position, questionData);
            // copy the trimmed list so the field stays serializable
            questions = (questions.size() > MainActivity.MY_EXEPTIONS_MAX_SIZE) ?
                    new ArrayList<QuestionData>(questions.subList(0, MainActivity.MY_EXEPTIONS_MAX_SIZE)) : questions;
            added = true;
        }

        return added;
    }

    @Override
    public String toString() {

        String result = "";

        for (QuestionData questionData : questions) {
            result += questionData.toString() + "\n";
        }

        return result;
    }

    public QuestionData getQuestion(int currentQuestion) {
        return questions.get(currentQuestion);
    }

    /**
     * Removes the first question with the same ticket and question number.
     */
    public void removeQuestion(QuestionData questionData) {
        questions.remove(questionData);
    }

    public boolean isEmpty() {
        return questions.isEmpty();
    }

    public int getSize() {
        return questions.size();
    }

    /**
     * Adds every question as given, duplicates included, and applies no size cap.
     */
    public void addQuestions(List<QuestionData> newQuestions) {
        questions.addAll(newQuestions);
    }
}
