/*
 * Accumulates one ticket's exam history: attempt count, running totals of asked and correct
 * answers, the best percentage score and the time of the last attempt. update folds one finished
 * exam from ExamingViewStateData into these counters. getLastAttempInText turns the stored
 * timestamp into a relative phrase using the largest nonzero unit. Instances are serializable, so
 * the whole record can be saved and loaded as one object.
 */
package prisaTro.ukexam.uktestdrive.model;

import prisaTro.ukexam.uktestdrive.MainActivity;

import java.io.Serializable;

public class TicketStatistic implements Serializable {

    private static final long serialVersionUID = 1L;

    private int number;
    private int bestResult;
    private int allAttemps;
    private int allAnswers;
    private int rightAnswers;
    /**
     * Epoch milliseconds from System.currentTimeMillis; 0 means no attempt yet, which
     * getLastAttempInText reports as Never.
     */
    private long lastAttemp;

    public TicketStatistic(int number) {
        this.number = number;
        this.bestResult = 0;
        this.allAttemps = 0;
        this.allAnswers = 0;
        this.rightAnswers = 0;
        this.lastAttemp = 0;

    }

    /**
     * The other counters and lastAttemp keep Java's default of zero.
     */
    public TicketStatistic(int number, int bestResult) {
        this.number = number;
        this.bestResult = bestResult;
    }

    public int getBestResult() {
        return bestResult;
    }

    public void setBestResult(int bestResult) {
        this.bestResult = bestResult;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getAllAttemps() {
        return allAttemps;
    }

    public void setAllAttemps(int allAttemps) {
        this.allAttemps = allAttemps;
    }

    public int getAllAnswers() {
        return allAnswers;
    }

    public void setAllAnswers(int allAnswers) {
        this.allAnswers = allAnswers;
    }

    public int getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(int rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public long getLastAttemp() {
        return lastAttemp;
    }

    public void setLastAttemp(long lastAttemp) {
        this.lastAttemp = lastAttemp;
    }

    public void update(ExamingViewStateData stateData) {

        allAttemps++;

        lastAttemp = System.currentTimeMillis();

        // Each attempt adds a full MainActivity.EXAM_SIZE questions to the total, whatever the
        // state data holds.
        allAnswers += MainActivity.EXAM_SIZE;

        int answerRight = stateData.getAmountRightAnswers();
        rightAnswers += answerRight;
        // Float division keeps the fraction before scaling, and the cast truncates toward zero;
        // e.g. with an exam size of 20, 17 right gives 0.85 * 100 = 85.
        int currentResult = (int) ((float) answerRight / MainActivity.EXAM_SIZE * 100.0F);
        // bestResult only ever rises; a weaker attempt leaves it unchanged.
        bestResult = Math.max(currentResult, bestResult);
    }

    public String getLastAttempInText() {

        String result;

        if (lastAttemp == 0) {
            result = "Never";
        } else {

            // Every unit is floored by integer division from the elapsed seconds, so 90 minutes
            // gives hoursAgo 1 and minutesAgo 90, and 10 days gives weeksAgo 1.
            int timeAgoInSeconds = (int) ((System.currentTimeMillis() - lastAttemp) / 1000);
            int minutesAgo = timeAgoInSeconds / 60;
            int hoursAgo = timeAgoInSeconds / 3600;
            int daysAgo = hoursAgo / 24;
            int weeksAgo = daysAgo / 7;


            // The largest nonzero unit wins, so 10 days reads 1 week ago; anything under 60
            // seconds ends in Few seconds ago.
            if (weeksAgo > 0) {
                result = weeksAgo + " " + getTimeText(weeksAgo, "week", "weeks", "weeks") + " ago";
            } else if (daysAgo > 0) {
                result = daysAgo + " " + getTimeText(daysAgo, "day", "days", "days") + " ago";
            } else if (hoursAgo > 0) {
                result = hoursAgo + " " + getTimeText(hoursAgo, "hour", "hours", "hours") + " ago";
            } else if (minutesAgo > 0) {
                result = minutesAgo + " " + getTimeText(minutesAgo, "minute", "minutes", "minutes") + " ago";
            } else {
                result = "Few seconds ago";
            }
        }

        return result;
    }

    /**
     * Chooses the first form for exactly 1, as English does; otherwise the last decimal digit of
     * timeAgo chooses: 2 to 4 give the second, and anything else gives the third.
     */
    private String getTimeText(int timeAgo, String firstText, String secondText, String thirdText) {

        String result;
        int numberEnd = timeAgo % 10;

        // Only exactly 1 takes the first form, e.g. 21 ends in 1 but gets thirdText.
        if (timeAgo == 1) {
            result = firstText;
        } else if (numberEnd >= 2 && numberEnd <= 4) {
            result = secondText;
        } else {
            result = thirdText;
        }

        return result;
    }
}
