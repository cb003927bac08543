package polyglot.plus;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    SharedPreferences prefs;
    //настройки размера шрифта и нижнего поля
    int prefs_font_size, prefs_bottom_size;
    //текущий алфавит
    String Letters;
    int i;
    //рассчитанная ширина грида
    int c;
    //базовый размер текста
    float mydp;
    //списки упражнений и языков для обучения
    ArrayList<Integer> ListExe;
    ArrayList<String> ListLang;
    //поле ввода ответа
    EditText etAnswer;
    //основной грид
    GridView gvMain;
    TextView tvQuestion,tvRAnswer,tvAnswer,tvTrans,
            tvPhrase,
            tvSF1,tvSF2,tvSF3,tvSF4,
            tvPrompt,tvPrompt2,
            tvAnswer1,tvAnswer2,tvAnswer3,tvAnswer4,tvAnswer5,tvAnswer6,tvAnswer7, //слова вариантов ответа
            tvAnswer8,tvAnswer9,tvAnswer10,tvAnswer11,tvAnswer12,
            tvNext, //далее
            tvCheck, //проверить
            tvSkip, //пропустить
            tvIKnow, //я знаю ответ
            tvGiveUp1, //сдаться
            tvNum0,tvNum1,tvNum2,tvNum3,tvNum4,tvNum5,tvNum6,tvNum7,tvNum8,tvNum9,tvNumDel,tvNumSkip,tvNumEnter,tvProgress,tvB;
    ImageView ivPron,ivNumPron,ivCard;
    //язык интерфейса
    String face;

    //меняем размер текста в зависимости от высоты и плотности экрана
    void SetSize(){
        // Called after the views are bound and after prefs_font_size and prefs_bottom_size are
        // loaded, because every size below comes from mydp and those settings. Any exception, such
        // as a view that is still null, is caught and logged. The views set before the failure
        // keep their new sizes and the rest keep the old ones.
        try {

            // Font scale is a percent, 100 means unchanged. Values outside 0..1000 fall back to
            // 100, so a bad stored value cannot give a negative or huge text size.
            if ((prefs_font_size<0)||(prefs_font_size>1000)) prefs_font_size = 100;
            // The bottom-field percent must be 1..500, otherwise 100. Zero is not allowed here,
            // unlike the font scale.
            if ((prefs_bottom_size<1)||(prefs_bottom_size>500)) prefs_bottom_size = 100;

            int deviceScreenHeight;

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            deviceScreenHeight = metrics.heightPixels; // высота экрана в пикселах

            //вычисляем базовый размер текста
            if (!MyUtils.Landscape(this)) {
                // An 800 px portrait height is a special case. Its correction would be
                // 800/800*0.0025 = 0.0025, which rounds HALF_UP at three places to 0.003. Without
                // this branch an 800 px screen would get 0.038 - 0.003 instead of the plain 0.038.
                if (deviceScreenHeight!=800) {
                    // The correction grows with screen height and is rounded to three decimals.
                    // For 1600 px it is 1600/800*0.0025 = 0.005.
                    float temp = new BigDecimal((float) deviceScreenHeight / 800f * 0.0025f).setScale(3, RoundingMode.HALF_UP).floatValue();
                    // 160*deviceScreenHeight/densityDpi is integer arithmetic and truncates before
                    // the float factor. For 1600 px at 320 dpi: 256000/320 = 800, then
                    // 800*(0.038-0.005) = 26.4.
                    mydp = 160 * deviceScreenHeight / metrics.densityDpi * (0.038f - temp);
                }else mydp = 160*deviceScreenHeight/metrics.densityDpi* 0.038f;
            }else{
                // Landscape works the same way with 480 px as the base height and 0.053 as the
                // factor. At exactly 480 px the rounded correction of 0.003 is skipped in the same
                // way.
                if (deviceScreenHeight!=480) {
                    float temp = new BigDecimal((float) deviceScreenHeight / 480f * 0.0025f).setScale(3, RoundingMode.HALF_UP).floatValue();
                    mydp = 160 * deviceScreenHeight / metrics.densityDpi * (0.053f - temp);
                }else mydp = 160*deviceScreenHeight/metrics.densityDpi*0.053f;
            }
            // Rounds the base size to a whole dp before the user scale is applied. In the 1600 px
            // example, 26.4 becomes 26. With prefs_font_size 150 it becomes 39.
            mydp = new BigDecimal(mydp).setScale(0, RoundingMode.HALF_UP).floatValue();
            mydp*=(prefs_font_size/100f);

            float ky = 1f;
            // ky stays 1 in landscape and on portrait screens up to 960 px. The division is
            // between integers, so 1500 px gives 1 and 1920 px gives 2. Only whole multiples of
            // 960 raise the vertical padding.
            if (!MyUtils.Landscape(this)) if (deviceScreenHeight>960) ky = deviceScreenHeight/960;

            // Portrait text is shrunk a further 3%, so 26 becomes 25.22. The later (int) casts
            // then take 25.
            if (!MyUtils.Landscape(this)) mydp *= 0.97f;

            // The landscape and portrait branches set the same views with different values. A view
            // added to one branch needs a matching line in the other, or it keeps its layout size
            // in that orientation.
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
                // The cast makes the secondary text a whole dp, 80% of the base size, rounded
                // down.
                this.tvTrans.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (mydp*0.8f));
                this.tvTrans.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),0,
                        (int) getResources().getDimension(R.dimen.dpLandMar),(int) (mydp));
                this.tvPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (mydp*1.2f));
                // This call takes an extra amount first and a multiplier second. Both are 1.5
                // here, so the lines are spaced at 1.5 times plus 1.5 px.
                this.tvPhrase.setLineSpacing(1.5f,1.5f);
                this.tvPhrase.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),
                        0,(int) getResources().getDimension(R.dimen.dpLandMar),0);
                // Subtracting the truncated 20% from the truncated base keeps the size whole. A
                // base of 25 gives 25 - 5 = 20.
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
                // The on-screen keys, the numeric keys and the action buttons are each one seventh
                // of the screen height in landscape and one tenth in portrait. This keeps them in
                // a fixed number of rows whatever the text size.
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

                // The card's bottom padding is the same 2.5 text sizes in both orientations.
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
                // Sets all four paddings: the side margin from resources and 0.6 of the text size
                // above and below.
                this.tvCheck.setPadding((int) getResources().getDimension(R.dimen.dpLandMar),(int) (mydp*0.6f),
                        (int) getResources().getDimension(R.dimen.dpLandMar),(int) (mydp*0.6f));

                //высота нижнего поля зависит от настройки prefs_bottom_size
                this.tvB.setHeight((int) getResources().getDimension(R.dimen.gvPadB)*(int) (prefs_bottom_size/100f)-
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
                // This prompt is padded by 2.5 text sizes on the left, top and right instead of
                // the resource margin.
                this.tvPrompt2.setPadding((int) (mydp*2.5f),(int) (mydp*2.5f),(int) (mydp*2.5f),0);
                this.tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mydp-(int) (mydp*0.2f));
                this.tvProgress.setPadding(0,0,0,0);

                this.tvAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
                this.tvAnswer1.setPadding((int) mydp,0,(int) mydp,0);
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
                this.tvB.setHeight(((int) (getResources().getDimension(R.dimen.gvPadB)*2f))*(int) (prefs_bottom_size/100f));
            }
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    //устанавливаем список выбранных упражнений
    void SetExe() {
        // Rebuilds ListExe from the preferences, in ascending order 1..8. If no box is set the
        // list ends up empty, so callers that pick from it must handle that. A null prefs or
        // ListExe is caught and logged, leaving the list as it was.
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
        try {
            // Clearing first means repeated calls never duplicate entries.
            ListLang.clear();
            // The interface language is never offered for study, even when its preference is on.
            // If face is null, the first check throws. Since the list was already cleared, it
            // stays empty after the logged exception.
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
        // Only "en" and "ru" are matched, ignoring case. Any other interface language leaves the
        // button texts as they are in the layout. A null face is caught and logged.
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
        // Needs mydp from SetSize and a non-null Letters. Otherwise the exception is logged and
        // the grid keeps its previous width and spacing.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            ViewGroup.LayoutParams params = gvMain.getLayoutParams();
            //ширина грида по числу букв, но не шире экрана за вычетом одной колонки
            c = 0;
            // Each letter takes one column width plus one text size of spacing. With a 40 px
            // column, mydp 25 and 5 letters, the width is 65*5 = 325 px. An empty Letters gives 0.
            c = ((int) getResources().getDimension(R.dimen.gvColWidth) + (int) mydp) * Letters.length();
            // The width is capped at the screen width minus one column. On a 720 px screen with 40
            // px columns, a result of 900 becomes 680.
            if (c < metrics.widthPixels - (int) getResources().getDimension(R.dimen.gvColWidth))
                params.width = c;
            else params.width = metrics.widthPixels - (int) getResources().getDimension(R.dimen.gvColWidth);
            // The changed params are assigned back so the new width takes effect.
            gvMain.setLayoutParams(params);
            // The spacing between cells uses the same whole mydp that was added per letter above,
            // so the computed width matches the laid-out cells.
            gvMain.setVerticalSpacing((int) mydp);
            gvMain.setHorizontalSpacing((int) mydp);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

}
