/*
 * Checks the behaviours the app depends on, each test working through the `activity` field
 * inherited from AppTestBase. The tests cover ticket parsing and sign-ticket answers, then an exam
 * run's per-question states and counters. They also cover ticket statistics and their time
 * wording, padding of saved statistics up to every ticket, and the capped mistakes list. The
 * statistics and mistakes tests write to storage through FileManager and the activity before
 * reading it back.
 */
package prisaTro.ukexam.uktestdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import prisaTro.ukexam.uktestdrive.model.ExamingViewStateData;
import prisaTro.ukexam.uktestdrive.model.FileManager;
import prisaTro.ukexam.uktestdrive.model.QuestionData;
import prisaTro.ukexam.uktestdrive.model.TicketData;
import prisaTro.ukexam.uktestdrive.model.TicketStatistic;
import prisaTro.ukexam.uktestdrive.model.TicketsDataParser;
import prisaTro.ukexam.uktestdrive.model.signs.QuestionType;
import prisaTro.ukexam.uktestdrive.model.signs.Sign;
import prisaTro.ukexam.uktestdrive.model.signs.SignQuestionData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest extends AppTestBase {

    @Test
    public void parserReadsEveryTicketCountedFromZeroWithItsRightAnswersPicturesAndHelp() {
        // Every ticket must hold EXAM_SIZE questions, and numbering is zero-based: ticket t's
        // first question carries ticket number t and question number 0.
        List<TicketData> tickets = new TicketsDataParser().parse(activity);
        assertEquals(MainActivity.TICKETS_COUNT, tickets.size());
        for (int t = 0; t < tickets.size(); t++) {
            assertEquals(MainActivity.EXAM_SIZE, tickets.get(t).getSize());
            QuestionData first = tickets.get(t).getQuestion(0);
            assertEquals(t, first.getTicketNumber());
            assertEquals(0, first.getQuestionNumber());
        }
        // For ticket 0's fourth question, the right answers are stored as positions 0 and 2, and
        // their content reads "A" and "C", so position 0 maps to A and position 2 to C.
        QuestionData twoAnswers = tickets.get(0).getQuestion(3);
        assertEquals(Arrays.asList(0, 2), twoAnswers.getRightAnswer());
        assertEquals("Mark two answers", twoAnswers.getMark());
        assertEquals(Arrays.asList("A", "C"), twoAnswers.getContentRightAnswer());
        // Help and image flags are checked per question: question 1 has help, question 0 has none,
        // and question 2 has an image.
        assertTrue(tickets.get(0).getQuestion(1).isHasHelp());
        assertFalse(tickets.get(0).getQuestion(0).isHasHelp());
        assertTrue(tickets.get(0).getQuestion(2).isHaveImage());
        assertEquals(3, tickets.get(0).getQuestion(4).getAnswerImageOptions(activity).size());
    }

    @Test
    public void signTicketsKeepTheirRightAnswerAfterTheShuffle() {
        List<Sign> signs = activity.getDatabaseManager().getAllSigns();
        // For each sign question, every sign it matches is checked, not just the first. A TYPE_0
        // question matches a sign by image, and any other type matches by its text ending in ": "
        // plus the meaning.
        for (TicketData ticket : activity.getDatabaseManager().loadSignTickets(signs)) {
            assertEquals(MainActivity.EXAM_SIZE, ticket.getSize());
            for (QuestionData data : ticket.getQuestions()) {
                SignQuestionData question = (SignQuestionData) data;
                String right = question.getContentRightAnswer().get(0);
                for (Sign sign : signs) {
                    if (question.getType() == QuestionType.TYPE_0 ? sign.getImage().equals(question.getImageContent())
                            : question.getContent().endsWith(": " + sign.getMeaning())) {
                        // The right answer is the sign's meaning for TYPE_0 and its image
                        // otherwise, and the theme must match too, so shuffling the options must
                        // not lose the right one.
                        assertEquals(question.getType() == QuestionType.TYPE_0 ? sign.getMeaning() : sign.getImage(), right);
                        assertEquals(sign.getTheme(), question.getTheme());
                    }
                }
            }
        }
    }

    @Test
    public void aRunKeepsEachAnswerAtItsPositionAndCountsThem() {
        TicketData ticket = activity.getTickets().get(0);
        // A new run marks question 0 as the current one and every later question with the default
        // state.
        ExamingViewStateData run = new ExamingViewStateData(0);
        assertEquals(R.drawable.current_button_selector, run.getQuestionState(0));
        assertEquals(R.drawable.question_number_default, run.getQuestionState(1));
        // Answering question 0 rightly and question 1 wrongly, then moving on twice, leaves
        // question 0 marked right, question 1 marked error and question 2 current.
        run.setUserAnswer(answer(ticket.getQuestion(0), true), 0);
        assertTrue(run.nextQuestion());
        run.setUserAnswer(answer(ticket.getQuestion(1), false), 1);
        assertTrue(run.nextQuestion());
        assertEquals(R.drawable.question_number_right, run.getQuestionState(0));
        assertEquals(R.drawable.question_number_error, run.getQuestionState(1));
        assertEquals(R.drawable.current_button_selector, run.getQuestionState(2));
        assertEquals(2, run.getAmountAnswers());
        assertEquals(1, run.getAmountRightAnswers());
        assertEquals(1, run.getAmountErrors());
        // The total stays EXAM_SIZE however many questions have been answered.
        assertEquals(MainActivity.EXAM_SIZE, run.getTotalAnswers());
        assertFalse(run.isSignMode());
        // After two moves the run sits at index 2, so these EXAM_SIZE-3 moves end on the last
        // question and the next move returns false.
        for (int i = 2; i < MainActivity.EXAM_SIZE - 1; i++) {
            assertTrue(run.nextQuestion());
        }
        assertFalse(run.nextQuestion());
        assertFalse(run.hasNext());
        // A run built with -1 reports sign mode once it holds an answer to a sign question.
        ExamingViewStateData signRun = new ExamingViewStateData(-1);
        signRun.setUserAnswer(answer(activity.getSignTicket(0).getQuestion(0), true), 0);
        assertTrue(signRun.isSignMode());
    }

    @Test
    public void statisticsKeepTheBestResultAndTellTheLastAttemptInWords() {
        TicketStatistic statistic = new TicketStatistic(0);
        assertEquals("Never", statistic.getLastAttempInText());
        // Totals add up across both attempts (45 + 10 = 55 right), while the best result stays 90,
        // from the first attempt, after the worse second one.
        statistic.update(stateWithRightAnswers(45));
        statistic.update(stateWithRightAnswers(10));
        assertEquals(2, statistic.getAllAttemps());
        assertEquals(2 * MainActivity.EXAM_SIZE, statistic.getAllAnswers());
        assertEquals(55, statistic.getRightAnswers());
        assertEquals(90, statistic.getBestResult());
        assertEquals("Few seconds ago", statistic.getLastAttempInText());
        long hour = 3600 * 1000L;
        // The wording rounds down to whole units: 90 minutes reads "1 hour ago" and 13 days reads
        // "1 week ago".
        statistic.setLastAttemp(System.currentTimeMillis() - 90 * 60 * 1000L);
        assertEquals("1 hour ago", statistic.getLastAttempInText());
        statistic.setLastAttemp(System.currentTimeMillis() - 3 * 24 * hour);
        assertEquals("3 days ago", statistic.getLastAttempInText());
        statistic.setLastAttemp(System.currentTimeMillis() - 13 * 24 * hour);
        assertEquals("1 week ago", statistic.getLastAttempInText());
        statistic.setLastAttemp(System.currentTimeMillis() - 5 * 60 * 1000L);
        assertEquals("5 minutes ago", statistic.getLastAttempInText());
    }

    @Test
    public void savedStatisticsArePaddedToEveryTicket() {
        // Only tickets 0 to 14 are saved, each with a best result of 50.
        List<TicketStatistic> saved = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            saved.add(new TicketStatistic(i, 50));
        }
        FileManager.saveObject(activity, FileManager.STATISTIC_DATA_SAVE_PATH, saved);
        activity.loadStatistic();
        // Loading pads the list to TICKETS_COUNT. Saved entries keep their values, and a padded
        // entry such as 17 takes its own index as its number.
        assertEquals(MainActivity.TICKETS_COUNT, activity.getStatistic().size());
        assertEquals(50, activity.getStatistic(14).getBestResult());
        assertEquals(17, activity.getStatistic(17).getNumber());
    }

    @Test
    public void mistakesKeepTheNewestFirstWithoutRepeatsUpToTheCap() {
        // Every question of tickets 0 to 4 is added, more than the cap holds, so the size stops at
        // MY_EXEPTIONS_MAX_SIZE.
        for (int t = 0; t < 5; t++) {
            for (QuestionData question : activity.getTickets().get(t).getQuestions()) {
                activity.addMyExeption(question);
            }
        }
        TicketData mistakes = activity.getExeptionsTicket();
        assertEquals(MainActivity.MY_EXEPTIONS_MAX_SIZE, mistakes.getSize());
        // The last question added, ticket 4 question 49, sits at the front, and adding ticket 4's
        // first question again at position 0 returns false.
        assertEquals(activity.getTickets().get(4).getQuestion(49), mistakes.getQuestion(0));
        assertFalse(mistakes.addQuestion(activity.getTickets().get(4).getQuestion(0), 0));
        // Removal is persisted right away: the EXEPTIONS file read back afterwards holds one
        // question fewer than the cap.
        activity.removeMyExeption(mistakes.getQuestion(0));
        TicketData saved = (TicketData) FileManager.loadObject(activity, FileManager.EXEPTIONS, null);
        assertEquals(MainActivity.MY_EXEPTIONS_MAX_SIZE - 1, saved.getSize());
    }
}
