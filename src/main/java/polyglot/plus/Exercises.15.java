package polyglot.plus;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import java.util.ArrayList;

public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    void NextExe() {
        try {

            StopTTS();

            // The value 9999 switches this counter off. Otherwise the Adv activity is started each
            // time iA is a multiple of IADV. With iA at 0 this fires on the first call, so IADV
            // must not be 0 here, or the modulo throws.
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
            enlog = "";
            tvCheck.setVisibility(View.INVISIBLE);
            // The state and views are reset before NextLang and ReadBases run. Step1 then sees
            // empty ansr and Letters and picks a new item in exercises 1 and 2.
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

            // If the rotation fails, the exercise still starts with the previous lang.
            if (!NextLang(numexe))
                MyUtils.ToLog("Lang didn't change!");

            SetFlag();

            ChangeTTSLocale();

            SetMaxRepeats();

            ReadBases();

            Step1();

            // The config is written after Step1, so it holds the newly chosen item and step.
            WriteConfig();

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
        }
    }

    /**
     * Rebuilds the screen from the saved config, replaying Step1Recreate and then the saved step.
     * lastexework is true only during this replay.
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
            tvCheck.setVisibility(View.INVISIBLE);
            tvCheck.setVisibility(View.GONE);

            ReadConfig();

            SetFlag();

            ChangeTTSLocale();

            SetMaxRepeats();

            ReadBases();

            // Step1Recreate reuses the restored i, phrase and answers instead of drawing new ones.
            Step1Recreate();

            if (step == 2)
                Step2();

            if (step == 3)
                Step3();

            if (step == 4)
                Step4();

            // Step 6 shows the card with the red task and step 9 with the green one. Exercise 7
            // swaps the number keyboard row for the Next row.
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
                    trkbNum.setVisibility(View.INVISIBLE);
                    trkbNum.setVisibility(View.GONE);
                    trNext.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.INVISIBLE);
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
                        trkbNum.setVisibility(View.INVISIBLE);
                        trkbNum.setVisibility(View.GONE);
                        trNext.setVisibility(View.VISIBLE);
                        tvPrompt.setVisibility(View.INVISIBLE);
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

                    str = Dic3phrase.get(i);

                    // Splitting on single spaces means double spaces produce empty words, and
                    // those count in maxwords3.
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

                    // The word array is rebuilt from the saved phrase, because ansrTmp is not
                    // restored from the config.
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

                    // In portrait a line break is put before the prompt.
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

                        // Collects every entry whose prompt matches the current one, ignoring
                        // case. The current entry is included, so str is never empty here.
                        if (Dic3prompt.get(j).compareToIgnoreCase(Dic3prompt.get(i)) == 0)
                            str += "<b>" + Dic3phrase.get(j) + "</b><br>" + Dic3trans.get(j) + "<br><br>";
                    }

                    tvPrompt.setText(Html.fromHtml(
                            MyUtils.GetIt(Dic3prompt.get(i), 1) + "<br><br>" +
                                    MyUtils.GetIt(Dic3prompt.get(i), 2)));

                    tvPrompt2.setText(Html.fromHtml(str));

                    ShowCard2();

                    ivCard.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.INVISIBLE);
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
                    // Focus is requested before the keyboard is shown, since showSoftInput acts on
                    // the focused view. The soft input mode keeps the keyboard open.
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

            // A token count that differs from ListExe.size() means LogLangs was built for another
            // exercise list, so nothing is changed.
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
                // The language is the index of the first 1 in the rotated token, taken from
                // ListLang at that index.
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

            // Tokens are joined again with single spaces and the trailing space is trimmed, so the
            // split above gets the same layout on the next call.
            for (j = 0; j < arr.length; j++)
                LogLangs += arr[j] + " ";

            LogLangs = LogLangs.trim();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LogLangs", LogLangs);
            // commit writes synchronously, so the new rotation is stored before the next exercise
            // is loaded.
            editor.commit();

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
            return false;
        }

        return true;
    }

    // форматировать строку

    void InitLogLangs() {

        try {

            String s = "";

            // With an empty ListLang this loop does not run, so the token is just "1". The length
            // check in NextLang then no longer matches ListLang.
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

        try {

            if (t.isEmpty())
                return "";

            boolean flagCorrect_t;

            StringBuilder tmp = new StringBuilder();

            // When the last slot holds the 1 it wraps to the first slot, so the rotation is
            // cyclic. Example: "0001" becomes "1000".
            if (t.charAt(t.length() - 1) == '1') {
                tmp.append(t);
                tmp.setCharAt(t.length() - 1, '0');
                tmp.setCharAt(0, '1');

                return tmp.toString();
            }

            flagCorrect_t = false;

            // The scan stops before the last index because that case was handled above. If no 1 is
            // found in the earlier slots, the string is malformed and an empty string is returned.
            // Example: "0000" gives "".
            for (c = 0; c < t.length() - 1; c++) {

                if (t.charAt(c) == '1') {
                    flagCorrect_t = true;
                    break;
                }
            }

            if (!flagCorrect_t)
                return "";

            tmp.append(t);
            // The first 1 found moves one slot to the right. Example: "0100" becomes "0010". Any
            // later 1s are left as they are.
            tmp.setCharAt(c, '0');
            tmp.setCharAt(c + 1, '1');

            return tmp.toString();

        } catch (Exception ex) {
            Log.e(getString(R.string.TAG), "Получено исключение", ex);
            return "";
        }
    }

    boolean giveup;
    boolean lastexework;
    boolean flag;

    TableRow trNext;
    TableRow trkbNum;

    int IADV;
    int iA;
    int numexe;
    String face;
    int c;
    int j;
    int i;
    int n;

    int maxwords;
    int maxwords3;

    ArrayList<String> Dic1ru;
    ArrayList<String> Dic1en;
    ArrayList<String> Dic1es;
    ArrayList<String> Dic1it;
    ArrayList<String> Dic1fr;
    ArrayList<String> Dic1de;
    ArrayList<String> Dic3phrase;
    ArrayList<String> Dic3trans;
    ArrayList<String> Dic3prompt;
    ArrayList<String> Dic6;
    ArrayList<Integer> ListExe;

    String str;
    String phrase;
    String enlog;
    String LogLangs;
    String lang;
    ArrayList<String> ListLang;

    String ansr_html;
    int step;
    int tts_rate;

    String[] ansrTmp;

    String ansr;
    String Letters;

    Toolbar toolbar;
    TextView tvQuestion;
    TextView tvRAnswer;
    TextView tvAnswer;
    TextView tvPrompt;
    TextView tvPrompt2;
    TextView tvProgress;
    TextView tvPhrase;
    TextView tvTrans;
    TextView tvCheck;
    EditText etAnswer;
    ImageView ivCard;
    ImageView ivFlag;

    SharedPreferences prefs;
}
