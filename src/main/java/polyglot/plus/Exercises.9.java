package polyglot.plus;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    String         lang;

    int            n;                                                           //Количество верно поставленных слов

    //1,2
    int            i;                                                           //Номер текущего слова
    String         ansr;                                                        //Строка - ответ

    //1,2
    TextView       tvQuestion;                                                  //Вопрос
    GridView       gvMain;                                                      //Набор букв
    String         Letters;                                                     //Набор букв
    boolean        dark;
    ArrayList<String> Dic1ru;                                                   //Дополнительный словарь из файла
    ArrayList<String> Dic1en;                                                   //Дополнительный словарь из файла
    ArrayList<String> Dic1es;                                                   //Дополнительный словарь из файла
    ArrayList<String> Dic1it;                                                   //Дополнительный словарь из файла
    ArrayList<String> Dic1fr;                                                   //Дополнительный словарь из файла
    ArrayList<String> Dic1de;                                                   //Дополнительный словарь из файла

    //3,4,6
    TextView       tvPhrase;                                                    //Фраза
    String[]       ansrTmp;                                                     //Массив отсортированных слов для генерации фразы
    int            maxwords;                                                    //Ограничение по количеству слов в упражнении
    int            maxwords3;                                                   //Ограничение по количеству слов в упражнении
    java.util.List<Integer> Answer;                                             //Массив соответствий текущего набора слов исходному
    java.util.List<Integer> Phrase;                                             //Массив соответствий исходного набора слов текущему
    java.util.List<Integer> EnLog;                                              //Массив изначальных соответствий Phrase
    java.util.List<Integer> PhraseMark;                                         //Массив соответствий номера слова позиции в фразе
    int            PhrPad;                                                      //Отступ перед и после слова в фразе
    ArrayList<String> Dic3phrase;                                               //Фразы
    ArrayList<String> Dic3trans;                                                //Перевод фразы
    ArrayList<String> Dic6;                                                     //Словарь с сортировкой из 3-го файла
    Speaker        TTS;                                                         //Синтезатор речи
    String         str,str1,str2;
    int            q,j;                                                         //Для циклов
    ArrayAdapter<String> adapter;
    java.util.List<String> list;                                                //Лист с отдельными буквами Letters

    //7
    int            num1,num2;                                                   //Числа-операнды
    int            num_oper;                                                    //Арифметические операции для генератора (0-"+",1-"-",2-"*",3-"/")

    int            numexe;                                                      //Номер упражнения
    String         face;
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    void ShowQuestion()                                                         //Показать вопрос в зависимости от номера упражнения
    {
        try
        {
        switch (numexe)
        {
            case 1:
            case 2:
                if(face.equalsIgnoreCase("ru")) str = MyUtils.GetIt(Dic1ru.get(i),1).toLowerCase();
                if(face.equalsIgnoreCase("en")) str = MyUtils.GetIt(Dic1en.get(i),1).toLowerCase();
                if(face.equalsIgnoreCase("es")) str = MyUtils.GetIt(Dic1es.get(i),1).toLowerCase();
                if(face.equalsIgnoreCase("it")) str = MyUtils.GetIt(Dic1it.get(i),1).toLowerCase();
                if(face.equalsIgnoreCase("fr")) str = MyUtils.GetIt(Dic1fr.get(i),1).toLowerCase();
                if(face.equalsIgnoreCase("de")) str = MyUtils.GetIt(Dic1de.get(i),1).toLowerCase();
                tvQuestion.setText(str);
                break;
            case 3:
                tvQuestion.setText(Dic3trans.get(i));
                break;
            case 4:
                tvQuestion.setText(Dic3trans.get(i));
                break;
            case 6:
                tvQuestion.setText(MyUtils.GetIt(Dic6.get(i),2));
                break;
            case 7:
                // num_oper 0 to 3 selects + - * /. Any other value shows no operator.
                str = num1+" ";
                switch(num_oper) {
                    case 0: str += "+ "; break;
                    case 1: str += "- "; break;
                    case 2: str += "* "; break;
                    case 3: str += "/ "; break;
                }
                // The question line already includes the result from GetNumResult.
                str += num2 + " = " + GetNumResult();
                tvQuestion.setText(str);
                tvQuestion.setVisibility(View.VISIBLE);
                break;
        }
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }
    //
    void ShowLetters()                                                          //Показать буквы
    {
        try
        {
        list = new ArrayList<String>();
        // Each character of Letters becomes one grid cell, in order.
        for (j = 0; j < Letters.length(); j++) list.add(Character.toString(Letters.charAt(j)));

        // Both adapters differ only in the item layout, which follows the dark flag.
        if(dark) adapter = new ArrayAdapter<String>(this,R.layout.item_dark, R.id.GridText, list) {
                @Override
                @NonNull                                                        //Скрыть пустые ячейки
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    LinearLayout layout = (LinearLayout) super.getView(position, convertView, parent);
                    // Cells holding "*" stay in the grid but are invisible, so the layout of the
                    // remaining letters does not move.
                    if (!list.get(position).equalsIgnoreCase("*")) layout.setVisibility(View.VISIBLE); else layout.setVisibility(View.INVISIBLE);
                    return layout;
                }};
        else adapter = new ArrayAdapter<String>(this,R.layout.item_light, R.id.GridText, list) {
                @Override
                @NonNull
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    LinearLayout layout = (LinearLayout) super.getView(position, convertView, parent);
                    if (!list.get(position).equalsIgnoreCase("*")) layout.setVisibility(View.VISIBLE); else layout.setVisibility(View.INVISIBLE);
                    return layout;
                }};
        gvMain.setAdapter(adapter);

        gvMain.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    void ShowPhrase()                                                           //Показать фразу
    {
        try
        {
        if(numexe==3 || numexe==6)                                              //Фраза
        {
            // An empty phrase returns before PhraseMark is cleared, so its old marks stay in
            // place.
            if(Phrase.size()<1) return;
            str = "";
            // The low 24 bits of the background colour become an HTML hex colour. Example:
            // 0xFF1E1E1E gives "#1E1E1E".
            if(dark) str1 =  "<font color=\"" + String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.MainBgColorNight))) + "\">";
            else     str1 = "<font color=\"" + String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.MainBgColorDay))) + "\">";
            PhraseMark.clear();
            for(j=0;j < Phrase.size();j++)
            {
                if(Phrase.get(j) != 999)
                {
                    str += ClearStringForPhrase(ansrTmp[Phrase.get(j)]) + "&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;" ;
                    // PhraseMark gets one entry per character of the cleaned word plus PhrPad on
                    // each side, all holding the slot index j. Example: PhrPad 2 and "casa" add
                    // 2+4+2 = 8 entries equal to j. The padding must match how the separator takes
                    // up space on screen, or positions map to the wrong word.
                    for (int k = 0; k < PhrPad + ClearStringForPhrase(ansrTmp[Phrase.get(j)]).length() + PhrPad; k++)
                    {PhraseMark.add(j);}
                }
                else
                {
                    // A slot marked 999 has already been moved into the answer. It is still drawn,
                    // taking its word from EnLog and wrapping it in a font of the background
                    // colour, so it stays invisible but keeps its width. This way the other words
                    // do not shift.
                    str += str1 + ClearStringForPhrase(ansrTmp[EnLog.get(j)]) + "</font>" + "&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;" ;
                    for (int k = 0; k < PhrPad + ClearStringForPhrase(ansrTmp[EnLog.get(j)]).length() + PhrPad; k++)
                    {PhraseMark.add(j);}
                }
            }
            // Lowercasing runs over the whole HTML string, so the colour tag and entities are
            // lowercased as well as the words.
            str = str.toLowerCase();
            str = " &nbsp;&nbsp;"+ str;
            // Drops the trailing separator from the last word. "&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;"
            // is 5*6+1 = 31 characters, so cutting 18 leaves "&nbsp;&nbsp; " of it in place.
            // Changing the separator means changing this count too.
            str = str.substring(0, str.length() - 18);
            tvPhrase.setText(Html.fromHtml(str));
        }
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    String ClearStringForPhrase(String str)                                     //Очистить фразу от лишних знаков препинания
    {
        try
        {
        // French keeps : ; ! ? so the words in the phrase still show them. Other languages remove
        // them too.
        if(lang.equalsIgnoreCase("fr"))
            str = str.replaceAll("[.,{}()]","");
        else
            str = str.replaceAll("[.,:;¡!¿?{}()]","");
        str = str.replaceAll("\\s+"," ").trim();
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
        return str;
    }

    String ClearString(String str)                                              //Очистить строку для сравнения
    {
        try
        {
        str = str.toLowerCase();
        if(lang.equalsIgnoreCase("ru")) {
            str = str.replaceAll("[.,:;!?{}()]", "");                           //Очистить литералы
            str = str.replaceAll("ё", "е");
        }
        if(lang.equalsIgnoreCase("en")) {
            // This runs after lowercasing, so A-Z never matches. Anything outside a-z, 0-9 and
            // whitespace is removed.
            str = str.replaceAll("[^A-Za-z0-9\\s]","");                         //Очистить от знаков и лишних пробелов
            str = str.replaceAll("\\s+"," ").trim();
        }
        if(lang.equalsIgnoreCase("es")) {
            // Accented letters map to plain ones before the ASCII filter, so they become their
            // base letters instead of being removed.
            str = str.replaceAll("à", "a");                                     //Переводим все диакритические символы в стандартную кодировку
            str = str.replaceAll("á", "a");
            str = str.replaceAll("ì", "i");
            str = str.replaceAll("í", "i");
            str = str.replaceAll("î", "i");                                     //Редкое ударение
            str = str.replaceAll("ù", "u");
            str = str.replaceAll("ú", "u");
            str = str.replaceAll("è", "e");
            str = str.replaceAll("é", "e");
            str = str.replaceAll("ò", "o");
            str = str.replaceAll("ó", "o");
            str = str.replaceAll("ñ", "n");
            str = str.replaceAll("[^A-Za-z0-9\\s]","");                         //Очистить от знаков и лишних пробелов
            str = str.replaceAll("\\s+"," ").trim();
        }
        if(lang.equalsIgnoreCase("it")) {
            str = str.replaceAll("à", "a");
            str = str.replaceAll("ì", "i");
            str = str.replaceAll("í", "i");
            str = str.replaceAll("î", "i");                                     //Редкое ударение
            str = str.replaceAll("ù", "u");
            str = str.replaceAll("ú", "u");
            str = str.replaceAll("è", "e");
            str = str.replaceAll("é", "e");
            str = str.replaceAll("ò", "o");
            str = str.replaceAll("ó", "o");
            str = str.replaceAll("[^A-Za-z0-9\\s]","");                         //Очистить от знаков и лишних пробелов
            str = str.replaceAll("\\s+"," ").trim();
        }
        if(lang.equalsIgnoreCase("fr")) {
            str = str.replaceAll("é", "e");
            str = str.replaceAll("à", "a");                                     //accent grave on a
            str = str.replaceAll("è", "e");                                     //accent grave on e
            str = str.replaceAll("ù", "u");                                     //accent grave on u
            str = str.replaceAll("â", "a");                                     //circumflex on a
            str = str.replaceAll("ê", "e");                                     //circumflex on e
            str = str.replaceAll("î", "i");                                     //circumflex on i
            str = str.replaceAll("ô", "o");                                     //circumflex on o
            str = str.replaceAll("û", "u");                                     //circumflex on u
            str = str.replaceAll("ç", "c");                                     //c cedilla
            str = str.replaceAll("ë", "e");                                     //letter e with diaeresis
            str = str.replaceAll("ï", "i");                                     //letter i with diaeresis
            str = str.replaceAll("ü", "u");                                     //letter u with diaeresis
            str = str.replaceAll("ÿ", "y");                                     //letter y with diaeresis
            str = str.replaceAll("[^A-Za-z0-9\\s]","");                         //Очистить от знаков и лишних пробелов
            str = str.replaceAll("\\s+"," ").trim();
        }
        if(lang.equalsIgnoreCase("de")) {
            str = str.replaceAll("ä", "a");                                     //a'
            str = str.replaceAll("ö", "o");                                     //o'
            // ß turns into two letters, so "straße" compares equal to "strasse".
            str = str.replaceAll("ß", "ss");                                    //s штрих
            str = str.replaceAll("ü", "u");                                     //u'
            str = str.replaceAll("[^A-Za-z0-9\\s]","");                         //Очистить от знаков и лишних пробелов
            str = str.replaceAll("\\s+"," ").trim();

        }
        // Collapsing whitespace again here covers ru and any other lang value, which skip the
        // per-language blocks.
        str = str.replaceAll("\\s+"," ").trim();
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
        return str;
    }

    String ClearPhrase(String str)                                              //Очистить строку для сравнения
    {
        try
        {
        // Each double-space replacement joins pairs only once. Two passes bring a run of up to
        // four spaces down to one.
        str = str.replaceAll("—","");
        str = str.replaceAll("—","");
        str = str.replaceAll("–","");
        str = str.replaceAll("-","");
        str = str.replaceAll("!","");
        str = str.replaceAll("¡","");
        str = str.replaceAll("\\?","");
        str = str.replaceAll("\\¿","");
        str = str.replaceAll("\\.","");
        str = str.replaceAll("\\,","");
        str = str.replaceAll("\\:","");
        str = str.replaceAll("\\;","");
        str = str.replaceAll("\\$","");
        str = str.replaceAll("\\&","");
        str = str.replaceAll("\\(","");
        str = str.replaceAll("\\)","");
        str = str.replaceAll("\\[","");
        str = str.replaceAll("\\]","");
        str = str.replaceAll("\\{","");
        str = str.replaceAll("\\}","");
        str = str.replaceAll("\\+","");
        str = str.replaceAll("\\=","");
        str = str.replaceAll("\\%","");
        str = str.replaceAll("\\#","");
        str = str.trim();
        str = str.replaceAll("  ", " ");
        str = str.replaceAll("  ", " ");
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
        return str;
    }

    /**
     * This only acts in exercises 3 and 6. num is an index into Phrase, and 999 marks an empty
     * slot in both lists.
     */
    void AddWordToAnswer(int num)                                               //Добавить слово к ответу
    {
        try
        {
        switch (numexe) {
            case 3:
            case 6:
                boolean flag = false;
                j = 0;
                do{
                    // The first slot of Answer holding 999 is the free one. The loop's ++j runs
                    // once past the match, so the free index is j-1.
                    if(Answer.get(j)==999) flag = true;
                }while ((++j)<Answer.size() && !flag);
                if(flag)
                {
                    // The word index moves from the phrase slot into the answer, and its phrase
                    // slot becomes 999. When no free answer slot exists, nothing changes.
                    Answer.set(j-1,Phrase.get(num));
                    Phrase.set(num,999);
                }
                break;
            default:
                break;
        }
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    /**
     * Exercise 6 only. An answer slot counts as correct when it holds its own index or a word that
     * cleans to the same text, so duplicate words may trade places. Every other word goes back to
     * its original phrase slot, found through EnLog, but only if that slot is still empty (999). n
     * ends as the number of correct slots, and the state is then saved.
     */
    void TryAnother()                                                           //Вернуть неверно поставленные слова во фразу
    {
        try
        {
        if(numexe==6)
        {
            j = 0;
            str = "";
            n = 0;
            if(EnLog.size()<1) return;
            if(Answer.size()<1) return;
            do
            {
                str1 = ClearString(ansrTmp[j]);
                str2 = ClearString(ansrTmp[Answer.get(j)]);
                // Answer.get(j) may be 999. ansrTmp must then be long enough for index 999, or the
                // catch ends the pass early without saving.
                if(Answer.get(j) == j || str1.equalsIgnoreCase(str2))
                {
                    n++;                                                        //Прибавляем
                }
                else
                {
                    // If no EnLog entry matches, q ends at EnLog.size(), and the next check leaves
                    // this slot as it is.
                    for(q = 0; q < EnLog.size(); q++)
                        if(Answer.get(j)==EnLog.get(q)) break;
                    if(q < EnLog.size() && Phrase.get(q)==999)
                    {
                        Phrase.set(q,EnLog.get(q));
                        Answer.set(j,999);
                    }
                }
            }while( (++j) < Answer.size());
            WriteConfig();
        }
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    boolean CheckAnswer()                                                       //Проверить ответ
    {
        boolean flag = false;                                                   //Флаг формирования ответа
        try
        {
        switch (numexe)
        {
            case 1:
            case 2:
                // This line leaves an empty answer as it is. A null ansr throws and makes the
                // check return false.
                if(ansr.isEmpty()) ansr = "";
                // The expected word is chosen by lang, while ShowQuestion picks the prompt by
                // face. Both use the same index i.
                if(lang.equalsIgnoreCase("ru")) str = MyUtils.GetIt(Dic1ru.get(i),1).toLowerCase();
                if(lang.equalsIgnoreCase("en")) str = MyUtils.GetIt(Dic1en.get(i),1).toLowerCase();
                if(lang.equalsIgnoreCase("es")) str = MyUtils.GetIt(Dic1es.get(i),1).toLowerCase();
                if(lang.equalsIgnoreCase("it")) str = MyUtils.GetIt(Dic1it.get(i),1).toLowerCase();
                if(lang.equalsIgnoreCase("fr")) str = MyUtils.GetIt(Dic1fr.get(i),1).toLowerCase();
                if(lang.equalsIgnoreCase("de")) str = MyUtils.GetIt(Dic1de.get(i),1).toLowerCase();
                AnswerToHtml(str,ansr);                                         //Обновим правильное слово в тексте
                if(ClearString(ansr).equalsIgnoreCase(ClearString(str)))
                    flag = true;
                break;

            case 3:                                                             //Упражнение с фразой
                str="";
                // Only the first maxwords3 slots are read. Answer must hold at least that many, or
                // the catch returns false.
                for(j=0;j<maxwords3;j++)
                    if(Answer.get(j)!=999) str += ansrTmp[Answer.get(j)]+" ";
                ansr = str.trim();
                AnswerToHtml(Dic3phrase.get(i),ansr);                           //Обновим правильное слово в тексте
                if(ClearString(ansr).equalsIgnoreCase(ClearString(Dic3phrase.get(i)))) flag = true;
                break;

            case 4:                                                            //Просто введенная строка
                if(ansr.isEmpty()) break;
                AnswerToHtml(Dic3phrase.get(i),ansr);                           //Обновим правильное слово в тексте
                if(ClearString(ansr).equalsIgnoreCase(ClearString(Dic3phrase.get(i)))) flag = true;
                break;

            case 6:                                                             //Проверим порядок слов внутри фразы
                // With fewer slots than maxwords the answer counts as wrong. Slots holding 999 or
                // any value of at least maxwords are skipped, so gaps do not make the answer
                // wrong.
                if(Answer.size()<maxwords) break;                               //Недостаточно слов
                flag = true;
                j = 0;
                do
                {
                    if( Answer.get(j) < maxwords)
                    {
                        str1 = ClearString(ansrTmp[j]);
                        str2 = ClearString(ansrTmp[Answer.get(j)]);
                        // Either the same position or an equal cleaned word is accepted, so
                        // repeated words in the phrase may be placed in either order.
                        if(Answer.get(j) == j || str1.equalsIgnoreCase(str2)) { } else flag=false;
                    }

                }while( (++j) < maxwords && flag);
                break;

            case 7:
                str = ansr;
                if(str.isEmpty()) break;
                // Only the first four characters are parsed. A value that is not a number throws,
                // and the catch returns false.
                if(str.length()>4) str = str.substring(0,4);
                if(GetNumResult()==Integer.parseInt(str)) flag = true;
                break;

        }
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
            return false;
        }
        return flag;
    }

    boolean CheckPhrase() {                                                     //Проверить порядок слов во фразе
        try
        {
        boolean flag = true;
        if(Phrase.size()<maxwords) return false;                                //Недостаточно слов
        j = 0;
        do
        {
            // The check stops at the first wrong slot. A slot is fine when it holds its own index,
            // when its word equals the word at its index ignoring case, or when it holds a value
            // of at least maxwords (such as 999).
            if(Phrase.get(j)<maxwords && Phrase.get(j)!=j && !ansrTmp[j].equalsIgnoreCase(ansrTmp[Phrase.get(j)])) flag=false;
        }while( (++j) < maxwords &&  flag);
        return flag;
        }
        catch (Exception e)
        {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
            return false;
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override                                                                   //Прием параметров из activity
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This must match the request code used when the voice-data check was started. Otherwise
        // the result is ignored and TTS stays unset.
        final int MY_DATA_CHECK_CODE = 5164;                                    //Код запроса проверки данных синтезатора речи
        if (requestCode == MY_DATA_CHECK_CODE) {
            try {
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    // The speaker is made only when voice data for the engine passed the check.
                    // Otherwise TTS becomes null, and callers must allow for that.
                    TTS = new Speaker(this,lang);
                } else TTS = null;
            } catch (Exception e) {
                Log.e(getString(R.string.TAG), "Получено исключение", e);
            }
        }
    }






}
