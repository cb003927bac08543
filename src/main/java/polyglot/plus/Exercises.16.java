package polyglot.plus;
import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;

/*
 * Part of the Exercises activity: builds the answer and result HTML and updates
 * the exercise views for the different exercise types.
 * Members used here that are declared elsewhere in the class:
 *   void SetSize()
 *   void SetImage(int i)
 *   void ShowQuestion()
 *   String ClearStringForPhrase(String s)
 *   String ClearString(String s)
 *   String ClearPhrase(String s)
 *   void AddStt(int i)
 *   void WriteConfig()
 */
public class Exercises extends AppCompatActivity  implements View.OnTouchListener , View.OnClickListener {

    void GreenTask() {
        try {
            SetSize();
            flag = true;
            ivCard.setVisibility(View.INVISIBLE);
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
                    tvPrompt2.setVisibility(View.INVISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    // Each Stt entry keeps one status character per language, at the column given
                    // by MyUtils.LNum(lang). A space means no status is stored, and then the done
                    // and progress views are left untouched. Any non-digit character makes
                    // parseInt throw, and the catch skips the rest of the method, including step
                    // and WriteConfig.
                    if (Stt.get(i).charAt(MyUtils.LNum(lang)) != ' ') {
                        q = Integer
                                .parseInt(Character.toString(Stt.get(i)
                                        .charAt(MyUtils.LNum(lang))));
                        // Giving up, or a status of 1, shows the done mark with image 3. A status
                        // of 8 shows the done mark without changing the image. Any other digit
                        // shows a percentage instead.
                        if ((q == 1) || (giveup == true)) {
                            SetImage(3);
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.INVISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else if (q == 8) {
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.INVISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else {
                            ivDone.setVisibility(View.INVISIBLE);
                            ivDone.setVisibility(View.GONE);
                            // Integer division runs before the rounding, so the step is truncated.
                            // For example, MaxRepeats 3 gives 33, and q 3 then shows 66%. A
                            // MaxRepeats of 0 throws ArithmeticException, which the catch below
                            // logs.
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
                    tvTrans.setVisibility(View.INVISIBLE);
                    tvTrans.setVisibility(View.GONE);
                    tvPrompt.setText(Html.fromHtml(
                            "<br>" + MyUtils.GetIt(Dic3prompt.get(i), 2)));
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.INVISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    if (Stt.get(i).charAt(MyUtils.LNum(lang)) != ' ') {
                        q = Integer
                                .parseInt(Character.toString(Stt.get(i)
                                        .charAt(MyUtils.LNum(lang))));
                        if ((q == 1) || (giveup == true)) {
                            SetImage(3);
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.INVISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else if (q == 8) {
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.INVISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else {
                            ivDone.setVisibility(View.INVISIBLE);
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
                    tvTrans.setVisibility(View.INVISIBLE);
                    tvTrans.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.INVISIBLE);
                    tvPrompt.setVisibility(View.GONE);
                    tvPrompt2.setVisibility(View.INVISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    if (Stt.get(i).charAt(MyUtils.LNum(lang)) != ' ') {
                        q = Integer
                                .parseInt(Character.toString(Stt.get(i)
                                        .charAt(MyUtils.LNum(lang))));
                        if ((q == 1)||(giveup == true)) {
                            SetImage(3);
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.INVISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else if (q == 8) {
                            ivDone.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.INVISIBLE);
                            tvProgress.setVisibility(View.GONE);
                        } else {
                            ivDone.setVisibility(View.INVISIBLE);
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
                    tvTrans.setVisibility(View.INVISIBLE);
                    tvTrans.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.INVISIBLE);
                    tvPrompt.setVisibility(View.GONE);
                    tvPrompt2.setVisibility(View.INVISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.INVISIBLE);
                    tvProgress.setVisibility(View.GONE);
                    break;
            }
            // The step is set only after all views are updated. WriteConfig then saves the state.
            // If any exception is raised earlier, both are skipped.
            step = 9;
            WriteConfig();
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    void RedTask() {
        try {
            String s = "";
            SetSize();
            flag = true;
            ivCard.setVisibility(View.INVISIBLE);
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
                    // The loop runs over the length of the stored word but also indexes ansr. If
                    // ansr is shorter, charAt throws, and the catch leaves the views half updated,
                    // with step not set to 6.
                    for (j = 0; j < s.length(); j++) {
                        if (s.charAt(j) != ansr.charAt(j))
                            str = str + str2 + ansr.charAt(j) + "</font> ";
                        else {
                            // Matching spaces become two non-breaking spaces so the gap between
                            // words stays visible. A mismatch at a space position shows the typed
                            // character in red.
                            if (s.charAt(j) == ' ')
                                str = str + "&nbsp;&nbsp;";
                            else
                                str = str + str1 + ansr.charAt(j) + "</font> ";
                        }
                    }
                    str = str.trim();
                    // The German word is shown as stored, keeping its capital letters. Other
                    // languages show the lowercased form that was used for the comparison.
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
                    tvPrompt2.setVisibility(View.INVISIBLE);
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
                    // An empty answer, after cleaning, shows a single red underscore in place of
                    // the typed text.
                    if (TextUtils.isEmpty(ansr)) {
                        if (lang.equalsIgnoreCase("de")) {
                            tvRAnswer.setText(Html.fromHtml("<b>"
                                    + MyUtils.GetIt(Dic1de.get(i), 1) + "</b>"));
                        } else
                            tvRAnswer.setText(Html.fromHtml("<b>" + s + "</b>"));
                        tvAnswer.setText(Html.fromHtml(str2 + "_</font>"));
                    } else {
                        // Only the common prefix is compared character by character. For example,
                        // the word "cat" against the answer "cats" gives green c, a and t, and
                        // then a red "s" for the extra tail. Characters missing from a short
                        // answer are not marked at all.
                        if (s.length() < ansr.length())
                            q = s.length();
                        else
                            q = ansr.length();
                        for (j = 0; j < q; j++) {
                            // The comparison uses the lowercased answer, but the character shown
                            // keeps the case the user typed.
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
                    tvPrompt2.setVisibility(View.INVISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    ivSmile.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    str = "";
                    for (j = 0; j < maxwords3; j++) {
                        // 999 marks a slot with no word placed in it, and such slots are skipped.
                        // Answer.get(j) is the index of the word placed at slot j. The word counts
                        // as right when it is in its own slot or when its text equals the word
                        // that belongs there, so duplicate words in a phrase are not marked red
                        // for being swapped.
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
                    // Lowercasing the whole string also lowercases the font tags. This leaves the
                    // colour values unchanged, because they are digits.
                    str = str.toLowerCase();
                    tvRAnswer.setText(Html.fromHtml("<b>" + Dic3phrase.get(i) + "</b>"));
                    tvAnswer.setText(Html.fromHtml(str));

                    str = "";
                    // This collects every phrase that shares the current prompt, compared
                    // case-insensitively, together with its translation, for the second prompt
                    // view. The current phrase itself is always included.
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
                    // ansr_html is filled by AnswerToHtml. It is empty when the typed answer was
                    // empty, and then a red underscore is shown instead.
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
                    ivFlag.setVisibility(View.INVISIBLE);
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
                            // Both words are passed through ClearPhrase and ClearString before the
                            // comparison, so only the cleaned text decides the colour. The
                            // displayed word is cleaned only with ClearStringForPhrase and is
                            // lowercased.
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
                    tvPrompt.setVisibility(View.INVISIBLE);
                    tvPrompt.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.INVISIBLE);
                    tvTrans.setVisibility(View.GONE);
                    AddStt(1);
                    break;
                case 7:
                    ShowQuestion();
                    // ansr is shown whole in red, without the per-character spacing used in the
                    // green case.
                    str = ansr;
                    str = str2 + str + "</font>";
                    tvAnswer.setText(Html.fromHtml(str));
                    ivSmile.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.VISIBLE);
                    break;
            }
            // This has the same ordering as in GreenTask. An exception in any case branch leaves
            // the step as it was and nothing is written.
            step = 6;
            WriteConfig();
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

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
                // Both strings go through ClearPhrase before splitting on single spaces. Repeated
                // spaces would produce empty words that are compared like any other word.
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
            // trim() removes only the final plain space after the last closing tag.
            ansr_html = ansr_html.trim();
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Returns the text before the first "(", or the whole string if it has none. For example,
     * "house (n.)" gives "house " with the trailing space kept, and "(x)" gives an empty string. A
     * null argument throws inside the try, so the catch returns null.
     */
    String DP(String s) {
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
     * Returns a copy of text with the character at index letter replaced by "*". For example,
     * ("word", 1) gives "w*rd". An index outside the string returns an unchanged copy. The method
     * writes the shared fields str and j, so calling it while another loop is using them
     * overwrites their values.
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
     * The speaker may not exist yet. In that case the locale change is skipped and nothing is
     * retried here.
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
     * j, q and str are shared fields used as loop counters and scratch values by several methods.
     * A method that calls another one in the middle of a loop can have them overwritten.
     */
    int numexe, maxwords, maxwords3, i, j, q, step, MaxRepeats;
    /**
     * str1 and str2 hold the opening font tags for correct and wrong text, built from the current
     * day or night colours. Every method that uses them rebuilds them first.
     */
    String ansr, lang, str, str1, str2, ansr_html;
    TextView tvPrompt, tvPrompt2, tvTrans, tvRAnswer, tvAnswer, tvProgress;
    ImageView ivSmile, ivDone, ivFlag, ivCard;
    EditText etAnswer;
    boolean dark, flag, giveup;

    ArrayList<String> Dic1ru, Dic1en, Dic1es, Dic1it, Dic1fr, Dic1de,
            Dic3phrase, Dic3trans, Dic3prompt, Dic6, Stt;
    List<Integer> Answer;
    String ansrTmp[];
    Speaker TTS;
}
