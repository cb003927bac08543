package polyglot.plus;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Random;

public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener
{
    int IADV;
    String Letters;
    AlertDialog alert;
    String ansr;
    int j;
    String lang;
    SharedPreferences prefs;
    int q;
    int randauth;
    String str;
    TextView tvQuestion;
    boolean quiet;
    boolean voiceonlybutton;
    boolean TTS_pause;
    boolean sound_effects;
    boolean pressedbutton;
    int numexe;
    int i;
    int last_seffect1;
    int last_seffect2;
    int num1;
    int num2;
    int num_oper;
    int tts_rate;
    Random rand;
    ArrayList<String> Dic1ru;
    ArrayList<String> Dic1en;
    ArrayList<String> Dic1es;
    ArrayList<String> Dic1it;
    ArrayList<String> Dic1fr;
    ArrayList<String> Dic1de;
    ArrayList<String> Dic3phrase;
    ArrayList<String> Dic6;
    int MaxRepeats;
    int[][] Choice1;
    int[][] Choice1ph;
    ArrayList<Integer> LearnList;
    ArrayList<String> Words1;

    @Override
    protected void onPause()
    {
        // Speech and the player are stopped and released, and settings written, before the
        // superclass pause runs.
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


    void SetI()
    {
        try
        {
            switch(numexe)
            {
                case 1: case 2:
                {

                    CreateLearnList(Dic1en.size()); //Создаём список обучения

                    // An empty learn list falls back to the whole dictionary when IADV is 9999,
                    // otherwise to the range from 0 below the LIM1 resource. That resource must
                    // parse as a positive int, or nextInt throws and the exception is logged.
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
                            // Draws again until the pick differs from the current i, so the same
                            // item is not asked twice in a row. The list has at least two entries
                            // here, so another value is normally reachable.
                            do
                            {
                                randauth = rand.nextInt(LearnList.size()); //получаем случайный индекс из списка обучения

                            }while(LearnList.get(randauth) == i);

                            i=LearnList.get(randauth); //получаем индекс случайного слова из списка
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
                                randauth = rand.nextInt(LearnList.size()); //получаем случайный индекс из списка обучения

                            }while(LearnList.get(randauth) == i);

                            i=LearnList.get(randauth); //получаем индекс случайного слова из списка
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
                        // Unlike exercises 1-4 and 6, this draw may repeat the current index.
                        if (LearnList.size() > 1) //если в списке есть слова - выбираем одно случайное
                        {
                            randauth = rand.nextInt(LearnList.size()); //получаем случайный индекс из списка обучения
                            i=LearnList.get(randauth); //получаем индекс случайного слова из списка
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
                                randauth = rand.nextInt(LearnList.size()); //получаем случайный индекс из списка обучения

                            }while(LearnList.get(randauth) == i);

                            i=LearnList.get(randauth); //получаем индекс случайного слова из списка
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
                        // As in exercise 5, the current index may be picked again.
                        if (LearnList.size() > 1) //если в списке есть слова - выбираем одно случайное
                        {
                            randauth = rand.nextInt(LearnList.size()); //получаем случайный индекс из списка обучения
                            i=LearnList.get(randauth); //получаем индекс случайного слова из списка
                        }
                        else //иначе берём единственное слово в списке
                        {
                            i=LearnList.get(0); //получаем индекс случайного слова из списка
                        }
                    }
                    break;
                }
            }
            // Saves the new index right away, so a restart resumes on the same item.
            WriteConfig();
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}
    }

    int GetNumResult()
    {
        try
        {
            // num_oper 3 divides with int arithmetic. SetQuestion only pairs it with num2 >= 2 and
            // a multiple in num1, so there is no remainder or zero divisor. A zero num2 would
            // throw, be logged, and return 0.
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

    void SetMaxRepeats()
    {
        try
        {
            // Each exercise has its own preference key, "prefs_repeats" followed by its number,
            // with its own default. An exercise number not listed leaves MaxRepeats unchanged. A
            // non-numeric stored value throws, is logged, and also leaves it unchanged.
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
                // Reshuffles up to 50 times until the order differs from the previous one,
                // ignoring case. A word whose letters are all alike, such as one letter, can never
                // differ and stops after 50 tries.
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
                    tvQuestion.setVisibility(View.INVISIBLE);
                    tvQuestion.setVisibility(View.GONE);

                    // oper1 is 1 or 2 and picks sum or difference for the first two cases. oper2
                    // is 1..5 and picks one of five divisors (2, 3, 4, 5, 8) for case 5.
                    int oper1 = rand.nextInt(2) + 1;  //случайный выбор: сумма или разность
                    int oper2 = rand.nextInt(5) + 1;  //случайный выбор делителя 1-5
                    // These defaults stay in force only if the switch below matches no case.
                    // rand.nextInt(5)+1 is always 1..5, so every draw sets them.
                    num1 = 2;           //значение по умолчанию 1-й переменной
                    num2 = 3;           //значение по умолчанию 2-й переменной
                    num_oper = 0;

                    switch(rand.nextInt(5) + 1) //случайный выбор арифметического действия
                    {
                        case 1:
                        {
                            if(oper1 == 1) //выбор вычисляемого примера из двух типов
                            {
                                // num1 is 1..9 and num2 is 1..(10-num1), so the sum never exceeds
                                // 10. For example, num1=9 forces num2=1, giving 10.
                                num1 = rand.nextInt(9) + 1;
                                num2 = rand.nextInt(10 - num1) + 1;
                                num_oper = 0; //вычисляется сумма
                            }
                            else
                            {
                                // num1 is 2..10 and num2 is 1..num1-1, so the difference is always
                                // at least 1. For example, num1=2 gives 2-1=1.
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
                                // Same scheme up to 20: num1=19 forces num2=1, giving a sum of 20.
                                num1 = rand.nextInt(19) + 1;
                                num2 = rand.nextInt(20 - num1) + 1;
                                num_oper = 0; //вычисляется сумма
                            }
                            else
                            {
                                // num1 is 2..20 and num2 is below it, so the result is 1..19.
                                num1 = rand.nextInt(19) + 2;
                                num2 = rand.nextInt(num1 - 1) + 1;
                                num_oper = 1; //вычисляется разность
                            }
                            break;
                        }

                        case 3:
                        {
                            num1 = 100;
                            // 100 minus 1..99 gives a result of 1..99.
                            num2 = rand.nextInt(99) + 1;
                            num_oper = 1; //вычисляется разность
                            break;
                        }

                        case 4:
                        {
                            // Both factors are 2..9, so the product is 4..81.
                            num1 = rand.nextInt(8) + 2;
                            num2 = rand.nextInt(8) + 2;
                            num_oper = 2; //вычисляется произведение
                            break;
                        }

                        case 5:
                        {
                            // num1 is always a multiple of num2, so the integer division in
                            // GetNumResult is exact. For example, 2*(1..50) gives 2..100, which
                            // divided by 2 is 1..50.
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
                                // 8*(1..9) gives 8..72, whose quotient is 1..9.
                                num1 *= 8;
                                num2 = 8;
                                num_oper = 3; //вычисляется частное
                            }
                            break;
                        }
                    }

                    tvQuestion.setText("");
                }
            // Persists the generated question state before it is shown or spoken.
            WriteConfig();
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}
    }


    /**
     * Builds the spoken form "num1 <operator> num2". Unless simp is 1, it appends oper5 and the
     * result, for example "7 <oper2> 3 <oper5> 4".
     */
    void SayQuestion(int simp)
    {
        try
        {
            StopTTS();
            String oper1="", oper2="", oper3="", oper4="", oper5="";

            str=num1 + " ";

            // An unmatched lang leaves all operator words empty, so only the numbers are spoken.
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

    private void StopTTS()
    {
        if(TTS != null) TTS.stop();
    }

    //Синтезатор речи
    void RunTTS(String ttext)
    {
        try
        {
            // In quiet mode speech still goes ahead when answers are given by buttons in
            // button-only voice mode. Every early exit clears TTS_pause, so a pending long pause
            // never carries over to a later phrase.
            if(quiet) {TTS_pause=false; if(voiceonlybutton && pressedbutton) {} else return;} //если режим молчания, то пока ничего не говорим

            if(voiceonlybutton && !pressedbutton) {TTS_pause=false; return;} //если есть режим озвучки при работе с кнопками но текущий ответ не через кнопки,  то пока ничего не говорим

            // The first call with no engine only starts the engine check; the text passed in is
            // dropped, not queued.
            if (TTS == null)
            {
                checkTTS(); //инициализация TextToSpeech
                TTS_pause=false;
                return;
            }

            // PlaySound sets TTS_pause, so speech right after a sound effect waits 1500 ms instead
            // of 500 ms.
            if(TTS_pause)
             TTS.pause(1500);
            else
             TTS.pause(500);

            if (TextUtils.isEmpty(ttext))
            {
                TTS_pause=false;
                return;
            }

            // Dashes are removed and typographic apostrophes become ASCII ones before the text is
            // spoken.
            ttext=ttext.replaceAll("—", "");
            ttext=ttext.replaceAll("—", ""); //this is not a hyphen
            ttext=ttext.replaceAll("–", ""); //en dash
            ttext=ttext.replaceAll("’", "'");
            ttext=ttext.replaceAll("\\[", "");
            ttext=ttext.replaceAll("\\]", "");

            // tts_rate 2 selects half speed; any other value speaks at normal speed.
            if(tts_rate == 2) TTS.rate(0.5f); else TTS.rate(1.0f);

            if(ttext.contains(getString(R.string.TTS_Pause)))
            {
                // split treats the TTS_Pause string as a regular expression, so regex
                // metacharacters in that resource change where the text is cut. Each piece is
                // followed by a 500 ms pause.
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

                // The check activity is started only if an activity exists to install voice data.
                // Otherwise TTS stays null and later RunTTS calls retry this check. The request
                // code 5164 identifies the reply.
                if(getPackageManager().resolveActivity(installTTSIntent, PackageManager.MATCH_DEFAULT_ONLY) == null)
                    TTS = null; //TTS not supported...
                else
                    startActivityForResult(intent, 5164);

            }catch(ActivityNotFoundException e) { TTS = null;} //TTS not supported...
        }
        catch(Exception ex) {Log.e(getString(R.string.TAG), "Получено исключение - TTS does not support (", ex);}
    }

    /**
     * Checks whether only one answer choice is left. A row whose column 1 holds 9999 counts as
     * removed. Exercise 5 scans 6 rows and exercise 8 scans 4; any other exercise finds no rows
     * and reports finished.
     */
    boolean ChoiceEnd()
    {
        try
        {
            int ch_count=0;
            // This local shadows the field i. The field is only overwritten below, when exactly
            // one choice remains.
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
            // When one choice is left, its word index from column 0 becomes the current item
            // before AddStt(5) runs. With zero choices left the method still returns true but sets
            // nothing.
            if(ch_count==1) {this.i=i; AddStt(5);}

            return true; //упражнение закончено
        }
        catch(Exception ex)
        {Log.e(getString(R.string.TAG), "Получено исключение", ex);}

        // An exception means the exercise counts as unfinished.
        return false;
    }

    Speaker TTS;
    MediaPlayer mediaPlayer;
    void PlaySound(int simp) //0 - нет звука, 1 - правильный ответ и 2 - не правильный ответ
    {
        try
        {
            // Quiet mode or disabled effects skip both the sound and the longer speech pause that
            // follows it.
            if(quiet) return; if(!sound_effects) return;
            StopTTS();

            TTS_pause=true;

            switch(simp)
            {
                case 1:
                {
                    // There are four sounds, so the loop always finds one differing from the last
                    // one played. This keeps the same effect from playing twice in a row.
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

    private void releaseMP()
    {
        // The player is nulled after release, so a second call does nothing.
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
        // Returns -1 while the TextView has not been laid out yet.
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
        // Clamps the point into the text area, between the padding and one pixel before the right
        // padding, then adds the scroll offset. This way a touch on the padding maps to the
        // nearest character instead of falling outside the layout.
        x -= textView.getTotalPaddingLeft();
        x = Math.max(0.0f, x);
        x = Math.min(textView.getWidth() - textView.getTotalPaddingRight() - 1, x);
        x += textView.getScrollX();
        return x;
    }

    private int getLineAtCoordinate(TextView textView, float y)
    {
        y -= textView.getTotalPaddingTop();
        y = Math.max(0.0f, y);
        // The same clamping is applied vertically, so a touch below the text selects the last
        // visible line.
        y = Math.min(textView.getHeight() - textView.getTotalPaddingBottom() - 1, y);
        y += textView.getScrollY();
        return textView.getLayout().getLineForVertical((int) y);
    }

    @Override
    public void onDestroy()
    {
        WriteConfig();
        // Dismisses the dialog before the activity goes away, so the dialog window is not left
        // attached to a destroyed activity.
        if (alert!=null) alert.dismiss();

        if (TTS!=null)
            TTS.destroy();

        super.onDestroy();
    }

    /**
     * Counts only plain ASCII spaces; tabs and other whitespace are not counted. A null argument
     * throws and returns 0.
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
}
