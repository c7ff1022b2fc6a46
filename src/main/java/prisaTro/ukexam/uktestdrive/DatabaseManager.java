/*
 * Opens a bundled SQLite asset database of road signs and builds exam tickets from it. getAllSigns
 * reads every Sign row. loadSignTickets takes that list and resolves each Question row's sign id
 * and comma-separated answer ids against it, shuffles the answers, and writes the question text
 * from the activity's string resources. The questions are then grouped into
 * MainActivity.SIGN_TICKETS_COUNT tickets of MainActivity.EXAM_SIZE questions each.
 */
package prisaTro.ukexam.uktestdrive;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import prisaTro.ukexam.uktestdrive.model.QuestionData;
import prisaTro.ukexam.uktestdrive.model.TicketData;
import prisaTro.ukexam.uktestdrive.model.signs.QuestionType;
import prisaTro.ukexam.uktestdrive.model.signs.Sign;
import prisaTro.ukexam.uktestdrive.model.signs.SignQuestionData;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager extends SQLiteAssetHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "signs_uk.db";
	private SQLiteDatabase sqLiteDatabase;
	private MainActivity controller;

	public DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The database is opened once here and reused by every query. The context must be a
		// MainActivity, or the cast below throws.
		sqLiteDatabase = getReadableDatabase();
		controller = (MainActivity) context;
	}

	public List<Sign> getAllSigns() {
		List<Sign> allSignsList = new ArrayList<>();
		Cursor cursor = sqLiteDatabase.query("Sign",
				new String[] { "_id", "image", "meaning", "theme" }, null, null, null, null, null);

		// moveToFirst returns false on an empty table, so an empty list is returned.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Sign sign = new Sign(cursor);

				allSignsList.add(sign);

				cursor.moveToNext();
			}
		}
		cursor.close();
		return allSignsList;
	}

	public List<TicketData> loadSignTickets(List<Sign> allSigns) {

		Cursor cursor = sqLiteDatabase.query("Question", new String[] { "_id", "type",
				"question_sign_id", "answers", "ticket_number", "question_number" }, null, null, null, null, null);
		List<SignQuestionData> questions = new ArrayList<>();

		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {

				int ticketNumber = cursor.getInt(cursor.getColumnIndex("ticket_number"));
				int questionNumber = cursor.getInt(cursor.getColumnIndex("question_number"));
				// convert sign id to sign
				Sign sign = getSign(allSigns, cursor.getInt(cursor.getColumnIndex("question_sign_id")));
				// convert answer ids to signs
				List<Sign> signAnswers = getSigns(allSigns, cursor.getString(cursor.getColumnIndex("answers")));
				// The shuffled order decides where the correct sign ends up. indexOf below records
				// that position as the answer index, or -1 if the sign is not among the answers.
				signAnswers = shuffle(signAnswers);

				QuestionType type = QuestionType.fromInt(cursor.getInt(cursor.getColumnIndex("type")));
				String content;
				// TYPE_0 shows the sign's image and asks for its meaning. Any other type shows the
				// meaning and offers sign images as options.
				if (type == QuestionType.TYPE_0) {
					content = controller.getString(R.string.what_mean_this_sign);
				} else {
					content = String.format(controller.getString(R.string.choose_right_sign), sign.getMeaning());
				}

				String imageContent = (type == QuestionType.TYPE_0 ? sign.getImage() : "");
				SignQuestionData q = new SignQuestionData(ticketNumber, questionNumber, signAnswers.indexOf(sign),
						content, "", imageContent, getAnswerOptions(signAnswers, type), type, sign.getTheme());

				questions.add(q);

				cursor.moveToNext();
			}
		}
		cursor.close();

		List<TicketData> tickets = new ArrayList<>();

		// Loop indexes are matched against the stored ticket_number and question_number, so those
		// columns are read as zero-based, while the ticket itself is numbered from 1. A missing
		// pair adds null.
		for (int i = 0; i < MainActivity.SIGN_TICKETS_COUNT; ++i) {

			TicketData ticketData = new TicketData(i + 1);

			for (int j = 0; j < MainActivity.EXAM_SIZE; ++j) {
				ticketData.addQuestion(getQuestion(i, j, questions));
			}

			tickets.add(ticketData);
		}

		return tickets;
	}

	/**
	 * Empties the given list by moving random elements into a new one, so the caller's list is
	 * left empty.
	 */
	private List<Sign> shuffle(List<Sign> signAnswers) {

		List<Sign> shuffledList = new ArrayList<>();

		while (!signAnswers.isEmpty()) {

			int r = MainActivity.random.nextInt(signAnswers.size());
			Sign randomSign = signAnswers.get(r);
			shuffledList.add(randomSign);
			signAnswers.remove(r);
		}

		return shuffledList;
	}

	private QuestionData getQuestion(int ticketNumber, int questionNumber, List<SignQuestionData> questions) {

		for (SignQuestionData question : questions) {
			if (question.getTicketNumber() == ticketNumber && question.getQuestionNumber() == questionNumber) {
				return question;
			}
		}

		return null;
	}

	private List<String> getAnswerOptions(List<Sign> signAnswers, QuestionType type) {
		List<String> list = new ArrayList<>();
		for (Sign s : signAnswers) {
			list.add(type == QuestionType.TYPE_0 ? s.getMeaning() : s.getImage());
		}
		return list;
	}

	/**
	 * For answers "3, 7" the trimmed ids 3 and 7 are looked up. A non-numeric part throws
	 * NumberFormatException, and an unknown id adds null.
	 */
	private List<Sign> getSigns(List<Sign> signs, String answers) {

		List<Sign> list = new ArrayList<>();
		// convert to int
		String[] ids = answers.split(",");
		for (String s : ids) {
			int id = Integer.parseInt(s.trim());
			list.add(getSign(signs, id));
		}
		return list;
	}

	private Sign getSign(List<Sign> signs, int id) {
		for (Sign s : signs) {
			if (s.getId() == id) {
				return s;
			}
		}
		return null;
	}
}
