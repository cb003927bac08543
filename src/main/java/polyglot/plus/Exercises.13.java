package polyglot.plus;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

// This file is an excerpt of a larger class. It holds the view-state methods that show the
// card and the write-word screen. It uses this member, declared elsewhere in the class:
//   void ShowPrompt(int i)
public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    int i, numexe;
    String face, lang;

    /** Поля для управления упражнением **/
    TextView tvQuestion, tvPrompt, tvPrompt2, tvAnswer, tvRAnswer, tvCheck, tvPhrase, tvTrans, tvSF1, tvSF2, tvSF3, tvSF4, tvProgress, tvB;
    ImageView ivFlag, ivCard, ivSmile, ivDone, ivSF1, ivSF2, ivSF3, ivSF4;
    TableRow trQuestion, trAnswer, trNext, trCard, trTile, trSF, trWord;
    EditText etAnswer;
    TableRow trkbNum;
    boolean langslist;
    ArrayList<String> ListLang;
    ArrayList<String> Dic1it;
    ArrayList<String> Dic1es;
    ArrayList<String> Dic1fr;
    ArrayList<String> Dic1de;
    ArrayList<String> Dic1ru;
    ArrayList<String> Dic1en;

    /**
     * Switches the screen between exercise layouts by numexe. Only 1, 2, 3, 4, 6 and 8 are
     * handled; any other value leaves every view as it was. Any exception stops the switch partway
     * and is only logged, so the screen can be left half-updated.
     */
    void ShowCard2() {
        try {
            switch (numexe) {
                case 8:
                    // Each INVISIBLE call is followed by GONE on the same view, so GONE is the
                    // final state and the view takes no layout space.
                    trQuestion.setVisibility(View.INVISIBLE);
                    trQuestion.setVisibility(View.GONE);
                    tvQuestion.setVisibility(View.INVISIBLE);
                    tvQuestion.setVisibility(View.GONE);
                    trAnswer.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.INVISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.INVISIBLE);
                    ivDone.setVisibility(View.GONE);
                    ivFlag.setVisibility(View.INVISIBLE);
                    ivFlag.setVisibility(View.GONE);
                    // ivFlag ends INVISIBLE here, not GONE, because this last call overrides the
                    // GONE above. The flag keeps its space while the card image is shown.
                    ivFlag.setVisibility(View.INVISIBLE);
                    // Layout 8 is the only one that shows ivCard; every other layout here removes
                    // it.
                    ivCard.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.INVISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.INVISIBLE);
                    tvAnswer.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.INVISIBLE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.INVISIBLE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.INVISIBLE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.INVISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.INVISIBLE);
                    tvProgress.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.INVISIBLE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.INVISIBLE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.VISIBLE);
                    trCard.setVisibility(View.INVISIBLE);
                    trCard.setVisibility(View.GONE);
                    trWord.setVisibility(View.INVISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.INVISIBLE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.INVISIBLE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.INVISIBLE);
                    trSF.setVisibility(View.GONE);
                    break;
                case 6:
                    // Layout 6 never sets trQuestion, so the row keeps whatever state the previous
                    // layout left. Unlike 3 and 4, it also removes tvPrompt.
                    tvQuestion.setVisibility(View.VISIBLE);// Показываем вопрос
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.INVISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE); // Показываем имя ответа
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.INVISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.INVISIBLE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.INVISIBLE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.INVISIBLE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.INVISIBLE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.INVISIBLE);
                    tvPrompt.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.INVISIBLE);
                    tvTrans.setVisibility(View.GONE);
                    tvPrompt2.setVisibility(View.INVISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.INVISIBLE);
                    tvProgress.setVisibility(View.GONE);
                    ivCard.setVisibility(View.INVISIBLE);
                    ivCard.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.INVISIBLE);
                    tvPhrase.setVisibility(View.GONE);
                    trNext.setVisibility(View.VISIBLE);
                    trCard.setVisibility(View.INVISIBLE);
                    trCard.setVisibility(View.GONE);
                    trWord.setVisibility(View.INVISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.INVISIBLE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.INVISIBLE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.INVISIBLE);
                    trSF.setVisibility(View.GONE);
                    break;
                case 3:
                case 4:
                    // Layouts 3 and 4 share one layout. It differs from 1 and 2 in that it fills
                    // no translation text, always shows the flag and always removes trSF.
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE); // Показываем вопрос
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.INVISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE); // Показываем имя ответа
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.INVISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.INVISIBLE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.INVISIBLE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.INVISIBLE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.INVISIBLE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.INVISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.INVISIBLE);
                    tvProgress.setVisibility(View.GONE);
                    ivCard.setVisibility(View.INVISIBLE);
                    ivCard.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.INVISIBLE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.INVISIBLE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.VISIBLE);
                    trCard.setVisibility(View.INVISIBLE);
                    trCard.setVisibility(View.GONE);
                    trWord.setVisibility(View.INVISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.INVISIBLE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.INVISIBLE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.INVISIBLE);
                    trSF.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    // Each laN is an HTML line: field 1 of the entry at index i in bold, then
                    // three non-breaking spaces, then field 2 in brackets. For example, fields
                    // "casa" and "ˈkaza" give <b>casa</b>&nbsp;&nbsp;&nbsp;[ˈkaza]. lan1 is en,
                    // lan2 es, lan3 it, lan4 fr, lan5 de and lan6 ru.
                    String lan1, lan2, lan3, lan4, lan5, lan6;
                    // All six lists are read at index i before anything is shown. If i is out of
                    // range in any one of them, the exception lands in the catch below, and
                    // neither the texts nor the visibility of this layout change.
                    lan6 = "<b>" + MyUtils.GetIt(Dic1ru.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1ru.get(i), 2) + "]";
                    lan1 = "<b>" + MyUtils.GetIt(Dic1en.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1en.get(i), 2) + "]";
                    lan2 = "<b>" + MyUtils.GetIt(Dic1es.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1es.get(i), 2) + "]";
                    lan3 = "<b>" + MyUtils.GetIt(Dic1it.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1it.get(i), 2) + "]";
                    lan4 = "<b>" + MyUtils.GetIt(Dic1fr.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1fr.get(i), 2) + "]";
                    lan5 = "<b>" + MyUtils.GetIt(Dic1de.get(i), 1) + "</b>&nbsp;&nbsp;&nbsp;[" + MyUtils.GetIt(Dic1de.get(i), 2) + "]";
                    // The four side rows tvSF1 to tvSF4 list the word in the four languages that
                    // are neither face nor lang. They come in the order it, es, fr, de, en, ru
                    // with the excluded ones skipped, and each text is paired with its flag icon.
                    // tvTrans gets field 2 of the lang entry in brackets.
                    if (face.equalsIgnoreCase("ru")) {
                        if (lang.equalsIgnoreCase("en")) {
                            // The pairing of text and icon must match: lan3 goes with the it icon,
                            // lan2 with es, lan4 with fr, lan5 with de, lan1 with en and lan6 with
                            // ru.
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
                    // Only face values ru and en are handled. For any other face, or a lang that
                    // matches no branch (including lang equal to face), the side rows and tvTrans
                    // keep the text from the previous word. A null face or lang throws and is
                    // caught below.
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
                    // The prompt is filled before the visibility changes below.
                    ShowPrompt(1);
                    // The flag is shown only when more than one language is listed.
                    if (ListLang.size() > 1) {
                        ivFlag.setVisibility(View.VISIBLE);
                    } else {
                        ivFlag.setVisibility(View.INVISIBLE);
                        ivFlag.setVisibility(View.GONE);
                    }
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE); // Показываем вопрос
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.INVISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE); // Показываем "ответ"
                    // This call sets ivFlag to VISIBLE again, so its final state here is VISIBLE
                    // whatever the size of ListLang.
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.INVISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.INVISIBLE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.INVISIBLE);
                    etAnswer.setVisibility(View.GONE);
                    trkbNum.setVisibility(View.INVISIBLE);
                    trkbNum.setVisibility(View.GONE);
                    tvCheck.setVisibility(View.INVISIBLE);
                    tvCheck.setVisibility(View.GONE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt2.setVisibility(View.INVISIBLE);
                    tvPrompt2.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.INVISIBLE);
                    tvProgress.setVisibility(View.GONE);
                    tvPhrase.setVisibility(View.INVISIBLE);
                    tvPhrase.setVisibility(View.GONE);
                    // Layouts 1 and 2 are the only ones that show tvTrans, which holds the text
                    // set in the branches above.
                    tvTrans.setVisibility(View.VISIBLE);
                    trNext.setVisibility(View.VISIBLE);
                    trCard.setVisibility(View.INVISIBLE);
                    trCard.setVisibility(View.GONE);
                    trWord.setVisibility(View.INVISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.INVISIBLE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.INVISIBLE);
                    trTile.setVisibility(View.GONE);
                    // The side rows with the other languages are shown only when langslist is set;
                    // otherwise they take no space.
                    if (langslist) {
                        trSF.setVisibility(View.VISIBLE);
                    } else {
                        trSF.setVisibility(View.INVISIBLE);
                        trSF.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            // The exception is logged with the app tag and not rethrown, so the caller gets no
            // sign that the layout switch failed.
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Shows the write-word layout, whatever numexe is. The question and answer rows stay visible,
     * trWord and tvB appear, and everything else is removed, including the next-button row trNext,
     * the typed-answer field and the number keyboard. Nothing here changes ivFlag or any text, so
     * both keep their previous state.
     */
    void ShowWriteWord1() {
        try {
            trQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setVisibility(View.VISIBLE); 	// Показываем вопрос
            trAnswer.setVisibility(View.VISIBLE);
            tvRAnswer.setVisibility(View.INVISIBLE);
            tvRAnswer.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.VISIBLE);
            etAnswer.setVisibility(View.INVISIBLE);
            etAnswer.setVisibility(View.GONE);
            trkbNum.setVisibility(View.INVISIBLE);
            trkbNum.setVisibility(View.GONE);
            tvCheck.setVisibility(View.INVISIBLE);
            tvCheck.setVisibility(View.GONE);
            tvPrompt.setVisibility(View.INVISIBLE);
            tvPrompt.setVisibility(View.GONE);
            tvPrompt2.setVisibility(View.INVISIBLE);
            tvPrompt2.setVisibility(View.GONE);
            tvProgress.setVisibility(View.INVISIBLE);
            tvProgress.setVisibility(View.GONE);
            ivCard.setVisibility(View.INVISIBLE);
            ivCard.setVisibility(View.GONE);
            ivSmile.setVisibility(View.INVISIBLE);
            ivSmile.setVisibility(View.GONE);
            ivDone.setVisibility(View.INVISIBLE);
            ivDone.setVisibility(View.GONE);
            tvPhrase.setVisibility(View.INVISIBLE);
            tvPhrase.setVisibility(View.GONE);
            tvTrans.setVisibility(View.INVISIBLE);
            tvTrans.setVisibility(View.GONE);
            // Unlike the card layouts, trNext is removed here, so the next row is hidden while the
            // word is being built.
            trNext.setVisibility(View.INVISIBLE);
            trNext.setVisibility(View.GONE);
            trCard.setVisibility(View.INVISIBLE);
            trCard.setVisibility(View.GONE);
            // trWord and tvB are shown only in this layout; every layout in ShowCard2 removes
            // them.
            trWord.setVisibility(View.VISIBLE);
            tvB.setVisibility(View.VISIBLE);
            trTile.setVisibility(View.INVISIBLE);
            trTile.setVisibility(View.GONE);
            trSF.setVisibility(View.INVISIBLE);
            trSF.setVisibility(View.GONE);
        } catch (Exception e) {
            // As in ShowCard2, a failure is only logged, and the views switched before it keep
            // their new state.
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

}
