package polyglot.plus;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Random;

public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    ArrayList<String> ListLang;

    String lang;
    int numexe;

    //общие данные для словарей
    int i, j;
    Random rand;

    ArrayList<String>
            Dic1ru, Dic1en, Dic1es, Dic1it, Dic1fr, Dic1de,
            Dic3phrase, Dic6;

    ArrayList<String> Words1;

    int last_img1, last_img2,last_img3;

    int[] iPhrases;

    ImageView
            //Флаг
            ivFlag,

            ivSmile,

            ivDone;

    /**
     * Builds the text to speak for exercise numexe at index i. Exercises 5, 7 and others not
     * listed give an empty string, and any failure (null lang, index out of range, iPhrases
     * shorter than 4) is logged and also yields an empty string.
     */
    String StrForTTS()
    {
        String text2Speak ="";
        try {
            switch (numexe) {
                case 1:
                case 2:
                    if (lang.equalsIgnoreCase("ru")) {
                        // Speaks parts 1 and 3 of the entry with the TTS_Pause string between
                        // them; when lang matches none of the six codes, the text stays empty.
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
                // Joins four words chosen by iPhrases[0..3] with pauses between them to slow the
                // speech; iPhrases must hold at least four valid indexes into Words1.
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
     * Sets the flag image for lang; a code outside ru, en, es, it, fr, de keeps the previous
     * image. A null lang or ListLang is caught and logged.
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
                // GONE replaces INVISIBLE straight away, so the flag also gives up its layout
                // space when only one language is listed.
                ivFlag.setVisibility(View.INVISIBLE);
                ivFlag.setVisibility(View.GONE);
            }

        } catch (Exception e){
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    } //SetFlag ()

    /**
     * type 1 sets a happy image, 2 a sad one, 3 a try image, 8 the done image; any other type
     * changes nothing.
     */
    void SetImage (int type){
        try{
            if (type == 1)
            {
                // нужно погенерировать, пока не отличные значения
                do {
                    // Re-draws until the value differs from last_img1, so the same happy image
                    // never appears twice in a row; with six choices the loop ends quickly, and
                    // last_img1 starting at 0 never blocks the first draw.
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

                // Must be stored after the switch so the next call of this type excludes the image
                // just shown; j is a shared field, so its value is overwritten by any later draw.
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
                    // Range is 1 to 4 to match the four ic_try images; widening it without adding
                    // cases would leave ivDone unchanged for the new values.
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


}
