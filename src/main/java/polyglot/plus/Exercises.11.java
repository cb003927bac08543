package polyglot.plus;

import android.util.Log;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

// Loads the exercise word and phrase lists from XML resources, and reads, updates and saves the
// per-item learning status file.
public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

  int j;
  String lang;
  int q;
  String str;
  String str1;
  String str2;
  boolean lastexework;
  int numexe;
  int i;
  String face;
  ArrayList<String> Dic1ru;
  ArrayList<String> Dic1en;
  ArrayList<String> Dic1es;
  ArrayList<String> Dic1it;
  ArrayList<String> Dic1fr;
  ArrayList<String> Dic1de;
  ArrayList<String> Dic3phrase;
  ArrayList<String> Dic3trans;
  ArrayList<String> Dic3prompt;
  ArrayList<String> Dic6;
  int MaxRepeats;
  ArrayList<String> Stt;
  ArrayList<String> Words1;
  ArrayList<String> Words2;

  /**
   * Clears every list before reloading, so a second call never appends duplicates. Each case fills
   * its lists before calling ReadStt, because UpdateStt compares status rows against those list
   * sizes.
   */
  void ReadBases() {
    try {
      Dic1ru.clear();
      Dic1en.clear();
      Dic1es.clear();
      Dic1it.clear();
      Dic1fr.clear();
      Dic1de.clear();
      Dic3phrase.clear();
      Dic3trans.clear();
      Dic3prompt.clear();
      Dic6.clear();
      Words1.clear();
      Words2.clear();

      XmlPullParser xmppP = getResources().getXml(R.xml.dic1);

      // Values of numexe other than 1-6 and 8 load nothing and never touch the status file.
      switch (numexe) {
        case 1:
        case 2:
          xmppP = getResources().getXml(R.xml.dic1);
          while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
            if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
              // The six language lists stay index-aligned, with one entry per "word" tag, and a
              // missing attribute adds null. Row i of Stt describes entry i of these lists.
              if (xmppP.getName().equals("word")) {
                Dic1ru.add(xmppP.getAttributeValue(null, "ru"));
                Dic1en.add(xmppP.getAttributeValue(null, "en"));
                Dic1es.add(xmppP.getAttributeValue(null, "es"));
                Dic1it.add(xmppP.getAttributeValue(null, "it"));
                Dic1fr.add(xmppP.getAttributeValue(null, "fr"));
                Dic1de.add(xmppP.getAttributeValue(null, "de"));
              }
            }
            xmppP.next();
          }
          ReadStt();
          break;
        case 3:
        case 4:
          str1 = "";
          str2 = "";
          // Defaults to the Spanish phrase file when lang matches none of the six codes.
          xmppP = getResources().getXml(R.xml.dic3es);
          if (lang.equalsIgnoreCase("en")) xmppP = getResources().getXml(R.xml.dic3en);
          if (lang.equalsIgnoreCase("ru")) xmppP = getResources().getXml(R.xml.dic3ru);
          if (lang.equalsIgnoreCase("es")) xmppP = getResources().getXml(R.xml.dic3es);
          if (lang.equalsIgnoreCase("it")) xmppP = getResources().getXml(R.xml.dic3it);
          if (lang.equalsIgnoreCase("fr")) xmppP = getResources().getXml(R.xml.dic3fr);
          if (lang.equalsIgnoreCase("de")) xmppP = getResources().getXml(R.xml.dic3de);
          // Only a face of "ru" or "en" fills the phrase lists. Any other face leaves them empty,
          // and ReadStt still runs.
          if (face.equalsIgnoreCase("ru")) {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {

              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("word")) {
                  Dic3phrase.add(xmppP.getAttributeValue(null, "ph"));
                  Dic3trans.add(xmppP.getAttributeValue(null, "ru"));
                  // The prompt joins three attributes, e.g. v="ir", ru2="идти", tn="3" gives "ir —
                  // идти__3".
                  Dic3prompt.add(xmppP.getAttributeValue(null, "v") + " — " + xmppP.getAttributeValue(null, "ru2") + "__" + xmppP.getAttributeValue(null, "tn"));
                }
              }
              xmppP.next();
            }
          }
          if (face.equalsIgnoreCase("en")) {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("word")) {
                  Dic3phrase.add(xmppP.getAttributeValue(null, "ph"));
                  Dic3trans.add(xmppP.getAttributeValue(null, "en"));
                  Dic3prompt.add(xmppP.getAttributeValue(null, "v") + " — " + xmppP.getAttributeValue(null, "en2") + "__" + xmppP.getAttributeValue(null, "tn"));
                }
              }
              xmppP.next();
            }
          }
          ReadStt();
          break;
        case 5:
          xmppP = getResources().getXml(R.xml.dic1);
          while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
            if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
              if (xmppP.getName().equals("word")) {
                // Words1 holds the studied language (lang) and Words2 the interface language
                // (face). Both come from the same tag, so they stay index-aligned.
                Words1.add(MyUtils.GetIt(xmppP.getAttributeValue(null, lang), 1));
                Words2.add(MyUtils.GetIt(xmppP.getAttributeValue(null, face), 1));
              }
            }
            xmppP.next();
          }
          ReadStt();
          break;
        case 6:
          xmppP = getResources().getXml(R.xml.dic6enru);
          // ru -> en reuses the en-ru file with question and answer swapped
          boolean write121 = false;
          if (lang.equalsIgnoreCase("en") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6enru);
          }
          if (lang.equalsIgnoreCase("ru") && face.equalsIgnoreCase("en")) {
            write121 = true;
            xmppP = getResources().getXml(R.xml.dic6enru);
          }
          if (lang.equalsIgnoreCase("es") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6esru);
          }
          if (lang.equalsIgnoreCase("es") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6esen);
          }
          if (lang.equalsIgnoreCase("it") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6itru);
          }
          if (lang.equalsIgnoreCase("it") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6iten);
          }
          if (lang.equalsIgnoreCase("fr") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6frru);
          }
          if (lang.equalsIgnoreCase("fr") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6fren);
          }

          if (lang.equalsIgnoreCase("de") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6deru);
          }
          if (lang.equalsIgnoreCase("de") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6deen);
          }

          // Entries are stored as "question@answer". In the swapped ru->en case the answer comes
          // first, e.g. question "cat", answer "кот" gives "кот@cat".
          if (write121) {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("phrase")) {
                  str1 = xmppP.getAttributeValue(null, "question");
                  str2 = xmppP.getAttributeValue(null, "answer");
                  Dic6.add(str2 + "@" + str1);
                }
              }
              xmppP.next();
            }
          } else {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("phrase")) {
                  Dic6.add(xmppP.getAttributeValue(null, "question") + "@" + xmppP.getAttributeValue(null, "answer"));
                }
              }
              xmppP.next();
            }
          }
          ReadStt();
          break;
        case 8:
          xmppP = getResources().getXml(R.xml.dic6enru);
          write121 = false;
          if (lang.equalsIgnoreCase("en") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6enru);
          }
          if (lang.equalsIgnoreCase("ru") && face.equalsIgnoreCase("en")) {
            write121 = true;
            xmppP = getResources().getXml(R.xml.dic6enru);
          }
          if (lang.equalsIgnoreCase("es") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6esru);
          }
          if (lang.equalsIgnoreCase("es") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6esen);
          }
          if (lang.equalsIgnoreCase("it") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6itru);
          }
          if (lang.equalsIgnoreCase("it") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6iten);
          }
          if (lang.equalsIgnoreCase("fr") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6frru);
          }
          if (lang.equalsIgnoreCase("fr") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6fren);
          }

          if (lang.equalsIgnoreCase("de") && face.equalsIgnoreCase("ru")) {
            xmppP = getResources().getXml(R.xml.dic6deru);
          }
          if (lang.equalsIgnoreCase("de") && face.equalsIgnoreCase("en")) {
            xmppP = getResources().getXml(R.xml.dic6deen);
          }
          // Same swap as in case 6, but the pair goes into the parallel Words1/Words2 lists
          // instead of one '@'-joined string.
          if (write121) {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("phrase")) {
                  Words2.add(xmppP.getAttributeValue(null, "question"));
                  Words1.add(xmppP.getAttributeValue(null, "answer"));
                }
              }
              xmppP.next();
            }
          } else {
            while (xmppP.getEventType() != XmlPullParser.END_DOCUMENT) {
              if ((xmppP.getEventType() == XmlPullParser.START_TAG)) {
                if (xmppP.getName().equals("phrase")) {
                  Words1.add(xmppP.getAttributeValue(null, "question"));
                  Words2.add(xmppP.getAttributeValue(null, "answer"));
                }
              }
              xmppP.next();
            }
          }
          ReadStt();

          break;
      }
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение",e);
    }
  }

  /**
   * The status file name depends on the exercise. Exercises 6 and 8 keep one file per interface
   * language ("6en.log", "8ru.log"), and all others share one file per exercise ("3.log").
   */
  void ReadStt() {
    try {
      if ((numexe == 6) || (numexe == 8)) {
        if (face.equalsIgnoreCase("en")) {
          str = numexe + "en.log";
        }
        if (face.equalsIgnoreCase("ru")) {
          str = numexe + "ru.log";
        }
      } else {
        str = numexe + ".log";
      }
      // An existing file replaces Stt line by line. Without a file, Stt is filled with MAXSTT rows
      // of six spaces, where a space means the item has no status yet. UpdateStt then runs in both
      // paths.
      if (MyUtils.Fexists(this.getFilesDir().getPath().toString() + "/" + str)) {
        InputStream fileContent = this.openFileInput(str);
        if (fileContent != null) {
          InputStreamReader is = new InputStreamReader(fileContent);
          BufferedReader buffreader = new BufferedReader(is);
          Stt.clear();
          String readString;
          while ((readString = buffreader.readLine()) != null) {
            Stt.add(readString);
          }
          fileContent.close();
        }
        UpdateStt();
      } else {
        Stt.clear();
        j = 0;
        while (j < Integer.parseInt(getString(R.string.MAXSTT))) {
          Stt.add("      ");
          j++;
        }
        UpdateStt();
      }
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение",e);
    }
  }

  /**
   * Gives every unset column (' ') the starting status '0', but only for rows that have a matching
   * list entry. The file is written only if at least one row changed (q > 0).
   */
  void UpdateStt() {
    try {
      StringBuilder sb = new StringBuilder();
      int Lnum = MyUtils.LNum(lang);
      switch (numexe) {
        case 1:
        case 2:
          q = 0;
          j = 0;
          while (j < Stt.size()) {
            // Lnum picks the character column for the studied language, so each row holds one
            // status digit per language. A row shorter than Lnum+1 throws, and the exception is
            // only logged.
            if (Stt.get(j).charAt(Lnum) == ' ') {
              if (j < Dic1en.size()) {
                // Cases 1 and 2 replace the whole row, so every column becomes '0', not only the
                // Lnum column.
                Stt.set(j, "000000");
                q++;
              }
            }
            j++;
          }
          if (q > 0) {
            WriteStt();
          }
          break;
        case 3:
        case 4:
          q = 0;
          j = 0;
          while (j < Stt.size()) {
            if (Stt.get(j).charAt(Lnum) == ' ') {
              if (j < Dic3phrase.size()) {
                sb.delete(0,sb.length());
                sb.append(Stt.get(j));
                sb.setCharAt(Lnum, '0');
                Stt.set(j, sb.toString());
                 q++;
              }
            }
            j++;
          }
          if (q > 0) {
            WriteStt();
          }
          break;
        case 5:
          q = 0;
          j = 0;
          while (j < Stt.size()) {
            if (Stt.get(j).charAt(Lnum) == ' ') {
              if (j < Words1.size()) {

                sb.delete(0,sb.length());
                sb.append(Stt.get(j));
                sb.setCharAt(Lnum, '0');

                Stt.set(j, sb.toString());
                q++;
              }
            }
            j++;
          }
          if (q > 0) {
            WriteStt();
          }
          break;
        case 6:
          q = 0;
          j = 0;
          while (j < Stt.size()) {
            if (Stt.get(j).charAt(Lnum) == ' ') {
              if (j < Dic6.size()) {
                sb.delete(0,sb.length());
                sb.append(Stt.get(j));
                sb.setCharAt(Lnum, '0');
                Stt.set(j, sb.toString());
                q++;
              }
            }
            j++;
          }
          if (q > 0) {
            WriteStt();
          }
          break;
        case 8:
          q = 0;
          j = 0;
          while (j < Stt.size()) {
            if (Stt.get(j).charAt(Lnum) == ' ') {
              if (j < Words1.size()) {
                sb.delete(0,sb.length());
                sb.append(Stt.get(j));
                sb.setCharAt(Lnum, '0');
                Stt.set(j, sb.toString());
                q++;
              }
            }
            j++;
          }
          if (q > 0) {
            WriteStt();
          }

          break;

      }
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение",e);
    }
  }

  /**
   * Updates the status of item i in the column for lang, then saves. Nothing changes when
   * lastexework is set, when i is past the last row, when the column is still unset, or when the
   * status is already 8 or 9. Those two values are final, and no cause changes them back.
   */
  void AddStt(int cause) {

    try {
      if (lastexework) {
        return;
      }
      StringBuilder sb = new StringBuilder();
      int Lnum = MyUtils.LNum(lang);
      if (i >= Stt.size()) return;
      if (Stt.get(i).charAt(Lnum) == ' ') return;
      // The column must hold a decimal digit. Any other character makes parseInt throw, and the
      // exception is only logged.
      int stt1 = Integer.parseInt(Character.toString(Stt.get(i).charAt(Lnum)));
      if ((stt1 == 8) || (stt1 == 9)) return;
      switch (cause) {
        case 1:
          // Cause 1 moves status 0 to 1 and leaves every other status as it is.
          if (stt1 == 0) {
            sb.delete(0,sb.length());
            sb.append(Stt.get(i));
            sb.setCharAt(Lnum, '1');
            Stt.set(i, sb.toString());
            WriteStt();
          }
          break;
        case 9:
          sb.delete(0,sb.length());
          sb.append(Stt.get(i));
          sb.setCharAt(Lnum, '9');
          Stt.set(i, sb.toString());
          WriteStt();
          break;

        // Cause 55 sets status 8 directly, without counting repeats.
        case 55:
          sb.delete(0,sb.length());
          sb.append(Stt.get(i));
          sb.setCharAt(Lnum, '8');
          Stt.set(i, sb.toString());

          WriteStt();
          break;
        // Cause 5 counts repeats. A status of 0 jumps to 2, statuses 1-6 go up by one, and 7 stays
        // at 7. Once the count exceeds MaxRepeats the item becomes 8. For example, with MaxRepeats
        // = 5, status 4 becomes 5 and is saved, and status 5 becomes 6, which is more than 5, so 8
        // is saved.
        case 5:
          // q holds the value before the jump from 0, so 0 becomes 2 and not 3.
          q = stt1;
          if (stt1 == 0) stt1 = 2;
          if ((q > 0) && (q < 7)) stt1++;
          if (stt1 > MaxRepeats) {
            sb.delete(0,sb.length());
            sb.append(Stt.get(i));
            sb.setCharAt(Lnum, '8');
            Stt.set(i, sb.toString());
            WriteStt();
          } else {
            sb.delete(0,sb.length());
            sb.append(Stt.get(i));
            sb.setCharAt(Lnum, MyUtils.IntToChar(stt1));
            Stt.set(i, sb.toString());

            WriteStt();
          }
          break;
      }
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение",e);
    }
  }

  /**
   * Rewrites the whole status file from Stt, with one newline-terminated row per item, using the
   * same file name rule as ReadStt. It reuses the field j as its loop counter, so it must not be
   * called from inside a loop that is still using j.
   */
  void WriteStt() {

    try {
      StringBuilder sb = new StringBuilder();
      j = 0;
      while (j < Stt.size()) {
        sb.append(Stt.get(j) + "\n");
        j++;
      }
      if ((numexe == 6) || (numexe == 8)) {
        if (face.equalsIgnoreCase("en")) {
          str = numexe + "en.log";
        }
        if (face.equalsIgnoreCase("ru")) {
          str = numexe + "ru.log";
        }
      } else {
        str = numexe + ".log";
      }

      File file = new File(this.getFilesDir().getPath().toString() + "/" + str);
      file.createNewFile();
      // FileOutputStream truncates the file, so old rows beyond the current size of Stt do not
      // remain.
      FileOutputStream fOut = new FileOutputStream(file);
      fOut.write(sb.toString().getBytes());
      fOut.close();
    }
    catch (Exception e) {
      Log.e(getString(R.string.TAG), "Получено исключение",e);
    }

  }

}
