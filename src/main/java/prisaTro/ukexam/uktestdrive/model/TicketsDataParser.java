/*
 * Reads the bundled car_data.xml asset into a list of tickets using DOM parsing. It first creates
 * one empty TicketData for each ticket number from 1 to MainActivity.TICKETS_COUNT. It then walks
 * every question element, builds a QuestionData from its attributes and child elements, and files
 * it into the ticket named by its ticket attribute. TicketData numbers stay 1-based, while each
 * QuestionData stores its ticket and question numbers minus 1.
 */
package prisaTro.ukexam.uktestdrive.model;

import android.content.Context;
import android.content.res.AssetManager;

import prisaTro.ukexam.uktestdrive.MainActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parser xml file with question and answers.
 */

public class TicketsDataParser {

    public TicketsDataParser() {
    }

    /**
     * Returns exactly TICKETS_COUNT tickets whenever parsing gets past the asset load. Any
     * exception stops parsing, its stack trace is printed, and tickets keep only the questions
     * added before it.
     */
    public List<TicketData> parse(Context context) {

        List<TicketData> data = new ArrayList<TicketData>();

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();

            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open("car_data.xml");

            Document doc = db.parse(new InputSource(inputStream));
            inputStream.close();
            // Merges adjacent text nodes and removes empty ones, so later text reads see whole
            // strings.
            doc.getDocumentElement().normalize();
            NodeList questionList = doc.getElementsByTagName("question");

            for (int ticketNumber = 1; ticketNumber <= MainActivity.TICKETS_COUNT; ticketNumber++) {

                data.add(new TicketData(ticketNumber));
            }

            for (int i = 0; i < questionList.getLength(); i++) {

                Element questionElement = (Element) questionList.item(i);
                // The XML value is 1-based; subtracting 1 gives both the stored ticket index and
                // the slot in data, e.g. ticket 3 goes to data.get(2). A value below 1 or above
                // TICKETS_COUNT throws and ends the parse.
                int ticketNumber = Integer.parseInt(questionElement.getAttribute("ticket")) - 1;

                int questionNumber = Integer.parseInt(questionElement.getAttribute("number")) - 1;
                String rAnswers = questionElement.getAttribute("ok");

                List<Integer> rightAnswers = new ArrayList<Integer>();

                // Each character of ok is one correct option position, used unchanged, e.g. 13
                // gives [1, 3]; a non-digit character throws NumberFormatException and stops the
                // whole parse.
                for (int i2 = 0; i2 < rAnswers.length(); i2++) {
                    int rightAnswer = Integer.parseInt(String.valueOf(rAnswers.charAt(i2)));
                    rightAnswers.add(rightAnswer);
                }

                // Per the DOM API, getAttribute returns an empty string rather than null when the
                // attribute is absent.
                String imageContent = questionElement.getAttribute("img");
                String topic = questionElement.getAttribute("category");
                // A question must contain mark, content and help elements; for any missing one
                // item(0) is null, the call throws, and parsing ends.
                String mark = questionElement.getElementsByTagName("mark").item(0).getTextContent();
                String content = questionElement.getElementsByTagName("content").item(0).getTextContent();
                String help = questionElement.getElementsByTagName("help").item(0).getTextContent();

                List<String> answerOptions = new ArrayList<String>();

                Element answerOptionsElement = (Element) questionElement.getElementsByTagName("answers").item(0);
                String typeQuestion = answerOptionsElement.getAttribute("typeQuestion");
                NodeList answersList = answerOptionsElement.getElementsByTagName("answer");

                for (int i2 = 0; i2 < answersList.getLength(); i2++) {
                    answerOptions.add(((Element) answersList.item(i2)).getTextContent());
                }

                QuestionData questionData = new QuestionData(ticketNumber, questionNumber, rightAnswers,
                        content, help, imageContent, answerOptions, mark, topic, typeQuestion);

                TicketData ticketData = data.get(ticketNumber);
                // addQuestion silently drops a question that repeats the ticket and question
                // number of an earlier one.
                ticketData.addQuestion(questionData);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return data;
    }
}
