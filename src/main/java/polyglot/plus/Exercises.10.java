package polyglot.plus;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;

public class Exercises  extends AppCompatActivity  implements View.OnClickListener, View.OnTouchListener
{
    ArrayList<String> Dic1en,Dic1ru,Dic1es, Dic1it, Dic1fr, Dic1de;
    String str, lang;
    int numexe, gPos, i, j;
    SharedPreferences prefs;

    List<Integer> PhraseMark, Phrase;
    int[][] Choice1, Choice2,Choice1ph,Choice2ph;//value, mark;
    TextView tvPhrase,  tvPrompt;
    boolean flag, pressedbutton;
    TableRow trNext, trkbNum;
    float gX,gY, fromPosition;

    boolean giveup;               // или сдался и выбрал правильный, для сдавшегося будет ошибка в статистике
    int maxwords;
    int n;                        // сколько слов уже добавлено в ответ
    String ansr;             // ответ
    ImageView  ivFlag;
    int step, maxwords3;
    ArrayList<String> ListLang, Words1;
    RedTask redtask;
    int tts_rate;
    GreenTask greentask;


    @Override
    public void onClick(View view) {
        try
        {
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
                // Each press of the pronounce button switches tts_rate between 1 and 2, so the
                // next replay uses the other rate. The value is saved through WriteConfig.
                if(tts_rate==1)tts_rate=2;else tts_rate=1;
                pressedbutton=false;
                WriteConfig();
            }

            if (view.getId() == R.id.TextViewNext) {
                if (numexe == 7) NextExe();
                else {
                    step = 4;
                    if (ListLang.size() > 1) {
                        ivFlag.setVisibility(View.VISIBLE);
                    } else {
                        ivFlag.setVisibility(View.INVISIBLE);
                        ivFlag.setVisibility(View.GONE);
                    }

                    // flag false means the answer is still being entered, so Next reveals it via
                    // Step4. Once in check mode, Next moves on. For numexe 3 and 6, the checking
                    // blocks further down also run on this same click.
                    if (flag == false) Step4(); else  NextExe();
                }
            }

            if (view.getId() == R.id.TextViewSkip)
            {
                AddStt(9) ;
                NextExe();
            }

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

            // In exercise 1, tapping the answer removes a letter only while the typed answer is
            // shorter than the target word for the current language. The language code picks the
            // dictionary, and i is the word index.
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
                if (flag)
                { // режим проверки
                    if (view.getId() == R.id.TextViewNext) {
                        StopTTS();
                        // The exercise advances only on a correct, non-empty answer. Otherwise it
                        // returns to input mode. TryAnother runs only if some words had been
                        // placed.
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
                            // gPos is a character offset in tvPhrase. PhraseMark maps offset
                            // gPos-1 to a word index in Phrase. Offsets of 0 or beyond the map are
                            // ignored.
                            gPos = getOffsetForPosition(tvPhrase, gX, gY);
                            if(gPos>0 && gPos<=PhraseMark.size()) {
                                // 999 in Phrase marks a word already moved into the answer, so it
                                // cannot be picked twice.
                                if (Phrase.get(PhraseMark.get(gPos - 1)) != 999) {
                                    // n counts the words already placed. Picking the last word (n
                                    // = maxwords3 - 1) fills the answer and triggers the check
                                    // straight away. With maxwords3 = 5, the fifth tap checks.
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
                                            // 3. Setting INVISIBLE and then GONE ends in GONE,
                                            // which frees the layout space.
                                            ivFlag.setVisibility(View.INVISIBLE);
                                            ivFlag.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            break;

                        // Tapping the answer removes a word only when something is placed and the
                        // answer is not yet complete.
                        case R.id.TextViewAnswer: if (n > 0 && n < maxwords3 ) WordBack();
                            break;
                    }
                }
            }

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
                                    // Same word-picking rules as exercise 3, but the length limit
                                    // is maxwords.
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

                // Enter does nothing for an empty answer. It resets tts_rate to 1, swaps the
                // number keypad for the Next row, and then checks the answer.
                if (view.getId() == R.id.TextViewNumEnter && (ansr.isEmpty() == false))
                {   tts_rate=1;
                    StopTTS();
                    trkbNum.setVisibility(View.INVISIBLE);trkbNum.setVisibility(View.GONE);
                    trNext.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.INVISIBLE);tvPrompt.setVisibility(View.GONE);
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
                        // The typed number is capped at four digits. Further taps only redraw the
                        // answer.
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
                    // Tapping the answer field deletes the last digit, the same as the delete key.
                    // Deleting from an empty answer is a no-op.
                    case R.id.TextViewAnswer: // для удаления
                    case R.id.TextViewNumDel: 	if (!ansr.isEmpty() ) { ansr = ansr.substring(0, ansr.length() - 1); ShowAnswer();}
                        break;
                }
                // Runs after every click in exercise 7, so typed digits and the rate survive a
                // restart.
                WriteConfig();
            }

