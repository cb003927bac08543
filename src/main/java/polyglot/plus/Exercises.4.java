package polyglot.plus;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Exercise screen activity that keeps references to its views in the fields below. It registers
 * itself as the click and touch listener, so the handlers live in this class. SetColor reads every
 * one of these fields, so they must all be bound to views before it is called.
 */
public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    TextView tvProgress, tvQuestion, tvPhrase, tvTrans, tvPrompt, tvPrompt2,
            tvAnswer1, tvAnswer2, tvAnswer3, tvAnswer4, tvAnswer5, tvAnswer6,
            tvAnswer7, tvAnswer8, tvAnswer9, tvAnswer10, tvAnswer11, tvAnswer12,
            tvAnswer, tvSF1, tvSF2, tvSF3, tvSF4,
            tvNext, tvIKnow, tvGiveUp1, tvSkip, tvCheck, tvRAnswer;
    ImageView ivCard, ivPron, ivNumPron;
    EditText etAnswer;
    TextView tvNum0, tvNum1, tvNum2, tvNum3, tvNum4,
            tvNum5, tvNum6, tvNum7, tvNum8, tvNum9,
            tvNumDel, tvNumSkip, tvNumEnter;
    LinearLayout ll1;

    /**
     * Selects the palette used by SetColor. As a field it starts out false, so the day colours
     * apply until something sets it to true.
     */
    boolean dark;
    // Меняет цвета в зависимости от дня/ночи
    void SetColor() {
        try {
            // Night branch. Each role pairs a text colour with a matching background. Answer
            // choices use button2. Keypad keys and secondary actions use button1. Primary actions
            // use button3.
            if (dark) {
                ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
                // All twelve answer choices share one style. A new answer view needs both a text
                // colour and a background here.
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
                // Digit keys, Del and Skip on the keypad share the plain button1 style.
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
                // This is an image view, so only its background is themed. The icon it shows is
                // not changed by either branch.
                ivNumPron.setBackgroundResource(R.drawable.button1dark);
                tvNumSkip.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvNumSkip.setBackgroundResource(R.drawable.button1dark);
                // Enter is styled as a primary action, matching Next and IKnow. That is why it
                // uses the Next text colour with button3.
                tvNumEnter.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvNumEnter.setBackgroundResource(R.drawable.button3dark);
                ivPron.setBackgroundResource(R.drawable.button1dark);
                tvQuestion.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                etAnswer.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvRAnswer.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvAnswer.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                // The translation and the prompts use the hint colour so they stand out less than
                // the question and the answer.
                tvTrans.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvPhrase.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
                tvPrompt.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvPrompt2.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                // Progress is the only text shown in green.
                tvProgress.setTextColor(getResources().getColor(R.color.GreenNight));
                tvNext.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvNext.setBackgroundResource(R.drawable.button3dark);
                tvIKnow.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvIKnow.setBackgroundResource(R.drawable.button3dark);
                // GiveUp1, Skip and Check take the primary-action text colour but the plain
                // button1 background. This differs from Next and IKnow, which use button3.
                tvGiveUp1.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvGiveUp1.setBackgroundResource(R.drawable.button1dark);
                tvSkip.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvSkip.setBackgroundResource(R.drawable.button1dark);
                tvCheck.setTextColor(getResources().getColor(R.color.NextTxtColorNight));
                tvCheck.setBackgroundResource(R.drawable.button1dark);
                // The four SF views are text only. They get the hint colour and no background.
                tvSF1.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvSF2.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvSF3.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                tvSF4.setTextColor(getResources().getColor(R.color.HintTxtColorNight));
                // The card is the only view whose picture changes with the theme. Its background
                // is left alone.
                ivCard.setImageResource(R.drawable.ic_card_dark);
            } else {
                // Day branch. This must mirror the night branch view for view, using the light
                // drawables and Day colours.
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
                // Enter keeps the primary-action pairing in day mode as well, the same as Next and
                // IKnow below.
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
                // Same mixed styling as in the night branch: primary text colour with the plain
                // button1 background.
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
                // Light counterpart of the card image set in the night branch.
                ivCard.setImageResource(R.drawable.ic_card_light);
            }
        } catch (Exception error) {
            // Any exception ends the recolor early, and the method never throws to its caller.
            // Views handled before the failing line keep the new palette, while later ones keep
            // the old one. A field that is still null, or a missing colour or drawable resource,
            // therefore leaves the screen half themed, and the only trace is this log entry.
            Log.e(getString(R.string.TAG), "Получено исключение", error);
        }
    }
}
