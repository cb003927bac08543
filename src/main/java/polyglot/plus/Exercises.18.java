package polyglot.plus;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Exercises extends AppCompatActivity implements
    View.OnClickListener,
	  View.OnTouchListener {

  int i, j, maxwords, maxwords3, n, step;
  int numexe, num1, num2, num_oper, IADV, iA, c;
  String lang, ansr, str, phrase, ansr_html, Letters;
  Dialog dialog;
  boolean giveup, flag, TTS_pause;
  List<Integer> Answer, Phrase, EnLog;

  int[][] Choice1;
  int[][] Choice2;
  int[][] Choice1ph;
  int[][] Choice2ph;
  int[] iPhrases;
  SharedPreferences prefs;


  /**
   * Shows the dialog, waits 1.5 s off the UI thread, then dismisses it; onPreExecute and
   * onPostExecute run on the UI thread, so dialog must be created first.
   */
  class PopupFlagTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      dialog.show();
    }
    @Override
    protected Void doInBackground(Void... params) {
      try {
        TimeUnit.MILLISECONDS.sleep(1500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return null;
    }
    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      dialog.dismiss();
    }
  }


  /**
   * Wrong-answer feedback: draws the answer with the red mark and plays sound 2, then after 0.5 s
   * resets every tile in state 2 back to 0 and redraws.
   */
  class RedTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      ShowAnswer();
      PlaySound(2);
    }
    @Override
    protected Void doInBackground(Void... params) {
      try {
        TimeUnit.MILLISECONDS.sleep(500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return null;
    }
    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      // step is set back to 1 before the redraw so the next tap starts a fresh selection.
      step = 1;
      //Замена неправильной кнопки
      switch (numexe) {
        case 5:
          for (j = 0; j < 6; j++) {
            if (Choice1[j][1] == 2) Choice1[j][1] = 0;
            if (Choice2[j][1] == 2) Choice2[j][1] = 0;
          }
          break;
        case 8:
          for (j = 0; j < 4; j++) {
            if (Choice1ph[j][1] == 2) Choice1ph[j][1] = 0;
            if (Choice2ph[j][1] == 2) Choice2ph[j][1] = 0;
          }
          break;
      }
      ShowAnswer();
    }
  }


  /**
   * Right-answer feedback: draws the green state, waits 0.3 s, then retires matched tiles and
   * redraws.
   */
  class GreenTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      ShowAnswer();
    }
    @Override
    protected Void doInBackground(Void... params) {
      try {
        TimeUnit.MILLISECONDS.sleep(300);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return null;
    }
    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      // Slide-up compaction for exercise 5: matched tiles (state 1) become 9999, and the survivors
      // of each column are packed into the bottom slots keeping their order, with the freed top
      // slots marked 9999. Example: if slots 1 and 4 are matched, slots 0,2,3,5 move to 2..5 and
      // slots 0..1 become 9999.
      int[] sTile;
      switch (numexe) {
        case 5:
          sTile = new int[6];
          step=1;
          for (j = 0; j < 6; j++) {
            // Only tiles in state 1 are retired; other states are left for the shift below to
            // reset to 0.
            if (Choice1[j][1] == 1) Choice1[j][1] = 9999;
            if (Choice2[j][1] == 1) Choice2[j][1] = 9999;
          }
          // When ChoiceEnd reports the board finished, no shift is done and the exercise moves on
          // after storing "99" under game3date.
          if (ChoiceEnd()) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("game3date","99");
            ed.commit();
            NextExe();
          } else {
            //Сдвиг верхней позиции
            int index = 6;
            // Scanning from the bottom down and decrementing index first keeps the relative order
            // of the remaining tiles; sTile is scratch and only indexes index..5 are read back.
            for (j = 5; j >= 0; j--) {
              if (Choice1[j][1] != 9999) {
                index--;
                sTile[index] = Choice1[j][0];
              }
            }
            // Slots above index are emptied, then every moved tile gets state 0, so any earlier
            // selection or error mark is cleared along with the shift.
            for (j = 0; j < index; j++) Choice1[j][1] = 9999;
            for (j = index; j < 6; j++) {
              Choice1[j][0] = sTile[j];
              Choice1[j][1] = 0;
            }
            //Сдвиг нижней позиции
            index = 6;
            for (j = 5; j >= 0; j--) {
              if (Choice2[j][1] != 9999) {
                index--;
                sTile[index] = Choice2[j][0];
              }
            }
            for (j = 0; j < index; j++) Choice2[j][1] = 9999;
            for (j = index; j < 6; j++) {
              Choice2[j][0] = sTile[j];
              Choice2[j][1] = 0;
            }
          }
          break;
        // Same compaction as exercise 5 but over 4 slots; a finished board sets flag and step 9
        // and shows the second card instead of advancing, and the break skips the shift.
        case 8:
          sTile = new int[4];
          for (j = 0; j < 4; j++) {
            if (Choice1ph[j][1] == 1) Choice1ph[j][1] = 9999;
            if (Choice2ph[j][1] == 1) Choice2ph[j][1] = 9999;
          }
          if (ChoiceEnd()) {
            flag=true;
            step=9;
            ShowCard2();
            break;
          }
          step=1;
          //Сдвиг верхней позиции
          int index = 4;
          for (j = 3; j >= 0; j--) {
            if (Choice1ph[j][1] != 9999) {
              index--;
              sTile[index] = Choice1ph[j][0];
            }
          }
          for (j = 0; j < index; j++) Choice1ph[j][1] = 9999;
          for (j = index; j < 4; j++) {
            Choice1ph[j][0] = sTile[j];
            Choice1ph[j][1] = 0;
          }
          //Сдвиг нижней позиции
          index = 4;
          for (j = 3; j >= 0; j--) {
            if (Choice2ph[j][1] != 9999) {
              index--;
              sTile[index] = Choice2ph[j][0];
            }
          }
          for (j = 0; j < index; j++) Choice2ph[j][1] = 9999;
          for (j = index; j < 4; j++) {
            Choice2ph[j][0] = sTile[j];
            Choice2ph[j][1] = 0;
          }
          break;
      }
      ShowAnswer();
      // The pause flag is cleared only here, after the green animation's state changes are done.
      TTS_pause = false;
    }
  }


  /**
   * Saves the exercise state so it can be restored by ReadConfig; the keys written per numexe must
   * match those read there. Any exception is logged and the commit is skipped.
   */
  void WriteConfig() { //Запись текущего состояния
    try {
      SharedPreferences.Editor ed = prefs.edit();
      ed.putInt ("cnf_numexe", numexe);
      ed.putString ("cnf_lang", lang);
      ed.putInt ("cnf_i", i);
      ed.putInt ("cnf_n", n);
      ed.putInt ("cnf_step", step);
      ed.putInt ("cnf_maxwords", maxwords);
      ed.putInt ("cnf_maxwords3", maxwords3);
      ed.putBoolean ("cnf_flag", flag);
      ed.putBoolean ("cnf_giveup", giveup);
      // iA is stored only when IADV is not 9999.
      if (IADV != 9999) ed.putInt ("iA",iA);
      switch (numexe) {
        case 1:
          ed.putString ("cnf_ansr", ansr);
          ed.putString ("cnf_ansr_html", ansr_html);
          ed.putString ("cnf_letters", Letters);
          // Lists are saved as space-separated integers with the trailing space trimmed, e.g. [3,
          // 7, 12] becomes "3 7 12"; an empty list stores "".
          str = "";
          for (c = 0; c < Answer.size(); c++) {
            str += String.valueOf(Answer.get(c)) + " ";
          }
          ed.putString ("cnf_AnswerList", str = str.trim());
          break;
        case 2:
          ed.putString ("cnf_ansr", ansr);
          ed.putString ("cnf_ansr_html", ansr_html);
          break;
        case 3:
          ed.putString ("cnf_ansr", ansr);
          ed.putString ("cnf_ansr_html", ansr_html);
          ed.putString ("cnf_phrase", phrase);
          str = "";
          for (c = 0; c < Answer.size(); c++) {
            str += String.valueOf(Answer.get(c)) + " ";
          }
          ed.putString ("cnf_AnswerList", str = str.trim());
          str = "";
          for (c = 0; c < Phrase.size(); c++) {
            str += String.valueOf(Phrase.get(c)) + " ";
          }
          ed.putString ("cnf_PhraseList", str = str.trim());
          str = "";
          for (c = 0; c < EnLog.size(); c++) {
            str += String.valueOf(EnLog.get(c)) + " ";
          }
          ed.putString ("cnf_EnLogList", str = str.trim());
          break;
        case 4:
          ed.putString ("cnf_ansr", ansr);
          ed.putString ("cnf_ansr_html", ansr_html);
          break;
        case 5:
          str = "";
          // Each of the 6 rows is saved as "c1Value;c1State;c2Value;c2State", rows separated by
          // spaces, so exercise 5 needs 6 entries in both Choice1 and Choice2.
          for (c = 0; c < 6; c++) {
            str += Choice1[c][0] + ";" + Choice1[c][1] + ";"
                      + Choice2[c][0] + ";" + Choice2[c][1] + " ";
          }
          ed.putString ("cnf_tile",str = str.trim());
          break;
        case 6:
          ed.putString ("cnf_ansr", ansr);
          ed.putString ("cnf_ansr_html", ansr_html);
          ed.putString ("cnf_phrase", phrase);
          str = "";
          for (c = 0; c < Answer.size(); c++) {
            str += String.valueOf(Answer.get(c)) + " ";
          }
          ed.putString ("cnf_AnswerList", str = str.trim());
          str = "";
          for (c = 0; c < Phrase.size(); c++) {
            str += String.valueOf(Phrase.get(c)) + " ";
          }
          ed.putString ("cnf_PhraseList", str = str.trim());
          str = "";
          for (c = 0; c < EnLog.size(); c++) {
            str += String.valueOf(EnLog.get(c)) + " ";
          }
          ed.putString ("cnf_EnLogList", str = str.trim());
          break;
        case 7:
          ed.putString("cnf_ansr", ansr);
          ed.putString("cnf_ansr_html", ansr_html);
          // Exercise 7 reuses the cnf_i, cnf_n and cnf_maxwords keys for num1, num2 and num_oper,
          // overwriting the values put just above.
          ed.putInt("cnf_i", num1);
          ed.putInt("cnf_n", num2);
          ed.putInt("cnf_maxwords", num_oper);
          break;
        case 8:
          str = "";
          for (c = 0; c < 4; c++) {
            str += Choice1ph[c][0] + ";" + Choice1ph[c][1] + ";"
                      + Choice2ph[c][0] + ";" + Choice2ph[c][1] + " ";
          }
          ed.putString("cnf_tile",str = str.trim());
          // iPhrases must have at least 4 entries; they are joined with ";".
          str = iPhrases[0] + ";" + iPhrases[1] + ";" + iPhrases[2] + ";" + iPhrases[3];
          ed.putString("cnf_tile82",str);
          break;
      }
      ed.commit();
    } catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение", e);
    }
  }


  /**
   * Restores state saved by WriteConfig. A parse failure aborts the rest of the read and leaves
   * later fields with their prior values; it is only logged.
   */
  void ReadConfig() { //Чтение сохранённых предпочтений
    try {      
      numexe = prefs.getInt("cnf_numexe",1);
      lang = prefs.getString("cnf_lang","es");
      i = prefs.getInt("cnf_i",1);
      n = prefs.getInt("cnf_n",1);
      step = prefs.getInt("cnf_step",1);
      maxwords = prefs.getInt("cnf_maxwords",1);
      maxwords3 = prefs.getInt("cnf_maxwords3",1);
      // Missing keys fall back to numexe 1, lang "es", counters 1 and both flags false.
      if (prefs.getBoolean ("cnf_flag", false)) flag = true;
      else flag=false;
      if (prefs.getBoolean ("cnf_giveup", false)) giveup = true;
      else giveup = false;
      switch (numexe) {
        case 1:
          ansr = prefs.getString("cnf_ansr", "");
          ansr_html = prefs.getString("cnf_ansr_html", "");
          Letters = prefs.getString("cnf_letters", "");
          str = prefs.getString("cnf_AnswerList", "");
          Answer.clear();
          // An empty string yields an empty list, since splitting "" would give one empty token
          // that Integer.parseInt rejects.
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              Answer.add(Integer.parseInt(sProps[c]));
            }
          }
          break;
        case 2:
          ansr = prefs.getString("cnf_ansr", "");
          ansr_html = prefs.getString("cnf_ansr_html", "");
          break;
        case 3:
          ansr = prefs.getString("cnf_ansr", "");
          ansr_html = prefs.getString ("cnf_ansr_html", "");
          phrase = prefs.getString ("cnf_phrase", "");
          str = prefs.getString ("cnf_AnswerList", "");
          Answer.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              Answer.add(Integer.parseInt(sProps[c]));
            }
          }
          str = prefs.getString ("cnf_PhraseList", "");
          Phrase.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              Phrase.add(Integer.parseInt(sProps[c]));
            }
          }
          str = prefs.getString ("cnf_EnLogList", "");
          EnLog.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              EnLog.add(Integer.parseInt(sProps[c]));
            }
          }
          break;
        case 4:
          ansr = prefs.getString ("cnf_ansr", "");
          ansr_html = prefs.getString ("cnf_ansr_html", "");
          break;
        case 5: {
          // Rows are written back in order from slot 0, so a string with more rows than the array
          // holds throws and is caught below.
          str = prefs.getString ("cnf_tile", "");
          String[] sProps = str.split(" ");
          for (c = 0; c < sProps.length; c++) {
            String[] sTiles = sProps[c].split(";");
            Choice1[c][0] = Integer.parseInt(sTiles[0]);
            Choice1[c][1] = Integer.parseInt(sTiles[1]);
            Choice2[c][0] = Integer.parseInt(sTiles[2]);
            Choice2[c][1] = Integer.parseInt(sTiles[3]);
          }
          break;
        }
        case 6:
          ansr = prefs.getString ("cnf_ansr", "");
          ansr_html = prefs.getString ("cnf_ansr_html", "");
          phrase = prefs.getString ("cnf_phrase", "");
          str = prefs.getString ("cnf_AnswerList", "");
          Answer.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              Answer.add(Integer.parseInt(sProps[c]));
            }
          }
          str = prefs.getString ("cnf_PhraseList", "");
          Phrase.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              Phrase.add(Integer.parseInt(sProps[c]));
            }
          }
          str = prefs.getString ("cnf_EnLogList", "");
          EnLog.clear();
          if (!TextUtils.isEmpty(str)) {
            String[] sProps = str.split(" ");
            for (c = 0; c < sProps.length; c++) {
              EnLog.add(Integer.parseInt(sProps[c]));
            }
          }
          break;
        case 7:
          ansr = prefs.getString("cnf_ansr", "");
          ansr_html = prefs.getString("cnf_ansr_html", "");
          // Exercise 7 reads num1, num2 and num_oper from the same keys as i, n and maxwords,
          // matching how WriteConfig stores them.
          num1 = prefs.getInt("cnf_i", 1);
          num2 = prefs.getInt("cnf_n", 1);
          num_oper = prefs.getInt("cnf_maxwords", 1);
          break;
        case 8: {
          str = prefs.getString("cnf_tile", "");
          String[] sProps = str.split(" ");
          for (c = 0; c < sProps.length; c++) {
            String[] sTiles = sProps[c].split(";");
            Choice1ph[c][0] = Integer.parseInt(sTiles[0]);
            Choice1ph[c][1] = Integer.parseInt(sTiles[1]);
            Choice2ph[c][0] = Integer.parseInt(sTiles[2]);
            Choice2ph[c][1] = Integer.parseInt(sTiles[3]);
          }
          str = prefs.getString("cnf_tile82", "");
          // Up to as many values as the string holds are copied into iPhrases; fewer than 4 leaves
          // the remaining entries unchanged.
          String[] iProps = str.split(";");
          for (c = 0; c < iProps.length; c++) {
            iPhrases[c] = Integer.parseInt(iProps[c]);
          }
          break;
        }
      }
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение", e);
    }
  }

  /**
   * Restarts the activity; recreate() is used on API 11 and up, otherwise the activity is finished
   * and restarted from its own intent with animations disabled on both sides so the switch is not
   * visible.
   */
  void ReCreate() {
    try {
      if (Build.VERSION.SDK_INT >= 11) {
        recreate();
      } else {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
      }
    } catch(Exception e) {Log.e(getString(R.string.TAG), "Получено исключение", e);}
  }

  private void adjustGridView() {
  }

}