            if (numexe == 8) {
                if (flag) // режим проверки
                {
                    if (view.getId() == R.id.TextViewNext)
                    {
                        // Before leaving exercise 8 in check mode, "game4date" is stored as the
                        // string "99". commit writes it at once, before NextExe.
                        SharedPreferences.Editor ed = prefs.edit();
                        ed.putString("game4date", String.valueOf(99));
                        ed.commit();
                        StopTTS();  NextExe();
                    }
                } else // режим ввода
                {
                    switch (view.getId()) {
                        // Exercise 8 has four phrase options per column, so only answers 1-4 and
                        // 7-10 are wired.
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
     * Stores the touch point for onClick, which needs it to find the tapped word in tvPhrase.
     * Always returning false lets the click event still fire.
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
                                // Screen Y grows downward, so from < to means a downward swipe. In
                                // input mode that swipe removes the last letter.
                                if (fromPosition < toPosition && flag == false) {
                                    LetterBack();
                                    return true;
                                }
                            }
                            break;

                        case 3:
                            if (view.getId() != R.id.TextViewPhrase) {
                                // A downward swipe removes the last word only while some words are
                                // placed and the answer is not yet complete. The n bounds match
                                // the tap-on-answer rule in onClick.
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
     * Handles a tap in the left column for the matching exercises (5 uses six rows, 8 uses four).
     * The tap counts only while no left row is marked. Choice rows hold [0] the word or phrase
     * index and [1] the mark: 0 is none, 1 is selected or matched, 2 is wrong.
     */
    void SelAnswer1(int aw)
    { try
    {
        switch (numexe) {
            case 5:
                // 99 is the "nothing selected" value from GetAnswer, so a left tap is ignored
                // while another left row is still marked 1.
                if (GetAnswer(1) == 99) {
                    int j = GetAnswer(2);

                    // If no right row is chosen yet, this tap only selects the left row and speaks
                    // its word. Checking waits for the second side.
                    if (j == 99) {
                        Choice1[aw - 1][1] = 1;  StopTTS();RunTTS(Words1.get(Choice1[aw - 1][0]));
                    }
                    else {
                        // A pair is correct when both rows point at the same word index. With aw =
                        // 3, row Choice1[2] is compared against the selected right row j.
                        if (Choice1[aw - 1][0] == Choice2[j][0]) {
                            Choice1[aw - 1][1] = 1; PlaySound(1);
                            StopTTS(); RunTTS(Words1.get(Choice1[aw-1][0]));
                            // The index of the matched word is stored in i before AddStt, so the
                            // statistic goes to that word. A pair found after an earlier miss is
                            // recorded as 1 instead of 5. The flag is then cleared for the next
                            // pair.
                            i=Choice1[aw-1][0]; if (giveup)AddStt(1); else AddStt(5); giveup = false; greentask = new GreenTask(); greentask.execute();
                        } else  {
                            // A miss sets giveup, so the correct pair the user picks afterwards is
                            // counted as an error in the statistics.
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
     * Mirror of SelAnswer1 for the right column. The right side is checked against the selected
     * left row, with the same 99 guard and the same giveup rule.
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
     * Returns the first row in column i (1 is left, anything else is right) whose mark is 1. It
     * returns 99 when no row has that mark, when numexe is not 5 or 8, or when an exception is
     * caught. Callers treat 99 as "none", so a real row index must stay below 99.
     */
    int GetAnswer(int i)
    {	try {
        switch (numexe) {
            case 5:
                // The loop uses the field j, so the field holds the scanned row index after this
                // call.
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
}
