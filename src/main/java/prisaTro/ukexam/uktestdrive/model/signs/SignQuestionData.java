/*
 * Adapts one sign quiz question to the shared QuestionData base. The int constructor turns the
 * type and theme numbers into enums. The main constructor then wraps the single right answer in a
 * list and passes the base class the "mark" string resource, the theme text and the type label.
 * The main constructor reads resources through MainActivity.getInstance(), so that instance must
 * exist before any object is built. getImage loads the picture from the "signs/" folder through
 * ImageManager and scales it against the screen width.
 */
package prisaTro.ukexam.uktestdrive.model.signs;

import android.content.Context;
import android.graphics.Bitmap;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.Tools;
import prisaTro.ukexam.uktestdrive.model.QuestionData;
import prisaTro.ukexam.uktestdrive.view.base.ImageManager;

import java.util.Arrays;
import java.util.List;

public class SignQuestionData extends QuestionData {

    private QuestionType type;
    private SignTheme theme;

    /**
     * Numbers with no matching enum become null, and the delegated constructor then throws at
     * theme.getText() or type.getType().
     */
    public SignQuestionData(int ticketNumber, int questionNumber, int rightAnswers, String content, String help, String imageContent, List<String> answerOptions, int type, int theme) {
        this(ticketNumber, questionNumber, rightAnswers, content, help, imageContent, answerOptions, QuestionType.fromInt(type), SignTheme.fromInt(theme));
    }

    public SignQuestionData(int ticketNumber, int questionNumber, int rightAnswers, String content, String help, String imageContent, List<String> answerOptions, QuestionType type, SignTheme theme) {
        // Arrays.asList(rightAnswers) boxes the one int into a single-element list; for example, 2
        // becomes [2].
        super(ticketNumber, questionNumber, Arrays.asList(rightAnswers), content, help, imageContent, answerOptions,
                MainActivity.getInstance().getResources().getString(R.string.mark), theme.getText(), type.getType());
        this.type = type;
        this.theme = theme;
    }

    @Override
    public String toString() {
        // The first line holds the ticket, the question number and the answer list. Content, help
        // and each option follow on their own lines, and the type and theme come last.
        String result = ticketNumber + " " + questionNumber + " " + rightAnswers + "\n";
        result += content + "\n";
        result += help + "\n";
        for (String option : answerOptions) {
            result += option + "\n";
        }
        result += "type: " + type + " theme: " + theme.getText();
        return result;
    }

    public SignTheme getTheme() {
        return theme;
    }

    @Override
    public boolean equals(Object obj) {
        // Accepts any QuestionData, not only SignQuestionData. It compares content, question
        // number and ticket number, and ignores options, help, type and theme.
        if (!(obj instanceof QuestionData)) {
            return false;
        }
        QuestionData data = (QuestionData) obj;
        return (content.equals(data.getContent()) && questionNumber == data.getQuestionNumber() && ticketNumber == data.getTicketNumber());
    }

    @Override
    public Bitmap getImage(Context context) {
        Bitmap result = null;
        // A null or empty imageContent skips loading and returns null.
        if (imageContent != null && !imageContent.isEmpty()) {
            try {
                result = ImageManager.getImage(context, "signs/" + imageContent);
                // Passes 55% of the screen width as the bound; on a 1080 px wide screen that is
                // (int) 594.0 = 594.
                result = Tools.fitToBoundsUseMinimumLength(result, (int) (MainActivity.SCREEN_WIDTH * 0.55));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public QuestionType getType() {
        return type;
    }
}
