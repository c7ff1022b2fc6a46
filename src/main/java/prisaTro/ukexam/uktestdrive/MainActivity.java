/*
 * Hosts the quiz app's single activity. It loads ticket data, statistics, a saved list of
 * collected questions and road signs once, then passes every screen change to ViewStateController
 * through setState. A static instance lets other classes reach the loaded lists, the tracker, the
 * database manager and a one-shot key/value handoff map. Moving into a quiz state may show a
 * frequency interstitial ad, and several dialogs offer to open or install other apps, storing a
 * "don't show" choice in shared preferences. Random sign tickets are built by grouping all sign
 * questions by theme and drawing a fixed count from each theme without repeats.
 */
package prisaTro.ukexam.uktestdrive;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import prisaTro.ukexam.uktestdrive.model.FileManager;
import prisaTro.ukexam.uktestdrive.model.QuestionData;
import prisaTro.ukexam.uktestdrive.model.TicketData;
import prisaTro.ukexam.uktestdrive.model.TicketStatistic;
import prisaTro.ukexam.uktestdrive.model.TicketsDataParser;
import prisaTro.ukexam.uktestdrive.model.signs.QuestionType;
import prisaTro.ukexam.uktestdrive.model.signs.Sign;
import prisaTro.ukexam.uktestdrive.model.signs.SignQuestionData;
import prisaTro.ukexam.uktestdrive.model.signs.SignTheme;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainActivity extends FragmentActivity {

    /**
     * Set in onCreate, so getInstance returns the most recently created activity, or null before
     * any onCreate has run.
     */
    private static MainActivity instance;
    public static String appParking="ArabicApp";
    public static String PRO_VERSION = "prisaTroApp";
    public static int EXAM_SIZE = 50;
    public static int TICKETS_COUNT = 18;
    public static int UNLOCK_TICKETS_COUNT = 18;
    public static int PASSED_VALUE = 43;
    public static int SIGN_TICKETS_COUNT = 7;
    public static int MY_EXEPTIONS_MAX_SIZE = 200;
    /**
     * Filled by initScreenSize during onCreate; both stay 0 until then.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    /**
     * Shared generator used when drawing sign questions at random.
     */
    public static Random random = new Random();
    /**
     * A frequency ad is tried when the incremented test count divides by this value; with 2 that
     * means every even count.
     */
    private final static int ADS_FREQUENCY = 2;

    private ViewStateController viewStateController;
    private List<TicketStatistic> statistic;
    private List<TicketStatistic> signStatistic;
    private List<TicketData> tickets;
    private List<TicketData> signsTickets;
    private List<Sign> signs;
    /**
     * Set true only at the end of loadData, so onStart reloads and shows the splash again until a
     * full load has finished.
     */
    private boolean isDataLoaded;
    private boolean upgradeButtonVisible;
    /**
     * Values placed here are removed on their first read through getCommunicationValue.
     */
    private HashMap<String, Object> communicationMap;
    private Tracker tracker;
    private Dialog dialog;
    private String appCDE = "com.example.carspecefications";
    private DatabaseManager databaseManager;
    /**
     * Ticket holding the questions the user collected. It is loaded from file, with an empty
     * ticket numbered -1 as the default, and written back after each change.
     */
    private TicketData exeptionsTicket;
    private SharedPreferences sPref;
    private boolean mainMenuAnimationShowed;
    private TicketData randomTicket;
    private InterstitialAd interstitial;
    private InterstitialAd frequencyInterstitial;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        instance = this;
        initScreenSize();
        loadFrequencyInterstitialADS();
        loadInterstitialADS();
        // The tracker is configured from the analytics XML resource and kept for getTracker.
        tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.analytics);
        databaseManager = new DatabaseManager(this);
        viewStateController = new ViewStateController(this);
        communicationMap = new HashMap<>();
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onStart() {
        // Data is loaded and the splash state set before super.onStart. A later onStart on the
        // same instance skips both.
        if (!isDataLoaded) {
            loadData();
            setState(ViewStateController.VIEW_STATE.SPLASH);
        }
        try {
            super.onStart();
        }catch (Exception e){
            Intent i = new Intent(getBaseContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    private void initScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        SCREEN_WIDTH = size.x;
        SCREEN_HEIGHT = size.y;
    }

    private void loadInterstitialADS() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
        // The emulator and the listed device are registered as test devices, so they receive test
        // ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("31913A0992D7286A993D2AA97F6043EB")
                .build();
        interstitial.loadAd(adRequest);
    }

    private void loadFrequencyInterstitialADS() {
        frequencyInterstitial = new InterstitialAd(this);
        frequencyInterstitial.setAdUnitId(getResources().getString(R.string.frequency_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("31913A0992D7286A993D2AA97F6043EB")
                .build();
        frequencyInterstitial.loadAd(adRequest);
    }

    public void displayInterstitial() {
        // Does nothing while no ad is loaded. After showing, a new ad object is created and loaded
        // so that the next call has a fresh ad.
        if (interstitial.isLoaded()) {
            interstitial.show();
            loadInterstitialADS();
        }
    }

    public void displayFrequencyInterstitial() {
        if (frequencyInterstitial.isLoaded()) {
            frequencyInterstitial.show();
            loadFrequencyInterstitialADS();
        }
    }

    public void setState(ViewStateController.VIEW_STATE newState) {
        // Exceptions from the two-argument form are printed and swallowed here; callers that pass
        // a bundle get them thrown instead.
        try {
            setState(newState, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setState(ViewStateController.VIEW_STATE newState, Bundle bundle) {
        // The ad check runs first, then the controller switches the view.
        tryShowFrequencyADS(newState);
        viewStateController.setState(newState, bundle);
    }

    private void tryShowFrequencyADS(ViewStateController.VIEW_STATE newState){
        if(newState== ViewStateController.VIEW_STATE.EXAM || newState== ViewStateController.VIEW_STATE.TICKET_EDUCATION
                ||newState== ViewStateController.VIEW_STATE.SIGN_EXAM||newState== ViewStateController.VIEW_STATE.SIGN_EXAM_ON_TICKET||newState==ViewStateController.VIEW_STATE.MY_EXEPTIONS){
            // The count is read and incremented locally; the new value is not stored here.
            // Example: a stored 3 becomes 4, and 4 % 2 == 0, so an ad is tried; a stored 2 becomes
            // 3 and no ad is tried.
            int tests = PreferenceManager.getDefaultSharedPreferences(this).getInt("tests", 0);
            tests+=1;
            if(tests%ADS_FREQUENCY==0) {
                displayFrequencyInterstitial();
            }
        }
    }

    @Override
    public void onBackPressed() {
        viewStateController.onBackPressed();
    }

    public List<TicketStatistic> getStatistic() {
        return statistic;
    }

    /**
     * ticketNumber is a 0-based list index, matching the ids assigned in loadStatistic.
     */
    public TicketStatistic getStatistic(int ticketNumber) {
        return statistic.get(ticketNumber);
    }

    public List<TicketStatistic> getSignStatistic() {
        return signStatistic;
    }

    public TicketStatistic getSignStatistic(int ticketNumber) {
        return signStatistic.get(ticketNumber);
    }

    synchronized public Tracker getTracker() {
        return tracker;
    }

    public void showDialogFragment(DialogFragment dialogFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Shown with a null tag, so the fragment cannot be looked up by tag later.
        dialogFragment.show(ft, null);
    }

    public Object getCommunicationValue(String key) {
        // Removing rather than reading makes each value a one-time handoff: a second read of the
        // same key returns null until it is set again.
        return communicationMap.remove(key);
    }

    public void setCommunicationValue(String key, Object value) {
        communicationMap.put(key, value);
    }

    public List<TicketData> getTickets() {
        return tickets;
    }

    public void loadTickets() {
        TicketsDataParser dataParser = new TicketsDataParser();
        tickets = dataParser.parse(this);
    }

    public void loadStatistic() {
        List<TicketStatistic> defaultStatistic = new ArrayList<TicketStatistic>();
        int i;
        for (i = 0; i < MainActivity.TICKETS_COUNT; i++) {
            defaultStatistic.add(new TicketStatistic(i, 0));
        }
        // The saved list replaces the defaults when a file exists, and its size may differ from
        // TICKETS_COUNT.
        statistic = (List) FileManager.loadObject(this, FileManager.STATISTIC_DATA_SAVE_PATH, defaultStatistic);
        // Example: a saved list of 15 entries gains new entries for tickets 15, 16 and 17, each
        // with value 0.
        if (statistic.size() < MainActivity.TICKETS_COUNT) {
            for (i = statistic.size(); i < MainActivity.TICKETS_COUNT; i++) {
                statistic.add(new TicketStatistic(i, 0));
            }
        }
        // A longer saved list, for example 20 entries, is cut to its first 18 entries as a subList
        // view over the loaded list.
        if (statistic.size() > MainActivity.TICKETS_COUNT) {
            statistic = statistic.subList(0, MainActivity.TICKETS_COUNT);
        }
        List<TicketStatistic> defaultSignStatistic = new ArrayList<>();
        for (i = 0; i < SIGN_TICKETS_COUNT; i++) {
            defaultSignStatistic.add(new TicketStatistic(i, 0));
        }
        // Sign statistics are neither padded nor trimmed. Their size is whatever was saved, or
        // SIGN_TICKETS_COUNT when the defaults are used.
        signStatistic = (List<TicketStatistic>) FileManager.loadObject(this, FileManager.SIGN_STATISTIC, defaultSignStatistic);
    }

    public boolean isUpgradeButtonVisible() {
        return upgradeButtonVisible;
    }

    private boolean updateButtonVisible(String app) {
        // True only when the named app is not installed and a network is available.
        return !Tools.isAppInstalled(app) && Tools.isNetworkAvailable(this);
    }

    public void feedback() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        // EXTRA_EMAIL takes an array of addresses, here the single support address.
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, "");
        try {
            startActivity(Intent.createChooser(i, getString(R.string.contact_the_support)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.there_are_no_email_clients_installed), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadData() {
        // Order matters here. Signs are read from the database before sign tickets are built from
        // them, and isDataLoaded is set last, so an exception part-way leaves the flag false.
        upgradeButtonVisible = updateButtonVisible(PRO_VERSION);
        loadStatistic();
        loadTickets();
        exeptionsTicket = (TicketData) FileManager.loadObject(this,
                FileManager.EXEPTIONS, new TicketData(-1));
        signs = databaseManager.getAllSigns();
        signsTickets = databaseManager.loadSignTickets(signs);
        for (TicketData signsTicket : signsTickets) {
            System.out.println("size = " + signsTicket.getSize());
        }
        isDataLoaded = true;
    }

    public void showUpgradeDialog() {
        final Dialog installDialog = new Dialog(this);
        installDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        installDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sets a custom enter and exit animation on the dialog window.
        installDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        installDialog.setContentView(R.layout.upgrade_dialog_layout);
        ImageView closeImageView = (ImageView) installDialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installDialog.dismiss();
            }
        });
        installDialog.findViewById(R.id.yesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgrade();
                installDialog.dismiss();
            }
        });
        installDialog.findViewById(R.id.noButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installDialog.dismiss();
            }
        });
        installDialog.show();
        // This listener runs on every kind of dismissal, including the close icon, either button
        // and cancel. That makes the checkbox state the last thing read before the dialog goes.
        installDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CheckBox dontShow = (CheckBox) installDialog.findViewById(R.id.dontShowCheckBox);
                // Ticking the box stores offUpgradeDialog as true; commit writes it synchronously.
                if (dontShow.isChecked()) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    sharedPreferences.edit().putBoolean("offUpgradeDialog", true).commit();
                }
            }
        });
    }

    private void upgrade() {
        goToInstallApp(PRO_VERSION);
    }

    private void goToInstallApp(String packageName) {
        // If the app is installed, its launcher intent is started; otherwise its store page is
        // opened.
        Intent LaunchIntent = getPackageManager()
                .getLaunchIntentForPackage(packageName);
        if (LaunchIntent != null) {
            startActivity(LaunchIntent);
        } else {
            openStorePage(packageName);
        }
    }

    /**
     * Opens the app's page in the store app, or on the web where no store app answers.
     */
    public void openStorePage(String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }

    public void tryShowInstallExamDialog() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int tests = sharedPreferences.getInt("tests", 0);
        // All three checks must pass: at least 3 tests recorded, "don't show" not ticked in the
        // parking dialog before, and the parking app not installed.
        if (tests >= 3) {
            boolean offParkingAppInstalExamDialog =sharedPreferences.getBoolean("offParkingAppInstalExamDialog", false);
            if (!offParkingAppInstalExamDialog) {
                if(!Tools.isAppInstalled(appParking)) {
                    showParkingInstallAppDialog();
                }
            }
        }
    }

    private void showParkingInstallAppDialog() {
        final Dialog installDialog = new Dialog(this);
        installDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        installDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        installDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        installDialog.setContentView(R.layout.install_parking_app_dialog_layout);
        ImageView closeImageView = (ImageView) installDialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installDialog.dismiss();
            }
        });
        installDialog.findViewById(R.id.yesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToInstallApp(appParking);
                installDialog.dismiss();
            }
        });
        installDialog.findViewById(R.id.noButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installDialog.dismiss();
            }
        });
        installDialog.show();
        installDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CheckBox dontShow = (CheckBox) installDialog.findViewById(R.id.dontShowCheckBox);
                if (dontShow.isChecked()) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    // This is the flag that tryShowInstallExamDialog reads before it shows this
                    // dialog again.
                    sharedPreferences.edit().putBoolean("offParkingAppInstalExamDialog", true).commit();
                }
            }
        });
    }

    public void showCDEInstallAppDialog() {
        final Dialog installDialog = new Dialog(this);
        installDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        installDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        installDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        installDialog.setContentView(R.layout.install_app_dialog_layout);
        ImageView closeImageView = (ImageView) installDialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installDialog.dismiss();
            }
        });
        installDialog.findViewById(R.id.yesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToInstallApp(appCDE);
                installDialog.dismiss();
            }
        });
        installDialog.findViewById(R.id.noButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installDialog.dismiss();
            }
        });
        installDialog.show();
        installDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CheckBox dontShow = (CheckBox) installDialog.findViewById(R.id.dontShowCheckBox);
                if (dontShow.isChecked()) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    // Stored under its own key, separate from the parking dialog's flag.
                    sharedPreferences.edit().putBoolean("offInstalExamDialog", true).commit();
                }
            }
        });
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public TicketData getExeptionsTicket() {
        return exeptionsTicket;
    }

    public void addMyExeption(QuestionData questionData) {
        // The file is rewritten only when addQuestion returns true; a false result leaves the
        // saved copy untouched.
        if (exeptionsTicket.addQuestion(questionData, 0)) {
            FileManager.saveObject(this, FileManager.EXEPTIONS, exeptionsTicket);
        }
    }

    public void removeMyExeption(QuestionData questionData) {
        // The ticket is saved after every call, whether or not the question was in it.
        exeptionsTicket.removeQuestion(questionData);
        FileManager.saveObject(this, FileManager.EXEPTIONS, exeptionsTicket);
    }

    public boolean isHasMyExeptions() {
        return !exeptionsTicket.isEmpty();
    }

    public void showMessage(int messageStringId) {
        final Dialog messageDialog = new Dialog(this);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        messageDialog.setContentView(R.layout.message_layout);
        ((TextView) messageDialog.findViewById(R.id.messageTextView)).setText(messageStringId);
        ImageView closeImageView = (ImageView) messageDialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

    public void removeMyExeptions(List<QuestionData> list) {
        for (QuestionData questionData : list) {
            exeptionsTicket.removeQuestion(questionData);
        }
        // The file is written once after the whole loop, not once per question.
        FileManager.saveObject(this, FileManager.EXEPTIONS, exeptionsTicket);
    }

    public TicketData getSignTicket(int ticketNumber) {
        System.out.println(signsTickets.size());
        return signsTickets.get(ticketNumber);
    }

    public List<Sign> getSigns() {
        return signs;
    }

    public List<Sign> getSignsByTheme(SignTheme theme) {
        List<Sign> list = new ArrayList<>();
        // Keeps the database order of signs. getSegment picks answer options by position in this
        // list.
        for (Sign sign : signs) {
            if (sign.getTheme() == theme) {
                list.add(sign);
            }
        }
        return list;
    }

    public TicketData createRandomSignTicket() {
        List<SignQuestionData> signQuestions = new ArrayList<>();
        // All sign tickets are merged into one pool. Each question is cast to SignQuestionData, so
        // sign tickets must hold only that type.
        for (TicketData ticket : signsTickets) {
            for (QuestionData questionData : ticket.getQuestions()) {
                signQuestions.add((SignQuestionData) questionData);
            }
        }
        Map<SignTheme, List<SignQuestionData>> signQuestionsMap = new HashMap<>();
        // Each theme gets a fresh list, so the removals made while drawing never change
        // signsTickets.
        for (SignTheme theme : SignTheme.values()) {
            signQuestionsMap.put(theme, getSignQuestionsByTheme(theme, signQuestions));
        }
        return createSignTicketData(signQuestionsMap, -1);
    }

    private List<SignQuestionData> getSignQuestionsByTheme(SignTheme theme, List<SignQuestionData> signQuestions) {
        List<SignQuestionData> list = new ArrayList<>();
        for (SignQuestionData sq : signQuestions) {
            if (sq.getTheme() == theme) {
                list.add(sq);
            }
        }
        return list;
    }

    private SignQuestionData[] createQuestionData(Sign sign) {
        // The correct sign and its neighbours in the same theme become the answer options.
        List<Sign> themeSigns = getSignsByTheme(sign.getTheme());
        int[] segment = getSegment(themeSigns, sign);
        List<Sign> signsToAnswer = getSignsToAnswer(segment, themeSigns, sign);
        List<String> answerOptions1 = getAnswerOptions(signsToAnswer, QuestionType.TYPE_0);
        List<String> answerOptions2 = getAnswerOptions(signsToAnswer, QuestionType.TYPE_1);
        // Both questions use the sign's index within the four-sign window as the right answer. The
        // first shows the sign's image with meanings as options; the second puts the meaning in
        // the question text and offers images as options.
        SignQuestionData questionType1 = new SignQuestionData(0,0, signsToAnswer.indexOf(sign),
                getString(R.string.what_mean_this_sign), "", sign.getImage(), answerOptions1, QuestionType.TYPE_0, sign.getTheme());
        SignQuestionData questionType2 = new SignQuestionData(0,0, signsToAnswer.indexOf(sign),
                String.format(getString(R.string.choose_right_sign), sign.getMeaning()), "", "", answerOptions2, QuestionType.TYPE_1, sign.getTheme());
        return new SignQuestionData[]{questionType1, questionType2};
    }

    private TicketData createSignTicketData(Map<SignTheme, List<SignQuestionData>> signQuestionsMap, int ticketNumber) {
        TicketData ticketData = new TicketData(ticketNumber);
        // number of questions taken from each theme, in SignTheme order
        int[] spreading = new int[]{15, 16, 8, 7, 4};
        // The counts add up to 15+16+8+7+4 = 50 questions, equal to EXAM_SIZE. The array is
        // matched by position to the first five SignTheme values.
        for (int i = 0; i < spreading.length; i++) {
            ticketData.addQuestions(getSignQuestionData(signQuestionsMap, SignTheme.values()[i], spreading[i]));
        }
        return ticketData;
    }

    private List<Sign> getSignsToAnswer(int[] segment, List<Sign> themeSigns, Sign sign) {
        List<Sign> list = new ArrayList<>();
        // Half-open range: segment[0] is included and segment[1] is not.
        for (int i = segment[0]; i < segment[1]; i++) {
            list.add(themeSigns.get(i));
        }
        return list;
    }

    private int[] getSegment(List<Sign> themeSigns, Sign sign) {
        // Picks a window of 4 positions around the sign. With a theme of at least 4 signs, the
        // three cases below always span exactly 4 entries.
        int segmentLength = 4, segmentHalf = segmentLength / 2;
        int[] segment = new int[2];
        int offset = themeSigns.indexOf(sign), endOffset = themeSigns.size() - offset;
        // Example with 10 signs: index 1 is near the start, so the window is [0,4).
        if (offset < segmentHalf) {
            segment[0] = 0;
            segment[1] = segmentLength;
        } else if (offset >= segmentHalf && endOffset >= segmentHalf) {
            segment[0] = offset - segmentHalf;
            segment[1] = offset + segmentHalf;
        } else if (endOffset < segmentHalf) {
            int endIndex = themeSigns.size();
            segment[0] = endIndex - segmentLength;
            segment[1] = endIndex;
        }
        return segment;
    }

    private List<String> getAnswerOptions(List<Sign> signsToAnswer, QuestionType type) {
        List<String> list = new ArrayList<>();
        for (Sign sign : signsToAnswer) {
            list.add(type == QuestionType.TYPE_0 ? sign.getMeaning() : sign.getImage());
        }
        return list;
    }

    /**
     * Draws amount questions without repeats by removing each pick from the theme list, so the
     * list must hold at least amount entries. The list is changed in place, and the put stores
     * that same object back in the map.
     */
    private List getSignQuestionData(Map<SignTheme, List<SignQuestionData>> signQuestionsMap, SignTheme theme, int amount) {
        List<SignQuestionData> list = new ArrayList<>();
        List<SignQuestionData> listQuestions = signQuestionsMap.get(theme);
        for (int i = 0; i < amount; i++) {
            // Example: with a list of 5 and amount 2, the first pick is from 5 indices and the
            // second from the 4 that remain.
            int randomIndex = random.nextInt(listQuestions.size());
            list.add(listQuestions.get(randomIndex));
            listQuestions.remove(randomIndex);
            signQuestionsMap.put(theme, listQuestions);
        }
        return list;
    }

    public boolean isMainMenuAnimationShowed() {
        return mainMenuAnimationShowed;
    }

    public void setMainMenuAnimationShowed(boolean mainMenuAnimationShowed) {
        this.mainMenuAnimationShowed = mainMenuAnimationShowed;
    }


}
