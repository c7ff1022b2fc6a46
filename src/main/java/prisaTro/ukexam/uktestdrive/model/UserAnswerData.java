/*
 * Pairs the option positions a user picked with their question and judges that pick against the
 * question's correct positions.
 */
package prisaTro.ukexam.uktestdrive.model;

import java.io.Serializable;
import java.util.List;

/**
 * Class to store information about the user's choice.
 */
public class UserAnswerData implements Serializable {

    private List<Integer> answer;
    private String answerOption;
    private QuestionData questionData;

    public UserAnswerData(List<Integer> answer, QuestionData questionData) {
        this.answer = answer;
        setQuestionData(questionData);
    }

    /**
     * The pick is right when every picked position is correct; it need not include all correct
     * ones, e.g. [1] against correct [1, 3] is right, and an empty pick is right too.
     */
    public boolean isRight(){

        boolean result = true;
        for (Integer i: answer) {
            if (!questionData.isRight(i)){
                result = false;
                break;
            }
        }

        return result;
    }

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public void setAnswer(List<Integer> answer) {
        this.answer = answer;
    }

    public QuestionData getQuestionData() {
        return questionData;
    }

    public void setQuestionData(QuestionData questionData) {
        this.questionData = questionData;
    }
}
