package polyglot.plus;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import java.util.ArrayList;

public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    String face;
    TextView tvQuestion, tvAnswer, tvRAnswer, tvPhrase, tvTrans, tvNext, tvSkip, tvProgress;
    TextView tvIKnow, tvPrompt2, tvCheck, tvB;
    ImageView ivFlag, ivCard, ivSmile, ivDone, ivPron, ivNumPron, ivSF1, ivSF2, ivSF3, ivSF4;
    EditText etAnswer;
    TextView tvAnswer1, tvAnswer2, tvAnswer3, tvAnswer4, tvAnswer5, tvAnswer6;
    TextView tvAnswer7, tvAnswer8, tvAnswer9, tvAnswer10, tvAnswer11, tvAnswer12;
    TextView tvGiveUp1, tvPrompt, tvSF1, tvSF2, tvSF3, tvSF4;
    TextView tvNum0, tvNum1, tvNum2, tvNum3, tvNum4, tvNum5, tvNum6, tvNum7, tvNum8, tvNum9;
    TextView tvNumDel, tvNumEnter, tvNumSkip;
    TableRow trQuestion, trWord, trTile, trAnswer, trNext, trCard, trSF, trkbNum;
    Toolbar toolbar;
    String ansr, LogLangs, lang, Letters, bncolor1, bncolor2;
    java.util.List<String> list;
    ArrayAdapter<String> adapter;
    GridView gvMain;
    String [] data;
    SharedPreferences prefs;
    ArrayList<String> ListLang, Dic1ru, Dic1en, Dic1es, Dic1it, Dic1fr, Dic1de;
    ArrayList<Integer> ListExe;
    boolean flag, quiet, RecreateExe, dark, voiceonlybutton, langslist, sound_effects;
    boolean first_exe, prompt24, pressedbutton;
    int i, numexe, prefs_font_size, prefs_bottom_size;
    int iA, IADV;
    LinearLayout ll1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked by orientation. Both layouts must define every view ID looked up
        // below, or the matching field ends up null.
        if (MyUtils.Landscape(this))
            setContentView(R.layout.exercises_land);
        else
            setContentView(R.layout.exercises_port);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.sectionmessage2));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Sound and voice flags are read once here. A change made in settings takes effect only
        // when the activity is created again.
        quiet = prefs.getBoolean("prefs_quiet", false) ? true : false;
        voiceonlybutton = prefs.getBoolean("prefs_voiceonlybutton", false) ? true : false;
        sound_effects = prefs.getBoolean("prefs_sound_effects", false) ? true : false;
        langslist = prefs.getBoolean("prefs_langslist", true) ? true : false;
        prompt24 = prefs.getBoolean("prefs_prompt24", true) ? true : false;
        RecreateExe = prefs.getBoolean("RecreateExe", true) ? true : false;
        dark = prefs.getBoolean("dark", false) ? true : false;
        // In dark mode the bold markup is wrapped in a colour tag. bncolor1 and bncolor2 must
        // always be used as an opening and closing pair around the highlighted text.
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
        // ("ru") wins. If it contains neither, face stays null.
        if (prefsLang.contains(getString(R.string.prefs_array_facelang1))) face = "en";
        if (prefsLang.contains(getString(R.string.prefs_array_facelang2))) face = "ru";
        // The font and bottom sizes are stored as strings. A value that is not a number makes
        // parseInt throw during creation.
        prefs_font_size = Integer.parseInt(prefs.getString("font_size", "100"));
        prefs_bottom_size = Integer.parseInt(prefs.getString("bottom_size", "100"));

        // The default step comes from a string resource, so that resource must hold an integer.
        IADV = prefs.getInt("IADV", Integer.parseInt(getString(R.string.IADV_STEP)));
        // iA is read only when IADV differs from 9999. Otherwise it keeps its field default of 0.
        if (IADV != 9999)
            iA = prefs.getInt("iA", 1);

        first_exe = prefs.getBoolean("first_exe", true) ? true : false;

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
        // Every row and tile sends its clicks to this activity's onClick. Only the answer row and
        // the phrase also get touch events.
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
        // This listener handles the hardware or IME Enter key for typed answers. It grades the
        // trimmed text right away, with no Check button.
        etAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards may send an editor action with a null event. Those actions return
                // false, so the default IME handling still applies.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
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

        // The grid of letter tiles is built from the data array. adjustGridView sizes it before
        // any letters are shown.
        adapter = new ArrayAdapter<String>(this, R.id.GridText, data);
        gvMain = (GridView) findViewById(R.id.gridView1);
        gvMain.setAdapter(adapter);
        adjustGridView();
        gvMain.setLongClickable(true);
        // Each tap on a tile appends that tile's character to the answer being built. Position
        // indexes into Letters, so the grid order must match Letters character for character.
        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ansr = ansr + Letters.charAt(position);
                        ShowAnswer();
                        String ita_phrase = "", translation = "";
                        // The lang value picks the dictionary for the current item i. Only one
                        // branch matches. An unknown lang leaves both strings empty, so the very
                        // first tap already counts as a finished answer.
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
                        // The answer is graded once it is at least as long as the target phrase.
                        // Before that, the used tile is removed so it cannot be picked twice.
                        if (ansr.length() >= ita_phrase.length()) {
                            if (CheckAnswer()) {
                                PlaySound(1);
                                // On grading, the phrase is spoken, then a pause string, then its
                                // translation.
                                StopTTS(); RunTTS(ita_phrase + getString(R.string.TTS_Pause) + translation);
                                ShowCard2();
                                GreenTask();
                            } else {
                                PlaySound(2);
                                StopTTS(); RunTTS(ita_phrase + getString(R.string.TTS_Pause) + translation);
                                ShowCard2();
                                RedTask();
                                // A wrong tile answer sets flag and saves the state, so the
                                // mistake survives a restart.
                                flag = true; WriteConfig();
                            }
                        } else { // user not finished yet
                            // Letters and the grid are kept in step. After a letter is deleted,
                            // both the stored config and the grid size are refreshed.
                            Letters = DelLetter(Letters, position);
                            WriteConfig();
                            ShowLetters();
                            SetGridSize();
                        }
                    }
                });
        // Returning true consumes the long press, so a long tap on a tile never also counts as a
        // normal tap.
        gvMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            // long tap on a tile/grid
            public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long id) {
                return true;
            }
        });

        // A long press on any of the twelve answer tiles runs TestEnough instead of selecting the
        // tile. Returning true stops the click from firing too.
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

        // This listener replaces the activity-wide onClick set on tvCheck earlier, because a view
        // holds only one click listener.
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Check button is hidden as soon as it is pressed, which stops the same answer
                // from being graded twice. GONE is the state that stays.
                tvCheck.setVisibility(View.INVISIBLE);tvCheck.setVisibility(View.GONE);
                // Only exercise types 2 and 4 take the answer from the text field. The other types
                // grade the ansr already built from tiles or keys.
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

        // The exercise list, languages, colours, sound and sizes must be set up before the
        // fallback check below reads ListLang and ListExe.
        SetExe();
        SetLangs();
        SetColor();
        SetSound();
        SetSize();

        // lang is cleared here and only takes a real value once an exercise is started below.
        lang = "";

        // If either list is empty, Spanish and exercise 1 are added as a fallback and the user is
        // warned. The warning text differs for an empty exercise list and an empty language list.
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

        // When RecreateExe is set, a fresh exercise is built using the last entry in ListExe. The
        // flag is then cleared so the next launch resumes the saved one instead. commit writes it
        // at once, so the flag is already cleared before anything later can re-read it.
        if (RecreateExe) {
            InitLogLangs();
            numexe = ListExe.get(ListExe.size() - 1);
            NextExe();
            SharedPreferences.Editor editor = prefs.edit(); // set flag
            editor.putBoolean("RecreateExe", false);
            editor.commit();
        } else {
            // When resuming, the stored language log is used. It falls back to "10 01" when
            // nothing was saved yet.
            LogLangs = prefs.getString("LogLangs", "10 01");
            LastExe();
        }

        // On the very first run, the exercise picker is opened once. The flag is saved before
        // SelExe so the picker is not shown again, even if that screen ends the activity.
        if (first_exe) {
            SharedPreferences.Editor editor = prefs.edit(); // set flag
            editor.putBoolean("first_exe", false);
            editor.commit();
            SelExe();
        }

        // An empty utterance is spoken with pressedbutton set only for the duration of the call.
        // This is done only when speech is allowed or voice is button-only.
        if (voiceonlybutton || !quiet) {
            pressedbutton = true;RunTTS("");pressedbutton = false;
        }

    }

}
