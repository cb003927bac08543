/*
 * Runs a language drill that cycles through exercise kinds 1 to 8, held in numexe, over the
 * languages ticked in preferences. onCreate reads settings and binds views, then starts a fresh
 * round through NextExe or restores the saved one through LastExe. NextExe picks the next exercise
 * and language, ReadBases loads the XML dictionaries and the progress file into Stt, and Step1
 * picks item i and lays out the card. Input goes to CheckAnswer, then GreenTask or RedTask record
 * progress with AddStt and save state with WriteConfig. Scratch fields such as j, q, c and str are
 * shared, so a callee can overwrite a caller's counter.
 */
package polyglot.plus;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import org.xmlpull.v1.XmlPullParser;

/**
 * One onClick and one onTouch serve every view, so each handler tells the views apart by id and by
 * the current numexe. Listeners set directly on a view, as on tvCheck, the grid and the answer
 * tiles' long clicks, take those events away from these shared handlers.
 */
public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    // Shows the dialog, waits a moment in the background, then hides it again.
    class PopupFlagTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // dialog must already hold a content view when this task runs; ShowTile creates it and
            // sets the flag layout just before it calls execute.
            Exercises.this.dialog.show();
        }

        @Override
        protected Void doInBackground(Void... vs) {
            try {
                // The 1500 ms wait happens on the background thread, so the interface stays
                // responsive. onPostExecute then runs on the main thread, where it is allowed to
                // dismiss the dialog.
                TimeUnit.MILLISECONDS.sleep(1500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            Exercises.this.dialog.dismiss();
        }
    }

    //gesture coordinates
    float fromPosition,gY,gX;
    /**
     * Holds the same request code that checkTTS passes to startActivityForResult and that
     * onActivityResult compares against.
     */
    private final int CHECK_TTS_WORK=5164;
    /**
     * Base text size in dp, worked out by SetSize from screen height and density and scaled by
     * prefs_font_size. The same number is also used as a padding and spacing in pixels in many
     * places, so changing its formula moves layout spacing too.
     */
    float mydp;

    /**
     * The dialog shown last, whether from SelExe, showWarningMessage or TestEnough; onDestroy
     * dismisses it so no dialog outlives the activity's window.
     */
    AlertDialog alert;

    Toolbar toolbar;

    /**
     * Default shared preferences: they hold the user settings, the ticked exercises and languages,
     * and the whole saved round written by WriteConfig.
     */
    SharedPreferences prefs;

    ImageView ivPron, ivNumPron, ivFlag, ivDone, ivSmile;
    TextView tvPrompt,tvPrompt2,tvRAnswer,tvAnswer;
    /**
     * tvAnswer1 to tvAnswer6 form the left tile column, driven by Choice1 or Choice1ph. tvAnswer7
     * to tvAnswer12 form the right column, driven by Choice2 or Choice2ph. Exercise 5 uses all
     * twelve tiles; exercise 8 uses only 1 to 4 and 7 to 10.
     */
    TextView tvAnswer1,tvAnswer2,tvAnswer3,tvAnswer4,tvAnswer5,tvAnswer6,tvAnswer7,
            tvAnswer8,tvAnswer9,tvAnswer10,tvAnswer11,tvAnswer12,tvSF1,tvSF2,tvSF3,tvSF4,
            tvPhrase, tvTrans, tvQuestion;
    TextView tvNext,tvCheck,tvIKnow,tvSkip,tvProgress, tvGiveUp1, tvB;
    /**
     * On-screen number pad used only by exercise 7; the digit keys append to ansr, and Del, Skip
     * and Enter edit, skip or grade it.
     */
    TextView tvNum1,tvNum2,tvNum3,tvNum4,tvNum5,tvNum6,tvNum7,tvNum8,tvNum9,tvNum0,
            tvNumDel,tvNumEnter,tvNumSkip;
    ImageView ivSF1,ivSF2,ivSF3,ivSF4,ivCard;

    EditText etAnswer;

    /**
     * Letter grid for exercise 1. Its adapter is rebuilt by ShowLetters each time Letters changes,
     * and SetGridSize sizes it to the number of letters.
     */
    GridView gvMain;
    /**
     * Read from preferences with a resource default. When it is 9999, iA is neither loaded nor
     * counted, NextExe never starts Adv, and CreateLearnList keeps the full dictionary size as its
     * limit. Otherwise Adv starts every IADV rounds, and item choice is limited by the LIM
     * resources.
     */
    int IADV;

    LinearLayout ll1;
    /**
     * Table rows that the ShowCard and Show methods switch between VISIBLE and GONE to build each
     * exercise's screen from a single layout.
     */
    TableRow trQuestion, trAnswer, trSF, trCard, trWord, trTile, trNext, trkbNum;

    /**
     * Night colours; read in onCreate, and checked by SetColor, ShowAnswer and the result screens
     * to choose day or night colours.
     */
    boolean dark = false;
    /**
     * When true, RunTTS stays silent unless voiceonlybutton is also set and the speech was asked
     * for by a button; PlaySound is always silent while it is set.
     */
    boolean quiet = false;
    /**
     * Limits speech to moments when pressedbutton is true, which the pronunciation buttons set
     * around their RunTTS call.
     */
    boolean voiceonlybutton = false;
    /**
     * Controls whether ShowCard2 shows trSF, the row with the word in the other languages, for
     * exercises 1 and 2.
     */
    boolean langslist = true;
    boolean sound_effects=false;

    public static final int MAXList0=10;
    public static final int MAXList1=10;
    public static final int MAXList2=5;

    /**
     * When true, onCreate starts a brand-new round and rebuilds LogLangs. The SelExe OK button
     * sets it before recreating the activity, and onCreate clears it once used.
     */
    boolean RecreateExe = false;
    /**
     * True only until the first launch; that launch clears it and opens the exercise picker so the
     * user chooses exercises before anything else.
     */
    boolean first_exe = true;

    /**
     * Percentages read as strings from preferences; SetSize resets any out-of-range value back to
     * 100.
     */
    int prefs_font_size =100;
    int prefs_bottom_size = 100;
    /**
     * numexe is the current exercise 1 to 8, and i is the index of the current item in the loaded
     * dictionary and in Stt. n counts the words placed so far in exercises 3 and 6. Exercise 7
     * saves num1 and num2 under the keys that i and n normally use.
     */
    int numexe = 1, i = 1, n = 0;
    /**
     * Scratch counters shared across methods. Many loops use j or q as their index, so any call
     * made inside such a loop can change the caller's counter.
     */
    int c, j, q;
    /**
     * Language being learned this round, such as "es". NextLang sets it from LogLangs and
     * ReadConfig restores it; it stays empty after onCreate until one of them runs.
     */
    String lang;

    /**
     * Player for the current right or wrong sound. releaseMP frees it before each new sound and on
     * pause, so at most one is held at a time.
     */
    MediaPlayer mediaPlayer;
    int candidate;
    /**
     * ansr is the user's answer. It holds picked letters in exercise 1, typed text in 2 and 4, and
     * digits in 7; exercise 3 rebuilds it from the placed words. ansr_html is AnswerToHtml's
     * coloured word-by-word version of it.
     */
    String ansr_html, ansr;
    /**
     * Words of the phrase being assembled, split on single spaces. The numbers in Answer, Phrase
     * and EnLog are indexes into this array, so it must be rebuilt before any of them is shown
     * after a restore.
     */
    String[] ansrTmp;
    /**
     * phrase is the word pool of exercise 3, that is the target plus its distractor words. Letters
     * holds the shuffled letters of the exercise 1 word, where '*' marks a letter already used.
     */
    String phrase, LogLangs, Letters;
    /**
     * Shared string scratch. Many helpers, such as GetHalfPhrase, DelLetter and the Show methods,
     * overwrite str, so its value is only good until the next call.
     */
    String str, str1, str2, str3, str4;
    /**
     * maxwords counts the word slots: the target phrase in exercise 6, or target plus distractors
     * in exercise 3. maxwords3 counts only the target phrase words of exercise 3.
     */
    int maxwords=0,maxwords3=0;
    /**
     * Character offset in tvPhrase under the last tap, found by getOffsetForPosition; PhraseMark
     * turns it into a word index.
     */
    int gPos;
    /**
     * Interface language: "en" unless the stored preference matches the second language label,
     * then "ru". Menus, prompts and dictionaries are chosen by it.
     */
    String face="en";
    /**
     * Placeholder items for the first grid adapter, shown only until ShowLetters sets the real
     * letters.
     */
    String[] data= {"a", "b", "c"};

    /**
     * Exercise numbers ticked in preferences, in ascending order. NextExe walks this list in a
     * cycle, and LogLangs holds one token for each entry.
     */
    ArrayList<Integer> ListExe = new ArrayList<>();

    int step = 1;
    /**
     * Round counter that NextExe raises and WriteConfig saves; NextExe starts Adv whenever it is a
     * multiple of IADV.
     */
    int iA = 1;

    /**
     * The last right and wrong sound numbers; PlaySound keeps drawing until it gets a number
     * different from these, so no sound plays twice in a row.
     */
    int last_seffect1=1;
    int last_seffect2=1;

    /**
     * The last picture numbers that SetImage drew for each picture type. Because 6 lies outside
     * the 1 to 4 range of type 3, the first try picture can be any of the four.
     */
    int last_img1 = 6;
    int last_img2 = 6;
    int last_img3 = 6;

    /**
     * Languages to learn: those ticked in preferences, minus the interface language. NextLang uses
     * the position of the '1' in a LogLangs token as an index into this list.
     */
    ArrayList<String> ListLang = new ArrayList<>();
    /**
     * Six parallel lists read from the same XML entries, so the same index is the same word in
     * every language. Fields are read with MyUtils.GetIt: field 1 is the word, field 2 the text
     * shown in square brackets, field 3 an example with the answer in brackets, and fields 4 and 5
     * the prompt text for the ru and en interfaces.
     */
    ArrayList<String> Dic1ru=new ArrayList<>();
    ArrayList<String> Dic1en=new ArrayList<>();
    ArrayList<String> Dic1es=new ArrayList<>();
    ArrayList<String> Dic1it=new ArrayList<>();
    ArrayList<String> Dic1fr=new ArrayList<>();
    ArrayList<String> Dic1de=new ArrayList<>();
    /**
     * Exercise 3 and 4 data, kept in step by index: the phrase, its translation in the interface
     * language, and a prompt entry. Phrases whose prompt entries are equal are listed together in
     * hints and used as distractors.
     */
    ArrayList<String> Dic3phrase=new ArrayList<>();
    ArrayList<String> Dic3trans=new ArrayList<>();
    ArrayList<String> Dic3prompt=new ArrayList<>();
    /**
     * Exercise 6 entries built as question, "@", answer. When learning ru with an en interface the
     * two are swapped. GetIt field 1 is the phrase to assemble and field 2 is shown as the
     * question.
     */
    ArrayList<String> Dic6=new ArrayList<>();

    /**
     * Dictionary indexes already placed on tiles by CreateAnswers; GoodChoice checks each new
     * candidate against them and adds it when accepted.
     */
    ArrayList<Integer> List1 = new ArrayList<>();
    /**
     * Speech wrapper; it stays null until the voice-data check comes back passed in
     * onActivityResult, and RunTTS starts that check the first time it finds it null.
     */
    Speaker TTS;
    /**
     * PlaySound sets this so the next RunTTS waits 1500 ms instead of 500 ms before speaking,
     * letting the sound effect finish first.
     */
    boolean TTS_pause = false;
    /**
     * 1 speaks at normal speed and 2 at half speed. Each press of a pronunciation button speaks
     * and then flips the value, so presses alternate between normal and slow.
     */
    int tts_rate = 1;

    Random rand = new Random();
    java.util.List<String> list;
    ArrayAdapter<String> adapter;

    /**
     * Number of right answers after which an item is marked done, read per exercise by
     * SetMaxRepeats; AddStt and the GreenTask progress percentage depend on it.
     */
    int MaxRepeats = 3;
    /**
     * Progress lines, one per dictionary item, loaded from a file per exercise. Each line holds
     * one character for each language at MyUtils.LNum(lang). A blank means unused; UpdateStt sets
     * it to '0', and AddStt writes '1' to '7', '8' or '9'.
     */
    ArrayList<String> Stt = new ArrayList<>();
    /**
     * Item indexes chosen by CreateLearnList for SetI to pick from; up to 25 items with progress
     * states 0 to 7.
     */
    ArrayList<Integer> LearnList = new ArrayList<>();

    /**
     * EnLog is a copy of Phrase as first shuffled, so it remembers which word sits in which pool
     * slot after slots are emptied. PhraseMark maps each character offset of tvPhrase to the pool
     * slot drawn there.
     */
    java.util.List<Integer> EnLog = new ArrayList<>();
    java.util.List<Integer> PhraseMark = new ArrayList<>();

    /**
     * Exercise 5 holds word pairs, Words1 in lang and Words2 in face. Exercise 8 holds phrase
     * pairs from the exercise 6 files, and only Words1 is shown, as two halves.
     */
    ArrayList<String> Words1 = new ArrayList<>();
    ArrayList<String> Words2 = new ArrayList<>();

    /**
     * Answer holds the answer slots and Phrase the pool slots, each a word index into ansrTmp. 999
     * marks an empty slot; placing a word moves its index from Phrase into the first empty Answer
     * slot.
     */
    java.util.List<Integer> Answer = new ArrayList<>();
    java.util.List<Integer> Phrase = new ArrayList<>();
    /**
     * Sets the array sizes: 2*3 = 6 rows for the exercise 5 tiles and 3+1 = 4 rows for exercise 8.
     * ShowPhrase also counts PhrPad+PhrPad extra offsets per word, which matches the six
     * characters its separator renders to.
     */
    int PhrPad = 3;
    /**
     * Tile state for exercise 5, one row per tile. Column 0 is the dictionary index and column 1
     * the state: 0 normal, 1 selected, 2 wrong, 9999 cleared. Both columns are filled with the
     * same indexes and then shuffled apart.
     */
    int [][]Choice1 = new int[2*PhrPad][2];
    int [][]Choice2 = new int[2*PhrPad][2];
    /**
     * Same layout as Choice1 and Choice2 with four rows, for the exercise 8 phrase halves.
     */
    int [][]Choice1ph = new int[PhrPad+1][2];
    int [][]Choice2ph = new int[PhrPad+1][2];
    /**
     * Dictionary indexes of the four exercise 8 phrases, in left-column order; StrForTTS speaks
     * them and WriteConfig saves them under cnf_tile82.
     */
    int [] iPhrases = new int[PhrPad+1];

    /**
     * Handles of the delay tasks; a new task object is made before each execute, because an
     * AsyncTask runs only once.
     */
    GreenTask greentask;
    RedTask redtask;
    PopupFlagTask flagtask;

    /**
     * Set when the user gives up or picks a wrong tile. The next recorded success then goes to
     * AddStt as cause 1 instead of 5, and GreenTask shows the try picture.
     */
    boolean giveup=false;
    /**
     * When false, the exercise 2 and 4 screens skip the hint text with its hidden answer.
     */
    boolean prompt24=true;

    /**
     * The exercise 7 sum: num_oper 0 to 3 means +, -, * or /. SetQuestion picks the values, and
     * GetNumResult works out the answer from them.
     */
    int num_oper=1;
    int num1=2, num2=3;

    /**
     * True only around a speech request made by a button, so that RunTTS can speak in
     * voiceonlybutton mode.
     */
    boolean pressedbutton = false;
    Dialog dialog;

    /**
     * Check mode: true once the answer is graded, by GreenTask, RedTask or the wrong grid pick.
     * onClick then treats Next and other taps as moving on instead of building the answer.
     */
    boolean flag = false;

    /**
     * Markup that ShowPrompt and HideAnswerInString put in place of '[' and ']': bold, plus a
     * green font colour in night mode.
     */
    String bncolor1;
    String bncolor2;

    /**
     * True while LastExe replays a saved round. AddStt then returns at once, so replaying
     * GreenTask or RedTask does not count the same answer twice.
     */
    boolean lastexework=false;

    /**
     * Reads preferences, binds all views and listeners, sizes and colours the screen, then starts
     * or restores a round. SetExe and SetLangs must run before the checks on ListExe and ListLang
     * that follow them, and those checks before NextExe or LastExe uses the lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the landscape or portrait layout; SetSize later applies different size formulas
        // for the same two cases.
        if (MyUtils.Landscape(this))
            setContentView(R.layout.exercises_land);
        else
            setContentView(R.layout.exercises_port);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.sectionmessage2));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        quiet = prefs.getBoolean("prefs_quiet", false);
        voiceonlybutton = prefs.getBoolean("prefs_voiceonlybutton", false);
        sound_effects = prefs.getBoolean("prefs_sound_effects", false);
        langslist = prefs.getBoolean("prefs_langslist", true);
        prompt24 = prefs.getBoolean("prefs_prompt24", true);
        RecreateExe = prefs.getBoolean("RecreateExe", true);
        dark = prefs.getBoolean("dark", false);
        // bncolor1 and bncolor2 wrap bracketed answer parts in prompts. In night mode the colour
        // is inserted as the int that getColor returns.
        if (dark) {
            setTheme(R.style.PrefDark);
            bncolor1 = "<font color=\"" + getResources().getColor(R.color.GreenNight) + "\"><b>";
            bncolor2 = "</b></font>";
        } else {
            bncolor1 = "<b>";bncolor2 = "</b>";
        }
        String defaultLang = getString(R.string.prefs_array_facelang1);
        String prefsLang = prefs.getString("prefs_face", defaultLang);
        // Both checks run in order, so if the stored value contains both labels the second one
        // ("ru") wins. If it contains neither, face stays "en".
        if (prefsLang.contains(getString(R.string.prefs_array_facelang1))) face = "en";
        if (prefsLang.contains(getString(R.string.prefs_array_facelang2))) face = "ru";
        // Stored as strings, so parseInt turns them into percentages; SetSize replaces values
        // outside 0 to 1000 and 1 to 500 with 100.
        prefs_font_size = Integer.parseInt(prefs.getString("font_size", "100"));
        prefs_bottom_size = Integer.parseInt(prefs.getString("bottom_size", "100"));

        // If no value is stored yet, the IADV_STEP string resource is parsed as the default.
        IADV = prefs.getInt("IADV", Integer.parseInt(getString(R.string.IADV_STEP)));
        // iA is only kept across launches when rounds are counted, that is when IADV is not 9999.
        if (IADV != 9999)
            iA = prefs.getInt("iA", 1);

        first_exe = prefs.getBoolean("first_exe", true);

        ll1 = findViewById(R.id.LinearLayout1);
        trQuestion = findViewById(R.id.TableRowQuestion);
        trAnswer = findViewById(R.id.TableRowAnswer);
        trNext = findViewById(R.id.TableRowNext);
        trCard = findViewById(R.id.TableRowCard);
        trWord = findViewById(R.id.TableRowWord);
        trTile = findViewById(R.id.TableRowTile);
        trSF = findViewById(R.id.TableRowSF);
        trkbNum = findViewById(R.id.TableRowKeyboardNum);

        tvQuestion = findViewById(R.id.TextViewQuestion);
        tvAnswer = findViewById(R.id.TextViewAnswer);
        tvRAnswer = findViewById(R.id.TextViewRAnswer);
        tvAnswer1 = findViewById(R.id.TextViewAnswer1);
        tvAnswer2 = findViewById(R.id.TextViewAnswer2);
        tvAnswer3 = findViewById(R.id.TextViewAnswer3);
        tvAnswer4 = findViewById(R.id.TextViewAnswer4);
        tvAnswer5 = findViewById(R.id.TextViewAnswer5);
        tvAnswer6 = findViewById(R.id.TextViewAnswer6);
        tvAnswer7 = findViewById(R.id.TextViewAnswer7);
        tvAnswer8 = findViewById(R.id.TextViewAnswer8);
        tvAnswer9 = findViewById(R.id.TextViewAnswer9);
        tvAnswer10 = findViewById(R.id.TextViewAnswer10);
        tvAnswer11 = findViewById(R.id.TextViewAnswer11);
        tvAnswer12 = findViewById(R.id.TextViewAnswer12);

        tvNum0 = findViewById(R.id.TextViewNum0);
        tvNum1 = findViewById(R.id.TextViewNum1);
        tvNum2 = findViewById(R.id.TextViewNum2);
        tvNum3 = findViewById(R.id.TextViewNum3);
        tvNum4 = findViewById(R.id.TextViewNum4);
        tvNum5 = findViewById(R.id.TextViewNum5);
        tvNum6 = findViewById(R.id.TextViewNum6);
        tvNum7 = findViewById(R.id.TextViewNum7);
        tvNum8 = findViewById(R.id.TextViewNum8);
        tvNum9 = findViewById(R.id.TextViewNum9);
        tvNumDel = findViewById(R.id.TextViewNumDel);
        tvNumSkip = findViewById(R.id.TextViewNumSkip);
        tvNumEnter = findViewById(R.id.TextViewNumEnter);

        tvPrompt = findViewById(R.id.TextViewPrompt);
        tvPrompt2 = findViewById(R.id.TextViewPrompt2);
        tvProgress = findViewById(R.id.TextViewProgress);
        tvPhrase = findViewById(R.id.TextViewPhrase);
        tvTrans = findViewById(R.id.TextViewTrans);
        tvNext = findViewById(R.id.TextViewNext);
        tvSkip = findViewById(R.id.TextViewSkip);
        tvGiveUp1 = findViewById(R.id.TextViewGiveUp1);
        tvIKnow = findViewById(R.id.TextViewIKnow);
        tvCheck = findViewById(R.id.TextViewCheck);
        tvSF1 = findViewById(R.id.TextViewSF1);
        tvSF2 = findViewById(R.id.TextViewSF2);
        tvSF3 = findViewById(R.id.TextViewSF3);
        tvSF4 = findViewById(R.id.TextViewSF4);
        tvB = findViewById(R.id.TextViewBottom);

        etAnswer = findViewById(R.id.EditTextAnswer);
        ivFlag = findViewById(R.id.imageFlag);
        ivCard = findViewById(R.id.imageCard);
        ivSmile = findViewById(R.id.imageSmile);
        ivDone = findViewById(R.id.imageDone);
        ivPron = findViewById(R.id.imagePron);
        ivNumPron = findViewById(R.id.imagePronNum);
        ivSF1 = findViewById(R.id.imageSF1);
        ivSF2 = findViewById(R.id.imageSF2);
        ivSF3 = findViewById(R.id.imageSF3);
        ivSF4 = findViewById(R.id.imageSF4);
        // Every row, text, tile, key and image below goes to this activity's onClick. trAnswer and
        // tvPhrase also go to onTouch, which records the touch position and catches downward
        // swipes.
        trQuestion.setOnClickListener(this);
        trAnswer.setOnClickListener(this);
        trAnswer.setOnTouchListener(this);
        trNext.setOnClickListener(this);
        trCard.setOnClickListener(this);
        trWord.setOnClickListener(this);
        trTile.setOnClickListener(this);
        trSF.setOnClickListener(this);
        tvQuestion.setOnClickListener(this);
        tvQuestion.setClickable(true);
        tvAnswer.setOnClickListener(this);
        tvAnswer.setClickable(true);
        tvAnswer1.setOnClickListener(this);
        tvAnswer1.setClickable(true);
        tvAnswer1.setLongClickable(true);
        tvAnswer2.setOnClickListener(this);
        tvAnswer2.setClickable(true);
        tvAnswer2.setLongClickable(true);
        tvAnswer3.setOnClickListener(this);
        tvAnswer3.setClickable(true);
        tvAnswer3.setLongClickable(true);
        tvAnswer4.setOnClickListener(this);
        tvAnswer4.setClickable(true);
        tvAnswer4.setLongClickable(true);
        tvAnswer5.setOnClickListener(this);
        tvAnswer5.setClickable(true);
        tvAnswer5.setLongClickable(true);
        tvAnswer6.setOnClickListener(this);
        tvAnswer6.setClickable(true);
        tvAnswer6.setLongClickable(true);
        tvAnswer7.setOnClickListener(this);
        tvAnswer7.setClickable(true);
        tvAnswer7.setLongClickable(true);
        tvAnswer8.setOnClickListener(this);
        tvAnswer8.setClickable(true);
        tvAnswer8.setLongClickable(true);
        tvAnswer9.setOnClickListener(this);
        tvAnswer9.setClickable(true);
        tvAnswer9.setLongClickable(true);
        tvAnswer10.setOnClickListener(this);
        tvAnswer10.setClickable(true);
        tvAnswer10.setLongClickable(true);
        tvAnswer11.setOnClickListener(this);
        tvAnswer11.setClickable(true);
        tvAnswer11.setLongClickable(true);
        tvAnswer12.setOnClickListener(this);
        tvAnswer12.setClickable(true);
        tvAnswer12.setLongClickable(true);
        // numeric keyboard tap
        tvNum0.setClickable(true);tvNum0.setOnClickListener(this);
        tvNum1.setClickable(true);tvNum1.setOnClickListener(this);
        tvNum2.setClickable(true);tvNum2.setOnClickListener(this);
        tvNum3.setClickable(true);tvNum3.setOnClickListener(this);
        tvNum4.setClickable(true);tvNum4.setOnClickListener(this);
        tvNum5.setClickable(true);tvNum5.setOnClickListener(this);
        tvNum6.setClickable(true);tvNum6.setOnClickListener(this);
        tvNum7.setClickable(true);tvNum7.setOnClickListener(this);
        tvNum8.setClickable(true);tvNum8.setOnClickListener(this);
        tvNum9.setClickable(true);tvNum9.setOnClickListener(this);
        tvNumDel.setClickable(true);tvNumDel.setOnClickListener(this);
        tvNumSkip.setClickable(true);tvNumSkip.setOnClickListener(this);
        tvNumEnter.setClickable(true);tvNumEnter.setOnClickListener(this);

        tvPrompt.setOnClickListener(this);
        tvPrompt.setClickable(true);
        tvPhrase.setOnClickListener(this);
        tvPhrase.setClickable(true);
        tvPhrase.setOnTouchListener(this);
        tvTrans.setOnClickListener(this);
        tvTrans.setClickable(true);
        tvNext.setOnClickListener(this);
        tvNext.setClickable(true);
        tvSkip.setOnClickListener(this);
        tvSkip.setClickable(true);
        tvGiveUp1.setOnClickListener(this);
        tvGiveUp1.setClickable(true);
        tvIKnow.setOnClickListener(this);
        tvIKnow.setClickable(true);
        tvCheck.setOnClickListener(this);
        tvCheck.setClickable(true);
        etAnswer.setOnClickListener(this);
        ivPron.setClickable(true);
        ivPron.setOnClickListener(this);
        ivNumPron.setClickable(true);
        ivNumPron.setOnClickListener(this);
        // Grades typed answers in exercises 2 and 4 when the keyboard sends Enter. Returning true
        // consumes the key; any other action returns false so the editor handles it normally.
        etAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // The key's release comes here too; only the press grades the answer.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    ansr = etAnswer.getText().toString().trim();
                    if (CheckAnswer()) {
                        PlaySound(1);
                        StopTTS(); RunTTS(StrForTTS());
                        ShowCard2();
                        GreenTask();
                    } else {
                        PlaySound(2);
                        StopTTS(); RunTTS(StrForTTS());
                        ShowCard2();
                        RedTask();
                    }
                    return true;
                } else
                    return false;
            }
        });

        // The first adapter uses placeholder data; ShowLetters replaces it with the scrambled
        // letters of the current word.
        adapter = new ArrayAdapter<String>(this, R.layout.item_light, R.id.GridText, data);
        gvMain = findViewById(R.id.gridView1);
        gvMain.setAdapter(adapter);
        adjustGridView();
        gvMain.setLongClickable(true);
        // Exercise 1 letter pick: the letter is appended to ansr and the answer is shown. While
        // ansr is shorter than the word, the tile becomes '*'. The pick that makes ansr as long as
        // the word grades it instead. For example, word "cat", Letters "tca", tapping 1 then 2
        // then 0 gives "ca", then "cat", which is graded.
        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ansr = ansr + Letters.charAt(position);
                        ShowAnswer();
                        // The word and the example field are read here for speech; RunTTS splits
                        // at the TTS_Pause marker so the two are spoken apart.
                        String ita_phrase = "", translation = "";
                        if (lang.equalsIgnoreCase("ru")) {
                            ita_phrase = MyUtils.GetIt(Dic1ru.get(i), 1);
                            translation = MyUtils.GetIt(Dic1ru.get(i), 3);}
                        if (lang.equalsIgnoreCase("en")) {
                            ita_phrase = MyUtils.GetIt(Dic1en.get(i), 1);
                            translation = MyUtils.GetIt(Dic1en.get(i), 3);}
                        if (lang.equalsIgnoreCase("es")) {
                            ita_phrase = MyUtils.GetIt(Dic1es.get(i), 1);
                            translation = MyUtils.GetIt(Dic1es.get(i), 3);}
                        if (lang.equalsIgnoreCase("it")) {
                            ita_phrase = MyUtils.GetIt(Dic1it.get(i), 1);
                            translation = MyUtils.GetIt(Dic1it.get(i), 3);}
                        if (lang.equalsIgnoreCase("fr")) {
                            ita_phrase = MyUtils.GetIt(Dic1fr.get(i), 1);
                            translation = MyUtils.GetIt(Dic1fr.get(i), 3);}
                        if (lang.equalsIgnoreCase("de")) {
                            ita_phrase = MyUtils.GetIt(Dic1de.get(i), 1);
                            translation = MyUtils.GetIt(Dic1de.get(i), 3);}
                        if (ansr.length() >= ita_phrase.length()) {
                            if (CheckAnswer()) {
                                PlaySound(1);
                                StopTTS(); RunTTS(ita_phrase + getString(R.string.TTS_Pause) + translation);
                                ShowCard2();
                                GreenTask();
                            } else {
                                PlaySound(2);
                                StopTTS(); RunTTS(ita_phrase + getString(R.string.TTS_Pause) + translation);
                                ShowCard2();
                                RedTask();
                                // A wrong final pick puts the screen in check mode and saves it,
                                // so a restore resumes the wrong-answer view.
                                flag = true; WriteConfig();
                            }
                        } else { // user not finished yet
                            // Replacing the letter with '*' keeps every position fixed, so later
                            // grid positions still match Letters, and LetterBack can put a letter
                            // back into a free slot.
                            Letters = DelLetter(Letters, position);
                            WriteConfig();
                            ShowLetters();
                            SetGridSize();
                        }
                    }
                });
        // Returning true consumes long taps on the grid, so they neither trigger item clicks nor
        // reach other handlers.
        gvMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            // long tap on a tile/grid
            public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long id) {
                return true;
            }
        });

        // A long press on any of the twelve tiles opens TestEnough, which can skip to the next
        // exercise.
        tvAnswer1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer6.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer7.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer8.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer9.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer10.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer11.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });
        tvAnswer12.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TestEnough();
                return true;
            }
        });

        // Setting a new listener replaces the one set earlier for this view, so taps on tvCheck
        // reach only this handler and never onClick. The button is hidden first so it cannot be
        // pressed again for the same answer.
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCheck.setVisibility(View.GONE);
                // Exercises 2 and 4 type their answer into etAnswer; other exercises grade the
                // ansr they have already built.
                if (numexe == 2 || numexe == 4)
                     ansr = etAnswer.getText().toString().trim();
                if (CheckAnswer()) {
                    PlaySound(1);
                    StopTTS(); RunTTS(StrForTTS());
                    ShowCard2();
                    GreenTask();
                } else {
                    PlaySound(2);
                    StopTTS(); RunTTS(StrForTTS());
                    ShowCard2();
                    RedTask();
                }
            }
        });

        // SetExe and SetLangs fill ListExe and ListLang from preferences, then colours, click
        // sounds and sizes are applied once the views exist.
        SetExe();
        SetLangs();
        SetColor();
        SetSound();
        SetSize();

        lang = "";

        // If no exercise or no language is ticked, "es" and exercise 1 are added so later code has
        // something to index. The warning dialog then closes the activity when OK is pressed.
        if (ListLang.size() > 0) {
            if (ListExe.size() < 1) {
                ListLang.add("es");
                ListExe.add(1);
                if (face.equalsIgnoreCase("ru"))
                    showWarningMessage(getString(R.string.message40));
                else showWarningMessage(getString(R.string.message40_en));
            }
        } else {
            ListLang.add("es");
            ListExe.add(1);
            if (face.equalsIgnoreCase("ru"))
                showWarningMessage(getString(R.string.message41));
            else showWarningMessage(getString(R.string.message41_en));
        }

        // A fresh round rebuilds LogLangs for the current lists. Setting numexe to the last entry
        // makes NextExe wrap to the first one; for example, with ListExe [1,3,5], numexe 5 is
        // last, so NextExe starts with 1.
        if (RecreateExe) {
            InitLogLangs();
            numexe = ListExe.get(ListExe.size() - 1);
            NextExe();
            SharedPreferences.Editor editor = prefs.edit(); // set flag
            editor.putBoolean("RecreateExe", false);
            editor.commit();
        } else {
            // LastExe restores the saved round; the "10 01" default is used only when no LogLangs
            // has been saved yet.
            LogLangs = prefs.getString("LogLangs", "10 01");
            LastExe();
        }

        if (first_exe) {
            SharedPreferences.Editor editor = prefs.edit(); // set flag
            editor.putBoolean("first_exe", false);
            editor.commit();
            SelExe();
        }

        // With pressedbutton true this call gets past RunTTS's silence checks, and with TTS still
        // null it starts checkTTS, so the voice data check runs at start-up.
        if (voiceonlybutton || !quiet) {
            pressedbutton = true;RunTTS("");pressedbutton = false;
        }

    }

    /**
     * Reapplies the button captions in the interface language; any error is logged, and
     * super.onResume still runs.
     */
    @Override
    public void onResume() {
        try {
            SetIface();
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
        super.onResume();
    }

    /**
     * The single menu entry reopens the exercise picker; other items, such as Up, go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                SelExe();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a checklist of the eight exercises titled in the interface language, ticked from the
     * prefs_exercise1 to prefs_exercise8 flags. The ticks change only in the local array until OK,
     * which saves all eight, sets RecreateExe and recreates the activity so onCreate builds a new
     * round. Cancel leaves everything as it was.
     */
    void SelExe() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (face.equalsIgnoreCase("ru")) {builder.setTitle(getString(R.string.message34));}
            else {builder.setTitle(getString(R.string.message34_en));}
            String strings[] = new String[8];
            if (face.equalsIgnoreCase("ru")) {strings[0] = getString(R.string.exercise1);}
            else {strings[0] = getString(R.string.exercise1_en);}
            if (face.equalsIgnoreCase("ru")) {strings[1] = getString(R.string.exercise2);}
            else {strings[1] = getString(R.string.exercise2_en);}
            if (face.equalsIgnoreCase("ru")) {strings[2] = getString(R.string.exercise3);}
            else {strings[2] = getString(R.string.exercise3_en);}
            if (face.equalsIgnoreCase("ru")) {strings[3] = getString(R.string.exercise4);}
            else {strings[3] = getString(R.string.exercise4_en);}
            if (face.equalsIgnoreCase("ru")) {strings[4] = getString(R.string.exercise5);}
            else {strings[4] = getString(R.string.exercise5_en);}
            if (face.equalsIgnoreCase("ru")) {strings[5] = getString(R.string.exercise6);}
            else {strings[5] = getString(R.string.exercise6_en);}
            if (face.equalsIgnoreCase("ru")) {strings[6] = getString(R.string.exercise7);}
            else {strings[6] = getString(R.string.exercise7_en);}
            if (face.equalsIgnoreCase("ru")) {strings[7] = getString(R.string.exercise8);}
            else {strings[7] = getString(R.string.exercise8_en);}
            final boolean[] checkedItems = new boolean[8];
            if (prefs.getBoolean("prefs_exercise1", false)) {
                checkedItems[0] = true;
            } else {
                checkedItems[0] = false;
            }
            if (prefs.getBoolean("prefs_exercise2", false)) {
                checkedItems[1] = true;
            } else {
                checkedItems[1] = false;
            }
            if (prefs.getBoolean("prefs_exercise3", false)) {
                checkedItems[2] = true;
            } else {
                checkedItems[2] = false;
            }
            if (prefs.getBoolean("prefs_exercise4", false)) {
                checkedItems[3] = true;
            } else {
                checkedItems[3] = false;
            }
            if (prefs.getBoolean("prefs_exercise5", false)) {
                checkedItems[4] = true;
            } else {
                checkedItems[4] = false;
            }
            if (prefs.getBoolean("prefs_exercise6", false)) {
                checkedItems[5] = true;
            } else {
                checkedItems[5] = false;
            }
            if (prefs.getBoolean("prefs_exercise7", false)) {
                checkedItems[6] = true;
            } else {
                checkedItems[6] = false;
            }
            if (prefs.getBoolean("prefs_exercise8", false)) {
                checkedItems[7] = true;
            } else {
                checkedItems[7] = false;
            }
            // The array is final and shared with the listener, so each tap updates the tick that
            // the OK handler reads later.
            builder.setMultiChoiceItems(strings, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checkedItems[which] = isChecked;
                }
            });
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (checkedItems[0]) {
                        editor.putBoolean("prefs_exercise1", true);
                    } else {
                        editor.putBoolean("prefs_exercise1", false);
                    }
                    if (checkedItems[1]) {
                        editor.putBoolean("prefs_exercise2", true);
                    } else {
                        editor.putBoolean("prefs_exercise2", false);
                    }
                    if (checkedItems[2]) {
                        editor.putBoolean("prefs_exercise3", true);
                    } else {
                        editor.putBoolean("prefs_exercise3", false);
                    }
                    if (checkedItems[3]) {
                        editor.putBoolean("prefs_exercise4", true);
                    } else {
                        editor.putBoolean("prefs_exercise4", false);
                    }
                    if (checkedItems[4]) {
                        editor.putBoolean("prefs_exercise5", true);
                    } else {
                        editor.putBoolean("prefs_exercise5", false);
                    }
                    if (checkedItems[5]) {
                        editor.putBoolean("prefs_exercise6", true);
                    } else {
                        editor.putBoolean("prefs_exercise6", false);
                    }
                    if (checkedItems[6]) {
                        editor.putBoolean("prefs_exercise7", true);
                    } else {
                        editor.putBoolean("prefs_exercise7", false);
                    }
                    if (checkedItems[7]) {
                        editor.putBoolean("prefs_exercise8", true);
                    } else {
                        editor.putBoolean("prefs_exercise8", false);
                    }
                    editor.putBoolean("RecreateExe", true);
                    editor.commit();
                    ReCreate();
                }
            });
            if (face.equalsIgnoreCase("ru")) {builder.setNegativeButton(getString(R.string.message7), null);}
            else {builder.setNegativeButton(getString(R.string.message7_en), null);}
            alert = builder.create();
            alert.show();
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exercises, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed(); //go back to the previous Activity
        return true;
    }

    /**
     * Shows a dialog with the given message that can't be cancelled; its only button closes the
     * dialog and finishes the activity. The title is kept in the shared field str.
     */
    public void showWarningMessage(String str1) {
        // готовим объект билдера
        if (face.equalsIgnoreCase("ru")) {str = getString(R.string.message12);}
        else {str = getString(R.string.message12_en);}
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // настраиваем заголовок и сообщение для диалога
        builder.setTitle(str).setMessage(str1).setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                finish();
                            }
                        });
        alert = builder.create();
        alert.show();
    }

    /**
     * Turns off the system click sound on the interactive views, so only the effects from
     * PlaySound are heard.
     */
    void SetSound() {
        try {
            ll1.setSoundEffectsEnabled(false);
            tvQuestion.setSoundEffectsEnabled(false);
            tvAnswer.setSoundEffectsEnabled(false);
            tvAnswer1.setSoundEffectsEnabled(false);
            tvAnswer2.setSoundEffectsEnabled(false);
            tvAnswer3.setSoundEffectsEnabled(false);
            tvAnswer4.setSoundEffectsEnabled(false);
            tvAnswer5.setSoundEffectsEnabled(false);
            tvAnswer6.setSoundEffectsEnabled(false);
            tvAnswer7.setSoundEffectsEnabled(false);
            tvAnswer8.setSoundEffectsEnabled(false);
            tvAnswer9.setSoundEffectsEnabled(false);
            tvAnswer10.setSoundEffectsEnabled(false);
            tvAnswer11.setSoundEffectsEnabled(false);
            tvAnswer12.setSoundEffectsEnabled(false);
            tvNum0.setSoundEffectsEnabled(false);
            tvNum1.setSoundEffectsEnabled(false);
            tvNum2.setSoundEffectsEnabled(false);
            tvNum3.setSoundEffectsEnabled(false);
            tvNum4.setSoundEffectsEnabled(false);
            tvNum5.setSoundEffectsEnabled(false);
            tvNum6.setSoundEffectsEnabled(false);
            tvNum7.setSoundEffectsEnabled(false);
            tvNum8.setSoundEffectsEnabled(false);
            tvNum9.setSoundEffectsEnabled(false);
            tvNumDel.setSoundEffectsEnabled(false);
            tvNumSkip.setSoundEffectsEnabled(false);
            tvNumEnter.setSoundEffectsEnabled(false);
            tvPrompt.setSoundEffectsEnabled(false);
            tvPhrase.setSoundEffectsEnabled(false);
            tvTrans.setSoundEffectsEnabled(false);
            tvNext.setSoundEffectsEnabled(false);
            tvSkip.setSoundEffectsEnabled(false);
            tvGiveUp1.setSoundEffectsEnabled(false);
            tvIKnow.setSoundEffectsEnabled(false);
            tvCheck.setSoundEffectsEnabled(false);
            etAnswer.setSoundEffectsEnabled(false);
            ivPron.setSoundEffectsEnabled(false);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }
    // Меняет цвета в зависимости от дня/ночи
    void SetColor() {
        // Applies the day or night colours and drawables to every view that SetColor handles, in
        // one pass; ShowAnswer later recolours tiles for their state.
        try {
            if (dark) {
                ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
                tvAnswer1.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer1.setBackgroundResource(R.drawable.button2dark);
                tvAnswer2.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer2.setBackgroundResource(R.drawable.button2dark);
                tvAnswer3.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer3.setBackgroundResource(R.drawable.button2dark);
                tvAnswer4.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer4.setBackgroundResource(R.drawable.button2dark);
                tvAnswer5.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer5.setBackgroundResource(R.drawable.button2dark);
                tvAnswer6.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer6.setBackgroundResource(R.drawable.button2dark);
                tvAnswer7.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer7.setBackgroundResource(R.drawable.button2dark);
                tvAnswer8.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer8.setBackgroundResource(R.drawable.button2dark);
                tvAnswer9.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer9.setBackgroundResource(R.drawable.button2dark);
                tvAnswer10.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer10.setBackgroundResource(R.drawable.button2dark);
                tvAnswer11.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer11.setBackgroundResource(R.drawable.button2dark);
                tvAnswer12.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer12.setBackgroundResource(R.drawable.button2dark);
                tvNum0.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNum0.setBackgroundResource(R.drawable.button1dark);
                tvNum1.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNum1.setBackgroundResource(R.drawable.button1dark);
                tvNum2.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNum2.setBackgroundResource(R.drawable.button1dark);
                tvNum3.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNum3.setBackgroundResource(R.drawable.button1dark);
                tvNum4.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNum4.setBackgroundResource(R.drawable.button1dark);
                tvNum5.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNum5.setBackgroundResource(R.drawable.button1dark);
                tvNum6.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNum6.setBackgroundResource(R.drawable.button1dark);
                tvNum7.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNum7.setBackgroundResource(R.drawable.button1dark);
                tvNum8.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNum8.setBackgroundResource(R.drawable.button1dark);
                tvNum9.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNum9.setBackgroundResource(R.drawable.button1dark);
                tvNumDel.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNumDel.setBackgroundResource(R.drawable.button1dark);
                ivNumPron.setBackgroundResource(R.drawable.button1dark);
                tvNumSkip.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNumSkip.setBackgroundResource(R.drawable.button1dark);
                tvNumEnter.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvNumEnter.setBackgroundResource(R.drawable.button3dark);
                ivPron.setBackgroundResource(R.drawable.button1dark);
                tvQuestion.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                etAnswer.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvRAnswer.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvTrans.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvPhrase.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvPrompt.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvPrompt2.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvProgress.setTextColor(getResources().getColor(R.color.GreenNight));
                tvNext.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvNext.setBackgroundResource(R.drawable.button3dark);
                tvIKnow.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvIKnow.setBackgroundResource(R.drawable.button3dark);
                tvGiveUp1.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvGiveUp1.setBackgroundResource(R.drawable.button1dark);
                tvSkip.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvSkip.setBackgroundResource(R.drawable.button1dark);
                tvCheck.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvCheck.setBackgroundResource(R.drawable.button1dark);
                tvSF1.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvSF2.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvSF3.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvSF4.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                ivCard.setImageResource(R.drawable.ic_card_dark);
            } else {
                ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));
                tvAnswer1.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer1.setBackgroundResource(R.drawable.button2light);
                tvAnswer2.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer2.setBackgroundResource(R.drawable.button2light);
                tvAnswer3.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer3.setBackgroundResource(R.drawable.button2light);
                tvAnswer4.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer4.setBackgroundResource(R.drawable.button2light);
                tvAnswer5.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer5.setBackgroundResource(R.drawable.button2light);
                tvAnswer6.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer6.setBackgroundResource(R.drawable.button2light);
                tvAnswer7.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer7.setBackgroundResource(R.drawable.button2light);
                tvAnswer8.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer8.setBackgroundResource(R.drawable.button2light);
                tvAnswer9.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer9.setBackgroundResource(R.drawable.button2light);
                tvAnswer10.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer10.setBackgroundResource(R.drawable.button2light);
                tvAnswer11.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer11.setBackgroundResource(R.drawable.button2light);
                tvAnswer12.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer12.setBackgroundResource(R.drawable.button2light);
                tvNum0.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNum0.setBackgroundResource(R.drawable.button1light);
                tvNum1.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNum1.setBackgroundResource(R.drawable.button1light);
                tvNum2.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNum2.setBackgroundResource(R.drawable.button1light);
                tvNum3.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNum3.setBackgroundResource(R.drawable.button1light);
                tvNum4.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNum4.setBackgroundResource(R.drawable.button1light);
                tvNum5.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNum5.setBackgroundResource(R.drawable.button1light);
                tvNum6.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNum6.setBackgroundResource(R.drawable.button1light);
                tvNum7.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNum7.setBackgroundResource(R.drawable.button1light);
                tvNum8.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNum8.setBackgroundResource(R.drawable.button1light);
                tvNum9.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNum9.setBackgroundResource(R.drawable.button1light);
                tvNumDel.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNumDel.setBackgroundResource(R.drawable.button1light);
                ivNumPron.setBackgroundResource(R.drawable.button1light);
                tvNumSkip.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvNumSkip.setBackgroundResource(R.drawable.button1light);
                tvNumEnter.setTextColor(getResources().getColor(R.color.NextTxtColorDay));
                tvNumEnter.setBackgroundResource(R.drawable.button3light);
                ivPron.setBackgroundResource(R.drawable.button1light);
                tvQuestion.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                etAnswer.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvRAnswer.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvAnswer.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvTrans.setTextColor(getResources().getColor(R.color.HintTxtColorDay));
                tvPhrase.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
                tvPrompt.setTextColor(getResources().getColor(R.color.HintTxtColorDay));
                tvPrompt2.setTextColor(getResources().getColor(R.color.HintTxtColorDay));
                tvProgress.setTextColor(getResources().getColor(R.color.GreenDay));
                tvNext.setTextColor(getResources().getColor(R.color.NextTxtColorDay));
                tvNext.setBackgroundResource(R.drawable.button3light);
                tvIKnow.setTextColor(getResources().getColor(R.color.NextTxtColorDay));
                tvIKnow.setBackgroundResource(R.drawable.button3light);
                tvGiveUp1.setTextColor(getResources().getColor(R.color.NextTxtColorDay));
                tvGiveUp1.setBackgroundResource(R.drawable.button1light);
                tvSkip.setTextColor(getResources().getColor(R.color.NextTxtColorDay));
                tvSkip.setBackgroundResource(R.drawable.button1light);
                tvCheck.setTextColor(getResources().getColor(R.color.NextTxtColorDay));
                tvCheck.setBackgroundResource(R.drawable.button1light);
                tvSF1.setTextColor(getResources().getColor(R.color.HintTxtColorDay));
                tvSF2.setTextColor(getResources().getColor(R.color.HintTxtColorDay));
                tvSF3.setTextColor(getResources().getColor(R.color.HintTxtColorDay));
                tvSF4.setTextColor(getResources().getColor(R.color.HintTxtColorDay));
                ivCard.setImageResource(R.drawable.ic_card_light);
            }
        } catch (Exception error) {
            Log.e(getString(R.string.TAG), "Получено исключение", error);
        }
    }

    //меняем размер текста в зависимости от высоты и плотности экрана
    void SetSize(){
        // Sizes text and padding from the screen height. Portrait example with a height of 1600 px
        // and densityDpi 320: temp = 1600/800*0.0025 = 0.005; 160*1600/320 = 800 in integer maths;
        // 800*(0.038-0.005) = 26.4, rounded to 26. ky is 1600/960 = 1 and 26*0.97 gives 25.22.
        try {

            // Settings outside 0 to 1000 percent for text and 1 to 500 percent for the bottom gap
            // fall back to 100.
            if ((prefs_font_size<0)||(prefs_font_size>1000)) prefs_font_size = 100;
            if ((prefs_bottom_size<1)||(prefs_bottom_size>500)) prefs_bottom_size = 100;

            int deviceScreenHeight;

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            deviceScreenHeight = metrics.heightPixels; // высота экрана в пикселах

            //вычисляем базовый размер текста
            if (!MyUtils.Landscape(this)) {
                // At exactly the reference height of 800 in portrait, or 480 in landscape, the
                // correction term is left out and the base factor is used as it is.
                if (deviceScreenHeight!=800) {
                    float temp = new BigDecimal((float) deviceScreenHeight / 800f * 0.0025f).setScale(3, RoundingMode.HALF_UP).floatValue();
                    mydp = 160 * deviceScreenHeight / metrics.densityDpi * (0.038f - temp);
                }else mydp = 160*deviceScreenHeight/metrics.densityDpi* 0.038f;
            }else{
                if (deviceScreenHeight!=480) {
                    float temp = new BigDecimal((float) deviceScreenHeight / 480f * 0.0025f).setScale(3, RoundingMode.HALF_UP).floatValue();
                    mydp = 160 * deviceScreenHeight / metrics.densityDpi * (0.053f - temp);
                }else mydp = 160*deviceScreenHeight/metrics.densityDpi*0.053f;
            }
            // Rounds to a whole dp before the user scale is applied, so the percentage applies to
            // an integer size.
            mydp = new BigDecimal(mydp).setScale(0, RoundingMode.HALF_UP).floatValue();
            mydp*=(prefs_font_size/100f);

            float ky = 1f;
            // Integer division: 1919 px gives 1 and 1920 px gives 2, so ky jumps in steps and only
            // portrait screens taller than 960 px are affected.
            if (!MyUtils.Landscape(this)) if (deviceScreenHeight>960) ky = deviceScreenHeight/960;

            if (!MyUtils.Landscape(this)) mydp *= 0.97f;

            if (MyUtils.Landscape(this)) {
                this.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvQuestion.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),
                        (int) ((int) (mydp*2.5f)*ky),(int) getResources().getDimension(R.dimen.dpLandMar),(int) ((int) mydp*ky));
                this.tvRAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp); //правильный ответ
                this.tvRAnswer.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),
                        0,(int) getResources().getDimension(R.dimen.dpLandMar),(int) ((int) mydp*ky));
                this.tvAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.etAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);

                this.tvAnswer.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),
                        0,(int) getResources().getDimension(R.dimen.dpLandMar),(int) (mydp));
                this.tvTrans.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (mydp*0.8f));
                this.tvTrans.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),0,
                        (int) getResources().getDimension(R.dimen.dpLandMar),(int) (mydp));
                this.tvPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (mydp*1.2f));
                this.tvPhrase.setLineSpacing(1.5f,1.5f);
                this.tvPhrase.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),
                        0,(int) getResources().getDimension(R.dimen.dpLandMar),0);
                // The whole-number part minus 20 percent: for 25.22 this is 25 - 5 = 20 dp.
                this.tvSF1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvSF2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvSF3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvSF4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvPrompt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (mydp*0.8f));
                this.tvPrompt.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),
                        (int) mydp,(int) getResources().getDimension(R.dimen.dpLandMar),(int) mydp);
                this.tvPrompt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (mydp*0.8f));
                this.tvPrompt2.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),
                        (int) mydp,(int) getResources().getDimension(R.dimen.dpLandMar),(int) mydp);
                this.tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (mydp*0.8f));
                this.tvProgress.setPadding(0,0,0,0);

                this.tvAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer1.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer2.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer3.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer4.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer5.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer6.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer7.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer8.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer9.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer9.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer10.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer10.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer11.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvAnswer12.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer12.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);

                this.tvNum0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum0.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                // Landscape buttons are a seventh of the screen height; the portrait branch uses a
                // tenth.
                this.tvNum0.setHeight(metrics.heightPixels/7);
                this.tvNum1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum1.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNum1.setHeight(metrics.heightPixels/7);
                this.tvNum2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum2.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNum2.setHeight(metrics.heightPixels/7);
                this.tvNum3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum3.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNum3.setHeight(metrics.heightPixels/7);
                this.tvNum4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum4.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNum4.setHeight(metrics.heightPixels/7);
                this.tvNum5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum5.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNum5.setHeight(metrics.heightPixels/7);
                this.tvNum6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum6.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNum6.setHeight(metrics.heightPixels/7);
                this.tvNum7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum7.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNum7.setHeight(metrics.heightPixels/7);
                this.tvNum8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum8.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNum8.setHeight(metrics.heightPixels/7);
                this.tvNum9.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum9.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNum9.setHeight(metrics.heightPixels/7);
                this.tvNumDel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNumDel.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNumDel.setHeight(metrics.heightPixels/7);
                this.tvNumSkip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNumSkip.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNumSkip.setHeight(metrics.heightPixels/7);
                this.tvNumEnter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNumEnter.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNumEnter.setHeight(metrics.heightPixels/7);

                this.tvNext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNext.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvNext.setHeight(metrics.heightPixels/7);

                this.ivPron.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.ivNumPron.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);

                this.ivCard.setPadding(0,0,0,(int) (mydp*2.5f));

                this.tvSkip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvSkip.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvSkip.setHeight(metrics.heightPixels/7);

                this.tvGiveUp1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvGiveUp1.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvGiveUp1.setHeight(metrics.heightPixels/7);

                this.tvIKnow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvIKnow.setPadding((int) (mydp*1.2f),0,(int) (mydp*1.2f),0);
                this.tvIKnow.setHeight(metrics.heightPixels/7);

                //для проверить задает отступы целиком, а не добавляет
                this.tvCheck.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvCheck.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),(int) (mydp*0.6f),
                        (int) getResources().getDimension(R.dimen.dpLandMar),(int) (mydp*0.6f));

                //высота нижнего поля зависит от настройки prefs_bottom_size
                this.tvB.setHeight((int) (getResources().getDimension(R.dimen.gvPadB)*(prefs_bottom_size/100f))-
                        (int) getResources().getDimension(R.dimen.gvPadB));
            }else { //portrait
                this.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvQuestion.setPadding((int) getResources().getDimension(R.dimen.dpPortMar),
                        (int) ((int) (mydp*2.5f)*ky),(int) getResources().getDimension(R.dimen.dpPortMar),(int) ((int) mydp*ky));
                this.tvRAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp); //правильный ответ
                this.tvRAnswer.setPadding((int) getResources().getDimension(R.dimen.dpPortMar),
                        0,(int) getResources().getDimension(R.dimen.dpPortMar),(int) ((int) mydp*ky));
                this.tvAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer.setPadding((int) getResources().getDimension(R.dimen.dpPortMar),
                        0,(int) getResources().getDimension(R.dimen.dpPortMar),(int) ((int) mydp*ky));
                this.etAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);

                this.tvTrans.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (mydp*0.8f));
                this.tvTrans.setPadding((int) getResources().getDimension(R.dimen.dpPortMar),0,
                        (int) getResources().getDimension(R.dimen.dpPortMar),(int) ((int) mydp*ky));
                this.tvPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (mydp*1.2f));
                this.tvPhrase.setLineSpacing(1.5f,1.5f);
                this.tvPhrase.setPadding((int) getResources().getDimension(R.dimen.dpPortMar),
                        0,(int) getResources().getDimension(R.dimen.dpPortMar),0);
                this.tvSF1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvSF2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvSF3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvSF4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvPrompt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvPrompt.setPadding((int) getResources().getDimension(R.dimen.dpPortMar),
                        0,(int) getResources().getDimension(R.dimen.dpPortMar),0);
                this.tvPrompt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvPrompt2.setPadding((int) (mydp*2.5f),(int) (mydp*2.5f),(int) (mydp*2.5f),0);
                this.tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvProgress.setPadding(0,0,0,0);

                this.tvAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer1.setPadding((int) mydp,0,(int) mydp,0);
                // Portrait tiles and keys are set to a tenth of the screen height, for example 160
                // px on a 1600 px screen.
                this.tvAnswer1.setHeight(metrics.heightPixels/10);
                this.tvAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer2.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer2.setHeight(metrics.heightPixels/10);
                this.tvAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer3.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer3.setHeight(metrics.heightPixels/10);
                this.tvAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer4.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer4.setHeight(metrics.heightPixels/10);
                this.tvAnswer5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer5.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer5.setHeight(metrics.heightPixels/10);
                this.tvAnswer6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer6.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer6.setHeight(metrics.heightPixels/10);
                this.tvAnswer7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer7.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer7.setHeight(metrics.heightPixels/10);
                this.tvAnswer8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer8.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer8.setHeight(metrics.heightPixels/10);
                this.tvAnswer9.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer9.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer9.setHeight(metrics.heightPixels/10);
                this.tvAnswer10.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer10.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer10.setHeight(metrics.heightPixels/10);
                this.tvAnswer11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer11.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer11.setHeight(metrics.heightPixels/10);
                this.tvAnswer12.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer12.setPadding((int) mydp,0,(int) mydp,0);
                this.tvAnswer12.setHeight(metrics.heightPixels/10);

                this.tvNum0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum0.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNum0.setHeight(metrics.heightPixels/10);
                this.tvNum1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum1.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNum1.setHeight(metrics.heightPixels/10);
                this.tvNum2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum2.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNum2.setHeight(metrics.heightPixels/10);
                this.tvNum3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum3.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNum3.setHeight(metrics.heightPixels/10);
                this.tvNum4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum4.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNum4.setHeight(metrics.heightPixels/10);
                this.tvNum5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum5.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNum5.setHeight(metrics.heightPixels/10);
                this.tvNum6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum6.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNum6.setHeight(metrics.heightPixels/10);
                this.tvNum7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum7.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNum7.setHeight(metrics.heightPixels/10);
                this.tvNum8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum8.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNum8.setHeight(metrics.heightPixels/10);
                this.tvNum9.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNum9.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNum9.setHeight(metrics.heightPixels/10);
                this.tvNumDel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNumDel.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNumDel.setHeight(metrics.heightPixels/10);
                this.tvNumSkip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNumSkip.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNumSkip.setHeight(metrics.heightPixels/10);
                this.tvNumEnter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNumEnter.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNumEnter.setHeight(metrics.heightPixels/10);

                this.tvNext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvNext.setPadding((int) mydp,0,(int) mydp,0);
                this.tvNext.setHeight(metrics.heightPixels/10);

                this.ivPron.setPadding((int) mydp,0,(int) mydp,0);
                this.ivNumPron.setPadding((int) mydp,0,(int) mydp,0);

                this.ivCard.setPadding(0,0,0,(int) (mydp*2.5f));

                this.tvSkip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvSkip.setPadding((int) mydp,0,(int) mydp,0);
                this.tvSkip.setHeight(metrics.heightPixels/10);

                this.tvGiveUp1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvGiveUp1.setPadding((int) mydp,0,(int) mydp,0);
                this.tvGiveUp1.setHeight(metrics.heightPixels/10);

                this.tvIKnow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvIKnow.setPadding((int) mydp,0,(int) mydp,0);
                this.tvIKnow.setHeight(metrics.heightPixels/10);

                //для проверить задает отступы целиком, а не добавляет
                this.tvCheck.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvCheck.setPadding((int) getResources().getDimension(R.dimen.dpPortMar),(int) (mydp*0.6f),
                        (int) getResources().getDimension(R.dimen.dpPortMar),(int) (mydp*0.6f));

                //высота нижнего поля зависит от настройки prefs_bottom_size
                this.tvB.setHeight((int) (getResources().getDimension(R.dimen.gvPadB)*2f*(prefs_bottom_size/100f)));
            }
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    //устанавливаем список выбранных упражнений
    void SetExe() {
        // Rebuilds ListExe from the eight prefs_exercise flags, in ascending order; an empty
        // result is handled in onCreate.
        try {
            ListExe.clear();
            if (prefs.getBoolean("prefs_exercise1",false)) ListExe.add(1);
            if (prefs.getBoolean("prefs_exercise2",false)) ListExe.add(2);
            if (prefs.getBoolean("prefs_exercise3",false)) ListExe.add(3);
            if (prefs.getBoolean("prefs_exercise4",false)) ListExe.add(4);
            if (prefs.getBoolean("prefs_exercise5",false)) ListExe.add(5);
            if (prefs.getBoolean("prefs_exercise6",false)) ListExe.add(6);
            if (prefs.getBoolean("prefs_exercise7",false)) ListExe.add(7);
            if (prefs.getBoolean("prefs_exercise8",false)) ListExe.add(8);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    //устанавливаем список выбранных языков для обучения
    void SetLangs() {
        // The interface language is never added, even when its flag is ticked, so a learner is
        // never drilled in the interface language.
        try {
            ListLang.clear();
            if (prefs.getBoolean("prefs_lang_ru",false)&&!face.equalsIgnoreCase("ru")) ListLang.add("ru");
            if (prefs.getBoolean("prefs_lang_en",false)&&!face.equalsIgnoreCase("en")) ListLang.add("en");
            if (prefs.getBoolean("prefs_lang_es",false)&&!face.equalsIgnoreCase("es")) ListLang.add("es");
            if (prefs.getBoolean("prefs_lang_it",false)&&!face.equalsIgnoreCase("it")) ListLang.add("it");
            if (prefs.getBoolean("prefs_lang_fr",false)&&!face.equalsIgnoreCase("fr")) ListLang.add("fr");
            if (prefs.getBoolean("prefs_lang_de",false)&&!face.equalsIgnoreCase("de")) ListLang.add("de");
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    //в зависимости от языка отображаем кнопки на одном из 2-х языков
    void SetIface() {
        // Only "en" and "ru" have caption sets; any other face value leaves the layout's own text.
        try {
            if (this.face.equalsIgnoreCase("en")) {
                this.tvNext.setText(getString(R.string.action_next_en));
                this.tvSkip.setText(getString(R.string.action_skip_en));
                this.tvGiveUp1.setText(getString(R.string.action_giveup_en));
                this.tvIKnow.setText(getString(R.string.action_iknow_en));
                this.tvCheck.setText(getString(R.string.action_check_en));
                this.tvNumSkip.setText(getString(R.string.action_numskip_en));
            }
            if (this.face.equalsIgnoreCase("ru")) {
                this.tvNext.setText(getString(R.string.action_next));
                this.tvSkip.setText(getString(R.string.action_skip));
                this.tvGiveUp1.setText(getString(R.string.action_giveup));
                this.tvIKnow.setText(getString(R.string.action_iknow));
                this.tvCheck.setText(getString(R.string.action_check));
                this.tvNumSkip.setText(getString(R.string.action_numskip));
            }
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    //подстраиваем размеры грида
    void SetGridSize() {
        // Width is (column width + mydp) per letter, capped at the screen width minus one column.
        // Example: 48 px columns, mydp 25 and 5 letters give 73*5 = 365 px when the screen is
        // wider than 365 + 48.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            ViewGroup.LayoutParams params = gvMain.getLayoutParams();
            //ширина грида по числу букв, но не шире экрана за вычетом одной колонки
            c = 0;
            c = ((int) getResources().getDimension(R.dimen.gvColWidth) + (int) mydp) * Letters.length();
            if (c < metrics.widthPixels - (int) getResources().getDimension(R.dimen.gvColWidth))
                params.width = c;
            else params.width = metrics.widthPixels - (int) getResources().getDimension(R.dimen.gvColWidth);
            gvMain.setLayoutParams(params);
            gvMain.setVerticalSpacing((int) mydp);
            gvMain.setHorizontalSpacing((int) mydp);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

	/**
	 * Undoes the last letter pick: the last character of ansr goes into the first '*' in Letters,
	 * which may differ from the tile it came from. For example, Letters "*a*" with ansr "ct"
	 * becomes "ta*" with ansr "c". With no '*' only the screen is refreshed, and with an empty
	 * ansr nothing changes.
	 */
	void LetterBack() {
		try {
			if (!ansr.isEmpty()) {
				if (Letters.contains("*")) {
					StringBuilder sb = new StringBuilder(Letters);
					for (j = 0; j < Letters.length(); j = j + 1) {
						if (Letters.charAt(j) == '*') {
							sb.setCharAt(j, ansr.charAt(ansr.length() - 1));
							ansr = ansr.substring(0, ansr.length() - 1);
							break;
						}
					}
					Letters = sb.toString();

				}
				ShowAnswer();
				ShowLetters();
				SetGridSize();
				WriteConfig();
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Undoes the last placed word: it scans Answer from the end for a slot whose word's pool slot
	 * in Phrase is empty, puts the word back there and empties the Answer slot. The local flag
	 * shadows the field, so check mode is not touched; n is lowered but never below 0.
	 */
	void WordBack() {
		try {
			if (EnLog.size() >= 1) {
				if (Answer.size() >= 1) {
					boolean flag = false;
					q = Answer.size() - 1;
					do {
						if (Answer.get(q) != 999) {
							for (j = 0; j < EnLog.size(); j++) {
								if (Answer.get(q) == EnLog.get(j)) {
									if (Phrase.get(j) == 999) {
										Phrase.set(j, EnLog.get(j));
										Answer.set(q, 999);
										n = n - 1;
										if (n < 0) {
											n = 0;
										}
										WriteConfig();
										ShowAnswer();
										ShowPhrase();
										flag = true;
									}
									break;
								}
							}
						}
						q = q - 1;
					} while (q >= 0 && flag == false);
					WriteConfig();
				}
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Stops sound and speech, then asks whether to leave this task; the confirm button runs
	 * NextExe, and the other only closes the dialog.
	 */
	void TestEnough() {
		try {
			releaseMP();
			StopTTS();
			if (face.equalsIgnoreCase("ru")) {
				str1= getString(R.string.message11);
				str2= getString(R.string.message4);
				str3= getString(R.string.message6);
				str4= getString(R.string.message7);
			}else {
				str1= getString(R.string.message11_en);
				str2= getString(R.string.message4_en);
				str3= getString(R.string.message6_en);
				str4= getString(R.string.message7_en);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(str1).setTitle(str2).setCancelable(false).setPositiveButton(str3, new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
				NextExe();
				}
			}).setNegativeButton(str4, new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.cancel();
				}
			});
			alert = builder.create();
			alert.show();
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Fills Answer with maxwords slots from ansr as space-separated indexes, padding with 999. For
	 * example, ansr "2 0" with maxwords 4 gives [2,0,999,999]; an empty ansr gives all 999. Extra
	 * numbers past maxwords are dropped.
	 */
	void SetAnswer() {
		try {
			Answer.clear();
			if (!TextUtils.isEmpty(ansr)) {
				String[] words = ansr.split(" ");
				if (words.length < maxwords) {
					q = words.length;
				} else {
					q = maxwords;
				}
				for (j = 0; j < q; j++) {
					Answer.add(Integer.parseInt(words[j]));
				}
				// 999 marks an empty slot
				for (j = q; j < maxwords; j++) {
					Answer.add(999);
				}
			} else {
				for (j = 0; j < maxwords; j++) {
					Answer.add(999);
				}
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Reports whether brd equals a whole word of str, ignoring case and the listed punctuation;
	 * empty input gives false. For example, "Hello, world!" contains "world". It uses the shared q
	 * as its index.
	 */
	boolean StrInStr(String str, String brd) {
		try {
			if (!str.isEmpty() && !brd.isEmpty()) {
				str = str.replaceAll("[.,:;!¡?¿{}()]", "");
				brd = brd.replaceAll("[.,:;!¡?¿{}()]", "");
				String s[] = str.split(" ");
				for (q = 0; q < s.length; q++) {
					if (s[q].equalsIgnoreCase(brd)) {
						return true;
					}
				}
			}
			return false;
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
			return false;
		}
	}
	/**
	 * Exercise 3 builds the word pool from the target phrase plus up to 5 distractors. Exercise 6
	 * restores Phrase from the saved text or shuffles a new pool. In both, maxwords, ansrTmp,
	 * Phrase and EnLog are set here, so SetAnswer and ShowPhrase must follow.
	 */
	void SetPhrase() {
		try {
			switch (numexe) {
				case 3:
					str = "";
					// Joins every phrase that shares the target's prompt entry, the target
					// included, lowercased and without '?', as the source of distractor words.
					for (j = 0; j < Dic3phrase.size(); j++) {
						if (Dic3prompt.get(i).equalsIgnoreCase(
								Dic3prompt.get(j))) {
							str = str + Dic3phrase.get(j) + " ";
						}
					}
					str = str.trim();
					str = str.toLowerCase();
					str = str.replace("?", "");
					if (!TextUtils.isEmpty(str)) {
						String tmpstr[] = str.split(" ");
						str = Dic3phrase.get(i) + " ";
						str = str.replace("?", "");
						int count2 = 0;
						for (j = 0; j < tmpstr.length; j++) {
							// Adds words that are not already in the pool, up to five. For
							// example, target "we go home" with the related phrase "they go out"
							// adds "they" and "out", since "go" is already present.
							if (count2 < 5) {
								if (!StrInStr(str, tmpstr[j])) {
									str = str + tmpstr[j] + " ";
									count2++;
								}
							}
						}
						str = str.trim();
						phrase = str;
						ansrTmp = phrase.split(" ");
						maxwords = ansrTmp.length;
						Phrase.clear();
						for (j = 0; j < maxwords; j++) {
							Phrase.add(j);
						}
						// Reshuffles until CheckPhrase says the order no longer reads as the
						// answer, so the pool never starts already solved.
						do {
							Shuffle(Phrase, maxwords);
						} while (CheckPhrase());
						// EnLog keeps the starting order, so any slot can later be refilled with
						// the word that began there.
						EnLog.clear();
						for (j = 0; j < Phrase.size(); j++) {
							EnLog.add(Phrase.get(j));
						}
						WriteConfig();
					}
					break;
				case 6:
					Phrase.clear();
					// A non-empty phrase is read as saved slot indexes. Step1 sets phrase to ""
					// first, so a new task always takes the fresh-shuffle branch.
					if (!TextUtils.isEmpty(phrase)) {
						String[] words = phrase.split(" ");
						if (words.length < maxwords) {
							q = words.length;
						} else {
							q = maxwords;
						}
						for (j = 0; j < q; j++) {
							Phrase.add(Integer.parseInt(words[j]));
						}
						for (j = q; j < maxwords; j++) {
							Phrase.add(999);
						}
					} else {
						for (j = 0; j < maxwords; j++) {
							Phrase.add(j);
						}
						do {
							Shuffle(Phrase, maxwords);
						} while (CheckPhrase());
						EnLog.clear();
						for (j = 0; j < Phrase.size(); j++) {
							EnLog.add(Phrase.get(j));
						}
					}
					WriteConfig();
					break;
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Shuffles the first k entries in place: step i swaps entry i with a random entry from i to
	 * k-1. For example, with k = 3 it draws among 3, then among 2, then only 1 choice. k must not
	 * exceed p.size(); the first nextInt result is thrown away.
	 */
	public static void Shuffle(java.util.List<Integer> p, int k) {
		try {
			int rand = 0;
			Random rnd = new Random();
			rnd.nextInt();
			for (int i = 0; i < k; i++) {
				rand = rnd.nextInt(k - i);
				swap(p, i, i + rand);
			}
		} catch (Exception e) {
			Log.e("Shuffle", "Получено исключение", e);
		}
	}
	/**
	 * Swaps two entries of the list; the values are unboxed into an int on the way.
	 */
	private static void swap(java.util.List<Integer> p, int i, int j) {
		int tmp = p.get(i);
		p.set(i, p.get(j));
		p.set(j, tmp);
	}
	/**
	 * The same in-place shuffle as Shuffle, for an int array; k must not exceed p.length.
	 */
	public static void Shuffle2(int[] p, int k) {
		try {
			int rand = 0;
			Random rnd = new Random();
			rnd.nextInt();
			for (int i = 0; i < k; i++) {
				rand = rnd.nextInt(k - i);
				swap2(p, i, i + rand);
			}
		} catch (Exception e) {
			Log.e("Shuffle2", "Получено исключение", e);
		}
	}
	private static void swap2(int[] p, int i, int j) {
		int tmp = p[i];
		p[i] = p[j];
		p[j] = tmp;
	}
	
	/**
	 * Picks up to 25 study items from Stt for the current language. Rows are scanned from 0 and
	 * stop at LIM, which comes from the per-exercise resource unless IADV is 9999. Rows at state 8
	 * or 9 are skipped. Exercises 5 and 8 are then padded to 6 or 4 entries with random indexes
	 * below LIM, which may repeat.
	 */
	void CreateLearnList(int LIM) {
		try {
			if (IADV!=9999){
			switch (numexe) {
				case 1:
				case 2:
					LIM = Integer.parseInt(getString(R.string.LIM1));
					break;
				case 3:
				case 4:
					LIM = Integer.parseInt(getString(R.string.LIM3));
					break;
				case 5:
					LIM = Integer.parseInt(getString(R.string.LIM5));
					break;
				case 6:
					LIM = Integer.parseInt(getString(R.string.LIM6));
					break;
				case 8:
					LIM = Integer.parseInt(getString(R.string.LIM8));
					break;
			}
			}
			LearnList.clear();
			int type1 = 10;
			int type2 = 10;
			int type3 = 5;
			int type1now = 0;
			int type2now = 0;
			int type3now = 0;
			int j = 0;
			do {
				// Rows with a blank column are skipped entirely: they neither count nor change the
				// quotas.
				if (Stt.get(j).charAt(MyUtils.LNum(lang)) != ' ') {
					switch (Integer.parseInt(Character.toString(Stt
							.get(j).charAt(MyUtils.LNum(lang))))) {
						case 0:
							if (type1now < type1) {
								LearnList.add(j);
								type1now++;
							}
							break;
						case 1:
							if (type2now < type2) {
								LearnList.add(j);
								type2now++;
							}
							break;
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
							if (type3now < type3) {
								LearnList.add(j);
								type3now++;
							}
							break;
					}
					// the three groups share 25 places in total
					type2 = 25 - type1now - type3now;
					type3 = 25 - type1now - type2now;
					type1 = 25 - type2now - type3now;
				}
				// Once the quotas have been recomputed, each of the three conditions reduces to
				// "total picked below 25". For example, after 10 zeros and 15 ones the total is 25
				// and the scan ends even if LIM has not been reached.
				j = j + 1;
			} while (j < LIM
			 && (type1now < type1 || type2now < type2 || type3now < type3));
			if (numexe == 5) {
				if (LearnList.size() < 6) {
					int size = LearnList.size();
					for (int k = 0; k < 6 - size; k++) {
						LearnList.add(rand.nextInt(LIM));
					}
				}
			}
			if (numexe == 8) {
				if (LearnList.size() < 4) {
					int size = LearnList.size();
					for (int k = 0; k < 4 - size; k++) {
						LearnList.add(rand.nextInt(LIM));
					}
				}
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Deals the tiles. Exercise 8 picks 4 phrases and exercise 5 picks 6 words, each through SetI
	 * with up to 50 tries to pass GoodChoice. The same indexes go into both columns, and each
	 * column is shuffled on its own, so a pair matches when their index columns are equal. SetI
	 * changes i on every try.
	 */
	void CreateAnswers() {
		int rndprv[] = new int[6];
		int rndprv2[] = new int[4];
		try {
			switch (numexe) {
				case 8:
					List1.clear();
					for (j = 0; j < 4; j++) {
						Choice1ph[j][1] = 0;
						Choice2ph[j][1] = 0;
						q = 0;
						do {
							q = q + 1;
							SetI();
							candidate=i;
						} while (!GoodChoice(candidate) && q < 50);
						Choice1ph[j][0] = candidate;
						Choice2ph[j][0] = candidate;
					}
					for (j = 0; j < 4; j++) {
						rndprv2[j] = Choice1ph[j][0];
					}
					Shuffle2(rndprv2, 4);
					for (j = 0; j < 4; j++) {
						Choice1ph[j][0] = rndprv2[j];
					}
					for (j = 0; j < 4; j++) {
						rndprv2[j] = Choice2ph[j][0];
					}
					Shuffle2(rndprv2, 4);
					for (j = 0; j < 4; j++) {
						Choice2ph[j][0] = rndprv2[j];
					}
					// Column-one order decides the order of the phrase list in the prompt and the
					// order StrForTTS speaks them.
					iPhrases[0] = Choice1ph[0][0];
					iPhrases[1] = Choice1ph[1][0];
					iPhrases[2] = Choice1ph[2][0];
					iPhrases[3] = Choice1ph[3][0];
					str = "<br><b>"+ Words1.get(iPhrases[0])+ "</b><br>"+ Words2.get(iPhrases[0])
							+  "<br><br><b>"+ Words1.get(iPhrases[1])+ "</b><br>"+ Words2.get(iPhrases[1])
							+ "<br><br><b>" + Words1.get(iPhrases[2])+ "</b><br>"+ Words2.get(iPhrases[2])

							+ "<br><br><b>" +  Words1.get(iPhrases[3])+ "</b><br>"+ Words2.get(iPhrases[3])+ "<br><br>";
					if (MyUtils.Landscape(this)) {
						tvPrompt.setText(Html.fromHtml(str));
					} else {
						tvPrompt.setText(Html.fromHtml("<br>" + str));
					}
					// The prompt HTML is saved so Step1Recreate can redraw it without dealing
					// again.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("cnf_prompt", str);
					editor.commit();
					break;
				case 5:
					List1.clear();
					for (j = 0; j < 6; j++) {
						Choice1[j][1] = 0;
						Choice2[j][1] = 0;
						q = 0;
						do {
							q = q + 1;
							SetI();
							candidate=i;
						} while (!GoodChoice(candidate) && q < 50);
						Choice1[j][0] = candidate;
						Choice2[j][0] = candidate;
					}
					for (j = 0; j < 6; j++) {
						rndprv[j] = Choice1[j][0];
					}
					Shuffle2(rndprv, 6);
					for (j = 0; j < 6; j++) {
						Choice1[j][0] = rndprv[j];
					}
					for (j = 0; j < 6; j++) {
						rndprv[j] = Choice2[j][0];
					}
					Shuffle2(rndprv, 6);
					for (j = 0; j < 6; j++) {
						Choice2[j][0] = rndprv[j];
					}
					break;
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Decides whether a candidate may join the tiles. Exercise 5 gathers every index whose Words1
	 * or Words2 equals the candidate's, and rejects it if any of them matches or resembles, by
	 * StrInStr2, a word already on a tile; otherwise all of them are added to List1. Exercise 8
	 * rejects a phrase whose first or second half equals that of a placed phrase. Other exercises
	 * accept every candidate.
	 */
	boolean GoodChoice(int choi) {
		ArrayList<Integer> tempinput = new ArrayList<Integer>();
		try {
			str = lang + face;
			switch (numexe) {
				case 5:
					tempinput.clear();
					for (int a = 0; a < Words1.size(); a++) {
						if (Words1.get(a).compareToIgnoreCase(Words1.get(choi)) == 0) {
							tempinput.add(a);
						}
						if (Words2.get(a).compareToIgnoreCase(Words2.get(choi)) == 0) {
							tempinput.add(a);
						}
					}
					for (int a = 0; a < List1.size(); a++) {
						for (int b = 0; b < tempinput.size(); b++) {
							if (Words1.get(List1.get(a)).compareToIgnoreCase(
									Words1.get(tempinput.get(b))) == 0
									|| StrInStr2(Words1.get(List1.get(a)),
									Words1.get(tempinput.get(b)))
									|| Normalize(Words2.get(List1.get(a))).compareToIgnoreCase(Normalize(Words2.get(tempinput.get(b)))) == 0
									|| StrInStr2(Normalize(Words2.get(List1.get(a))),Normalize(Words2.get(tempinput.get(b))))) {
								return false;
							}
						}
					}
					for (int a = 0; a < tempinput.size(); a++) {
						List1.add(tempinput.get(a));
					}
					return true;
				case 8:
					for (int a = 0; a < List1.size(); a++) {
						if (GetHalfPhrase(Words1.get(List1.get(a)), 1)
								.compareToIgnoreCase(
										GetHalfPhrase(Words1.get(choi), 1)) == 0) {
							return false;
						}
						if (GetHalfPhrase(Words1.get(List1.get(a)), 2)
								.compareToIgnoreCase(
										GetHalfPhrase(Words1.get(choi), 2)) == 0) {
							return false;
						}
					}
					List1.add(choi);
					return true;
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
			return false;
		}
		return true;
	}

	/**
	 * Folds ё to е in both cases, collapses whitespace and trims, so the Russian spelling variants
	 * compare as equal.
	 */
	String Normalize(String str) {
		try {
			str = str.replaceAll("ё", "е");
			str = str.replaceAll("Ё", "Е");
			str = str.replaceAll("\\s+", " ");
			str = str.trim();
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
		return str;
	}

	/**
	 * Splits on spaces at half the word count, rounded down: num 1 gives the first half and any
	 * other value the second. For example, five words give two and then three words. Empty input
	 * gives "", and the shared str is overwritten.
	 */
	String GetHalfPhrase(String source, int num) {
		try {
			str = "";
			if (!TextUtils.isEmpty(source)) {
				String[] str2 = source.split(" ");
				int med = str2.length / 2;
				if (num == 1) {
					for (int i = 0; i < med; i++) {
						str = str + str2[i] + " ";
					}
				} else {
					for (int i = med; i < str2.length; i++) {
						str = str + str2[i] + " ";
					}
				}
			}
			return str.trim();
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
			return source;
		}
	}

	/**
	 * Loose word match used to keep similar tiles apart. Words longer than 3 characters match if
	 * one, without its last character, contains the other without its last character,
	 * case-sensitive; for example "houses" and "house" become "house" and "hous". Shorter words
	 * must be equal, ignoring case. Empty input or an error counts as a match.
	 */
	private static boolean StrInStr2(String str, String brd) {
		try {
			if (!TextUtils.isEmpty(str)) {
				String s[] = str.split(" ");
				if (!TextUtils.isEmpty(brd)) {
					String brd2[] = brd.split(" ");
					for (int i = 0; i < s.length; i++) {
						for (int j = 0; j < brd2.length; j++) {
							if (s[i].length() > 3 && brd2[j].length() > 3) {
								String s1 = s[i].substring(0, s[i].length() - 1);
								String s2 = brd2[j].substring(0,
										brd2[j].length() - 1);

								if (s2.contains(s1) == true) {
									return true;
								}
								if (s1.contains(s2) == true) {
									return true;
								}
							}else {
								if (s[i].compareToIgnoreCase(brd2[j]) == 0) {
									return true;
								}
							}
						}
					}
					return false;
				} else {
					return true;
				}
			} else {
				return true;
			}
		} catch (Exception e) {
			Log.e("StrInStr2",
					"Получено исключение",
					e);
			return true;
		}
	}

	
	/**
	 * True if lang is in ListLang, ignoring case; it uses the shared j as its counter.
	 */
	boolean LangInList(String lang) {
		try {
			for (j = 0; j < ListLang.size(); j++) {
				if (lang.equalsIgnoreCase(ListLang.get(j))) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
			return false;
		}
	}
	
	/**
	 * Splits into single characters, shuffles them and joins them again. Arrays.asList gives a
	 * fixed-size list backed by the array, which Collections.shuffle can still reorder.
	 */
	String ShuffleString(String stringToShuffle) {
		try {
			String shuffledString = "";
			java.util.List<String> letters = Arrays.asList(stringToShuffle.split(""));
			Collections.shuffle(letters);
			for (String ch : letters) {
				shuffledString += ch;
			}
			return shuffledString;
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
			return stringToShuffle;
		}

	}

    /**
     * Builds the speech for the current item. The TTS_Pause marker between parts makes RunTTS
     * speak them as separate utterances with pauses. Exercise 5 and 7 have no case and return "".
     */
    String StrForTTS()
    {
        String text2Speak ="";
        try {
            switch (numexe) {
                case 1:
                case 2:
                    if (lang.equalsIgnoreCase("ru")) {
                        text2Speak = MyUtils.GetIt(Dic1ru.get(i),1) + getString(R.string.TTS_Pause) +
                                MyUtils.GetIt(Dic1ru.get(i),3);
                    }
                    if (lang.equalsIgnoreCase("en")) {
                        text2Speak = MyUtils.GetIt(Dic1en.get(i),1) + getString(R.string.TTS_Pause) +
                                MyUtils.GetIt(Dic1en.get(i),3);
                    }
                    if (lang.equalsIgnoreCase("es")) {
                        text2Speak = MyUtils.GetIt(Dic1es.get(i),1) + getString(R.string.TTS_Pause) +
                                MyUtils.GetIt(Dic1es.get(i),3);
                    }
                    if (lang.equalsIgnoreCase("it")) {
                        text2Speak = MyUtils.GetIt(Dic1it.get(i),1) + getString(R.string.TTS_Pause) +
                                MyUtils.GetIt(Dic1it.get(i),3);
                    }
                    if (lang.equalsIgnoreCase("fr")) {
                        text2Speak = MyUtils.GetIt(Dic1fr.get(i),1) + getString(R.string.TTS_Pause) +
                                MyUtils.GetIt(Dic1fr.get(i),3);
                    }
                    if (lang.equalsIgnoreCase("de")) {
                        text2Speak = MyUtils.GetIt(Dic1de.get(i),1) + getString(R.string.TTS_Pause) +
                                MyUtils.GetIt(Dic1de.get(i),3);
                    }
                    break;
                case 3:
                case 4:
                    text2Speak = Dic3phrase.get(i);
                    break;
                case 6:
                    text2Speak = MyUtils.GetIt(Dic6.get(i),1);
                    break;
                case 8:
                    //Замедленное озвучивание
                    text2Speak = Words1.get(iPhrases[0]) + getString(R.string.TTS_Pause) +
                            Words1.get(iPhrases[1]) + getString(R.string.TTS_Pause) +
                            Words1.get(iPhrases[2]) + getString(R.string.TTS_Pause) +
                            Words1.get(iPhrases[3]);
                    break;
            }

            return text2Speak;

        } catch (Exception e){
            Log.e(getString(R.string.TAG), "Получено исключение", e);
            return "";
        }
    }

    /**
     * Shows the flag of lang, but only when more than one language is studied, since there is then
     * nothing to tell apart.
     */
    void SetFlag (){
        try{
            if (lang.equalsIgnoreCase("ru")) {
                ivFlag.setImageResource(R.drawable.ic_lang_ru);
            }
            if (lang.equalsIgnoreCase("en")) {
                ivFlag.setImageResource(R.drawable.ic_lang_en);
            }
            if (lang.equalsIgnoreCase("es")) {
                ivFlag.setImageResource(R.drawable.ic_lang_es);
            }
            if (lang.equalsIgnoreCase("it")) {
                ivFlag.setImageResource(R.drawable.ic_lang_it);
            }
            if (lang.equalsIgnoreCase("fr")) {
                ivFlag.setImageResource(R.drawable.ic_lang_fr);
            }
            if (lang.equalsIgnoreCase("de")) {
                ivFlag.setImageResource(R.drawable.ic_lang_de);
            }

            //Если больше 1 языка
            if (ListLang.size() > 1)
            {
                ivFlag.setVisibility(View.VISIBLE);
            } else
            {
                // GONE, so the flag also gives up its layout space when only one language is listed.
                ivFlag.setVisibility(View.GONE);
            }

        } catch (Exception e){
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    } //SetFlag ()

    /**
     * Type 1 draws one of 6 happy faces, type 2 one of 6 sad faces and type 3 one of 4 try
     * pictures, each different from its last pick; type 8 shows the done picture. GreenTask uses 1
     * and 8, RedTask 2 and 3.
     */
    void SetImage (int type){
        try{
            if (type == 1)
            {
                // нужно погенерировать, пока не отличные значения
                do {
                    j = rand.nextInt(6) + 1;
                } while (j == last_img1);
                switch (j)
                {
                    case 1:  ivSmile.setImageResource(R.drawable.ic_happy1); break;
                    case 2:  ivSmile.setImageResource(R.drawable.ic_happy2); break;
                    case 3:  ivSmile.setImageResource(R.drawable.ic_happy3); break;
                    case 4:  ivSmile.setImageResource(R.drawable.ic_happy4); break;
                    case 5:  ivSmile.setImageResource(R.drawable.ic_happy5); break;
                    case 6:  ivSmile.setImageResource(R.drawable.ic_happy6); break;
                }

                last_img1 = j;
            }

            if (type == 2)
            {
                // нужно погенерировать, пока не отличные значения
                do {
                    j = rand.nextInt(6) + 1;
                } while (j == last_img2);
                switch (j)
                {
                    case 1:  ivSmile.setImageResource(R.drawable.ic_sad1); break;
                    case 2:  ivSmile.setImageResource(R.drawable.ic_sad2); break;
                    case 3:  ivSmile.setImageResource(R.drawable.ic_sad3); break;
                    case 4:  ivSmile.setImageResource(R.drawable.ic_sad4); break;
                    case 5:  ivSmile.setImageResource(R.drawable.ic_sad5); break;
                    case 6:  ivSmile.setImageResource(R.drawable.ic_sad6); break;
                }

                last_img2 = j;
            }

            if (type == 3)
            {
                // нужно погенерировать, пока не отличные значения
                do {
                    j = rand.nextInt(4) + 1;
                } while (j == last_img3);
                switch (j)
                {
                    case 1:  ivDone.setImageResource(R.drawable.ic_try1); break;
                    case 2:  ivDone.setImageResource(R.drawable.ic_try2); break;
                    case 3:  ivDone.setImageResource(R.drawable.ic_try3); break;
                    case 4:  ivDone.setImageResource(R.drawable.ic_try4); break;
                }

                last_img3 = j;
            }

            if (type == 8)
            {
                ivDone.setImageResource(R.drawable.ic_done);
            }

        } catch (Exception e){
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    } //SetImage ()

	/**
	 * Redraws the answer area for the current exercise from ansr, Answer or the Choice arrays. It
	 * is called after every change and from the delay tasks, so it must only read state.
	 */
	@SuppressLint("SetTextI18n")
	void ShowAnswer() // ОТОБРАЖЕНИЕ ПЕРЕВОДА СЛОВА В ЗОНЕ ОТОБРАЖЕНИЯ ПЕРЕВОДА для любого упражнения
	{
		try {
		switch (numexe) 
		{

			case 1:
			{
				if (lang.equalsIgnoreCase("ru")) {str1 = MyUtils.GetIt(Dic1ru.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("en")) {str1 = MyUtils.GetIt(Dic1en.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("es")) {str1 = MyUtils.GetIt(Dic1es.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("it")) {str1 = MyUtils.GetIt(Dic1it.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("fr")) {str1 = MyUtils.GetIt(Dic1fr.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("de")) {str1 = MyUtils.GetIt(Dic1de.get(i), 1).toLowerCase();}
				
				str = "";

                // Spaces the letters and adds "_" while the word is incomplete. For example, word
                // "cat" with ansr "ca" shows "c a _"; ansr "cat" shows "c a t".
                for (j = 0; j < ansr.length(); j++) {
    				  str = str + Character.toString(ansr.charAt(j)) + " ";
    			  }
               
				if (ansr.length()<str1.length()) {str = str + "_";}
				else str = str.trim();
				
				tvAnswer.setText(str);
				
				break;
			}


			case 2:
			{
				if (lang.equalsIgnoreCase("ru")) {str1 = MyUtils.GetIt(Dic1ru.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("en")) {str1 = MyUtils.GetIt(Dic1en.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("es")) {str1 = MyUtils.GetIt(Dic1es.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("it")) {str1 = MyUtils.GetIt(Dic1it.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("fr")) {str1 = MyUtils.GetIt(Dic1fr.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("de")) {str1 = MyUtils.GetIt(Dic1de.get(i), 1).toLowerCase();}
				
				str = "";
				
                for (j = 0; j < ansr.length(); j++) {
    				  str = str + Character.toString(ansr.charAt(j)) + " ";
    			}
                
				if (ansr.length()<str1.length()) {str = str + "_";}
				else str = str.trim();

				tvAnswer.setText(str);
				break;
			}


			case 3:
			{
				str = "";
				if (dark) {str1 = "<font color=\""+String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.GreenNight)))+"\">";}
				else {str1 = "<font color=\""+String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.GreenDay)))+"\">";}
				// Only the maxwords3 target slots are shown; distractor slots past that are never
				// drawn. One "_" is always added at the end.
				for (j = 0; j < maxwords3; j++) 
				{
				  if (Answer.get(j)!=999) 
				  {
					  // слова вне EnLog выделяются цветом
					  if (EnLog.contains(Answer.get(j))) {str = str + ansrTmp[Answer.get(j)]+" ";} 
					  else {str = str + str1+ansrTmp[Answer.get(j)]+"</font>"+" ";}	
				  }
				}
				
				str = str+"_";
				str = str.trim();
				str = str.toLowerCase();
				tvAnswer.setText(Html.fromHtml(str));
				
				break;	
			}


		case 5:
		{	
			if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer1.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer2.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer3.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer4.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}				
			if (dark) {tvAnswer5.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer5.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer6.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer6.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer7.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer8.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer9.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer10.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer11.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer11.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer12.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer12.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}	

			// 9999 - пустой вариант, 1 - верный, 2 - неверный
			if (Choice1[0][1]==9999) {tvAnswer1.setText("");tvAnswer1.setVisibility(TextView.INVISIBLE);}
			else 
			{
				// INVISIBLE is used instead of GONE so that cleared tiles keep their grid cells
				// and the others don't move.
				tvAnswer1.setVisibility(TextView.VISIBLE);
				tvAnswer1.setText(Words1.get(Choice1[0][0]));
				if (Choice1[0][1]==1) 
				{
					if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer1.setTextColor(getResources().getColor(R.color.GreenDay));}
				}				
				if (Choice1[0][1]==2) 
				{
					if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer1.setTextColor(Color.RED);}
				}				
			}
				
				if (Choice1[1][1]==9999) {tvAnswer2.setText("");tvAnswer2.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer2.setVisibility(TextView.VISIBLE);
					tvAnswer2.setText(Words1.get(Choice1[1][0]));
					if (Choice1[1][1]==1) 
					{
						if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer2.setTextColor(getResources().getColor(R.color.GreenDay));}
					}		
					if (Choice1[1][1]==2) 
					{
						if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer2.setTextColor(Color.RED);}
					}		
				}
				
				if (Choice1[2][1]==9999) {tvAnswer3.setText("");tvAnswer3.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer3.setVisibility(TextView.VISIBLE);
					tvAnswer3.setText(Words1.get(Choice1[2][0]));
					if (Choice1[2][1]==1) 
					{
						if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer3.setTextColor(getResources().getColor(R.color.GreenDay));}
					}			
					if (Choice1[2][1]==2) 
					{
						if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer3.setTextColor(Color.RED);}
					}				
				}
				
				if (Choice1[3][1]==9999) {tvAnswer4.setText("");tvAnswer4.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer4.setVisibility(TextView.VISIBLE);
					tvAnswer4.setText(Words1.get(Choice1[3][0]));
					if (Choice1[3][1]==1) 
					{
						if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer4.setTextColor(getResources().getColor(R.color.GreenDay));}
					}				
					if (Choice1[3][1]==2) 
					{
						if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer4.setTextColor(Color.RED);}
					}			
				}
				
				if (Choice1[4][1]==9999) {tvAnswer5.setText("");tvAnswer5.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer5.setVisibility(TextView.VISIBLE);
					tvAnswer5.setText(Words1.get(Choice1[4][0]));
					if (Choice1[4][1]==1) 
					{
						if (dark) {tvAnswer5.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer5.setTextColor(getResources().getColor(R.color.GreenDay));}
					}		
					if (Choice1[4][1]==2) 
					{
						if (dark) {tvAnswer5.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer5.setTextColor(Color.RED);}
					}	
				}
				
				if (Choice1[5][1]==9999) {tvAnswer6.setText("");tvAnswer6.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer6.setVisibility(TextView.VISIBLE);
					tvAnswer6.setText(Words1.get(Choice1[5][0]));
					if (Choice1[5][1]==1) 
					{
						if (dark) {tvAnswer6.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer6.setTextColor(getResources().getColor(R.color.GreenDay));}
					}	
					if (Choice1[5][1]==2) 
					{
						if (dark) {tvAnswer6.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer6.setTextColor(Color.RED);}
					}	
				}
				
				if (Choice2[0][1]==9999) {tvAnswer7.setText("");tvAnswer7.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer7.setVisibility(TextView.VISIBLE);
					tvAnswer7.setText(Words2.get(Choice2[0][0]));
					if (Choice2[0][1]==1) 
					{
						if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer7.setTextColor(getResources().getColor(R.color.GreenDay));}
					}	
					if (Choice2[0][1]==2) 
					{
						if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer7.setTextColor(Color.RED);}
					}	
				}
				
				if (Choice2[1][1]==9999) {tvAnswer8.setText("");tvAnswer8.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer8.setVisibility(TextView.VISIBLE);
					tvAnswer8.setText(Words2.get(Choice2[1][0]));
					if (Choice2[1][1]==1) 
					{
						if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer8.setTextColor(getResources().getColor(R.color.GreenDay));}
					}		
					if (Choice2[1][1]==2) 
					{
						if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer8.setTextColor(Color.RED);}
					}	
				}
				
				if (Choice2[2][1]==9999) {tvAnswer9.setText("");tvAnswer9.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer9.setVisibility(TextView.VISIBLE);
					tvAnswer9.setText(Words2.get(Choice2[2][0]));
					if (Choice2[2][1]==1) 
					{
						if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer9.setTextColor(getResources().getColor(R.color.GreenDay));}
					}			
					if (Choice2[2][1]==2) 
					{
						if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer9.setTextColor(Color.RED);}
					}			
				}
				
				if (Choice2[3][1]==9999) {tvAnswer10.setText("");tvAnswer10.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer10.setVisibility(TextView.VISIBLE);
					tvAnswer10.setText(Words2.get(Choice2[3][0]));
					if (Choice2[3][1]==1) 
					{
						if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer10.setTextColor(getResources().getColor(R.color.GreenDay));}
					}					
					if (Choice2[3][1]==2) 
					{
						if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer10.setTextColor(Color.RED);}
					}						
				}
				
				if (Choice2[4][1]==9999) {tvAnswer11.setText("");tvAnswer11.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer11.setVisibility(TextView.VISIBLE);
					tvAnswer11.setText(Words2.get(Choice2[4][0]));
					if (Choice2[4][1]==1) 
					{
						if (dark) {tvAnswer11.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer11.setTextColor(getResources().getColor(R.color.GreenDay));}
					}				
					if (Choice2[4][1]==2) 
					{
						if (dark) {tvAnswer11.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer11.setTextColor(Color.RED);}
					}			
				}
				
				if (Choice2[5][1]==9999) {tvAnswer12.setText("");tvAnswer12.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer12.setVisibility(TextView.VISIBLE);
					tvAnswer12.setText(Words2.get(Choice2[5][0]));
					if (Choice2[5][1]==1) 
					{
						if (dark) {tvAnswer12.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer12.setTextColor(getResources().getColor(R.color.GreenDay));}
					}	
					if (Choice2[5][1]==2) 
					{
						if (dark) {tvAnswer12.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer12.setTextColor(Color.RED);}
					}	
				}
			
				break;
		}

	   case 6:
	   {

			str="";

			if (dark) {str1 = "<font color=\""+String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.GreenNight)))+"\">";}
			else {str1 = "<font color=\""+String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.GreenDay)))+"\">";}
			// Exercise 6 draws every slot, with "_" for empty ones, so the number of words still
			// missing is visible.
			for (j = 0; j < maxwords; j++) 
			{
			  if (Answer.get(j)!=999) 
			  {
				  // слова вне EnLog выделяются цветом
				  if (EnLog.contains(Answer.get(j))) {str = str + ansrTmp[Answer.get(j)]+" ";} else {str = str + str1+ansrTmp[Answer.get(j)]+"</font>"+" ";}	
			  }
			  else {str = str + "_ ";}
			}
			
			str = str.trim();
			str = str.toLowerCase();
			str = ClearStringForPhrase(str);
			tvAnswer.setText(Html.fromHtml(str));
			
			
			break;
	   }

		case 7:
		{
			str = "";
             // The number pad answer is shown with spaced digits followed by a cursor; for example
             // "12" is shown as "1 2 _".
             for (j = 0; j < ansr.length(); j++) {
				  str = str + Character.toString(ansr.charAt(j)) + " ";
			  }

			tvAnswer.setText(str + "_");
			ansr.isEmpty();
			
			break;
		 }


		// Tiles 5, 6, 11 and 12 are not touched; ShowTile hides them for exercise 8.
		case 8:
		{
			if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer1.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer2.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer3.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer4.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}				
			if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer7.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer8.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer9.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer10.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}

			// первые половины фраз слева, вторые справа
			if (Choice1ph[0][1]==9999) {tvAnswer1.setText("");tvAnswer1.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer1.setVisibility(TextView.VISIBLE);
				tvAnswer1.setText(GetHalfPhrase(Words1.get(Choice1ph[0][0]), 1));
				if (Choice1ph[0][1]==1) 
				{
					if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer1.setTextColor(getResources().getColor(R.color.GreenDay));}
				}				
				if (Choice1ph[0][1]==2) 
				{
					if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer1.setTextColor(Color.RED);}
				}				
			}
			
			if (Choice1ph[1][1]==9999) {tvAnswer2.setText("");tvAnswer2.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer2.setVisibility(TextView.VISIBLE);
				tvAnswer2.setText(GetHalfPhrase(Words1.get(Choice1ph[1][0]), 1));
				if (Choice1ph[1][1]==1) 
				{
					if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer2.setTextColor(getResources().getColor(R.color.GreenDay));}
				}		
				if (Choice1ph[1][1]==2) 
				{
					if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer2.setTextColor(Color.RED);}
				}		
			}
			
			if (Choice1ph[2][1]==9999) {tvAnswer3.setText("");tvAnswer3.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer3.setVisibility(TextView.VISIBLE);
				tvAnswer3.setText(GetHalfPhrase(Words1.get(Choice1ph[2][0]), 1));
				if (Choice1ph[2][1]==1) 
				{
					if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer3.setTextColor(getResources().getColor(R.color.GreenDay));}
				}			
				if (Choice1ph[2][1]==2) 
				{
					if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer3.setTextColor(Color.RED);}
				}				
			}
			
			if (Choice1ph[3][1]==9999) {tvAnswer4.setText("");tvAnswer4.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer4.setVisibility(TextView.VISIBLE);
				tvAnswer4.setText(GetHalfPhrase(Words1.get(Choice1ph[3][0]), 1));
				if (Choice1ph[3][1]==1) 
				{
					if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer4.setTextColor(getResources().getColor(R.color.GreenDay));}
				}				
				if (Choice1ph[3][1]==2) 
				{
					if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer4.setTextColor(Color.RED);}
				}			
			}
			
			if (Choice2ph[0][1]==9999) {tvAnswer7.setText("");tvAnswer7.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer7.setVisibility(TextView.VISIBLE);
				tvAnswer7.setText(GetHalfPhrase(Words1.get(Choice2ph[0][0]), 2));
				if (Choice2ph[0][1]==1) 
				{
					if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer7.setTextColor(getResources().getColor(R.color.GreenDay));}
				}	
				if (Choice2ph[0][1]==2) 
				{
					if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer7.setTextColor(Color.RED);}
				}	
			}
			
			if (Choice2ph[1][1]==9999) {tvAnswer8.setText("");tvAnswer8.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer8.setVisibility(TextView.VISIBLE);
				tvAnswer8.setText(GetHalfPhrase(Words1.get(Choice2ph[1][0]), 2));
				if (Choice2ph[1][1]==1) 
				{
					if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer8.setTextColor(getResources().getColor(R.color.GreenDay));}
				}		
				if (Choice2ph[1][1]==2) 
				{
					if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer8.setTextColor(Color.RED);}
				}	
			}
			
			if (Choice2ph[2][1]==9999) {tvAnswer9.setText("");tvAnswer9.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer9.setVisibility(TextView.VISIBLE);
				tvAnswer9.setText(GetHalfPhrase(Words1.get(Choice2ph[2][0]), 2));
				if (Choice2ph[2][1]==1) 
				{
					if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer9.setTextColor(getResources().getColor(R.color.GreenDay));}
				}			
				if (Choice2ph[2][1]==2) 
				{
					if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer9.setTextColor(Color.RED);}
				}			
			}
			
			if (Choice2ph[3][1]==9999) {tvAnswer10.setText("");tvAnswer10.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer10.setVisibility(TextView.VISIBLE);
				tvAnswer10.setText(GetHalfPhrase(Words1.get(Choice2ph[3][0]), 2));
				if (Choice2ph[3][1]==1) 
				{
					if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer10.setTextColor(getResources().getColor(R.color.GreenDay));}
				}					
				if (Choice2ph[3][1]==2) 
				{
					if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer10.setTextColor(Color.RED);}
				}						
			}
			
		   break;
		}



			default:
			{
				break;
			}
		}

		} catch (Exception e) {// сообщаем об ошибке в журнал
	        Log.e(getString(R.string.TAG), "Получено исключение", e);
		}

	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    void ShowQuestion()                                                         //Показать вопрос в зависимости от номера упражнения
    {
        // Exercise 1 and 2 show the word in the interface language. Exercise 3 and 4 show the
        // translation, and exercise 6 field 2 of its entry. Exercise 7 shows the worked sum with
        // its result, which is why it is only called once the answer is graded.
        try
        {
        switch (numexe)
        {
            case 1:
            case 2:
                if(face.equalsIgnoreCase("ru")) str = MyUtils.GetIt(Dic1ru.get(i),1).toLowerCase();
                if(face.equalsIgnoreCase("en")) str = MyUtils.GetIt(Dic1en.get(i),1).toLowerCase();
                if(face.equalsIgnoreCase("es")) str = MyUtils.GetIt(Dic1es.get(i),1).toLowerCase();
                if(face.equalsIgnoreCase("it")) str = MyUtils.GetIt(Dic1it.get(i),1).toLowerCase();
                if(face.equalsIgnoreCase("fr")) str = MyUtils.GetIt(Dic1fr.get(i),1).toLowerCase();
                if(face.equalsIgnoreCase("de")) str = MyUtils.GetIt(Dic1de.get(i),1).toLowerCase();
                tvQuestion.setText(str);
                break;
            case 3:
                tvQuestion.setText(Dic3trans.get(i));
                break;
            case 4:
                tvQuestion.setText(Dic3trans.get(i));
                break;
            case 6:
                tvQuestion.setText(MyUtils.GetIt(Dic6.get(i),2));
                break;
            case 7:
                str = num1+" ";
                switch(num_oper) {
                    case 0: str += "+ "; break;
                    case 1: str += "- "; break;
                    case 2: str += "* "; break;
                    case 3: str += "/ "; break;
                }
                // For example, num1 7, num_oper 1 and num2 3 show "7 - 3 = 4".
                str += num2 + " = " + GetNumResult();
                tvQuestion.setText(str);
                tvQuestion.setVisibility(View.VISIBLE);
                break;
        }
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }
    //
    void ShowLetters()                                                          //Показать буквы
    {
        // Builds a new adapter over Letters each time. Cells holding '*' are made INVISIBLE so
        // used letters leave gaps and the grid positions keep matching Letters indexes.
        try
        {
        list = new ArrayList<String>();
        for (j = 0; j < Letters.length(); j++) list.add(Character.toString(Letters.charAt(j)));

        if(dark) adapter = new ArrayAdapter<String>(this,R.layout.item_dark, R.id.GridText, list) {
                @Override
                @NonNull                                                        //Скрыть пустые ячейки
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    LinearLayout layout = (LinearLayout) super.getView(position, convertView, parent);
                    if (!list.get(position).equalsIgnoreCase("*")) layout.setVisibility(View.VISIBLE); else layout.setVisibility(View.INVISIBLE);
                    return layout;
                }};
        else adapter = new ArrayAdapter<String>(this,R.layout.item_light, R.id.GridText, list) {
                @Override
                @NonNull
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    LinearLayout layout = (LinearLayout) super.getView(position, convertView, parent);
                    if (!list.get(position).equalsIgnoreCase("*")) layout.setVisibility(View.VISIBLE); else layout.setVisibility(View.INVISIBLE);
                    return layout;
                }};
        gvMain.setAdapter(adapter);

        gvMain.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Draws the exercise 3 and 6 word pool and rebuilds PhraseMark for tap lookup. Used words are
     * drawn in the background colour, taken from EnLog, so they vanish but keep their place. Each
     * word adds its length plus 2*PhrPad marks, one per rendered character: the word and the six
     * characters of its separator. For example, "we" and "go" give 8 marks of 0 and then 8 of 1.
     */
    void ShowPhrase()                                                           //Показать фразу
    {
        try
        {
        if(numexe==3 || numexe==6)                                              //Фраза
        {
            if(Phrase.size()<1) return;
            str = "";
            if(dark) str1 =  "<font color=\"" + String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.MainBgColorNight))) + "\">";
            else     str1 = "<font color=\"" + String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.MainBgColorDay))) + "\">";
            PhraseMark.clear();
            for(j=0;j < Phrase.size();j++)
            {
                if(Phrase.get(j) != 999)
                {
                    str += ClearStringForPhrase(ansrTmp[Phrase.get(j)]) + "&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;" ;
                    for (int k = 0; k < PhrPad + ClearStringForPhrase(ansrTmp[Phrase.get(j)]).length() + PhrPad; k++)
                    {PhraseMark.add(j);}
                }
                else
                {
                    str += str1 + ClearStringForPhrase(ansrTmp[EnLog.get(j)]) + "</font>" + "&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;" ;
                    for (int k = 0; k < PhrPad + ClearStringForPhrase(ansrTmp[EnLog.get(j)]).length() + PhrPad; k++)
                    {PhraseMark.add(j);}
                }
            }
            str = str.toLowerCase();
            str = " &nbsp;&nbsp;"+ str;
            // Drops the trailing separator from the last word. "&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;"
            // is 5*6+1 = 31 characters, so cutting 18 leaves "&nbsp;&nbsp; " of it in place.
            // Changing the separator means changing this count too.
            str = str.substring(0, str.length() - 18);
            tvPhrase.setText(Html.fromHtml(str));
        }
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Removes the listed punctuation and collapses spaces before display. French keeps : ; ! ? ¡ ¿
     * and strips only . , {} ().
     */
    String ClearStringForPhrase(String str)                                     //Очистить фразу от лишних знаков препинания
    {
        try
        {
        if(lang.equalsIgnoreCase("fr"))
            str = str.replaceAll("[.,{}()]","");
        else
            str = str.replaceAll("[.,:;¡!¿?{}()]","");
        str = str.replaceAll("\\s+"," ").trim();
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
        return str;
    }

    /**
     * Normalises text for comparison. It lowercases, drops punctuation and, for es, it, fr and de,
     * folds the listed accents and then removes any other non-ASCII character. For example, "¿Qué
     * tal?" in es becomes "que tal". ru keeps Cyrillic and only folds ё to е.
     */
    String ClearString(String str)                                              //Очистить строку для сравнения
    {
        try
        {
        str = str.toLowerCase();
        if(lang.equalsIgnoreCase("ru")) {
            str = str.replaceAll("[.,:;!?{}()]", "");                           //Очистить литералы
            str = str.replaceAll("ё", "е");
        }
        if(lang.equalsIgnoreCase("en")) {
            str = str.replaceAll("[^A-Za-z0-9\\s]","");                         //Очистить от знаков и лишних пробелов
            str = str.replaceAll("\\s+"," ").trim();
        }
        if(lang.equalsIgnoreCase("es")) {
            str = str.replaceAll("à", "a");                                     //Переводим все диакритические символы в стандартную кодировку
            str = str.replaceAll("á", "a");
            str = str.replaceAll("ì", "i");
            str = str.replaceAll("í", "i");
            str = str.replaceAll("î", "i");                                     //Редкое ударение
            str = str.replaceAll("ù", "u");
            str = str.replaceAll("ú", "u");
            str = str.replaceAll("è", "e");
            str = str.replaceAll("é", "e");
            str = str.replaceAll("ò", "o");
            str = str.replaceAll("ó", "o");
            str = str.replaceAll("ñ", "n");
            str = str.replaceAll("[^A-Za-z0-9\\s]","");                         //Очистить от знаков и лишних пробелов
            str = str.replaceAll("\\s+"," ").trim();
        }
        if(lang.equalsIgnoreCase("it")) {
            str = str.replaceAll("à", "a");
            str = str.replaceAll("ì", "i");
            str = str.replaceAll("í", "i");
            str = str.replaceAll("î", "i");                                     //Редкое ударение
            str = str.replaceAll("ù", "u");
            str = str.replaceAll("ú", "u");
            str = str.replaceAll("è", "e");
            str = str.replaceAll("é", "e");
            str = str.replaceAll("ò", "o");
            str = str.replaceAll("ó", "o");
            str = str.replaceAll("[^A-Za-z0-9\\s]","");                         //Очистить от знаков и лишних пробелов
            str = str.replaceAll("\\s+"," ").trim();
        }
        if(lang.equalsIgnoreCase("fr")) {
            str = str.replaceAll("é", "e");
            str = str.replaceAll("à", "a");                                     //accent grave on a
            str = str.replaceAll("è", "e");                                     //accent grave on e
            str = str.replaceAll("ù", "u");                                     //accent grave on u
            str = str.replaceAll("â", "a");                                     //circumflex on a
            str = str.replaceAll("ê", "e");                                     //circumflex on e
            str = str.replaceAll("î", "i");                                     //circumflex on i
            str = str.replaceAll("ô", "o");                                     //circumflex on o
            str = str.replaceAll("û", "u");                                     //circumflex on u
            str = str.replaceAll("ç", "c");                                     //c cedilla
            str = str.replaceAll("ë", "e");                                     //letter e with diaeresis
            str = str.replaceAll("ï", "i");                                     //letter i with diaeresis
            str = str.replaceAll("ü", "u");                                     //letter u with diaeresis
            str = str.replaceAll("ÿ", "y");                                     //letter y with diaeresis
            str = str.replaceAll("[^A-Za-z0-9\\s]","");                         //Очистить от знаков и лишних пробелов
            str = str.replaceAll("\\s+"," ").trim();
        }
        if(lang.equalsIgnoreCase("de")) {
            str = str.replaceAll("ä", "a");                                     //a'
            str = str.replaceAll("ö", "o");                                     //o'
            str = str.replaceAll("ß", "ss");                                    //s штрих
            str = str.replaceAll("ü", "u");                                     //u'
            str = str.replaceAll("[^A-Za-z0-9\\s]","");                         //Очистить от знаков и лишних пробелов
            str = str.replaceAll("\\s+"," ").trim();

        }
        str = str.replaceAll("\\s+"," ").trim();
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
        return str;
    }

    /**
     * Removes dashes and the listed symbols so that words line up for the word-by-word check. Each
     * replace pass turns two spaces into one, so four spaces end as one and five as two.
     */
    String ClearPhrase(String str)                                              //Очистить строку для сравнения
    {
        try
        {
        str = str.replaceAll("—","");
        str = str.replaceAll("—","");
        str = str.replaceAll("–","");
        str = str.replaceAll("-","");
        str = str.replaceAll("!","");
        str = str.replaceAll("¡","");
        str = str.replaceAll("\\?","");
        str = str.replaceAll("\\¿","");
        str = str.replaceAll("\\.","");
        str = str.replaceAll("\\,","");
        str = str.replaceAll("\\:","");
        str = str.replaceAll("\\;","");
        str = str.replaceAll("\\$","");
        str = str.replaceAll("\\&","");
        str = str.replaceAll("\\(","");
        str = str.replaceAll("\\)","");
        str = str.replaceAll("\\[","");
        str = str.replaceAll("\\]","");
        str = str.replaceAll("\\{","");
        str = str.replaceAll("\\}","");
        str = str.replaceAll("\\+","");
        str = str.replaceAll("\\=","");
        str = str.replaceAll("\\%","");
        str = str.replaceAll("\\#","");
        str = str.trim();
        str = str.replaceAll("  ", " ");
        str = str.replaceAll("  ", " ");
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
        return str;
    }

    /**
     * Moves pool word num into the first empty Answer slot and empties its Phrase slot. The
     * do-while moves j one past the hit, hence j-1: for Answer [4,999,999] the loop stops with j 2
     * and slot 1 is filled. With no empty slot nothing changes.
     */
    void AddWordToAnswer(int num)                                               //Добавить слово к ответу
    {
        try
        {
        switch (numexe) {
            case 3:
            case 6:
                boolean flag = false;
                j = 0;
                do{
                    if(Answer.get(j)==999) flag = true;
                }while ((++j)<Answer.size() && !flag);
                if(flag)
                {
                    Answer.set(j-1,Phrase.get(num));
                    Phrase.set(num,999);
                }
                break;
            default:
                break;
        }
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Used by exercise 6 after a wrong check. It counts into n the words that sit in their own
     * slot or equal the right word, and sends every other word back to its starting pool slot via
     * EnLog. The user can then retry with only the wrong words removed.
     */
    void TryAnother()                                                           //Вернуть неверно поставленные слова во фразу
    {
        try
        {
        if(numexe==6)
        {
            j = 0;
            str = "";
            n = 0;
            if(EnLog.size()<1) return;
            if(Answer.size()<1) return;
            do
            {
                // An empty slot (999) holds no word to count or return.
                if(Answer.get(j) == 999) continue;
                str1 = ClearString(ansrTmp[j]);
                str2 = ClearString(ansrTmp[Answer.get(j)]);
                if(Answer.get(j) == j || str1.equalsIgnoreCase(str2))
                {
                    n++;                                                        //Прибавляем
                }
                else
                {
                    for(q = 0; q < EnLog.size(); q++)
                        if(Answer.get(j)==EnLog.get(q)) break;
                    if(q < EnLog.size() && Phrase.get(q)==999)
                    {
                        Phrase.set(q,EnLog.get(q));
                        Answer.set(j,999);
                    }
                }
            }while( (++j) < Answer.size());
            WriteConfig();
        }
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Grades the answer for the current exercise and returns true when it is right. Exercise 5 and
     * 8 are judged tile by tile elsewhere, so they return false here.
     */
    boolean CheckAnswer()                                                       //Проверить ответ
    {
        boolean flag = false;                                                   //Флаг формирования ответа
        try
        {
        switch (numexe)
        {
            case 1:
            case 2:
                if(ansr.isEmpty()) ansr = "";
                // The target word is lowercased; AnswerToHtml then colours ansr word by word
                // against it before the cleaned texts are compared.
                if(lang.equalsIgnoreCase("ru")) str = MyUtils.GetIt(Dic1ru.get(i),1).toLowerCase();
                if(lang.equalsIgnoreCase("en")) str = MyUtils.GetIt(Dic1en.get(i),1).toLowerCase();
                if(lang.equalsIgnoreCase("es")) str = MyUtils.GetIt(Dic1es.get(i),1).toLowerCase();
                if(lang.equalsIgnoreCase("it")) str = MyUtils.GetIt(Dic1it.get(i),1).toLowerCase();
                if(lang.equalsIgnoreCase("fr")) str = MyUtils.GetIt(Dic1fr.get(i),1).toLowerCase();
                if(lang.equalsIgnoreCase("de")) str = MyUtils.GetIt(Dic1de.get(i),1).toLowerCase();
                AnswerToHtml(str,ansr);                                         //Обновим правильное слово в тексте
                if(ClearString(ansr).equalsIgnoreCase(ClearString(str)))
                    flag = true;
                break;

            case 3:                                                             //Упражнение с фразой
                str="";
                // Rebuilds ansr from the filled target slots, so distractors placed in the first
                // maxwords3 slots count against the answer.
                for(j=0;j<maxwords3;j++)
                    if(Answer.get(j)!=999) str += ansrTmp[Answer.get(j)]+" ";
                ansr = str.trim();
                AnswerToHtml(Dic3phrase.get(i),ansr);                           //Обновим правильное слово в тексте
                if(ClearString(ansr).equalsIgnoreCase(ClearString(Dic3phrase.get(i)))) flag = true;
                break;

            case 4:                                                            //Просто введенная строка
                if(ansr.isEmpty()) break;
                AnswerToHtml(Dic3phrase.get(i),ansr);                           //Обновим правильное слово в тексте
                if(ClearString(ansr).equalsIgnoreCase(ClearString(Dic3phrase.get(i)))) flag = true;
                break;

            case 6:                                                             //Проверим порядок слов внутри фразы
                // Every slot that holds a word must hold its own word, or one that cleans to the
                // same text, so duplicate words may be swapped. Empty slots don't fail the check.
                if(Answer.size()<maxwords) break;                               //Недостаточно слов
                flag = true;
                j = 0;
                do
                {
                    if( Answer.get(j) < maxwords)
                    {
                        str1 = ClearString(ansrTmp[j]);
                        str2 = ClearString(ansrTmp[Answer.get(j)]);
                        if(Answer.get(j) == j || str1.equalsIgnoreCase(str2)) { } else flag=false;
                    }

                }while( (++j) < maxwords && flag);
                break;

            case 7:
                str = ansr;
                if(str.isEmpty()) break;
                // Only the first four characters are parsed, matching the four-digit limit of the
                // number pad.
                if(str.length()>4) str = str.substring(0,4);
                if(GetNumResult()==Integer.parseInt(str)) flag = true;
                break;

        }
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
            return false;
        }
        return flag;
    }

    /**
     * Returns true while the shuffled Phrase still reads as the solved phrase, that is when each
     * slot holds its own word or an equal one; SetPhrase reshuffles while that holds. For example
     * [0,1,2] gives true and [1,0,2] false, unless words 0 and 1 are equal. A Phrase shorter than
     * maxwords gives false.
     */
    boolean CheckPhrase() {                                                     //Проверить порядок слов во фразе
        try
        {
        boolean flag = true;
        if(Phrase.size()<maxwords) return false;                                //Недостаточно слов
        j = 0;
        do
        {
            if(Phrase.get(j)<maxwords && Phrase.get(j)!=j && !ansrTmp[j].equalsIgnoreCase(ansrTmp[Phrase.get(j)])) flag=false;
        }while( (++j) < maxwords &&  flag);
        return flag;
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
            return false;
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override                                                                   //Прием параметров из activity
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Answer to checkTTS: when voice data passes, the Speaker is built for the current lang;
        // otherwise TTS stays null and RunTTS will check again next time.
        super.onActivityResult(requestCode, resultCode, data);
        final int MY_DATA_CHECK_CODE = 5164;                                    //Код запроса проверки данных синтезатора речи
        if (requestCode == MY_DATA_CHECK_CODE) {
            try {
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    TTS = new Speaker(this,lang);
                } else TTS = null;
            } catch (Exception e) {
                Log.e(getString(R.string.TAG), "Получено исключение", e);
            }
        }
    }


    /**
     * Dispatches every tap. The blocks run one after another and each tests the view id, and some
     * test numexe or flag, so a single tap may be handled by more than one block.
     */
    @Override
    public void onClick(View view) {
        try
        {
            // Speaks the current item and then flips tts_rate, so the next press of this button
            // speaks at the other speed; the new rate is saved.
            if (view.getId() == R.id.imagePron) {
                pressedbutton=true;
                switch (numexe) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 8:
                        StopTTS();RunTTS(StrForTTS());
                        break;
                    case 7:
                        SayQuestion(2);
                        break;
                }
                if(tts_rate==1)tts_rate=2;else tts_rate=1;
                pressedbutton=false;
                WriteConfig();
            }

            // Outside exercise 7, Next while still answering opens the typing stage through Step4,
            // and Next after grading moves on.
            if (view.getId() == R.id.TextViewNext) {
                if (numexe == 7) NextExe();
                else {
                    step = 4;
                    if (ListLang.size() > 1) {
                        ivFlag.setVisibility(View.VISIBLE);
                    } else {
                        ivFlag.setVisibility(View.GONE);
                    }

                    if (flag == false) Step4(); else  NextExe();
                }
            }

            // Skip marks the item with cause 9 in Stt before moving on.
            if (view.getId() == R.id.TextViewSkip)
            {
                AddStt(9) ;
                NextExe();
            }

            // Giving up shows the answer card, and giveup makes the later success count as cause 1
            // instead of 5.
            if (view.getId() == R.id.TextViewGiveUp1 )
            {
                giveup = true;
                step = 2;
                Step2();
                WriteConfig();
            }

            if (view.getId() == R.id.TextViewIKnow) {
                step = 3;
                Step3();
                WriteConfig();
            }

            // Tapping the answer in exercise 1 takes back one letter, but only before grading and
            // while the word is incomplete.
            if (numexe == 1 && flag == false && view.getId() == R.id.TextViewAnswer)            // убрать угаданные буквы
            {
                if (lang.equalsIgnoreCase("en"))
                    str = MyUtils.GetIt(Dic1en.get(i), 1).toLowerCase();
                if (lang.equalsIgnoreCase("ru"))
                    str = MyUtils.GetIt(Dic1ru.get(i), 1).toLowerCase();
                if (lang.equalsIgnoreCase("es"))
                    str = MyUtils.GetIt(Dic1es.get(i), 1).toLowerCase();
                if (lang.equalsIgnoreCase("it"))
                    str = MyUtils.GetIt(Dic1it.get(i), 1).toLowerCase();
                if (lang.equalsIgnoreCase("fr"))
                    str = MyUtils.GetIt(Dic1fr.get(i), 1).toLowerCase();
                if (lang.equalsIgnoreCase("de"))
                    str = MyUtils.GetIt(Dic1de.get(i), 1).toLowerCase();

                if (ansr.length() < str.length()) LetterBack();
            }

            if (numexe == 3)
            {
                // After grading, Next moves on only if the answer is right and at least one word
                // was placed. Otherwise check mode ends, wrong words go back to the pool when n is
                // nonzero, and the screen is redrawn for another try.
                if (flag)
                { // режим проверки
                    if (view.getId() == R.id.TextViewNext) {
                        StopTTS();
                        if (CheckAnswer() && n != 0) NextExe();
                        else {
                            flag = false;

                            if (n != 0) {
                                TryAnother();
                            }
                            WriteConfig();
                            ShowAnswer();
                            ShowPhrase();
                            ShowQuestion();
                            StopTTS();
                        }
                    }
                }
                else { // режим ввода

                    switch (view.getId()) {

                        case R.id.TextViewPhrase:
                            // gPos is a 1-based offset, hence the gPos-1 index into PhraseMark.
                            // Taps outside the text, or on a word already used, are ignored.
                            gPos = getOffsetForPosition(tvPhrase, gX, gY);
                            if(gPos>0 && gPos<=PhraseMark.size()) {
                                if (Phrase.get(PhraseMark.get(gPos - 1)) != 999) {
                                    // n counts words already placed. Below maxwords3-1 a tap only
                                    // adds the word; the tap that adds the last target word also
                                    // grades. For example, with 3 target words the taps at n 0 and
                                    // 1 add words and the one at n 2 grades.
                                    if (n < maxwords3 - 1) {
                                        AddWordToAnswer(PhraseMark.get(gPos - 1));
                                        ShowAnswer();ShowPhrase();
                                        n++;
                                        WriteConfig();
                                    } else {
                                        AddWordToAnswer(PhraseMark.get(gPos - 1));
                                        ShowAnswer();ShowPhrase();
                                        if (CheckAnswer()) {
                                            PlaySound(1);
                                            StopTTS();RunTTS(StrForTTS()); n++;
                                            ShowCard2();
                                            GreenTask();
                                        } else {
                                            PlaySound(2);
                                            StopTTS();RunTTS(StrForTTS());n++;
                                            ShowCard2();
                                            RedTask();
                                            // The flag is hidden after a wrong answer in exercise
                                            // 3. GONE frees the layout space.
                                            ivFlag.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            break;

                        // Tapping the answer line takes back the last word while the phrase is
                        // partly built.
                        case R.id.TextViewAnswer: if (n > 0 && n < maxwords3 ) WordBack();
                            break;
                    }
                }
            }

            // Tiles 1 to 6 select a word in the left column and 7 to 12 its partner in the right
            // column, by row number starting at 1.
            if (numexe == 5) {

                switch (view.getId()) {
                    case R.id.TextViewAnswer1:
                        SelAnswer1(1);
                        break;
                    case R.id.TextViewAnswer2:
                        SelAnswer1(2);
                        break;
                    case R.id.TextViewAnswer3:
                        SelAnswer1(3);
                        break;
                    case R.id.TextViewAnswer4:
                        SelAnswer1(4);
                        break;
                    case R.id.TextViewAnswer5:
                        SelAnswer1(5);
                        break;
                    case R.id.TextViewAnswer6:
                        SelAnswer1(6);
                        break;
                    case R.id.TextViewAnswer7:
                        SelAnswer2(1);
                        break;
                    case R.id.TextViewAnswer8:
                        SelAnswer2(2);
                        break;
                    case R.id.TextViewAnswer9:
                        SelAnswer2(3);
                        break;
                    case R.id.TextViewAnswer10:
                        SelAnswer2(4);
                        break;
                    case R.id.TextViewAnswer11:
                        SelAnswer2(5);
                        break;
                    case R.id.TextViewAnswer12:
                        SelAnswer2(6);
                        break;
                }
            }

            if (numexe == 6) {
                if (flag) { // режим проверки
                    if (view.getId() == R.id.TextViewNext) {StopTTS();
                        if (CheckAnswer() && n != 0) NextExe();
                        else {
                            flag = false;
                            if (n != 0) {
                                TryAnother();
                            }
                            WriteConfig();
                            ShowAnswer();
                            ShowPhrase();
                            ShowQuestion();
                            StopTTS();
                        }
                    }
                } else { // режим ввода
                    switch (view.getId()) {

                        case R.id.TextViewPhrase:
                            gPos = getOffsetForPosition(tvPhrase, gX, gY);

                            if(gPos>0 && gPos<=PhraseMark.size()) {
                                if (Phrase.get(PhraseMark.get(gPos - 1)) != 999) {
                                    // Same flow as exercise 3, but all maxwords slots must be
                                    // filled before grading, since exercise 6 has no distractors.
                                    if (n < maxwords - 1) {
                                        AddWordToAnswer(PhraseMark.get(gPos - 1));
                                        ShowAnswer();ShowPhrase();
                                        n++;
                                        WriteConfig(); }
                                    else {
                                        AddWordToAnswer(PhraseMark.get(gPos - 1));
                                        ShowAnswer();ShowPhrase();
                                        if (CheckAnswer()) {
                                            PlaySound(1);
                                            StopTTS();RunTTS(StrForTTS()); n++;
                                            ShowCard2();
                                            GreenTask();
                                        } else {
                                            PlaySound(2);
                                            StopTTS();RunTTS(StrForTTS());n++;
                                            ShowCard2();
                                            RedTask();
                                        }
                                    }
                                }
                            }
                            break;

                        case R.id.TextViewAnswer: if (n > 0 && n < maxwords ) WordBack();
                            break;
                    }
                }
            }

            if (numexe == 7) {
                if (view.getId() == R.id.TextViewNumSkip) { StopTTS();
                    NextExe();
                }

                if (view.getId() == R.id.imagePronNum) {
                    pressedbutton=true;
                    SayQuestion(1);
                    if(tts_rate==1)tts_rate=2;else tts_rate=1;
                    pressedbutton=false;
                    WriteConfig();
                }

                // Enter grades only when at least one digit was typed. The pad is swapped for the
                // Next row and the full sum is spoken in both cases.
                if (view.getId() == R.id.TextViewNumEnter && (ansr.isEmpty() == false))
                {   tts_rate=1;
                    StopTTS();
                    trkbNum.setVisibility(View.GONE);
                    trNext.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.GONE);
                    if (CheckAnswer()) {
                        PlaySound(1);
                        SayQuestion(2);
                        GreenTask();
                    } else {
                        PlaySound(2);
                        SayQuestion(2);
                        RedTask();
                    }
                }

                switch (view.getId()) {

                    case R.id.TextViewNum1:
                        // Digits are added only up to four characters; ShowAnswer runs even when
                        // the digit is refused.
                        if (ansr.length() < 4) ansr += "1";
                        ShowAnswer();
                        break;
                    case R.id.TextViewNum2:
                        if (ansr.length() < 4) ansr += "2";
                        ShowAnswer();
                        break;
                    case R.id.TextViewNum3:
                        if (ansr.length() < 4) ansr += "3";
                        ShowAnswer();
                        break;
                    case R.id.TextViewNum4:
                        if (ansr.length() < 4) ansr += "4";
                        ShowAnswer();
                        break;
                    case R.id.TextViewNum5:
                        if (ansr.length() < 4) ansr += "5";
                        ShowAnswer();
                        break;
                    case R.id.TextViewNum6:
                        if (ansr.length() < 4) ansr += "6";
                        ShowAnswer();
                        break;
                    case R.id.TextViewNum7:
                        if (ansr.length() < 4) ansr += "7";
                        ShowAnswer();
                        break;
                    case R.id.TextViewNum8:
                        if (ansr.length() < 4) ansr += "8";
                        ShowAnswer();
                        break;
                    case R.id.TextViewNum9:
                        if (ansr.length() < 4) ansr += "9";
                        ShowAnswer();
                        break;
                    case R.id.TextViewNum0:
                        if (ansr.length() < 4) ansr += "0";
                        ShowAnswer();
                        break;
                    case R.id.TextViewAnswer: // для удаления
                    case R.id.TextViewNumDel: 	if (!ansr.isEmpty() ) { ansr = ansr.substring(0, ansr.length() - 1); ShowAnswer();}
                        break;
                }
                WriteConfig();
            }

            if (numexe == 8) {
                if (flag) // режим проверки
                {
                    if (view.getId() == R.id.TextViewNext)
                    {
                        // The string "99" is stored under game4date before moving on.
                        SharedPreferences.Editor ed = prefs.edit();
                        ed.putString("game4date", String.valueOf(99));
                        ed.commit();
                        StopTTS();  NextExe();
                    }
                } else // режим ввода
                {
                    switch (view.getId()) {
                        case R.id.TextViewAnswer1:
                            SelAnswer1(1);
                            break;
                        case R.id.TextViewAnswer2:
                            SelAnswer1(2);
                            break;
                        case R.id.TextViewAnswer3:
                            SelAnswer1(3);
                            break;
                        case R.id.TextViewAnswer4:
                            SelAnswer1(4);
                            break;
                        case R.id.TextViewAnswer7:
                            SelAnswer2(1);
                            break;
                        case R.id.TextViewAnswer8:
                            SelAnswer2(2);
                            break;
                        case R.id.TextViewAnswer9:
                            SelAnswer2(3);
                            break;
                        case R.id.TextViewAnswer10:
                            SelAnswer2(4);
                            break;
                    }

                }
            }

        } catch (Exception e) {Log.e(getString(R.string.TAG), "Получено исключение", e);
        }

    }

    /**
     * Records every touch position into gX and gY for onClick, which fires after ACTION_UP. A
     * downward swipe (start y below end y in screen terms) on the answer area undoes the last
     * letter or word. Returning false lets the click still fire, except for the exercise 1 swipe,
     * which is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try
        {
            gX = event.getX();
            gY = event.getY();
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    fromPosition = event.getY();
                    break;
                case MotionEvent.ACTION_UP:

                    float toPosition = event.getY();

                    switch (numexe) {
                        case 1:
                            if (view.getId() != R.id.gridView1) {
                                if (fromPosition < toPosition && flag == false) {
                                    LetterBack();
                                    return true;
                                }
                            }
                            break;

                        case 3:
                            if (view.getId() != R.id.TextViewPhrase) {
                                if (fromPosition < toPosition && flag == false && n > 0 && n < maxwords3) {
                                    WordBack();
                                }
                            }
                            break;

                        case 6:
                            if (view.getId() != R.id.TextViewPhrase) {
                                if (fromPosition < toPosition && flag == false && n > 0 && n < maxwords) {
                                    WordBack();
                                }
                            }
                            break;
                    }

                    break;
            }
            return false;
        }
        catch (Exception e) {Log.e(getString(R.string.TAG), "Получено исключение", e);return false;}
    }

    /**
     * Left tile tapped, aw 1-based. It acts only if no left tile is selected yet: with no right
     * tile selected it just selects this one. Otherwise equal indexes score a match and start
     * GreenTask, and different ones mark this tile wrong, set giveup and start RedTask.
     */
    void SelAnswer1(int aw)
    { try
    {
        switch (numexe) {
            case 5:
                if (GetAnswer(1) == 99) {
                    int j = GetAnswer(2);

                    if (j == 99) {
                        Choice1[aw - 1][1] = 1;  StopTTS();RunTTS(Words1.get(Choice1[aw - 1][0]));
                    }
                    else {
                        if (Choice1[aw - 1][0] == Choice2[j][0]) {
                            Choice1[aw - 1][1] = 1; PlaySound(1);
                            StopTTS(); RunTTS(Words1.get(Choice1[aw-1][0]));
                            // i is set to the matched index so AddStt records progress on the
                            // right Stt row.
                            i=Choice1[aw-1][0]; if (giveup)AddStt(1); else AddStt(5); giveup = false; greentask = new GreenTask(); greentask.execute();
                        } else  {
                            giveup = true;       // это если сдался
                            Choice1[aw - 1][1] = 2;
                            redtask = new RedTask(); redtask.execute();
                        }
                    }
                }
                break;
            case 8:
                if (GetAnswer(1) == 99) {
                    int j = GetAnswer(2);
                    if (j == 99) {
                        Choice1ph[aw - 1][1] = 1;
                    } else {
                    if (Choice1ph[aw-1][0] == Choice2ph[j][0]) {
                        Choice1ph[aw - 1][1] = 1; PlaySound(1);
                        StopTTS();
                        i=Choice1ph[aw-1][0];if (giveup)AddStt(1); else AddStt(5); giveup = false;
                        greentask = new GreenTask(); greentask.execute();
                    } else {
                        giveup = true;    // это если сдался
                        Choice1ph[aw - 1][1] = 2;
                        redtask = new RedTask(); redtask.execute();
                    }
                }}
                break;
        }

        ShowAnswer();
    }
    catch (Exception e) {Log.e(getString(R.string.TAG), "Получено исключение", e);}
    }

    /**
     * Right tile tapped, the mirror of SelAnswer1: it acts only if no right tile is selected yet.
     * Unlike SelAnswer1, exercise 5 doesn't speak the word here.
     */
    void SelAnswer2(int aw) {
        try
        {
            switch (numexe) {
                case 5:	if (GetAnswer(2) == 99) {
                    int j = GetAnswer(1);
                    if (j == 99) {
                        Choice2[aw - 1][1] = 1;
                    } else {
                    if (Choice2[aw-1][0] == Choice1[j][0]) {
                        Choice2[aw-1][1] = 1;PlaySound(1);
                        i=Choice2[aw-1][0];if (giveup)AddStt(1); else AddStt(5); giveup = false;
                        greentask = new GreenTask(); greentask.execute();
                    }else {
                        giveup = true;       // это если сдался
                        Choice2[aw-1][1] = 2;
                        redtask = new RedTask(); redtask.execute();
                    }}}
                    break;
                case 8:
                    if (GetAnswer(2) == 99) {
                        int j = GetAnswer(1);
                        if (j == 99) {
                            Choice2ph[aw - 1][1] = 1;
                        } else {
                            if (Choice2ph[aw-1][0] == Choice1ph[j][0]) {
                                Choice2ph[aw-1][1] = 1;PlaySound(1);
                                i=Choice2ph[aw-1][0];if (giveup)AddStt(1); else AddStt(5); giveup = false;
                                greentask = new GreenTask(); greentask.execute();
                            }else {
                                giveup = true;       // это если сдался
                                Choice2ph[aw-1][1] = 2;
                                redtask = new RedTask(); redtask.execute();
                            }}
                    }
                    break;
            }
            ShowAnswer();
        }
        catch (Exception e) {Log.e(getString(R.string.TAG), "Получено исключение", e);}
    }

    /**
     * Returns the row of the selected tile, state 1, in column 1 or column 2, or 99 when there is
     * none. The parameter i shadows the item index field.
     */
    int GetAnswer(int i)
    {	try {
        switch (numexe) {
            case 5:
                if (i == 1){ for (j=0; j<6; j++) {if (Choice1[j][1]==1)  return j;} }
                else { for (j=0; j<6; j++) {if (Choice2[j][1]==1)  return j;}}
                break;
            case 8:
                if (i == 1){ for (j=0; j<4; j++) {if (Choice1ph[j][1]==1)  return j;} }
                else { for (j=0; j<4; j++) {if (Choice2ph[j][1]==1)  return j;} }
                break;
        }
        } catch (Exception e) {
        Log.e(getString(R.string.TAG), "Получено исключение", e);
    }
        return (99);
    }

  /**
   * Clears every dictionary, then loads the XML for numexe and reads progress. Exercise 1, 2 and 5
   * read dic1 and exercise 3 and 4 the dic3 file for lang. Exercise 6 and 8 read the dic6 file for
   * the lang and face pair, defaulting to dic6enru. The pull parser is walked event by event to
   * END_DOCUMENT, reading the attributes of each matching start tag.
   */
  void ReadBases() {
    try {
      Dic1ru.clear();
      Dic1en.clear();
      Dic1es.clear();
      Dic1it.clear();
      Dic1fr.clear();
      Dic1de.clear();
      Dic3phrase.clear();
      Dic3trans.clear();
      Dic3prompt.clear();
      Dic6.clear();
      Words1.clear();
      Words2.clear();

      XmlPullParser xmppP = getResources().getXml(R.xml.dic1);

      switch (numexe) {
        case 1:
        case 2:
          xmppP = getResources().getXml(R.xml.dic1);
          while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
            if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
              if (xmppP.getName().equals("word")) {
                Dic1ru.add(xmppP.getAttributeValue(null, "ru"));
                Dic1en.add(xmppP.getAttributeValue(null, "en"));
                Dic1es.add(xmppP.getAttributeValue(null, "es"));
                Dic1it.add(xmppP.getAttributeValue(null, "it"));
                Dic1fr.add(xmppP.getAttributeValue(null, "fr"));
                Dic1de.add(xmppP.getAttributeValue(null, "de"));
              }
            }
            xmppP.next();
          }
          ReadStt();
          break;
        case 3:
        case 4:
          str1 = "";
          str2 = "";
          xmppP = getResources().getXml(R.xml.dic3es);
          if (lang.equalsIgnoreCase("en")) xmppP = getResources().getXml(R.xml.dic3en);
          if (lang.equalsIgnoreCase("ru")) xmppP = getResources().getXml(R.xml.dic3ru);
          if (lang.equalsIgnoreCase("es")) xmppP = getResources().getXml(R.xml.dic3es);
          if (lang.equalsIgnoreCase("it")) xmppP = getResources().getXml(R.xml.dic3it);
          if (lang.equalsIgnoreCase("fr")) xmppP = getResources().getXml(R.xml.dic3fr);
          if (lang.equalsIgnoreCase("de")) xmppP = getResources().getXml(R.xml.dic3de);
          // Only the ru and en interfaces have translation attributes here; any other face leaves
          // the exercise 3 lists empty.
          if (face.equalsIgnoreCase("ru")) {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {

              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("word")) {
                  Dic3phrase.add(xmppP.getAttributeValue(null, "ph"));
                  Dic3trans.add(xmppP.getAttributeValue(null, "ru"));
                  Dic3prompt.add(xmppP.getAttributeValue(null, "v") + " — " + xmppP.getAttributeValue(null, "ru2") + "__" + xmppP.getAttributeValue(null, "tn"));
                }
              }
              xmppP.next();
            }
          }
          if (face.equalsIgnoreCase("en")) {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("word")) {
                  Dic3phrase.add(xmppP.getAttributeValue(null, "ph"));
                  Dic3trans.add(xmppP.getAttributeValue(null, "en"));
                  Dic3prompt.add(xmppP.getAttributeValue(null, "v") + " — " + xmppP.getAttributeValue(null, "en2") + "__" + xmppP.getAttributeValue(null, "tn"));
                }
              }
              xmppP.next();
            }
          }
          ReadStt();
          break;
        case 5:
          xmppP = getResources().getXml(R.xml.dic1);
          while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
            if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
              if (xmppP.getName().equals("word")) {
                // Exercise 5 keeps field 1 of the word in lang and in face, so tiles show bare
                // words.
                Words1.add(MyUtils.GetIt(xmppP.getAttributeValue(null, lang), 1));
                Words2.add(MyUtils.GetIt(xmppP.getAttributeValue(null, face), 1));
              }
            }
            xmppP.next();
          }
          ReadStt();
          break;
        case 6:
          xmppP = getResources().getXml(R.xml.dic6enru);
          // ru -> en reuses the en-ru file with question and answer swapped
          boolean write121 = false;
          if (lang.equalsIgnoreCase("en") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6enru);
          }
          if (lang.equalsIgnoreCase("ru") && face.equalsIgnoreCase("en")) {
            write121 = true;
            xmppP = getResources().getXml(R.xml.dic6enru);
          }
          if (lang.equalsIgnoreCase("es") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6esru);
          }
          if (lang.equalsIgnoreCase("es") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6esen);
          }
          if (lang.equalsIgnoreCase("it") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6itru);
          }
          if (lang.equalsIgnoreCase("it") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6iten);
          }
          if (lang.equalsIgnoreCase("fr") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6frru);
          }
          if (lang.equalsIgnoreCase("fr") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6fren);
          }

          if (lang.equalsIgnoreCase("de") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6deru);
          }
          if (lang.equalsIgnoreCase("de") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6deen);
          }

          // Learning ru with an en interface reads the en-ru file with question and answer
          // swapped.
          if (write121) {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("phrase")) {
                  str1 = xmppP.getAttributeValue(null, "question");
                  str2 = xmppP.getAttributeValue(null, "answer");
                  Dic6.add(str2 + "@" + str1);
                }
              }
              xmppP.next();
            }
          } else {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("phrase")) {
                  Dic6.add(xmppP.getAttributeValue(null, "question") + "@" + xmppP.getAttributeValue(null, "answer"));
                }
              }
              xmppP.next();
            }
          }
          ReadStt();
          break;
        case 8:
          xmppP = getResources().getXml(R.xml.dic6enru);
          write121 = false;
          if (lang.equalsIgnoreCase("en") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6enru);
          }
          if (lang.equalsIgnoreCase("ru") && face.equalsIgnoreCase("en")) {
            write121 = true;
            xmppP = getResources().getXml(R.xml.dic6enru);
          }
          if (lang.equalsIgnoreCase("es") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6esru);
          }
          if (lang.equalsIgnoreCase("es") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6esen);
          }
          if (lang.equalsIgnoreCase("it") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6itru);
          }
          if (lang.equalsIgnoreCase("it") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6iten);
          }
          if (lang.equalsIgnoreCase("fr") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6frru);
          }
          if (lang.equalsIgnoreCase("fr") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6fren);
          }

          if (lang.equalsIgnoreCase("de") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6deru);
          }
          if (lang.equalsIgnoreCase("de") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6deen);
          }
          if (write121) {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("phrase")) {
                  Words2.add(xmppP.getAttributeValue(null, "question"));
                  Words1.add(xmppP.getAttributeValue(null, "answer"));
                }
              }
              xmppP.next();
            }
          } else {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("phrase")) {
                  Words1.add(xmppP.getAttributeValue(null, "question"));
                  Words2.add(xmppP.getAttributeValue(null, "answer"));
                }
              }
              xmppP.next();
            }
          }
          ReadStt();

          break;
      }
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение",e);
    }
  }

  /**
   * Loads Stt from a file in app storage: "N.log" for exercise N, or "Nen.log" and "Nru.log" for 6
   * and 8, since their dictionaries depend on face. A missing file gives MAXSTT rows of six
   * blanks. UpdateStt then marks the rows for the loaded dictionary.
   */
  void ReadStt() {
    try {
      if ((numexe == 6) || (numexe == 8)) {
        if (face.equalsIgnoreCase("en")) {
          str = numexe + "en.log";
        }
        if (face.equalsIgnoreCase("ru")) {
          str = numexe + "ru.log";
        }
      } else {
        str = numexe + ".log";
      }
      if (MyUtils.Fexists(this.getFilesDir().getPath() + "/" + str)) {
        InputStream fileContent = this.openFileInput(str);
        if (fileContent != null) {
          InputStreamReader is = new InputStreamReader(fileContent);
          BufferedReader buffreader = new BufferedReader(is);
          Stt.clear();
          String readString;
          while ((readString = buffreader.readLine()) != null) {
            Stt.add(readString);
          }
          fileContent.close();
        }
        UpdateStt();
      } else {
        Stt.clear();
        j = 0;
        while (j < Integer.parseInt(getString(R.string.MAXSTT))) {
          Stt.add("      ");
          j++;
        }
        UpdateStt();
      }
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение",e);
    }
  }

  /**
   * For the current language column, turns blanks into '0' on every row that has a dictionary
   * item, so those items become new items. The file is rewritten only if something changed. For
   * example, a row "      " with Lnum 2 becomes "  0   ".
   */
  void UpdateStt() {
    try {
      StringBuilder sb = new StringBuilder();
      int Lnum = MyUtils.LNum(lang);
      switch (numexe) {
        case 1:
        case 2:
          q = 0;
          j = 0;
          while (j < Stt.size()) {
            if (Stt.get(j).charAt(Lnum) == ' ') {
              if (j < Dic1en.size()) {
                // Only the Lnum column becomes '0'; the other languages keep their progress.
                sb.delete(0,sb.length());
                sb.append(Stt.get(j));
                sb.setCharAt(Lnum, '0');
                Stt.set(j, sb.toString());
                q++;
              }
            }
            j++;
          }
          if (q > 0) {
            WriteStt();
          }
          break;
        case 3:
        case 4:
          q = 0;
          j = 0;
          while (j < Stt.size()) {
            if (Stt.get(j).charAt(Lnum) == ' ') {
              if (j < Dic3phrase.size()) {
                sb.delete(0,sb.length());
                sb.append(Stt.get(j));
                sb.setCharAt(Lnum, '0');
                Stt.set(j, sb.toString());
                 q++;
              }
            }
            j++;
          }
          if (q > 0) {
            WriteStt();
          }
          break;
        case 5:
          q = 0;
          j = 0;
          while (j < Stt.size()) {
            if (Stt.get(j).charAt(Lnum) == ' ') {
              if (j < Words1.size()) {

                sb.delete(0,sb.length());
                sb.append(Stt.get(j));
                sb.setCharAt(Lnum, '0');

                Stt.set(j, sb.toString());
                q++;
              }
            }
            j++;
          }
          if (q > 0) {
            WriteStt();
          }
          break;
        case 6:
          q = 0;
          j = 0;
          while (j < Stt.size()) {
            if (Stt.get(j).charAt(Lnum) == ' ') {
              if (j < Dic6.size()) {
                sb.delete(0,sb.length());
                sb.append(Stt.get(j));
                sb.setCharAt(Lnum, '0');
                Stt.set(j, sb.toString());
                q++;
              }
            }
            j++;
          }
          if (q > 0) {
            WriteStt();
          }
          break;
        case 8:
          q = 0;
          j = 0;
          while (j < Stt.size()) {
            if (Stt.get(j).charAt(Lnum) == ' ') {
              if (j < Words1.size()) {
                sb.delete(0,sb.length());
                sb.append(Stt.get(j));
                sb.setCharAt(Lnum, '0');
                Stt.set(j, sb.toString());
                q++;
              }
            }
            j++;
          }
          if (q > 0) {
            WriteStt();
          }

          break;

      }
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение",e);
    }
  }

  /**
   * Updates row i in the lang column; rows at 8 or 9, blank or out of range are left alone. Cause
   * 1 sets '1' only on a fresh '0'. Cause 9 sets '9', and 55 sets '8'. Cause 5 turns '0' into '2'
   * and raises 1 to 6 by one, writing '8' once the value exceeds MaxRepeats. For example, '2' with
   * MaxRepeats 3 becomes '3', and '3' becomes '8'.
   */
  void AddStt(int cause) {

    try {
      if (lastexework) {
        return;
      }
      StringBuilder sb = new StringBuilder();
      int Lnum = MyUtils.LNum(lang);
      if (i >= Stt.size()) return;
      if (Stt.get(i).charAt(Lnum) == ' ') return;
      int stt1 = Integer.parseInt(Character.toString(Stt.get(i).charAt(Lnum)));
      if ((stt1 == 8) || (stt1 == 9)) return;
      switch (cause) {
        case 1:
          if (stt1 == 0) {
            sb.delete(0,sb.length());
            sb.append(Stt.get(i));
            sb.setCharAt(Lnum, '1');
            Stt.set(i, sb.toString());
            WriteStt();
          }
          break;
        case 9:
          sb.delete(0,sb.length());
          sb.append(Stt.get(i));
          sb.setCharAt(Lnum, '9');
          Stt.set(i, sb.toString());
          WriteStt();
          break;

        case 55:
          sb.delete(0,sb.length());
          sb.append(Stt.get(i));
          sb.setCharAt(Lnum, '8');
          Stt.set(i, sb.toString());

          WriteStt();
          break;
        case 5:
          q = stt1;
          if (stt1 == 0) stt1 = 2;
          if ((q > 0) && (q < 7)) stt1++;
          if (stt1 > MaxRepeats) {
            sb.delete(0,sb.length());
            sb.append(Stt.get(i));
            sb.setCharAt(Lnum, '8');
            Stt.set(i, sb.toString());
            WriteStt();
          } else {
            sb.delete(0,sb.length());
            sb.append(Stt.get(i));
            sb.setCharAt(Lnum, MyUtils.IntToChar(stt1));
            Stt.set(i, sb.toString());

            WriteStt();
          }
          break;
      }
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение",e);
    }
  }

  /**
   * Rewrites the whole progress file from Stt, one row per line; the file name rule must match
   * ReadStt.
   */
  void WriteStt() {

    try {
      StringBuilder sb = new StringBuilder();
      j = 0;
      while (j < Stt.size()) {
        sb.append(Stt.get(j) + "\n");
        j++;
      }
      if ((numexe == 6) || (numexe == 8)) {
        if (face.equalsIgnoreCase("en")) {
          str = numexe + "en.log";
        }
        if (face.equalsIgnoreCase("ru")) {
          str = numexe + "ru.log";
        }
      } else {
        str = numexe + ".log";
      }

      File file = new File(this.getFilesDir().getPath() + "/" + str);
      file.createNewFile();
      FileOutputStream fOut = new FileOutputStream(file);
      fOut.write(sb.toString().getBytes());
      fOut.close();
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение",e);
    }

  }


    /** Изменить видимость карты и ее элементов */
    // 0 View.VISIBLE; 4 View.INVISIBLE; 8 View.GONE
    void ShowCard1() {
        // Lays out the task card before the answer, one fixed set of visibilities per exercise.
        // Exercise 5 and 8 have no case here, since ShowTile lays them out.
        try {
            switch (numexe) {
                case 1:
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    trAnswer.setVisibility(View.VISIBLE);
                    // GONE frees the view's space in the layout, where INVISIBLE would keep it.
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.GONE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ivCard.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.GONE);
                    trCard.setVisibility(View.VISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.GONE);

                    break;
                case 2:
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.GONE);

                    // With prompt24 on, the exercise 2 card also shows the example with the answer
                    // masked.
                    if (prompt24) {
                        ShowPrompt(2);
                        tvPrompt.setVisibility(View.VISIBLE);
                    } else {
                        tvPrompt.setVisibility(View.GONE);
                    }
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ivCard.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.GONE);
                    trCard.setVisibility(View.VISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.GONE);

                    break;
                case 3:
                    tvPrompt.setText(Html.fromHtml("<br>"
                            + MyUtils.GetIt(Dic3prompt.get(i), 2)));
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ivCard.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.GONE);
                    trCard.setVisibility(View.VISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.GONE);

                    break;
                case 4:
                    tvAnswer.setText("_");
                    tvPrompt.setText(Html.fromHtml("<br>"
                            + MyUtils.GetIt(Dic3prompt.get(i), 2)));
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ivCard.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.GONE);
                    trCard.setVisibility(View.VISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.GONE);

                    break;
                case 6:
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.GONE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ivCard.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.GONE);
                    trCard.setVisibility(View.VISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.GONE);

                    break;
                case 7:
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.VISIBLE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.GONE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ivCard.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.GONE);
                    trCard.setVisibility(View.GONE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.GONE);


            }
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Lays out the result card after an answer. Exercise 1 and 2 also fill the row of other
     * languages and the transcription. Exercise 8 shows the phrase list prompt and Next.
     */
    void ShowCard2() {
        try {
            switch (numexe) {
                case 8:
                    // Hidden views are GONE, so they take no layout space.
                    trQuestion.setVisibility(View.GONE);
                    tvQuestion.setVisibility(View.GONE);
                    trAnswer.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.GONE);
                    ivFlag.setVisibility(View.GONE);
                    ivFlag.setVisibility(View.INVISIBLE);
                    ivCard.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.VISIBLE);
                    trCard.setVisibility(View.GONE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.GONE);
                    break;
                case 6:
                    tvQuestion.setVisibility(View.VISIBLE);// Показываем вопрос
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE); // Показываем имя ответа
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.GONE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ivCard.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.GONE);
                    trNext.setVisibility(View.VISIBLE);
                    trCard.setVisibility(View.GONE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.GONE);
                    break;
                case 3:
                case 4:
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE); // Показываем вопрос
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE); // Показываем имя ответа
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ivCard.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.VISIBLE);
                    trCard.setVisibility(View.GONE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    // Each laN is an HTML line: field 1 of the entry at index i in bold, then
                    // three non-breaking spaces, then field 2 in brackets. For example, fields
                    // "casa" and "ˈkaza" give <b>casa</b>&nbsp;&nbsp;&nbsp;[ˈkaza]. lan1 is en,
                    // lan2 es, lan3 it, lan4 fr, lan5 de and lan6 ru.
                    String lan1, lan2, lan3, lan4, lan5, lan6;
                    lan6 = "<b>" + MyUtils.GetIt(Dic1ru.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1ru.get(i), 2) + "]";
                    lan1 = "<b>" + MyUtils.GetIt(Dic1en.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1en.get(i), 2) + "]";
                    lan2 = "<b>" + MyUtils.GetIt(Dic1es.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1es.get(i), 2) + "]";
                    lan3 = "<b>" + MyUtils.GetIt(Dic1it.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1it.get(i), 2) + "]";
                    lan4 = "<b>" + MyUtils.GetIt(Dic1fr.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1fr.get(i), 2) + "]";
                    lan5 = "<b>" + MyUtils.GetIt(Dic1de.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1de.get(i), 2) + "]";
                    // The four rows show the languages other than lang and face, each with its
                    // small flag, and tvTrans shows the transcription in lang.
                    if (face.equalsIgnoreCase("ru")) {
                        if (lang.equalsIgnoreCase("en")) {
                            tvSF1.setText(Html.fromHtml(lan3));
                            ivSF1.setImageResource(R.drawable.ic_lang_it_small);
                            tvSF2.setText(Html.fromHtml(lan2));
                            ivSF2.setImageResource(R.drawable.ic_lang_es_small);
                            tvSF3.setText(Html.fromHtml(lan4));
                            ivSF3.setImageResource(R.drawable.ic_lang_fr_small);
                            tvSF4.setText(Html.fromHtml(lan5));
                            ivSF4.setImageResource(R.drawable.ic_lang_de_small);
                            tvTrans.setText("[" + MyUtils.GetIt(Dic1en.get(i), 2) + "]");
                        }
                        if (lang.equalsIgnoreCase("es")) {
                            tvSF1.setText(Html.fromHtml(lan3));
                            ivSF1.setImageResource(R.drawable.ic_lang_it_small);
                            tvSF2.setText(Html.fromHtml(lan4));
                            ivSF2.setImageResource(R.drawable.ic_lang_fr_small);
                            tvSF3.setText(Html.fromHtml(lan5));
                            ivSF3.setImageResource(R.drawable.ic_lang_de_small);
                            tvSF4.setText(Html.fromHtml(lan1));
                            ivSF4.setImageResource(R.drawable.ic_lang_en_small);
                            tvTrans.setText("[" + MyUtils.GetIt(Dic1es.get(i), 2) + "]");
                        }
                        if (lang.equalsIgnoreCase("it")) {
                            tvSF1.setText(Html.fromHtml(lan2));
                            ivSF1.setImageResource(R.drawable.ic_lang_es_small);
                            tvSF2.setText(Html.fromHtml(lan4));
                            ivSF2.setImageResource(R.drawable.ic_lang_fr_small);
                            tvSF3.setText(Html.fromHtml(lan5));
                            ivSF3.setImageResource(R.drawable.ic_lang_de_small);
                            tvSF4.setText(Html.fromHtml(lan1));
                            ivSF4.setImageResource(R.drawable.ic_lang_en_small);
                            tvTrans.setText("[" + MyUtils.GetIt(Dic1it.get(i), 2) + "]");
                        }
                        if (lang.equalsIgnoreCase("fr")) {
                            tvSF1.setText(Html.fromHtml(lan3));
                            ivSF1.setImageResource(R.drawable.ic_lang_it_small);
                            tvSF2.setText(Html.fromHtml(lan2));
                            ivSF2.setImageResource(R.drawable.ic_lang_es_small);
                            tvSF3.setText(Html.fromHtml(lan5));
                            ivSF3.setImageResource(R.drawable.ic_lang_de_small);
                            tvSF4.setText(Html.fromHtml(lan1));
                            ivSF4.setImageResource(R.drawable.ic_lang_en_small);
                            tvTrans.setText("[" + MyUtils.GetIt(Dic1fr.get(i), 2) + "]");
                        }
                        if (lang.equalsIgnoreCase("de")) {
                            tvSF1.setText(Html.fromHtml(lan3));
                            ivSF1.setImageResource(R.drawable.ic_lang_it_small);
                            tvSF2.setText(Html.fromHtml(lan2));
                            ivSF2.setImageResource(R.drawable.ic_lang_es_small);
                            tvSF3.setText(Html.fromHtml(lan4));
                            ivSF3.setImageResource(R.drawable.ic_lang_fr_small);
                            tvSF4.setText(Html.fromHtml(lan1));
                            ivSF4.setImageResource(R.drawable.ic_lang_en_small);
                            tvTrans.setText("[" + MyUtils.GetIt(Dic1de.get(i), 2) + "]");
                        }
                    }
                    if (face.equalsIgnoreCase("en")) {
                        if (lang.equalsIgnoreCase("ru")) {
                            tvSF1.setText(Html.fromHtml(lan3));
                            ivSF1.setImageResource(R.drawable.ic_lang_it_small);
                            tvSF2.setText(Html.fromHtml(lan2));
                            ivSF2.setImageResource(R.drawable.ic_lang_es_small);
                            tvSF3.setText(Html.fromHtml(lan4));
                            ivSF3.setImageResource(R.drawable.ic_lang_fr_small);
                            tvSF4.setText(Html.fromHtml(lan5));
                            ivSF4.setImageResource(R.drawable.ic_lang_de_small);
                            tvTrans.setText("[" + MyUtils.GetIt(Dic1ru.get(i), 2) + "]");
                        }
                        if (lang.equalsIgnoreCase("es")) {
                            tvSF1.setText(Html.fromHtml(lan3));
                            ivSF1.setImageResource(R.drawable.ic_lang_it_small);
                            tvSF2.setText(Html.fromHtml(lan4));
                            ivSF2.setImageResource(R.drawable.ic_lang_fr_small);
                            tvSF3.setText(Html.fromHtml(lan5));
                            ivSF3.setImageResource(R.drawable.ic_lang_de_small);
                            tvSF4.setText(Html.fromHtml(lan6));
                            ivSF4.setImageResource(R.drawable.ic_lang_ru_small);
                            tvTrans.setText("[" + MyUtils.GetIt(Dic1es.get(i), 2) + "]");
                        }
                        if (lang.equalsIgnoreCase("it")) {
                            tvSF1.setText(Html.fromHtml(lan2));
                            ivSF1.setImageResource(R.drawable.ic_lang_es_small);
                            tvSF2.setText(Html.fromHtml(lan4));
                            ivSF2.setImageResource(R.drawable.ic_lang_fr_small);
                            tvSF3.setText(Html.fromHtml(lan5));
                            ivSF3.setImageResource(R.drawable.ic_lang_de_small);
                            tvSF4.setText(Html.fromHtml(lan6));
                            ivSF4.setImageResource(R.drawable.ic_lang_ru_small);
                            tvTrans.setText("[" + MyUtils.GetIt(Dic1it.get(i), 2) + "]");
                        }
                        if (lang.equalsIgnoreCase("fr")) {
                            tvSF1.setText(Html.fromHtml(lan3));
                            ivSF1.setImageResource(R.drawable.ic_lang_it_small);
                            tvSF2.setText(Html.fromHtml(lan2));
                            ivSF2.setImageResource(R.drawable.ic_lang_es_small);
                            tvSF3.setText(Html.fromHtml(lan5));
                            ivSF3.setImageResource(R.drawable.ic_lang_de_small);
                            tvSF4.setText(Html.fromHtml(lan6));
                            ivSF4.setImageResource(R.drawable.ic_lang_ru_small);
                            tvTrans.setText("[" + MyUtils.GetIt(Dic1fr.get(i), 2) + "]");
                        }
                        if (lang.equalsIgnoreCase("de")) {
                            tvSF1.setText(Html.fromHtml(lan3));
                            ivSF1.setImageResource(R.drawable.ic_lang_it_small);
                            tvSF2.setText(Html.fromHtml(lan2));
                            ivSF2.setImageResource(R.drawable.ic_lang_es_small);
                            tvSF3.setText(Html.fromHtml(lan4));
                            ivSF3.setImageResource(R.drawable.ic_lang_fr_small);
                            tvSF4.setText(Html.fromHtml(lan6));
                            ivSF4.setImageResource(R.drawable.ic_lang_ru_small);
                            tvTrans.setText("[" + MyUtils.GetIt(Dic1de.get(i), 2) + "]");
                        }
                    }
                    ShowPrompt(1);
                    // This flag setting is overridden a few lines later, where the flag is made
                    // visible again.
                    if (ListLang.size() > 1) {
                        ivFlag.setVisibility(View.VISIBLE);
                    } else {
                        ivFlag.setVisibility(View.GONE);
                    }
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE); // Показываем вопрос
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE); // Показываем "ответ"
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.VISIBLE);
                    trNext.setVisibility(View.VISIBLE);
                    trCard.setVisibility(View.GONE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.GONE);
                    if (langslist) {
                        trSF.setVisibility(View.VISIBLE);
                    } else {
                        trSF.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Layout for typing in exercise 1: the letter grid row trWord and the bottom spacer are shown,
     * the card is hidden.
     */
    void ShowWriteWord1() {
        try {
            trQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setVisibility(View.VISIBLE); 	// Показываем вопрос
            trAnswer.setVisibility(View.VISIBLE);
            tvRAnswer.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.VISIBLE);
            etAnswer.setVisibility(View.GONE);
            trkbNum.setVisibility(View.GONE);
            tvCheck.setVisibility(View.GONE);
            tvPrompt.setVisibility(View.GONE);
            tvPrompt2.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            ivCard.setVisibility(View.GONE);
            ivSmile.setVisibility(View.GONE);
            ivDone.setVisibility(View.GONE);
            tvPhrase.setVisibility(View.GONE);
            tvTrans.setVisibility(View.GONE);
            trNext.setVisibility(View.GONE);
            trCard.setVisibility(View.GONE);
            trWord.setVisibility(View.VISIBLE);
            tvB.setVisibility(View.VISIBLE);
            trTile.setVisibility(View.GONE);
            trSF.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }
	
	// -----------------
	// Строит подсказку
	// ----------------- 	
	void ShowPrompt(int option) {
		// Option 1 shows the example with its bracketed answer marked by bncolor, followed by a
		// translation. Any other option shows the example with the answer masked. The translation
		// is field 4 for a ru interface and field 5 for en, except that learning ru with en uses
		// field 4.
		try {
			if (option == 1) {
				// ---------------------------------------------
				// Выводит исходное слово/фразу с переводом
				// ---------------------------------------------   				
				// если интерфейс на русском языке
				if	(face.equalsIgnoreCase("ru")) { 			
					if	(lang.equalsIgnoreCase("en")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1en.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1en.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("es")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1es.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1es.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("it")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1it.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1it.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("fr")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1fr.get(i), 3))
								.replace("[", bncolor1)
								.replace("]",  bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1fr.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("de")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1de.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1de.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
				} 
	
				// если интерфейс на английском языке
				if	(face.equalsIgnoreCase("en")) { 
					if	(lang.equalsIgnoreCase("ru")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1ru.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1ru.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("es")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1es.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1es.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("it")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1it.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1it.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("fr")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1fr.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1fr.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("de")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1de.get(i), 3))
								.replace("[", bncolor1)
								.replace("]",  bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1de.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
				}
			} else {
				// ---------------------------------------------
				// Выводит слово/фразу с заданием и переводом
				// ---------------------------------------------   				
				// если интерфейс на русском языке
				if	(face.equalsIgnoreCase("ru")) { 			
					if	(lang.equalsIgnoreCase("en")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1en.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1en.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("es")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1es.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1es.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("it")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1it.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1it.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("fr")) {
						tvPrompt.setText(Html.fromHtml("<br>"
							    + HideAnswerInString(MyUtils.GetIt(
								Dic1fr.get(i), 3))
							    + " — " + (MyUtils.GetIt(Dic1fr.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("de")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1de.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1de.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
				} 
	
				// если интерфейс на английском языке
				if	(face.equalsIgnoreCase("en")) { 
					if	(lang.equalsIgnoreCase("ru")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1ru.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1ru.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("es")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1es.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1es.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("it")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1it.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1it.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("fr")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1fr.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1fr.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("de")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1de.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1de.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
				}
			} // end else
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
	}		// задача отображения флага

	// ----------------
	// Заменяет ответ
	// в HTML строке
	// ----------------
	String HideAnswerInString ( String html) {
		// Replaces each bracketed part with one masked "***" in bncolor markup and drops the
		// brackets. For example, "I [am] here" becomes "I <b>***</b> here" in day mode. It uses
		// the shared j as its index.
		try {
			String answer = "";					// строка с замаскированным ответом

			boolean key1 = false;					// найден символ [
			boolean key2 = false;					// выведена маска ***

			for (j=0; j<html.length(); j++) {
				if (html.charAt(j) == '[') {
					key1 = true;					// найдено [
				} else if (html.charAt(j) == ']') {
					key1 = false;					// найдено ]
					key2 = false;					// еще раз
				} else if (key1) {					// между [ и ]
					if (!key2) {
						answer = answer 		// маскируем ответ
								+ bncolor1 + "***" + bncolor2;
						key2 = true;
					}
				} else {
					answer = answer 			// исходное слово/фраза
							+ html.charAt(j);
				}
			}
			return answer;
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
		return html;
	}

	// -------------------------------------
	// Задание Write Word 2
	// -------------------------------------
	void ShowWriteWord2 () {
		// Layout for typing in exercises 2 and 4: the text field and the Check button replace the
		// answer line.
		try {
			trQuestion.setVisibility(View.VISIBLE);
			tvQuestion.setVisibility(View.VISIBLE);
			trAnswer.setVisibility(View.VISIBLE);
			// Hidden views are GONE, so they also give up their layout space.
			tvRAnswer.setVisibility(View.GONE);
			tvAnswer.setVisibility(View.GONE);
			etAnswer.setVisibility(View.VISIBLE);
			trkbNum.setVisibility(View.GONE);
			tvCheck.setVisibility(View.VISIBLE);
			if (prompt24) {
				tvPrompt.setVisibility(View.VISIBLE);
			} else {
				tvPrompt.setVisibility(View.GONE);
			}
			tvPrompt2.setVisibility(View.GONE);
			tvProgress.setVisibility(View.GONE);
			tvPhrase.setVisibility(View.GONE);
			tvTrans.setVisibility(View.GONE);
			trNext.setVisibility(View.GONE);
			trCard.setVisibility(View.GONE);
			trWord.setVisibility(View.GONE);
			tvB.setVisibility(View.GONE);
			trTile.setVisibility(View.GONE);
			trSF.setVisibility(View.GONE);
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
	}

	// --------------------------------------------
	// Задание Drag Tile (перетаскивание элементов)
	// --------------------------------------------
	void ShowTile () {
		// Builds a flag popup for lang and, when several languages are studied, shows it for 1.5
		// seconds. It then lays out the tile rows: exercise 8 shows four tiles per column and
		// exercise 5 six. A lang outside the six leaves the dialog without content.
		try {
			// в зависимости от языка доставаем флаг соответствующего языка
			dialog = new Dialog (Exercises.this);
			if (lang.equalsIgnoreCase("ru"))
				dialog.setContentView(R.layout.popup_flag_ru);
			if (lang.equalsIgnoreCase("en"))
				dialog.setContentView(R.layout.popup_flag_en);	
			if (lang.equalsIgnoreCase("es"))
				dialog.setContentView(R.layout.popup_flag_es);
			if (lang.equalsIgnoreCase("it"))
				dialog.setContentView(R.layout.popup_flag_it);		
			if (lang.equalsIgnoreCase("fr"))
				dialog.setContentView(R.layout.popup_flag_fr);	
			if (lang.equalsIgnoreCase("de"))
				dialog.setContentView(R.layout.popup_flag_de);

			// прозрачный фон диалогового окна
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			// === Пора показать флаг !
			if (ListLang.size()>1) {
				flagtask = new PopupFlagTask();
				flagtask.execute();		// флаг показали - убрали через 1.5 сек
			}

			switch (numexe) {
				case 8:
					trQuestion.setVisibility(View.GONE);
					trAnswer.setVisibility(View.GONE);
					tvPrompt.setVisibility(View.GONE);
					tvPrompt2.setVisibility(View.GONE);
					tvProgress.setVisibility(View.GONE);
					ivCard.setVisibility(View.GONE);
					ivFlag.setVisibility(View.GONE);
					tvPhrase.setVisibility(View.GONE);
					tvTrans.setVisibility(View.GONE);
					trNext.setVisibility(View.GONE);
					trCard.setVisibility(View.GONE);
					trWord.setVisibility(View.GONE);
					tvB.setVisibility(View.GONE);
					trkbNum.setVisibility(View.GONE);
					trTile.setVisibility(View.VISIBLE); 		// !плитки задания
					tvAnswer1.setVisibility(View.VISIBLE);
					tvAnswer2.setVisibility(View.VISIBLE);
					tvAnswer3.setVisibility(View.VISIBLE);
					tvAnswer4.setVisibility(View.VISIBLE);
					tvAnswer5.setVisibility(View.GONE);
					tvAnswer6.setVisibility(View.GONE);
					tvAnswer7.setVisibility(View.VISIBLE);
					tvAnswer8.setVisibility(View.VISIBLE);
					tvAnswer9.setVisibility(View.VISIBLE);
					tvAnswer10.setVisibility(View.VISIBLE);
					tvAnswer11.setVisibility(View.GONE);
					tvAnswer12.setVisibility(View.GONE);
					trSF.setVisibility(View.GONE);

					break;
				case 5:
					trQuestion.setVisibility(View.GONE);
					trAnswer.setVisibility(View.GONE);
					tvPrompt.setVisibility(View.GONE);
					tvPrompt2.setVisibility(View.GONE);
					tvProgress.setVisibility(View.GONE);
					ivCard.setVisibility(View.GONE);
					ivFlag.setVisibility(View.GONE);
					tvPhrase.setVisibility(View.GONE);
					tvTrans.setVisibility(View.GONE);
					trNext.setVisibility(View.GONE);
					trCard.setVisibility(View.GONE);
					trWord.setVisibility(View.GONE);
					tvB.setVisibility(View.GONE);
					trTile.setVisibility(View.VISIBLE);		// !плитки задания
					trkbNum.setVisibility(View.GONE);
					tvAnswer1.setVisibility(View.VISIBLE);
					tvAnswer2.setVisibility(View.VISIBLE);
					tvAnswer3.setVisibility(View.VISIBLE);
					tvAnswer4.setVisibility(View.VISIBLE);
					tvAnswer5.setVisibility(View.VISIBLE);
					tvAnswer6.setVisibility(View.VISIBLE);
					tvAnswer7.setVisibility(View.VISIBLE);
					tvAnswer8.setVisibility(View.VISIBLE);
					tvAnswer9.setVisibility(View.VISIBLE);
					tvAnswer10.setVisibility(View.VISIBLE);
					tvAnswer11.setVisibility(View.VISIBLE);
					tvAnswer12.setVisibility(View.VISIBLE);
					trSF.setVisibility(View.GONE);
					break;
				default:
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
	}

	// --------------
	// Write Phrase1
	// --------------
	void ShowWritePhrase1 () {
		// Layout for assembling a phrase, used by exercises 3 and 6: the tappable word pool and
		// bottom spacer are shown under the answer line.
		try {
            trQuestion.setVisibility(View.VISIBLE);
		    tvQuestion.setVisibility(View.VISIBLE);
		    trAnswer.setVisibility(View.VISIBLE);
		    tvRAnswer.setVisibility(View.GONE);
			tvAnswer.setVisibility(View.VISIBLE);
			etAnswer.setVisibility(View.GONE);
			trkbNum.setVisibility(View.GONE);
			tvCheck.setVisibility(View.GONE);
			tvPrompt.setVisibility(View.GONE);
			tvPrompt2.setVisibility(View.GONE);
			tvProgress.setVisibility(View.GONE);
			ivCard.setVisibility(View.GONE);
			tvPhrase.setVisibility(View.VISIBLE);
			tvB.setVisibility(View.VISIBLE);
			tvTrans.setVisibility(View.GONE);
			trNext.setVisibility(View.GONE);
			trCard.setVisibility(View.GONE);
			trWord.setVisibility(View.GONE);
			trTile.setVisibility(View.GONE);
			trSF.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
	}

	// -------------------------
	// Write Phrase2
	// -------------------------
	void ShowWritePhrase2 () {
		// Layout for typing a whole phrase in exercise 4, with the text field and the Check
		// button.
		try {
            trQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setVisibility(View.VISIBLE);
            trAnswer.setVisibility(View.VISIBLE);
            tvRAnswer.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.GONE);
            etAnswer.setVisibility(View.VISIBLE);
			trkbNum.setVisibility(View.GONE);
			tvCheck.setVisibility(View.VISIBLE);
			tvPrompt.setVisibility(View.GONE);
			tvPrompt2.setVisibility(View.GONE);
			tvProgress.setVisibility(View.GONE);
			ivCard.setVisibility(View.GONE);
			tvPhrase.setVisibility(View.GONE);
			tvTrans.setVisibility(View.GONE);
			trNext.setVisibility(View.GONE);
			trCard.setVisibility(View.GONE);
			trWord.setVisibility(View.GONE);
			tvB.setVisibility(View.GONE);
			trTile.setVisibility(View.GONE);
			trSF.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
	}

    /**
     * Starts a new round. It clears the answer state and moves numexe to the next entry in
     * ListExe, wrapping at the end. It turns the language for that exercise, then loads data and
     * shows the task. The language must change before ChangeTTSLocale and ReadBases, which depend
     * on lang, and ReadBases must come before Step1. If IADV is 5, Adv starts while iA is 5 and iA
     * then becomes 6.
     */
    void NextExe() {
        try {

            StopTTS();

            if (IADV != 9999 && iA % IADV == 0) {
                startActivity(new Intent(this, Adv.class));
            }

            releaseMP();

            n = 0;

            step = 1;
            tts_rate = 1;
            flag = false;
            giveup = false;

            ansr = "";
            ansr_html = "";
            Letters = "";
            tvQuestion.setText("");
            tvRAnswer.setText("");
            tvAnswer.setText("");
            etAnswer.setText("");
            tvPhrase.setText("");
            tvTrans.setText("");
            tvPrompt.setText("");
            tvPrompt2.setText("");
            tvProgress.setText("");
            phrase = "";
            tvCheck.setVisibility(View.GONE);

            if (IADV != 9999)
                iA++;

            str = "";

            // номер упражнения

            for (j = 0; j < ListExe.size(); j++) {
                if (ListExe.get(j) == numexe) {
                    if (j != ListExe.size() - 1) {
                        numexe = ListExe.get(j + 1);
                    } else {
                        numexe = ListExe.get(0);
                    }
                    break;
                }
            }

            if (!NextLang(numexe))
                MyUtils.ToLog("Lang didn't change!");

            SetFlag();

            ChangeTTSLocale();

            SetMaxRepeats();

            ReadBases();

            Step1();

            WriteConfig();

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
        }
    }

    /**
     * Restores a saved round without choosing a new item: it loads config and data, redraws the
     * task, then replays the saved step. lastexework blocks AddStt during the replay, so restoring
     * the result screen records nothing again.
     */
    void LastExe() {
        try {

            lastexework = true;

            tvQuestion.setText("");
            tvRAnswer.setText("");
            tvAnswer.setText("");
            etAnswer.setText("");
            tvPhrase.setText("");
            tvTrans.setText("");
            tvPrompt.setText("");
            tvPrompt2.setText("");
            tvProgress.setText("");
            tvCheck.setVisibility(View.GONE);

            ReadConfig();

            SetFlag();

            ChangeTTSLocale();

            SetMaxRepeats();

            ReadBases();

            Step1Recreate();

            if (step == 2)
                Step2();

            if (step == 3)
                Step3();

            if (step == 4)
                Step4();

            if (step == 6) {

                if (numexe == 1 || numexe == 2 || numexe == 3 || numexe == 4) {
                    ShowCard2();
                    RedTask();
                }

                if (numexe == 6) {
                    ShowCard2();
                    RedTask();
                }

                if (numexe == 7) {
                    trkbNum.setVisibility(View.GONE);
                    trNext.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.GONE);
                    RedTask();
                }
            }

            if (step == 9) {

                switch (numexe) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        ShowCard2();
                        GreenTask();
                        break;
                    case 8:
                        ShowCard2();
                        break;
                    case 7:
                        trkbNum.setVisibility(View.GONE);
                        trNext.setVisibility(View.VISIBLE);
                        tvPrompt.setVisibility(View.GONE);
                        GreenTask();
                        break;
                }
            }

            lastexework = false;

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
        }
    }

    // [Шаг 1]. создание заданий

    void Step1() {
        // Shows a new task for numexe: it sets the title in the interface language, picks the item
        // with SetI and prepares the answer state. Exercise 5 and 8 set i to 1 only as a
        // placeholder, and CreateAnswers picks the real items.
        try {

            switch (numexe) {

                case 1:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise1));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise1_en));

                    // слово

                    // если ответ был дан и произошел переход на
                    // следующее упражнение, нужно прочитать новое слово

                    if (ansr.isEmpty() && Letters.isEmpty()) {

                        // NextExe always clears ansr and Letters, so a new word is picked here
                        // every round.
                        SetI();

                        SetQuestion();
                    }

                    ShowQuestion();
                    ShowAnswer();
                    ShowLetters();
                    SetGridSize();
                    ShowCard1();

                    break;

                case 2:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise2));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise2_en));

                    // слово

                    // если ответ был дан и произошел переход на
                    // следующее упражнение, нужно прочитать новое слово

                    if (ansr.isEmpty() && Letters.isEmpty()) {

                        SetI();

                        SetQuestion();
                    }

                    ShowQuestion();
                    ShowAnswer();
                    ShowCard1();

                    break;

                case 3:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise3));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise3_en));

                    // задание

                    SetI();

                    // maxwords3 is taken from the target phrase before SetPhrase adds distractors
                    // and sets maxwords, so the two counts differ.
                    str = Dic3phrase.get(i);

                    ansrTmp = str.split(" ");

                    maxwords3 = ansrTmp.length;

                    SetPhrase();
                    SetAnswer();
                    ShowQuestion();
                    ShowAnswer();
                    ShowPhrase();
                    ShowCard1();

                    break;

                case 4:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise4));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise4_en));

                    // задание

                    SetI();
                    ShowQuestion();
                    ShowAnswer();
                    ShowCard1();

                    break;

                case 5:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise5));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise5_en));

                    i = 1;

                    ShowTile();

                    CreateAnswers();

                    ShowAnswer();

                    break;

                case 6:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise6));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise6_en));

                    // задание

                    SetI();

                    str = Dic6.get(i);

                    str = MyUtils.GetIt(str, 1);

                    ansrTmp = str.split(" ");

                    maxwords = ansrTmp.length;

                    // Clearing phrase makes SetPhrase shuffle a fresh pool. SetAnswer, run first
                    // with an empty ansr, fills every slot with 999.
                    phrase = "";

                    SetAnswer();
                    SetPhrase();
                    ShowQuestion();
                    ShowAnswer();
                    ShowPhrase();
                    ShowCard1();

                    break;

                case 7:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise7));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise7_en));

                    // слово

                    SetQuestion();
                    ShowCard1();
                    ShowAnswer();
                    // The sum is spoken without its result, so the user has to work it out.
                    SayQuestion(1);

                    break;

                case 8:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise8));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise8_en));

                    i = 1;

                    ShowTile();

                    CreateAnswers();

                    ShowAnswer();

                    break;

                default:
                    break;
            }

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
        }
    }

    /**
     * Redraws a restored round from saved fields. ansrTmp is rebuilt from phrase in exercise 3 and
     * from Dic6 in exercise 6, so the saved indexes in Answer and Phrase point at words again.
     * Exercise 8 redraws its prompt from cnf_prompt.
     */
    void Step1Recreate() {
        try {

            switch (numexe) {

                case 1:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise1));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise1_en));

                    ShowQuestion();
                    ShowAnswer();
                    ShowLetters();
                    SetGridSize();
                    ShowCard1();

                    break;

                case 2:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise2));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise2_en));

                    ShowQuestion();
                    ShowAnswer();
                    ShowCard1();

                    break;

                case 3:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise3));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise3_en));

                    ansrTmp = phrase.split(" ");

                    ShowQuestion();
                    ShowAnswer();
                    ShowPhrase();
                    ShowCard1();

                    break;

                case 4:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise4));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise4_en));

                    ShowQuestion();
                    ShowAnswer();
                    ShowCard1();

                    break;

                case 5:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise5));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise5_en));

                    i = 1;

                    ShowTile();

                    ShowAnswer();

                    break;

                case 6:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise6));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise6_en));

                    str = MyUtils.GetIt(Dic6.get(i), 1);

                    ansrTmp = str.split(" ");

                    ShowQuestion();
                    ShowAnswer();
                    ShowPhrase();
                    ShowCard1();

                    break;

                case 7:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise7));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise7_en));

                    ShowCard1();

                    ShowAnswer();

                    break;

                case 8:

                    if (face.equalsIgnoreCase("ru"))
                        toolbar.setTitle(getString(R.string.exercise8));

                    if (face.equalsIgnoreCase("en"))
                        toolbar.setTitle(getString(R.string.exercise8_en));

                    i = 1;

                    ShowTile();

                    str = prefs.getString("cnf_prompt", "");

                    if (MyUtils.Landscape(this))
                        tvPrompt.setText(Html.fromHtml(str));
                    else
                        tvPrompt.setText(Html.fromHtml("<br>" + str));

                    ShowAnswer();

                    break;

                default:
                    break;
            }

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
        }
    }

    // [Шаг 2]

    void Step2() {
        // Give-up card: it shows the right answer in bold, then the result card. Exercise 3 and 4
        // also list every phrase that shares the prompt entry, with its translation.
        try {

            switch (numexe) {

                case 1:
                case 2:

                    if (lang.equalsIgnoreCase("ru"))
                        tvAnswer.setText(Html.fromHtml("<b>" + MyUtils.GetIt(Dic1ru.get(i), 1) + "</b>"));

                    if (lang.equalsIgnoreCase("en"))
                        tvAnswer.setText(Html.fromHtml("<b>" + MyUtils.GetIt(Dic1en.get(i), 1) + "</b>"));

                    if (lang.equalsIgnoreCase("es"))
                        tvAnswer.setText(Html.fromHtml("<b>" + MyUtils.GetIt(Dic1es.get(i), 1) + "</b>"));

                    if (lang.equalsIgnoreCase("it"))
                        tvAnswer.setText(Html.fromHtml("<b>" + MyUtils.GetIt(Dic1it.get(i), 1) + "</b>"));

                    if (lang.equalsIgnoreCase("fr"))
                        tvAnswer.setText(Html.fromHtml("<b>" + MyUtils.GetIt(Dic1fr.get(i), 1) + "</b>"));

                    if (lang.equalsIgnoreCase("de"))
                        tvAnswer.setText(Html.fromHtml("<b>" + MyUtils.GetIt(Dic1de.get(i), 1) + "</b>"));

                    ShowCard2();

                    break;

                case 3:
                case 4:

                    tvAnswer.setText(Html.fromHtml("<b>" + Dic3phrase.get(i) + "</b>"));

                    // перевод

                    str = "";

                    // цикл по всему словарю

                    for (j = 0; j < Dic3prompt.size(); j++) {

                        if (Dic3prompt.get(j).compareToIgnoreCase(Dic3prompt.get(i)) == 0)
                            str += "<b>" + Dic3phrase.get(j) + "</b><br>" + Dic3trans.get(j) + "<br><br>";
                    }

                    tvPrompt.setText(Html.fromHtml(
                            MyUtils.GetIt(Dic3prompt.get(i), 1) + "<br><br>" +
                                    MyUtils.GetIt(Dic3prompt.get(i), 2)));

                    tvPrompt2.setText(Html.fromHtml(str));

                    ShowCard2();

                    ivCard.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.GONE);
                    tvPrompt2.setVisibility(View.VISIBLE);

                    break;

                case 6:

                    tvAnswer.setText(Html.fromHtml(MyUtils.GetIt(Dic6.get(i), 1)));

                    ShowCard2();

                    break;
            }

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
        }
    }

    // [Шаг 3]

    void Step3() {
        try {
            switch (numexe) {
                case 1:
                    ShowAnswer();
                    ShowWriteWord1();
                    break;
                case 2:
                    ShowAnswer();
                    ShowWriteWord2();
                    etAnswer.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etAnswer, InputMethodManager.SHOW_IMPLICIT);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    break;
                case 3:
                    ShowWritePhrase1();
                    break;
                case 4:
                    ShowWritePhrase2();
                    etAnswer.requestFocus();
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etAnswer, InputMethodManager.SHOW_IMPLICIT);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    break;
                case 6:
                    ShowAnswer();
                    ShowWritePhrase1();
                    break;
            }
        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
        }
    }

    // [Шаг 4]

    void Step4() {
        // Stage after Next; the same screens as Step3, except that exercise 2 also rebuilds the
        // masked prompt and exercise 3 redraws its answer line.
        try {
            switch (numexe) {
                case 1:
                    ShowAnswer();
                    ShowWriteWord1();
                    break;
                case 2:
                    ShowAnswer();
                    ShowWriteWord2();
                    ShowPrompt(2);
                    etAnswer.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etAnswer, InputMethodManager.SHOW_IMPLICIT);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    break;
                case 3:
                    ShowAnswer();
                    ShowWritePhrase1();
                    break;
                case 4:
                    ShowAnswer();
                    ShowWritePhrase2();
                    etAnswer.requestFocus();
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etAnswer, InputMethodManager.SHOW_IMPLICIT);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    break;
                case 6:
                    ShowAnswer();
                    ShowWritePhrase1();
                    break;
            }
        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
        }
    }

    // перейти на следующий язык для упражнения

    boolean NextLang(int exe) {
        // Turns the language for exercise exe. It finds exe's position in ListExe, takes the
        // LogLangs token at that position and shifts its '1' with Move1. lang becomes ListLang at
        // the new '1'. For example, ListLang [es,it] and token "10" give "01", so lang is "it". If
        // the token count or length doesn't match the lists, it returns false and leaves lang
        // unchanged. The local numexe shadows the field.
        try {

            boolean flagCorrect_t = false;

            // найти упражнение

            for (j = 0; j < ListExe.size(); j++) {
                if (ListExe.get(j) == exe) {
                    flagCorrect_t = true;
                    break;
                }
            }

            if (!flagCorrect_t)
                return false;

            // сохранить номер
            // изменить язык

            int numexe = j;

            flagCorrect_t = false;

            // массив с языками

            String[] arr = LogLangs.split(" ");

            if (arr.length != ListExe.size())
                return false;

            // текущая строка
            String current = arr[numexe];

            if (current.length() != ListLang.size())
                return false;

            // двигаем 1
            current = Move1(current);

            if (current.isEmpty())
                return false;

            arr[numexe] = current;

            // заменить
            // найти язык

            for (j = 0; j < arr[numexe].length(); j++) {
                if (arr[numexe].charAt(j) == '1') {
                    flagCorrect_t = true;
                    break;
                }
            }

            if (!flagCorrect_t)
                return false;

            // сохранить

            lang = ListLang.get(j);

            // в строку из массива

            LogLangs = "";

            for (j = 0; j < arr.length; j++)
                LogLangs += arr[j] + " ";

            LogLangs = LogLangs.trim();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LogLangs", LogLangs);
            editor.commit();

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
            return false;
        }

        return true;
    }

    // форматировать строку

    void InitLogLangs() {

        // Builds one token per exercise, each with a single '1', shifted one step per exercise, so
        // exercises start on different languages. For example, 3 languages and 3 exercises give
        // "001 100 010".
        try {

            String s = "";

            for (j = 0; j < ListLang.size() - 1; j++)
                s += "0";

            s += "1";

            String e = s + " ";

            for (j = 0; j < ListExe.size() - 1; j++) {
                s = Move1(s);
                e += s + " ";
            }

            e = e.trim();

            LogLangs = e;

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
        }
    }

    // двигает 1

    String Move1(String t) {

        // Moves the single '1' one place right, wrapping from the end to the start: "0100" becomes
        // "0010" and "0001" becomes "1000". A one-character "1" stays "1". An empty string or one
        // without '1' gives "". It uses the shared c as its index.
        try {

            if (t.isEmpty())
                return "";

            boolean flagCorrect_t;

            StringBuilder tmp = new StringBuilder();

            if (t.charAt(t.length() - 1) == '1') {
                tmp.append(t);
                tmp.setCharAt(t.length() - 1, '0');
                tmp.setCharAt(0, '1');

                return tmp.toString();
            }

            flagCorrect_t = false;

            for (c = 0; c < t.length() - 1; c++) {

                if (t.charAt(c) == '1') {
                    flagCorrect_t = true;
                    break;
                }
            }

            if (!flagCorrect_t)
                return "";

            tmp.append(t);
            tmp.setCharAt(c, '0');
            tmp.setCharAt(c + 1, '1');

            return tmp.toString();

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
            return "";
        }
    }

    /**
     * Shows the success screen: a happy face, the right answer in green and either the progress
     * percentage or the done or try picture. It records cause 5, or cause 1 after giving up, then
     * sets step 9 and saves. This method is not the GreenTask class of the same name, which the
     * tile exercises run.
     */
    void GreenTask() {
        try {
            SetSize();
            flag = true;
            ivCard.setVisibility(View.GONE);
            SetImage(1);
            SetImage(8);
            if (dark) {
                str1 = "<font color=\""
                        + getResources().getColor(R.color.GreenNight) + "\">";
            } else
                str1 = "<font color=\""
                        + getResources().getColor(R.color.GreenDay) + "\">";
            switch (numexe) {
                case 1:
                case 2:
                    str = "";

                    if (lang.equalsIgnoreCase("ru"))
                        ansr = MyUtils.GetIt(Dic1ru.get(i), 1);
                    if (lang.equalsIgnoreCase("en"))
                        ansr = MyUtils.GetIt(Dic1en.get(i), 1);
                    if (lang.equalsIgnoreCase("es"))
                        ansr = MyUtils.GetIt(Dic1es.get(i), 1);
                    if (lang.equalsIgnoreCase("it"))
                        ansr = MyUtils.GetIt(Dic1it.get(i), 1);
                    if (lang.equalsIgnoreCase("fr"))
                        ansr = MyUtils.GetIt(Dic1fr.get(i), 1);
                    if (lang.equalsIgnoreCase("de"))
                        ansr = MyUtils.GetIt(Dic1de.get(i), 1);

                    ansr = ClearStringForPhrase(ansr);

                    // A non-breaking space follows every character to spread the letters out.
                    // trim() only strips real whitespace, so the last "&nbsp;" stays in the HTML.
                    // For example, "cat" becomes "c&nbsp;a&nbsp;t&nbsp;".
                    for (j = 0; j < ansr.length(); j++)
                        str = str + Character.toString(ansr.charAt(j)) + "&nbsp;";
                    str = str.trim();
                    tvAnswer.setText(Html.fromHtml(str1 + "<b>" + str + "</b></font>"));
                    if (giveup == true) AddStt(1);
                    else AddStt(5);
                    if (numexe == 2)
                        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(etAnswer.getWindowToken(), 0);
                    tvTrans.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    // The percentage is round(100/MaxRepeats)*(state-1), with integer division
                    // inside round. For example, with MaxRepeats 3, state 2 shows 33% and state 3
                    // shows 66%.
                    if (Stt.get(i).charAt(MyUtils.LNum(lang)) != ' ') {
                        q = Integer
                                .parseInt(Character.toString(Stt.get(i)
                                        .charAt(MyUtils.LNum(lang))));
                        if ((q == 1) || (giveup == true)) {
                            SetImage(3);
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else if (q == 8) {
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else {
                            ivDone.setVisibility(View.GONE);
                            q = Math.round(100 / MaxRepeats) * (q - 1);
                            tvProgress.setText(q + "%");
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 3:
                case 4:
                    if (!TextUtils.isEmpty(ansr_html))
                        tvAnswer.setText(Html.fromHtml(str1 + "<b>" + Dic3phrase.get(i)
                                + "</b></font>"));
                    if (giveup == true)
                        AddStt(1);
                    else
                        AddStt(5);
                    if (numexe == 4)
                        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(etAnswer.getWindowToken(), 0);
                    tvTrans.setVisibility(View.GONE);
                    tvPrompt.setText(Html.fromHtml(
                            "<br>" + MyUtils.GetIt(Dic3prompt.get(i), 2)));
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    if (Stt.get(i).charAt(MyUtils.LNum(lang)) != ' ') {
                        q = Integer
                                .parseInt(Character.toString(Stt.get(i)
                                        .charAt(MyUtils.LNum(lang))));
                        if ((q == 1) || (giveup == true)) {
                            SetImage(3);
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else if (q == 8) {
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else {
                            ivDone.setVisibility(View.GONE);
                            q = Math.round(100 / MaxRepeats) * (q - 1);
                            tvProgress.setText(q + "%");
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 6:
                    tvAnswer.setText(Html.fromHtml(str1
                            + MyUtils.GetIt(Dic6.get(i), 1) + "</font>"));
                    if (giveup == true)
                        AddStt(1);
                    else
                        AddStt(5);
                    tvTrans.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.GONE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    if (Stt.get(i).charAt(MyUtils.LNum(lang)) != ' ') {
                        q = Integer
                                .parseInt(Character.toString(Stt.get(i)
                                        .charAt(MyUtils.LNum(lang))));
                        if ((q == 1)||(giveup == true)) {
                            SetImage(3);
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else if (q == 8) {
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else {
                            ivDone.setVisibility(View.GONE);
                            q = Math.round(100 / MaxRepeats) * (q - 1);
                            tvProgress.setText(q + "%");
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 7:
                    ShowQuestion();
                    str = "";
                    for (j = 0; j < ansr.length(); j++)
                        str = str + Character.toString(ansr.charAt(j)) + " ";
                    str = str.trim();
                    tvAnswer.setText(Html.fromHtml(str1 + "<b>" + str + "</b></font>"));
                    tvTrans.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.GONE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.GONE);
                    break;
            }
            step = 9;
            WriteConfig();
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Shows the failure screen: a sad face, a try picture, the right answer and the user's answer
     * coloured character by character or word by word. It records cause 1, then sets step 6 and
     * saves.
     */
    void RedTask() {
        try {
            String s = "";
            SetSize();
            flag = true;
            ivCard.setVisibility(View.GONE);
            SetImage(2);
            SetImage(3);
            str = "";
            if (dark) {
                str1 = "<font color=\""
                        + getResources().getColor(R.color.GreenNight) + "\">";
                str2 = "<font color=\""
                        + getResources().getColor(R.color.RedNight) + "\">";
            } else {
                str1 = "<font color=\""
                        + getResources().getColor(R.color.GreenDay) + "\">";
                str2 = "<font color=\"" + Color.RED + "\">";
            }
            switch (numexe) {
                case 1:
                    if (lang.equalsIgnoreCase("ru"))
                        s = MyUtils.GetIt(Dic1ru.get(i), 1).toLowerCase();
                    if (lang.equalsIgnoreCase("en"))
                        s = MyUtils.GetIt(Dic1en.get(i), 1).toLowerCase();
                    if (lang.equalsIgnoreCase("es"))
                        s = MyUtils.GetIt(Dic1es.get(i), 1).toLowerCase();
                    if (lang.equalsIgnoreCase("it"))
                        s = MyUtils.GetIt(Dic1it.get(i), 1).toLowerCase();
                    if (lang.equalsIgnoreCase("fr"))
                        s = MyUtils.GetIt(Dic1fr.get(i), 1).toLowerCase();
                    if (lang.equalsIgnoreCase("de"))
                        s = MyUtils.GetIt(Dic1de.get(i), 1).toLowerCase();
                    // Exercise 1 answers always have the word's length, so each letter is compared
                    // in place: wrong letters red, right ones green, and a space as two wide gaps.
                    for (j = 0; j < s.length(); j++) {
                        if (s.charAt(j) != ansr.charAt(j))
                            str = str + str2 + ansr.charAt(j) + "</font> ";
                        else {
                            if (s.charAt(j) == ' ')
                                str = str + "&nbsp;&nbsp;";
                            else
                                str = str + str1 + ansr.charAt(j) + "</font> ";
                        }
                    }
                    str = str.trim();
                    if (lang.equalsIgnoreCase("de")) {
                        tvRAnswer.setText(Html.fromHtml("<b>"
                                + MyUtils.GetIt(Dic1de.get(i), 1) + "</b>"));
                    } else
                        tvRAnswer.setText(Html.fromHtml("<b>" + s + "</b>"));
                    tvAnswer.setText(Html.fromHtml(str));
                    AddStt(1);
                    tvRAnswer.setVisibility(View.VISIBLE);
                    tvTrans.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (lang.equalsIgnoreCase("ru"))
                        s = MyUtils.GetIt(Dic1ru.get(i), 1).toLowerCase();
                    if (lang.equalsIgnoreCase("en"))
                        s = MyUtils.GetIt(Dic1en.get(i), 1).toLowerCase();
                    if (lang.equalsIgnoreCase("es"))
                        s = MyUtils.GetIt(Dic1es.get(i), 1).toLowerCase();
                    if (lang.equalsIgnoreCase("it"))
                        s = MyUtils.GetIt(Dic1it.get(i), 1).toLowerCase();
                    if (lang.equalsIgnoreCase("fr"))
                        s = MyUtils.GetIt(Dic1fr.get(i), 1).toLowerCase();
                    if (lang.equalsIgnoreCase("de"))
                        s = MyUtils.GetIt(Dic1de.get(i), 1).toLowerCase();
                    ansr = ClearStringForPhrase(ansr);
                    if (TextUtils.isEmpty(ansr)) {
                        if (lang.equalsIgnoreCase("de")) {
                            tvRAnswer.setText(Html.fromHtml("<b>"
                                    + MyUtils.GetIt(Dic1de.get(i), 1) + "</b>"));
                        } else
                            tvRAnswer.setText(Html.fromHtml("<b>" + s + "</b>"));
                        tvAnswer.setText(Html.fromHtml(str2 + "_</font>"));
                    } else {
                        // Only the overlap is compared, and any extra typed characters are
                        // appended in red. For example, word "gato" and answer "gatos" give g, a,
                        // t, o in green and "s" in red.
                        if (s.length() < ansr.length())
                            q = s.length();
                        else
                            q = ansr.length();
                        for (j = 0; j < q; j++) {
                            if (s.charAt(j) != ansr.toLowerCase().charAt(j))
                                str = str + str2 + ansr.charAt(j) + "</font>";
                            else {
                                if (s.charAt(j) == ' ')
                                    str = str + "&nbsp;&nbsp;";
                                else
                                    str = str + str1 + ansr.charAt(j) + "</font> ";
                            }
                        }
                        str = str.trim();
                        if (s.length() < ansr.length())
                            str = str
                                    + str2 + ansr.substring(s.length(), ansr.length()) + "</font>";
                        if (lang.equalsIgnoreCase("de")) {
                            tvRAnswer.setText(Html.fromHtml("<b>"
                                    + MyUtils.GetIt(Dic1de.get(i), 1) + "</b>"));
                        } else
                            tvRAnswer.setText(Html.fromHtml("<b>" + s + "</b>"));
                        tvAnswer.setText(Html.fromHtml(str));
                    }
                    AddStt(1);
                    ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(etAnswer.getWindowToken(), 0);
                    tvRAnswer.setVisibility(View.VISIBLE);
                    tvTrans.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    str = "";
                    // A word is red only if it isn't in its own slot and differs from the right
                    // word, so swapped duplicate words still show green.
                    for (j = 0; j < maxwords3; j++) {
                        if (Answer.get(j) != 999) {
                            if ((Answer.get(j) != j)
                                    && (!ansrTmp[j]
                                    .equalsIgnoreCase(ansrTmp[Answer.get(j)])))
                                str = str
                                        + str2 + ansrTmp[Answer.get(j)] + "</font> ";
                            else
                                str = str
                                        + str1 + ansrTmp[Answer.get(j)] + "</font> ";
                        }
                    }
                    str = str.trim();
                    str = str.toLowerCase();
                    tvRAnswer.setText(Html.fromHtml("<b>" + Dic3phrase.get(i) + "</b>"));
                    tvAnswer.setText(Html.fromHtml(str));

                    str = "";
                    for (j = 0; j < Dic3prompt.size(); j++) {
                        if (Dic3prompt.get(j).compareToIgnoreCase(Dic3prompt.get(i)) == 0)
                            str =  str + "<b>" + Dic3phrase.get(j) + "</b><br>"
                                    + Dic3trans.get(j) + "<br><br>";
                    }
                    tvPrompt.setText(Html.fromHtml(MyUtils.GetIt(Dic3prompt.get(i), 1) + "<br><br>"
                            + MyUtils.GetIt(Dic3prompt.get(i), 2)));

                    tvPrompt2.setText(Html.fromHtml(str));
                    ivCard.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.VISIBLE);
                    AddStt(1);
                    break;
                case 4:
                    if (!TextUtils.isEmpty(ansr_html)) {
                        tvRAnswer.setText(Html.fromHtml("<b>" + Dic3phrase.get(i) + "</b>"));
                        tvAnswer.setText(Html.fromHtml(ansr_html));
                    } else {
                        tvRAnswer.setText(Html.fromHtml("<b>" + Dic3phrase.get(i) + "</b>"));
                        tvAnswer.setText(Html.fromHtml(str2 + "_</font>"));
                    }
                    str = "";
                    for (j = 0; j < Dic3prompt.size(); j++) {
                        if (Dic3prompt.get(j).compareToIgnoreCase(Dic3prompt.get(i)) == 0)
                            str =  str + "<b>" + Dic3phrase.get(j) + "</b><br>"
                                    + Dic3trans.get(j) + "<br><br>";
                    }
                    tvPrompt.setText(Html.fromHtml(MyUtils.GetIt(Dic3prompt.get(i), 1) + "<br><br>"
                            + MyUtils.GetIt(Dic3prompt.get(i), 2)));
                    tvPrompt2.setText(Html.fromHtml(str));
                    ivCard.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.GONE);
                    tvRAnswer.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.VISIBLE);
                    AddStt(1);
                    ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(etAnswer.getWindowToken(), 0);
                    break;
                case 6:
                    str = "";
                    for (j = 0; j < maxwords; j++) {
                        if (Answer.get(j) != 999) {
                            if ((Answer.get(j) != j)
                                    && (!ClearString(ClearPhrase(ansrTmp[j]))
                                    .equalsIgnoreCase(ClearString(ClearPhrase(ansrTmp[Answer.get(j)])))))
                                str = str
                                        + str2
                                        + ClearStringForPhrase(ansrTmp[Answer.get(j)]).toLowerCase()
                                        + "</font> ";
                            else
                                str = str
                                        + str1 + ClearStringForPhrase(ansrTmp[Answer.get(j)]).toLowerCase()
                                        + "</font> ";
                        }
                    }
                    str = str.trim();
                    s = MyUtils.GetIt(Dic6.get(i), 1);
                    tvRAnswer.setText(Html.fromHtml(s));
                    tvAnswer.setText(Html.fromHtml(str));
                    tvRAnswer.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.GONE);
                    AddStt(1);
                    break;
                case 7:
                    ShowQuestion();
                    str = ansr;
                    str = str2 + str + "</font>";
                    tvAnswer.setText(Html.fromHtml(str));
                    ivSmile.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.VISIBLE);
                    break;
            }
            step = 6;
            WriteConfig();
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Fills ansr_html by comparing answer to query word by word after ClearPhrase: matching
     * cleaned words are green, the rest red, and words past the end of the query are red too. An
     * empty answer leaves ansr_html empty.
     */
    void AnswerToHtml(String query, String answer) {
        try {
            String querylow = "";
            ansr_html = "";
            if (dark)
                str1 = "<font color=\"" + getResources().getColor(R.color.GreenNight) + "\">";
            else
                str1 = "<font color=\"" + getResources().getColor(R.color.GreenDay) + "\">";
            if (dark)
                str2 = "<font color=\"" + getResources().getColor(R.color.RedNight) + "\">";
            else
                str2 = "<font color=\"" + Color.RED + "\">";
            if (!TextUtils.isEmpty(answer)) {
                querylow = ClearPhrase(query);
                answer = ClearPhrase(answer);
                String[] query_arr =  querylow.split(" ");
                String[] answer_arr =  answer.split(" ");
                for (j = 0; j < answer_arr.length; j++)
                {
                    if (j < query_arr.length) {
                        if (ClearString(query_arr[j]).compareToIgnoreCase(
                                ClearString(answer_arr[j])) == 0)
                            ansr_html = ansr_html + str1 + answer_arr[j] + "</font> ";
                        else
                            ansr_html = ansr_html + str2 + answer_arr[j] + "</font> ";
                    } else
                        ansr_html = ansr_html + str2 + answer_arr[j] + "</font> ";
                }
            }
            ansr_html = ansr_html.trim();
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Returns the text before the first '(', or the whole text if there is none; for example "run
     * (fast)" gives "run ".
     */
    String BeforeBracket(String s) {
        String delpart = s;
        try {
            if (s.contains("(")) {
                delpart = s.substring(0, s.indexOf("("));
            }
            return delpart;
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
            return s;
        }
    }

    /**
     * Returns text with the character at letter replaced by '*', keeping the length; for example
     * DelLetter("cat", 1) gives "c*t". It uses the shared str and j.
     */
    String DelLetter(String text, int letter) {
        try {
            str = "";
            for (j = 0; j < text.length(); j++)
                if (j != letter)
                    str = str + Character.toString(text.charAt(j));
                else
                    str = str + "*";
            return str;
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
            return text;
        }
    }

    /**
     * Changes the speech language to lang when a Speaker exists; the Speaker created later in
     * onActivityResult gets lang directly.
     */
    void ChangeTTSLocale() {
        try {
            if (TTS != null)
                TTS.ChangeTTSLocale(lang);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Stops speech and sound and saves the round before the activity leaves the foreground, so a
     * restart resumes the same task.
     */
    @Override
    protected void onPause()
    {
        try
        {
            StopTTS();
            releaseMP();
            WriteConfig();
            super.onPause();
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}
    }


    /**
     * Picks the item index i for the current exercise from LearnList. With more than one entry,
     * exercises 1 to 4 and 6 draw again until they get an index other than the previous i; 5 and 8
     * allow repeats. With an empty list a random index is drawn from the full dictionary or below
     * the LIM resource. The choice is saved at once.
     */
    void SetI()
    {
        try
        {
            switch(numexe)
            {
                case 1: case 2:
                {

                    CreateLearnList(Dic1en.size()); //Создаём список обучения

                    if(LearnList.isEmpty()) //если пусто - выбираем случайный из полного списка
                    {
                        if (IADV == 9999)
                            i = rand.nextInt(Dic1en.size()); //получаем индекс случайного слова
                        else
                            i = rand.nextInt(Integer.parseInt(getString(R.string.LIM1))); //получаем индекс случайного слова
                    }
                    else
                    {
                        if (LearnList.size() > 1) //если в списке есть слова - выбираем одно случайное
                        {
                            do
                            {
                                candidate = rand.nextInt(LearnList.size()); //получаем случайный индекс из списка обучения

                            }while(LearnList.get(candidate) == i);

                            i=LearnList.get(candidate); //получаем индекс случайного слова из списка
                        }
                        else //иначе берём единственное слово в списке
                        {
                            i=LearnList.get(0); //получаем индекс случайного слова из списка
                        }
                    }
                    break;
                }

                case 3: case 4:
                {
                    CreateLearnList(Dic3phrase.size()); //Создаём список обучения

                    if(LearnList.isEmpty()) //если пусто - выбираем случайный из полного списка
                    {
                        if (IADV == 9999)
                            i = rand.nextInt(Dic3phrase.size()); //получаем индекс случайного слова
                        else
                            i = rand.nextInt(Integer.parseInt(getString(R.string.LIM3))); //получаем индекс случайного слова
                    }
                    else
                    {
                        if (LearnList.size() > 1) //если в списке есть слова - выбираем одно случайное
                        {
                            do
                            {
                                candidate = rand.nextInt(LearnList.size()); //получаем случайный индекс из списка обучения

                            }while(LearnList.get(candidate) == i);

                            i=LearnList.get(candidate); //получаем индекс случайного слова из списка
                        }
                        else //иначе берём единственное слово в списке
                        {
                            i=LearnList.get(0); //получаем индекс случайного слова из списка
                        }
                    }
                    break;
                }

                case 5:
                {
                    CreateLearnList(Words1.size()); //Создаём список обучения

                    if(LearnList.isEmpty()) //если пусто - выбираем случайный из полного списка
                    {
                        if (IADV == 9999)
                            i = rand.nextInt(Words1.size()); //получаем индекс случайного слова
                        else
                            i = rand.nextInt(Integer.parseInt(getString(R.string.LIM5))); //получаем индекс случайного слова
                    }
                    else
                    {
                        if (LearnList.size() > 1) //если в списке есть слова - выбираем одно случайное
                        {
                            candidate = rand.nextInt(LearnList.size()); //получаем случайный индекс из списка обучения
                            i=LearnList.get(candidate); //получаем индекс случайного слова из списка
                        }
                        else //иначе берём единственное слово в списке
                        {
                            i=LearnList.get(0); //получаем индекс случайного слова из списка
                        }
                    }
                    break;
                }

                case 6:
                {
                    CreateLearnList(Dic6.size()); //Создаём список обучения

                    if(LearnList.isEmpty()) //если пусто - выбираем случайный из полного списка
                    {
                        if (IADV == 9999)
                            i = rand.nextInt(Dic6.size()); //получаем индекс случайного слова
                        else
                            i = rand.nextInt(Integer.parseInt(getString(R.string.LIM6))); //получаем индекс случайного слова
                    }
                    else
                    {
                        if (LearnList.size() > 1) //если в списке есть слова - выбираем одно случайное
                        {
                            do
                            {
                                candidate = rand.nextInt(LearnList.size()); //получаем случайный индекс из списка обучения

                            }while(LearnList.get(candidate) == i);

                            i=LearnList.get(candidate); //получаем индекс случайного слова из списка
                        }
                        else //иначе берём единственное слово в списке
                        {
                            i=LearnList.get(0); //получаем индекс случайного слова из списка
                        }
                    }
                    break;
                }

                case 8:
                {
                    CreateLearnList(Words1.size()); //Создаём список обучения

                    if(LearnList.isEmpty()) //если пусто - выбираем случайный из полного списка
                    {
                        if (IADV == 9999)
                            i = rand.nextInt(Words1.size()); //получаем индекс случайного слова
                        else
                            i = rand.nextInt(Integer.parseInt(getString(R.string.LIM8))); //получаем индекс случайного слова
                    }
                    else
                    {
                        if (LearnList.size() > 1) //если в списке есть слова - выбираем одно случайное
                        {
                            candidate = rand.nextInt(LearnList.size()); //получаем случайный индекс из списка обучения
                            i=LearnList.get(candidate); //получаем индекс случайного слова из списка
                        }
                        else //иначе берём единственное слово в списке
                        {
                            i=LearnList.get(0); //получаем индекс случайного слова из списка
                        }
                    }
                    break;
                }
            }
            WriteConfig();
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}
    }

    /**
     * Integer result of the exercise 7 sum. Division truncates, but SetQuestion only builds exact
     * divisions, so nothing is lost.
     */
    int GetNumResult()
    {
        try
        {
            switch(num_oper)
            {
                case 0: return num1+num2;
                case 1: return num1-num2;
                case 2: return num1*num2;
                case 3: return num1/num2;
                default: return 0;
            }
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}

        return 0;
    }

    /**
     * Reads the repeat count for the exercise from preferences, with defaults of 3 for exercise 1,
     * 2 for 3 and 1 for the rest. Exercise 7 has no entry, so the previous value stays.
     */
    void SetMaxRepeats()
    {
        try
        {
            if(numexe == 1) MaxRepeats=Integer.parseInt(prefs.getString("prefs_repeats"+numexe, "3"));
            if(numexe == 2) MaxRepeats=Integer.parseInt(prefs.getString("prefs_repeats"+numexe, "1"));
            if(numexe == 3) MaxRepeats=Integer.parseInt(prefs.getString("prefs_repeats"+numexe, "2"));
            if(numexe == 4) MaxRepeats=Integer.parseInt(prefs.getString("prefs_repeats"+numexe, "1"));
            if(numexe == 5) MaxRepeats=Integer.parseInt(prefs.getString("prefs_repeats"+numexe, "1"));
            if(numexe == 6) MaxRepeats=Integer.parseInt(prefs.getString("prefs_repeats"+numexe, "1"));
            if(numexe == 8) MaxRepeats=Integer.parseInt(prefs.getString("prefs_repeats"+numexe, "1"));
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}
    }

    /**
     * Exercise 1 and 2 scramble the word's letters, retrying up to 50 times until the order
     * differs; a word whose letters are all the same stays as it is. Exercise 7 clears the answer,
     * hides the question and builds a new sum.
     */
    void SetQuestion()
    {
        try
        {
            if(numexe == 1 || numexe == 2)
            {
                if (lang.equalsIgnoreCase("ru"))
                    Letters=MyUtils.GetIt(Dic1ru.get(i), 1).toLowerCase(); //получаем все символы слова
                if (lang.equalsIgnoreCase("en"))
                    Letters=MyUtils.GetIt(Dic1en.get(i), 1).toLowerCase(); //получаем все символы слова
                if (lang.equalsIgnoreCase("es"))
                    Letters=MyUtils.GetIt(Dic1es.get(i), 1).toLowerCase(); //получаем все символы слова
                if (lang.equalsIgnoreCase("it"))
                    Letters=MyUtils.GetIt(Dic1it.get(i), 1).toLowerCase(); //получаем все символы слова
                if (lang.equalsIgnoreCase("fr"))
                    Letters=MyUtils.GetIt(Dic1fr.get(i), 1).toLowerCase(); //получаем все символы слова
                if (lang.equalsIgnoreCase("de"))
                    Letters=MyUtils.GetIt(Dic1de.get(i), 1).toLowerCase(); //получаем все символы слова

                q = 0;
                do
                {
                    q++;
                    str = Letters;
                    Letters = ShuffleString(Letters);
                }while(Letters.equalsIgnoreCase(str) && q<50);
            }
            else
                if(numexe == 7)
                {
                    ansr = "";
                    tvQuestion.setVisibility(View.GONE);

                    int oper1 = rand.nextInt(2) + 1;  //случайный выбор: сумма или разность
                    int oper2 = rand.nextInt(5) + 1;  //случайный выбор делителя 1-5
                    num1 = 2;           //значение по умолчанию 1-й переменной
                    num2 = 3;           //значение по умолчанию 2-й переменной
                    num_oper = 0;

                    // Sums: one to 10 for case 1, with num2 at most 10-num1, or up to 20 for case
                    // 2. Subtractions have num2 below num1, so results are at least 1. Case 3
                    // takes 1 to 99 from 100, case 4 multiplies two numbers from 2 to 9, and case
                    // 5 divides exactly by 2, 3, 4, 5 or 8.
                    switch(rand.nextInt(5) + 1) //случайный выбор арифметического действия
                    {
                        case 1:
                        {
                            if(oper1 == 1) //выбор вычисляемого примера из двух типов
                            {
                                num1 = rand.nextInt(9) + 1;
                                num2 = rand.nextInt(10 - num1) + 1;
                                num_oper = 0; //вычисляется сумма
                            }
                            else
                            {
                                num1 = rand.nextInt(9) + 2;
                                num2 = rand.nextInt(num1 - 1) + 1;
                                num_oper = 1; //вычисляется разность
                            }
                            break;
                        }

                        case 2:
                        {
                            if(oper1 == 1)
                            {
                                num1 = rand.nextInt(19) + 1;
                                num2 = rand.nextInt(20 - num1) + 1;
                                num_oper = 0; //вычисляется сумма
                            }
                            else
                            {
                                num1 = rand.nextInt(19) + 2;
                                num2 = rand.nextInt(num1 - 1) + 1;
                                num_oper = 1; //вычисляется разность
                            }
                            break;
                        }

                        case 3:
                        {
                            num1 = 100;
                            num2 = rand.nextInt(99) + 1;
                            num_oper = 1; //вычисляется разность
                            break;
                        }

                        case 4:
                        {
                            num1 = rand.nextInt(8) + 2;
                            num2 = rand.nextInt(8) + 2;
                            num_oper = 2; //вычисляется произведение
                            break;
                        }

                        case 5:
                        {
                            if(oper2 == 1)
                            {
                                num1 = rand.nextInt(50) + 1;
                                num1 *= 2;
                                num2 = 2;
                                num_oper = 3; //вычисляется частное
                            }
                            if(oper2 == 2)
                            {
                                num1 = rand.nextInt(9) + 1;
                                num1 *= 3;
                                num2 = 3;
                                num_oper = 3; //вычисляется частное
                            }
                            if(oper2 == 3)
                            {
                                num1 = rand.nextInt(9) + 1;
                                num1 *= 4;
                                num2 = 4;
                                num_oper = 3; //вычисляется частное
                            }
                            if(oper2 == 4)
                            {
                                num1 = rand.nextInt(9) + 1;
                                num1 *= 5;
                                num2 = 5;
                                num_oper = 3; //вычисляется частное
                            }
                            if(oper2 == 5)
                            {
                                num1 = rand.nextInt(9) + 1;
                                num1 *= 8;
                                num2 = 8;
                                num_oper = 3; //вычисляется частное
                            }
                            break;
                        }
                    }

                    tvQuestion.setText("");
                }
            WriteConfig();
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}
    }


    /**
     * Speaks the sum in lang's words; simp 1 speaks the question only, and any other value adds
     * the result. For example, "3 + 4" becomes the number words plus the plus word, and with simp
     * 2 also the equals word and 7.
     */
    void SayQuestion(int simp)
    {
        try
        {
            StopTTS();
            String oper1="", oper2="", oper3="", oper4="", oper5="";

            str=num1 + " ";

            if(lang.equalsIgnoreCase("ru")) {oper1=getString(R.string.oper1_ru); oper2=getString(R.string.oper2_ru); oper3=getString(R.string.oper3_ru); oper4=getString(R.string.oper4_ru); oper5=getString(R.string.oper5_ru);}
            if(lang.equalsIgnoreCase("en")) {oper1=getString(R.string.oper1_en); oper2=getString(R.string.oper2_en); oper3=getString(R.string.oper3_en); oper4=getString(R.string.oper4_en); oper5=getString(R.string.oper5_en);}
            if(lang.equalsIgnoreCase("es")) {oper1=getString(R.string.oper1_es); oper2=getString(R.string.oper2_es); oper3=getString(R.string.oper3_es); oper4=getString(R.string.oper4_es); oper5=getString(R.string.oper5_es);}
            if(lang.equalsIgnoreCase("it")) {oper1=getString(R.string.oper1_it); oper2=getString(R.string.oper2_it); oper3=getString(R.string.oper3_it); oper4=getString(R.string.oper4_it); oper5=getString(R.string.oper5_it);}
            if(lang.equalsIgnoreCase("fr")) {oper1=getString(R.string.oper1_fr); oper2=getString(R.string.oper2_fr); oper3=getString(R.string.oper3_fr); oper4=getString(R.string.oper4_fr); oper5=getString(R.string.oper5_fr);}
            if(lang.equalsIgnoreCase("de")) {oper1=getString(R.string.oper1_de); oper2=getString(R.string.oper2_de); oper3=getString(R.string.oper3_de); oper4=getString(R.string.oper4_de); oper5=getString(R.string.oper5_de);}

            switch(num_oper)
            {
                case 0:
                    str+=oper1+" ";     //если текущая арифметическая операция - сложение
                    break;

                case 1:
                    str+=oper2+" ";     //если текущая арифметическая операция - вычитание
                    break;

                case 2:
                    str+=oper3+" ";     //если текущая арифметическая операция - умножение
                    break;

                case 3:
                    str+=oper4+" ";     //если текущая арифметическая операция - деление (частное)
                    break;
            }

            str+=num2;

            if(simp != 1) str=str+ " " +oper5+ " "+ GetNumResult();

            RunTTS(str);
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}
    }

    /**
     * Stops any speech in progress; it is safe to call before the Speaker exists.
     */
    private void StopTTS()
    {
        if(TTS != null) TTS.stop();
    }

    //Синтезатор речи
    void RunTTS(String ttext)
    {
        // Speech is dropped in quiet mode unless asked for by a button in voiceonlybutton mode,
        // and in voiceonlybutton mode unless asked for by a button. If there is no Speaker yet, it
        // starts the data check and drops the text. Dashes and brackets are removed, and text is
        // split at the TTS_Pause marker into separate utterances 500 ms apart. String.split reads
        // that marker as a regular expression.
        try
        {
            if(quiet) {TTS_pause=false; if(voiceonlybutton && pressedbutton) {} else return;} //если режим молчания, то пока ничего не говорим

            if(voiceonlybutton && !pressedbutton) {TTS_pause=false; return;} //если есть режим озвучки при работе с кнопками но текущий ответ не через кнопки,  то пока ничего не говорим

            if (TTS == null)
            {
                checkTTS(); //инициализация TextToSpeech
                TTS_pause=false;
                return;
            }

            if(TTS_pause)
             TTS.pause(1500);
            else
             TTS.pause(500);

            if (TextUtils.isEmpty(ttext))
            {
                TTS_pause=false;
                return;
            }

            ttext=ttext.replaceAll("—", "");
            ttext=ttext.replaceAll("—", ""); //this is not a hyphen
            ttext=ttext.replaceAll("–", ""); //en dash
            ttext=ttext.replaceAll("’", "'");
            ttext=ttext.replaceAll("\\[", "");
            ttext=ttext.replaceAll("\\]", "");

            if(tts_rate == 2) TTS.rate(0.5f); else TTS.rate(1.0f);

            if(ttext.contains(getString(R.string.TTS_Pause)))
            {
                String[] ttexts = ttext.split(getString(R.string.TTS_Pause));

                for(j=0; j<ttexts.length; j++)
                {
                    TTS.speak(ttexts[j]);
                    TTS.pause(500);
                }
            }
            else
                TTS.speak(ttext);

            TTS_pause=false;
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}
    }

    /**
     * Starts the voice-data check only if an activity for installing voice data resolves;
     * otherwise TTS stays null and speech remains off. The answer comes back in onActivityResult.
     */
    private void checkTTS()
    {
        try
        {
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            try
            {
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);

                if(getPackageManager().resolveActivity(installTTSIntent, PackageManager.MATCH_DEFAULT_ONLY) == null)
                    TTS = null; //TTS not supported...
                else
                    startActivityForResult(intent, 5164);

            }catch(ActivityNotFoundException e) { TTS = null;} //TTS not supported...
        }
        catch(Exception ex) {Log.e(getString(R.string.TAG), "Получено исключение - TTS does not support (", ex);}
    }

    /**
     * Counts the left tiles that are not cleared: two or more means the round goes on. A single
     * one left is its own match, so it is recorded with cause 5 and the round counts as finished;
     * none left also counts as finished. The local i shadows the field until this.i is assigned.
     */
    boolean ChoiceEnd()
    {
        try
        {
            int ch_count=0;
            int i=1;

            switch(numexe)
            {
                case 5:
                {
                    for(j=0; j<6; j++)
                    {
                        if(Choice1[j][1] != 9999) {ch_count++; i=Choice1[j][0];}
                    }
                    break;
                }

                case 8:
                {
                    for(j=0; j<4; j++)
                    {
                        if(Choice1ph[j][1] != 9999) {ch_count++; i=Choice1ph[j][0];}
                    }
                    break;
                }
            }

            if(ch_count>1) return false; //упражнение не законченно
            if(ch_count==1) {this.i=i; AddStt(5);}

            return true; //упражнение закончено
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}

        return false;
    }
    /**
     * Plays one of four right or four wrong clips, never the same clip twice in a row, unless
     * quiet or sound effects are off. It sets TTS_pause so the next speech waits for the clip.
     */
    void PlaySound(int simp) //0 - нет звука, 1 - правильный ответ и 2 - не правильный ответ
    {
        try
        {
            if(quiet) return; if(!sound_effects) return;
            StopTTS();
            releaseMP();

            TTS_pause=true;

            switch(simp)
            {
                case 1:
                {
                    do
                        q = rand.nextInt(4) + 1; //случайный номер звука
                    while(q==last_seffect1); //не повторяем последний эффект
                    last_seffect1 = q;

                    switch(q)
                    {
                        case 1: mediaPlayer=MediaPlayer.create(this, R.raw.true1); mediaPlayer.start(); break;
                        case 2: mediaPlayer=MediaPlayer.create(this, R.raw.true2); mediaPlayer.start(); break;
                        case 3: mediaPlayer=MediaPlayer.create(this, R.raw.true3); mediaPlayer.start(); break;
                        case 4: mediaPlayer=MediaPlayer.create(this, R.raw.true4); mediaPlayer.start(); break;
                    }

                    break;
                }

                case 2:
                {
                    do
                        q = rand.nextInt(4) + 1; //случайный номер звука
                    while(q==last_seffect2); //не повторяем последний эффект
                    last_seffect2 = q;

                    switch(q)
                    {
                        case 1: mediaPlayer=MediaPlayer.create(this, R.raw.false1); mediaPlayer.start(); break;
                        case 2: mediaPlayer=MediaPlayer.create(this, R.raw.false2); mediaPlayer.start(); break;
                        case 3: mediaPlayer=MediaPlayer.create(this, R.raw.false3); mediaPlayer.start(); break;
                        case 4: mediaPlayer=MediaPlayer.create(this, R.raw.false4); mediaPlayer.start(); break;
                    }
                    break;
                }
            }
        }
        catch(Exception ex) {Log.e(getString(R.string.TAG), "Получено исключение", ex);}
    }

    /**
     * Frees the player and clears the field, so the next PlaySound builds a new one.
     */
    private void releaseMP()
    {
        if (mediaPlayer != null)
        {
            try
            {
                mediaPlayer.release();
                mediaPlayer=null;
            }
            catch(Exception e)
            {e.printStackTrace();}
        }
    }

    //позиция символа в тексте под точкой (x, y)
    public int getOffsetForPosition(TextView textView, float x, float y)
    {
        // Finds the character offset under a touch in the view's text layout, or -1 if the text is
        // not laid out yet. The coordinates are clamped inside the padding, so a touch in the
        // padding maps to the nearest edge character.
        if (textView.getLayout() == null)
         return -1;

        final int line = getLineAtCoordinate(textView, y);
        final int offset = getOffsetAtCoordinate(textView, line, x);
        return offset;
    }

    private int getOffsetAtCoordinate(TextView textView, int line, float x)
    {
        x = convertToLocalHorizontalCoordinate(textView, x);
        return textView.getLayout().getOffsetForHorizontal(line, x);
    }

    private float convertToLocalHorizontalCoordinate(TextView textView, float x)
    {
        // Removes the left padding, clamps into the text area and adds the horizontal scroll, so
        // the layout receives text coordinates.
        x -= textView.getTotalPaddingLeft();
        x = Math.max(0.0f, x);
        x = Math.min(textView.getWidth() - textView.getTotalPaddingRight() - 1, x);
        x += textView.getScrollX();
        return x;
    }

    private int getLineAtCoordinate(TextView textView, float y)
    {
        // Same conversion vertically, then the layout returns the line at that height.
        y -= textView.getTotalPaddingTop();
        y = Math.max(0.0f, y);
        y = Math.min(textView.getHeight() - textView.getTotalPaddingBottom() - 1, y);
        y += textView.getScrollY();
        return textView.getLayout().getLineForVertical((int) y);
    }

    /**
     * Saves the round, closes any open dialog and frees the speech engine before the activity is
     * destroyed.
     */
    @Override
    public void onDestroy()
    {
        WriteConfig();
        if (alert!=null) alert.dismiss();

        if (TTS!=null)
            TTS.destroy();

        super.onDestroy();
    }

    /**
     * Counts space characters in fl; for example "a b c" gives 2.
     */
    int ColSpace(String fl)
    {
        int ch = 0;
        try
        {
            for (int i = 0; i < fl.length(); i++)
            if (fl.charAt(i) == ' ') ch++;
        }
        catch(Exception ex) {Log.e(getString(R.string.TAG), "Получено исключение", ex); return 0;}

        return ch;
    }


  /**
   * Wrong-tile delay: it shows the red tile and plays the wrong sound, waits 500 ms off the main
   * thread, then sets every wrong tile back to normal so it can be picked again.
   */
  class RedTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      ShowAnswer();
      PlaySound(2);
    }
    @Override
    protected Void doInBackground(Void... params) {
      try {
        TimeUnit.MILLISECONDS.sleep(500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return null;
    }
    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      step = 1;
      //Замена неправильной кнопки
      switch (numexe) {
        case 5:
          for (j = 0; j < 6; j++) {
            if (Choice1[j][1] == 2) Choice1[j][1] = 0;
            if (Choice2[j][1] == 2) Choice2[j][1] = 0;
          }
          break;
        case 8:
          for (j = 0; j < 4; j++) {
            if (Choice1ph[j][1] == 2) Choice1ph[j][1] = 0;
            if (Choice2ph[j][1] == 2) Choice2ph[j][1] = 0;
          }
          break;
      }
      ShowAnswer();
    }
  }


  /**
   * Matched-pair delay: after 300 ms the matched tiles are cleared. If ChoiceEnd reports the round
   * over, exercise 5 stores "99" under game3date and moves on, and exercise 8 shows the result
   * card. Otherwise each column is packed to the bottom, keeping order and resetting states.
   */
  class GreenTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      ShowAnswer();
    }
    @Override
    protected Void doInBackground(Void... params) {
      try {
        TimeUnit.MILLISECONDS.sleep(300);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return null;
    }
    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      int[] sTile;
      switch (numexe) {
        case 5:
          sTile = new int[6];
          step=1;
          for (j = 0; j < 6; j++) {
            if (Choice1[j][1] == 1) Choice1[j][1] = 9999;
            if (Choice2[j][1] == 1) Choice2[j][1] = 9999;
          }
          if (ChoiceEnd()) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("game3date","99");
            ed.commit();
            NextExe();
          } else {
            //Сдвиг верхней позиции
            int index = 6;
            // Packing example: rows holding a,b,c,d,e,f with b and e cleared put a,c,d,f in rows 2
            // to 5 and clear rows 0 and 1. The two columns are packed separately, so rows no
            // longer line up, which is why matches compare indexes.
            for (j = 5; j >= 0; j--) {
              if (Choice1[j][1] != 9999) {
                index--;
                sTile[index] = Choice1[j][0];
              }
            }
            for (j = 0; j < index; j++) Choice1[j][1] = 9999;
            for (j = index; j < 6; j++) {
              Choice1[j][0] = sTile[j];
              Choice1[j][1] = 0;
            }
            //Сдвиг нижней позиции
            index = 6;
            for (j = 5; j >= 0; j--) {
              if (Choice2[j][1] != 9999) {
                index--;
                sTile[index] = Choice2[j][0];
              }
            }
            for (j = 0; j < index; j++) Choice2[j][1] = 9999;
            for (j = index; j < 6; j++) {
              Choice2[j][0] = sTile[j];
              Choice2[j][1] = 0;
            }
          }
          break;
        case 8:
          sTile = new int[4];
          for (j = 0; j < 4; j++) {
            if (Choice1ph[j][1] == 1) Choice1ph[j][1] = 9999;
            if (Choice2ph[j][1] == 1) Choice2ph[j][1] = 9999;
          }
          if (ChoiceEnd()) {
            flag=true;
            step=9;
            ShowCard2();
            break;
          }
          step=1;
          //Сдвиг верхней позиции
          int index = 4;
          for (j = 3; j >= 0; j--) {
            if (Choice1ph[j][1] != 9999) {
              index--;
              sTile[index] = Choice1ph[j][0];
            }
          }
          for (j = 0; j < index; j++) Choice1ph[j][1] = 9999;
          for (j = index; j < 4; j++) {
            Choice1ph[j][0] = sTile[j];
            Choice1ph[j][1] = 0;
          }
          //Сдвиг нижней позиции
          index = 4;
          for (j = 3; j >= 0; j--) {
            if (Choice2ph[j][1] != 9999) {
              index--;
              sTile[index] = Choice2ph[j][0];
            }
          }
          for (j = 0; j < index; j++) Choice2ph[j][1] = 9999;
          for (j = index; j < 4; j++) {
            Choice2ph[j][0] = sTile[j];
            Choice2ph[j][1] = 0;
          }
          break;
      }
      ShowAnswer();
      TTS_pause = false;
    }
  }


  /**
   * Saves the round to preferences: common fields first, then those of the current exercise. Lists
   * are saved as space-separated numbers, and each tile row as "index;state;index;state". Exercise
   * 7 reuses the cnf_i, cnf_n and cnf_maxwords keys for num1, num2 and num_oper. Within one editor
   * the later put wins, and ReadConfig reads them back the same way.
   */
  void WriteConfig() { //Запись текущего состояния
    try {
      SharedPreferences.Editor ed = prefs.edit();
      ed.putInt ("cnf_numexe", numexe);
      ed.putString ("cnf_lang", lang);
      ed.putInt ("cnf_i", i);
      ed.putInt ("cnf_n", n);
      ed.putInt ("cnf_step", step);
      ed.putInt ("cnf_maxwords", maxwords);
      ed.putInt ("cnf_maxwords3", maxwords3);
      ed.putBoolean ("cnf_flag", flag);
      ed.putBoolean ("cnf_giveup", giveup);
      if (IADV != 9999) ed.putInt ("iA",iA);
      switch (numexe) {
        case 1:
          ed.putString ("cnf_ansr", ansr);
          ed.putString ("cnf_ansr_html", ansr_html);
          ed.putString ("cnf_letters", Letters);
          str = "";
          for (c = 0; c < Answer.size(); c++) {
            str += String.valueOf(Answer.get(c)) + " ";
          }
          ed.putString ("cnf_AnswerList", str = str.trim());
          break;
        case 2:
          ed.putString ("cnf_ansr", ansr);
          ed.putString ("cnf_ansr_html", ansr_html);
          break;
        case 3:
          ed.putString ("cnf_ansr", ansr);
          ed.putString ("cnf_ansr_html", ansr_html);
          ed.putString ("cnf_phrase", phrase);
          str = "";
          for (c = 0; c < Answer.size(); c++) {
            str += String.valueOf(Answer.get(c)) + " ";
          }
          ed.putString ("cnf_AnswerList", str = str.trim());
          str = "";
          for (c = 0; c < Phrase.size(); c++) {
            str += String.valueOf(Phrase.get(c)) + " ";
          }
          ed.putString ("cnf_PhraseList", str = str.trim());
          str = "";
          for (c = 0; c < EnLog.size(); c++) {
            str += String.valueOf(EnLog.get(c)) + " ";
          }
          ed.putString ("cnf_EnLogList", str = str.trim());
          break;
        case 4:
          ed.putString ("cnf_ansr", ansr);
          ed.putString ("cnf_ansr_html", ansr_html);
          break;
        case 5:
          str = "";
          for (c = 0; c < 6; c++) {
            str += Choice1[c][0] + ";" + Choice1[c][1] + ";"
                      + Choice2[c][0] + ";" + Choice2[c][1] + " ";
          }
          ed.putString ("cnf_tile",str = str.trim());
          break;
        case 6:
          ed.putString ("cnf_ansr", ansr);
          ed.putString ("cnf_ansr_html", ansr_html);
          ed.putString ("cnf_phrase", phrase);
          str = "";
          for (c = 0; c < Answer.size(); c++) {
            str += String.valueOf(Answer.get(c)) + " ";
          }
          ed.putString ("cnf_AnswerList", str = str.trim());
          str = "";
          for (c = 0; c < Phrase.size(); c++) {
            str += String.valueOf(Phrase.get(c)) + " ";
          }
          ed.putString ("cnf_PhraseList", str = str.trim());
          str = "";
          for (c = 0; c < EnLog.size(); c++) {
            str += String.valueOf(EnLog.get(c)) + " ";
          }
          ed.putString ("cnf_EnLogList", str = str.trim());
          break;
        case 7:
          ed.putString("cnf_ansr", ansr);
          ed.putString("cnf_ansr_html", ansr_html);
          ed.putInt("cnf_i", num1);
          ed.putInt("cnf_n", num2);
          ed.putInt("cnf_maxwords", num_oper);
          break;
        case 8:
          str = "";
          for (c = 0; c < 4; c++) {
            str += Choice1ph[c][0] + ";" + Choice1ph[c][1] + ";"
                      + Choice2ph[c][0] + ";" + Choice2ph[c][1] + " ";
          }
          ed.putString("cnf_tile",str = str.trim());
          str = iPhrases[0] + ";" + iPhrases[1] + ";" + iPhrases[2] + ";" + iPhrases[3];
          ed.putString("cnf_tile82",str);
          break;
      }
      ed.commit();
    } catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение", e);
    }
  }


  /**
   * Mirror of WriteConfig: it restores numexe, lang, i, the step and the exercise's own fields. It
   * must run before ReadBases and Step1Recreate, which use them. Each tile row is split on ';'
   * into index and state for both columns. Missing keys fall back to exercise 1, "es" and index 1.
   */
  void ReadConfig() { //Чтение сохранённых предпочтений
    try {      
      numexe = prefs.getInt("cnf_numexe",1);
      lang = prefs.getString("cnf_lang","es");
      i = prefs.getInt("cnf_i",1);
      n = prefs.getInt("cnf_n",1);
      step = prefs.getInt("cnf_step",1);
      maxwords = prefs.getInt("cnf_maxwords",1);
      maxwords3 = prefs.getInt("cnf_maxwords3",1);
      if (prefs.getBoolean ("cnf_flag", false)) flag = true;
      else flag=false;
      if (prefs.getBoolean ("cnf_giveup", false)) giveup = true;
      else giveup = false;
      switch (numexe) {
        case 1:
          ansr = prefs.getString("cnf_ansr", "");
          ansr_html = prefs.getString("cnf_ansr_html", "");
          Letters = prefs.getString("cnf_letters", "");
          str = prefs.getString("cnf_AnswerList", "");
          Answer.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              Answer.add(Integer.parseInt(sProps[c]));
            }
          }
          break;
        case 2:
          ansr = prefs.getString("cnf_ansr", "");
          ansr_html = prefs.getString("cnf_ansr_html", "");
          break;
        case 3:
          ansr = prefs.getString("cnf_ansr", "");
          ansr_html = prefs.getString ("cnf_ansr_html", "");
          phrase = prefs.getString ("cnf_phrase", "");
          str = prefs.getString ("cnf_AnswerList", "");
          Answer.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              Answer.add(Integer.parseInt(sProps[c]));
            }
          }
          str = prefs.getString ("cnf_PhraseList", "");
          Phrase.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              Phrase.add(Integer.parseInt(sProps[c]));
            }
          }
          str = prefs.getString ("cnf_EnLogList", "");
          EnLog.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              EnLog.add(Integer.parseInt(sProps[c]));
            }
          }
          break;
        case 4:
          ansr = prefs.getString ("cnf_ansr", "");
          ansr_html = prefs.getString ("cnf_ansr_html", "");
          break;
        case 5: {
          str = prefs.getString ("cnf_tile", "");
          String[] sProps = str.split(" ");
          for (c = 0; c < sProps.length; c++) {
            String[] sTiles = sProps[c].split(";");
            Choice1[c][0] = Integer.parseInt(sTiles[0]);
            Choice1[c][1] = Integer.parseInt(sTiles[1]);
            Choice2[c][0] = Integer.parseInt(sTiles[2]);
            Choice2[c][1] = Integer.parseInt(sTiles[3]);
          }
          break;
        }
        case 6:
          ansr = prefs.getString ("cnf_ansr", "");
          ansr_html = prefs.getString ("cnf_ansr_html", "");
          phrase = prefs.getString ("cnf_phrase", "");
          str = prefs.getString ("cnf_AnswerList", "");
          Answer.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              Answer.add(Integer.parseInt(sProps[c]));
            }
          }
          str = prefs.getString ("cnf_PhraseList", "");
          Phrase.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              Phrase.add(Integer.parseInt(sProps[c]));
            }
          }
          str = prefs.getString ("cnf_EnLogList", "");
          EnLog.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              EnLog.add(Integer.parseInt(sProps[c]));
            }
          }
          break;
        case 7:
          ansr = prefs.getString("cnf_ansr", "");
          ansr_html = prefs.getString("cnf_ansr_html", "");
          num1 = prefs.getInt("cnf_i", 1);
          num2 = prefs.getInt("cnf_n", 1);
          num_oper = prefs.getInt("cnf_maxwords", 1);
          break;
        case 8: {
          str = prefs.getString("cnf_tile", "");
          String[] sProps = str.split(" ");
          for (c = 0; c < sProps.length; c++) {
            String[] sTiles = sProps[c].split(";");
            Choice1ph[c][0] = Integer.parseInt(sTiles[0]);
            Choice1ph[c][1] = Integer.parseInt(sTiles[1]);
            Choice2ph[c][0] = Integer.parseInt(sTiles[2]);
            Choice2ph[c][1] = Integer.parseInt(sTiles[3]);
          }
          str = prefs.getString("cnf_tile82", "");
          String[] iProps = str.split(";");
          for (c = 0; c < iProps.length; c++) {
            iPhrases[c] = Integer.parseInt(iProps[c]);
          }
          break;
        }
      }
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение", e);
    }
  }

  /**
   * Restarts the activity so onCreate runs again with the new exercise choice. Older API levels
   * finish and restart it by hand with no animation.
   */
  void ReCreate() {
    try {
      if (Build.VERSION.SDK_INT >= 11) {
        recreate();
      } else {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
      }
    } catch(Exception e) {Log.e(getString(R.string.TAG), "Получено исключение", e);}
  }

  private void adjustGridView() {
  }
}
