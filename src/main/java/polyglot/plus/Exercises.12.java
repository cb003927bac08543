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

/**
 * Exercise screen. It acts as its own click and touch listener, and ShowCard1 switches which rows
 * and views are shown for the current exercise number.
 */
public class Exercises extends AppCompatActivity
        implements View.OnClickListener, View.OnTouchListener {

    TextView tvQuestion;
    TextView tvRAnswer;
    TextView tvAnswer;
    EditText etAnswer;
    TextView tvCheck;
    ImageView ivFlag;
    ImageView ivSmile;
    ImageView ivDone;
    TextView tvPrompt;
    TextView tvPrompt2;
    TextView tvProgress;
    ImageView ivCard;
    TextView tvPhrase;
    TextView tvTrans;
    TableRow trQuestion;
    TableRow trAnswer;
    TableRow trkbNum;
    TableRow trCard;
    TableRow trNext;
    TableRow trWord;
    TextView tvB;
    TableRow trTile;
    TableRow trSF;

    /**
     * When set, exercise 2 shows the prompt line through ShowPrompt(2). Otherwise exercise 2 hides
     * it.
     */
    boolean prompt24;

    /**
     * Selects the branch in ShowCard1 and so the layout of the card.
     */
    int numexe; // номер упражнения

    /**
     * Current position in Dic3prompt, read by exercises 3 and 4 when the prompt text is built.
     */
    int i;
    /**
     * Entries are read through MyUtils.GetIt(entry, 2) to get the prompt text for exercises 3 and
     * 4.
     */
    ArrayList<String> Dic3prompt;


    /** Изменить видимость карты и ее элементов */
    // 0 View.VISIBLE; 4 View.INVISIBLE; 8 View.GONE
    void ShowCard1() {
        // Every step inside runs in order and any exception stops the rest. A failure part way
        // through leaves the views in a mix of old and new states, logged but not rolled back.
        try {
            // Only numexe values 1, 2, 3, 4, 6 and 7 have a branch. Any other value matches no
            // case and leaves every view exactly as it was.
            switch (numexe) {
                case 1:
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.INVISIBLE);
                    // The second call wins, so the view ends GONE, not INVISIBLE. GONE also frees
                    // its space in the layout, while INVISIBLE would keep it. The same
                    // INVISIBLE-then-GONE pair is used for every hidden view in this method.
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE);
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
                    trNext.setVisibility(View.INVISIBLE);
                    trNext.setVisibility(View.GONE);
                    // In exercises 1 to 6 the card row stays visible together with the question
                    // and answer rows.
                    trCard.setVisibility(View.VISIBLE);
                    trWord.setVisibility(View.INVISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.INVISIBLE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.INVISIBLE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.INVISIBLE);
                    trSF.setVisibility(View.GONE);

                    break;
                case 2:
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.INVISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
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

                    // In exercise 2 the prompt is optional and depends on prompt24. ShowPrompt(2)
                    // runs before tvPrompt becomes visible, so the text is in place when it
                    // appears. When the flag is off, the prompt takes no space.
                    if (prompt24) {
                        ShowPrompt(2);
                        tvPrompt.setVisibility(View.VISIBLE);
                    } else {
                        tvPrompt.setVisibility(View.INVISIBLE);
                        tvPrompt.setVisibility(View.GONE);
                    }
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
                    trNext.setVisibility(View.INVISIBLE);
                    trNext.setVisibility(View.GONE);
                    trCard.setVisibility(View.VISIBLE);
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
                    // Dic3prompt.get(i) needs i to be an index inside Dic3prompt. An index outside
                    // it throws IndexOutOfBoundsException and a null list throws
                    // NullPointerException. Either one jumps to the catch block before any
                    // visibility below is set, so the card keeps the previous exercise's layout.
                    tvPrompt.setText(Html.fromHtml("<br>"
                            + MyUtils.GetIt(Dic3prompt.get(i), 2)));
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.INVISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE);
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
                    // Exercises 3 and 4 always show the prompt, filled from the current Dic3prompt
                    // entry. Exercise 2 shows it only when prompt24 is set, and exercises 1, 6 and
                    // 7 hide it.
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
                    trNext.setVisibility(View.INVISIBLE);
                    trNext.setVisibility(View.GONE);
                    trCard.setVisibility(View.VISIBLE);
                    trWord.setVisibility(View.INVISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.INVISIBLE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.INVISIBLE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.INVISIBLE);
                    trSF.setVisibility(View.GONE);

                    break;
                case 4:
                    // Exercise 4 clears the answer field to a single "_" each time the card is
                    // shown, before anything else is changed, so the placeholder appears even if
                    // building the prompt fails.
                    tvAnswer.setText("_");
                    // Same rule on i and Dic3prompt as in exercise 3. Because tvAnswer is reset to
                    // "_" on the line above, a failure here leaves that reset in place while every
                    // visibility stays as it was.
                    tvPrompt.setText(Html.fromHtml("<br>"
                            + MyUtils.GetIt(Dic3prompt.get(i), 2)));
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.INVISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE);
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
                    trNext.setVisibility(View.INVISIBLE);
                    trNext.setVisibility(View.GONE);
                    trCard.setVisibility(View.VISIBLE);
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
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.INVISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE);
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
                    trNext.setVisibility(View.INVISIBLE);
                    trNext.setVisibility(View.GONE);
                    trCard.setVisibility(View.VISIBLE);
                    trWord.setVisibility(View.INVISIBLE);
                    trWord.setVisibility(View.GONE);
                    tvB.setVisibility(View.INVISIBLE);
                    tvB.setVisibility(View.GONE);
                    trTile.setVisibility(View.INVISIBLE);
                    trTile.setVisibility(View.GONE);
                    trSF.setVisibility(View.INVISIBLE);
                    trSF.setVisibility(View.GONE);

                    break;
                case 7:
                    trQuestion.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    trAnswer.setVisibility(View.VISIBLE);
                    tvRAnswer.setVisibility(View.INVISIBLE);
                    tvRAnswer.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.VISIBLE);
                    ivSmile.setVisibility(View.INVISIBLE);
                    ivSmile.setVisibility(View.GONE);
                    ivDone.setVisibility(View.INVISIBLE);
                    ivDone.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.INVISIBLE);
                    etAnswer.setVisibility(View.GONE);
                    // Exercise 7 is the only case that shows trkbNum and hides trCard below, so
                    // the number keyboard row replaces the card row.
                    trkbNum.setVisibility(View.VISIBLE);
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
                    tvPhrase.setVisibility(View.INVISIBLE);
                    tvPhrase.setVisibility(View.GONE);
                    tvTrans.setVisibility(View.INVISIBLE);
                    tvTrans.setVisibility(View.GONE);
                    trNext.setVisibility(View.INVISIBLE);
                    trNext.setVisibility(View.GONE);
                    // Unlike the other exercises, the card row is removed here, leaving room for
                    // trkbNum.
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


            }
        } catch (Exception e) {
            // The tag comes from the string resource R.string.TAG. The exception is only logged,
            // and the method returns normally to its caller.
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

}
