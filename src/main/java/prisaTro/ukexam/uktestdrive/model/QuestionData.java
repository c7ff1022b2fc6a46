/*
 * Holds one parsed exam question: its ticket and question position, text, help, optional image
 * name, option strings and the positions of the correct options. Instances are serializable so
 * they can be written through object streams. Equality uses only ticket and question number, and
 * list contains and remove calls depend on that. Images load on demand from a Context: the
 * question image comes from ImageManager and is scaled to MainActivity.SCREEN_WIDTH, and answer
 * images come from assets named after each option string plus .png.
 */
package prisaTro.ukexam.uktestdrive.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.Tools;
import prisaTro.ukexam.uktestdrive.view.base.ImageManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for containing question data.
 */
public class QuestionData implements Serializable {

    /**
     * Kept fixed so saved instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    protected int ticketNumber;
    protected int questionNumber;
    protected String content;
    protected String help;
    protected String imageContent;
    protected String mark;
    protected String topic;
    protected String typeQuestion;
    protected List<String> answerOptions;
    /**
     * Positions into answerOptions; getContentRightAnswer and isRight both read them that way.
     */
    protected List<Integer> rightAnswers;

    public QuestionData(int ticketNumber, int questionNumber, List<Integer> rightAnswer,
                        String content, String help, String imageName, List<String> answerOptions,
                        String mark, String topic, String typeQuestion) {

        this.ticketNumber = ticketNumber;
        this.questionNumber = questionNumber;
        this.rightAnswers = rightAnswer;
        this.answerOptions = answerOptions;
        this.content = content;
        this.help = help;
        this.imageContent = imageName;
        this.mark = mark;
        this.topic = topic;
        this.typeQuestion = typeQuestion;
    }

    public String getTypeQuestion() {
        return typeQuestion;
    }

    public String getTopic() {
        return topic;
    }

    public String getMark() {
        return mark;
    }

    public List<Integer> getRightAnswer() {
        return rightAnswers;
    }

    public void setRightAnswer(ArrayList<Integer> rightAnswer) {
        this.rightAnswers = rightAnswer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    /**
     * Returns null when there is no image name, or when loading or scaling throws, in which case
     * the exception is only printed.
     */
    public Bitmap getImage(Context context) {
        Bitmap image = null;
        if (imageContent != null && !imageContent.isEmpty()) {
            try {
                image = ImageManager.getImage(context, imageContent);
                image = Tools.fitToBoundsUseMinimumLength(image, MainActivity.SCREEN_WIDTH);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return image;
    }

    public List<String> getAnswerOptions() {
        return answerOptions;
    }

    /**
     * Each option string is used as an asset base name, e.g. option x opens x.png; an option whose
     * asset fails to open is skipped, so the result can be shorter than answerOptions.
     */
    public List<Bitmap> getAnswerImageOptions(Context context) {

        List<Bitmap> list = new ArrayList<Bitmap>();

        if (!answerOptions.isEmpty()){
            AssetManager assetManager = context.getAssets();

            for(String answerOption : answerOptions) {
                try{

                    InputStream stream = assetManager.open(answerOption+ ".png");
                    list.add(BitmapFactory.decodeStream(stream));
                    stream.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    public void setAnswerOptions(List<String> answerOptions) {
        this.answerOptions = answerOptions;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public int getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(int ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    @Override
    public String toString() {
        // Produces a header line with ticket, question number and right answers, then the content,
        // the help, a blank line and one line per option.
        String result = ticketNumber + " " + questionNumber + " " + rightAnswers + "\n";
        result += content + "\n";
        result += help + "\n\n";

        for (String answerOption : answerOptions) {
            result += answerOption + "\n";
        }

        return result;
    }

    /**
     * Maps each correct position to its option text in stored order, e.g. rightAnswers [0, 2] with
     * options [a, b, c] gives [a, c]; a position outside answerOptions throws.
     */
    public List<String> getContentRightAnswer() {
        List<String> contentRightAnswers = new ArrayList<String>();
        for (int rightAnswer : rightAnswers) {
            contentRightAnswers.add(answerOptions.get(rightAnswer));
        }
        return contentRightAnswers;
    }

    @Override
    public boolean equals(Object o) {

        boolean result = false;

        if (o instanceof QuestionData) {
            QuestionData question2 = (QuestionData) o;
            // Two questions with different text but the same ticket and question number compare
            // equal.
            if (ticketNumber == question2.getTicketNumber()
                    && questionNumber == question2.getQuestionNumber()) {

                result = true;
            }
        }

        return result;
    }

    /**
     * List.contains compares Integers with equals, so the match is by value, not by reference.
     */
    public boolean isRight(Integer answerIndex) {
        return rightAnswers.contains(answerIndex);
    }

    /**
     * Counts correct answers, not answer options.
     */
    public int getAnswerLength() {
        return rightAnswers.size();
    }

    public boolean isHaveImage() {
        return !imageContent.isEmpty();
    }

    public boolean isHasHelp() {
        return (help != null && !help.isEmpty());
    }
}
