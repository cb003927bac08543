/*
 * Static helpers for an Android app: density-based size conversion, file existence, copying and
 * log files in the app's private files directory, orientation checks, field extraction from
 * delimited strings, and counting entries in XML dictionary resources. LNum turns a language code
 * into the 0..5 index that BaseSize takes as y. ToPurchaseLog gets its message text from
 * GetLogMes, merges it into the entries already on disk, and rewrites the file. Most methods catch
 * every exception and return a default (false, 0, "" or nothing) instead of propagating it.
 */
package polyglot.plus;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class MyUtils {

	// Перевод dip в px
	public static int dip2px(Context context, float dip) {
		// Adding 0.5f before the int cast rounds positive results to the nearest integer: dip 3 at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	// Перевод px в dip
	public static int px2dip(Context context, float px) {
		// Same rounding in reverse: px 10 at density 1.5 gives 6.67 + 0.5 = 7.17, so 7.
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
	// Перевод sp в px
	public static int sp2px(Context context, float sp) {
		// scaledDensity also includes the user's font-size setting, so the same sp value can give
		// different px on the same screen.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static boolean Fexists(String FileName) {

		// A null FileName makes the File constructor throw; the catch turns that into false, the
		// same answer as a missing file.
		try {
			return new File(FileName).exists();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean Landscape(Context context) {
		// определить текущее положение телефона

		int orientation = 0;

		try {
			orientation = context.getResources().getConfiguration().orientation;
		} catch (Exception er) {
			// If the configuration cannot be read, the error is logged and the device is treated
			// as not landscape.
			Log.e(context.getString(R.string.TAG), "Получено исключение", er);
			return false;
		}
		return orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Copies a text file within the app's files directory, line by line. Each line is rewritten
	 * with "\n", so "\r\n" endings become "\n" and a last line without a newline gains one. Any
	 * exception ends the method silently; if reading fails, nothing is written.
	 */
	public static void Fcopy(Context context, String from, String to) {

		try {
			StringBuilder sb = new StringBuilder();
			String FileTo = context.getFilesDir().getPath() + "/"
					+ to;
			// читаем данные из файла from в виде строк и записываем
			// в StringBuilder
			try (InputStream inputTmp = context.openFileInput(from)) {
			if (inputTmp != null) {
				InputStreamReader inputreader = new InputStreamReader(inputTmp);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line;
				// через построчное чтение переносим данные в StringBuilder
				while ((line = buffreader.readLine()) != null) {
					sb.append(line + "\n");
				}
			}
			}
			// задействуем файл FileTo
			File newFileTo = new File(FileTo);
			// createNewFile returns false for an existing file, but the FileOutputStream below
			// truncates it, so an existing target is overwritten.
			newFileTo.createNewFile();

			// записываем данные в новый файл
			try (FileOutputStream fTo = new FileOutputStream(newFileTo)) {
				fTo.write(sb.toString().getBytes());
			}

		} catch (Exception e) {
			return;
		}

	}

	public static void ToLog(String mess) {
		try {
			// A null mess still logs, as "!!! null", through string concatenation; any exception
			// from Log is swallowed.
			Log.i("polyglot.plus", "!!! " + mess);
		} catch (Exception e) {
		}
	}

	/**
	 * The index a is 1-based, and "@" is checked before "__". For "cat@кот@x" with a = 2, the
	 * result is "кот". Three cases give "": an index outside the fields, a line with neither
	 * delimiter, or a null line (its exception is caught).
	 */
	public static String GetIt(String line, int a) {
		// если в строке есть разделитель - собака,
		// или разделитель __
		// вернуть слово с номером а, разделенное собакой или __,
		// иначе вернуть пустую строку
		try {
			int ts = 0;
			String field = "";
			if (line.isEmpty()) {
				return field;
			}
			a = a - 1; // для нумерации как в массиве
			if (line.contains("@")) {
				// String.split drops trailing empty fields, so "a@b@" has only two fields and a =
				// 3 gives "".
				String[] fields = line.split("@");

				for (ts = 0; ts < fields.length; ts++) {
					if (ts == a)
						field = fields[ts]; // напоследок получить из
												// массива нужное

				}
			} else if (line.contains("__")) {
				String[] fields = line.split("__");

				for (ts = 0; ts < fields.length; ts++) {
					if (ts == a)
						field = fields[ts]; // напоследок получить из
												// массива нужное

				}

			}
			return field;

		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Counts <word> or <phrase> start tags in one XML dictionary resource chosen by base, y
	 * (language index as from LNum) and yaz (language code). Base values not listed in the switch
	 * return 0, and so does any parsing exception.
	 */
	public static int BaseSize(Context context, int base, int y, String yaz) {

		int res = 0;
		try {
			XmlPullParser parser = context.getResources().getXml(
					R.xml.dic1);// обращаемся к основному dic1
			String tag = "";
			// счётчик; в res попадает только при успешном подсчёте
			int count = 0;

			switch (base) {
			// Case 1 falls through into case 2, so bases 1 and 2 both count <word> tags in dic1.
			case 1:
				parser = context.getResources().getXml(R.xml.dic1);
			case 2:
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {

						tag = parser.getName();
						if (tag.equals("word")) {
							count++;
						}
					}
					parser.next();
				}
				break;
			case 3:
			case 4:
				// dic3es is the default, so a y outside 0..5 counts the same file as y = 1.
				parser = context.getResources().getXml(R.xml.dic3es);
				if (y == 0) {
					parser = context.getResources().getXml(R.xml.dic3en);
				}
				if (y == 1) {
					parser = context.getResources().getXml(R.xml.dic3es);
				}
				if (y == 2) {
					parser = context.getResources().getXml(R.xml.dic3it);
				}
				if (y == 3) {
					parser = context.getResources().getXml(R.xml.dic3fr);
				}
				if (y == 4) {
					parser = context.getResources().getXml(R.xml.dic3de);
				}
				if (y == 5) {
					parser = context.getResources().getXml(R.xml.dic3ru);
				}
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {

						tag = parser.getName();
						if (tag.equals("word")) {
							count++;
						}
					}
					parser.next();
				}
				break;
			case 6:
			case 8:
				// dic6enru is the default. Each pair below joins language index y with code yaz,
				// in either direction for the Russian files: y = 2 with "en" picks dic6iten, and y
				// = 5 with "it" picks dic6itru. Any other pairing, such as y = 0 with "es", keeps
				// dic6enru. A null yaz throws, and the method returns 0.
				parser = context.getResources().getXml(R.xml.dic6enru);
				if ((y == 0) && (yaz.equalsIgnoreCase("ru"))) {
					parser = context.getResources().getXml(R.xml.dic6enru);
				}
				if ((y == 5) && (yaz.equalsIgnoreCase("en"))) {
					parser = context.getResources().getXml(R.xml.dic6enru);
				}
				if ((y == 1) && (yaz.equalsIgnoreCase("ru"))) {
					parser = context.getResources().getXml(R.xml.dic6esru);
				}
				if ((y == 1) && (yaz.equalsIgnoreCase("en"))) {
					parser = context.getResources().getXml(R.xml.dic6esen);
				}
				if ((y == 5) && (yaz.equalsIgnoreCase("es"))) {
					parser = context.getResources().getXml(R.xml.dic6esru);
				}
				if ((y == 2) && (yaz.equalsIgnoreCase("ru"))) {
					parser = context.getResources().getXml(R.xml.dic6itru);
				}
				if ((y == 2) && (yaz.equalsIgnoreCase("en"))) {
					parser = context.getResources().getXml(R.xml.dic6iten);
				}
				if ((y == 5) && (yaz.equalsIgnoreCase("it"))) {
					parser = context.getResources().getXml(R.xml.dic6itru);
				}
				if ((y == 3) && (yaz.equalsIgnoreCase("ru"))) {
					parser = context.getResources().getXml(R.xml.dic6frru);
				}
				if ((y == 3) && (yaz.equalsIgnoreCase("en"))) {
					parser = context.getResources().getXml(R.xml.dic6fren);
				}
				if ((y == 5) && (yaz.equalsIgnoreCase("fr"))) {
					parser = context.getResources().getXml(R.xml.dic6frru);
				}
				if ((y == 4) && (yaz.equalsIgnoreCase("ru"))) {
					parser = context.getResources().getXml(R.xml.dic6deru);
				}
				if ((y == 4) && (yaz.equalsIgnoreCase("en"))) {
					parser = context.getResources().getXml(R.xml.dic6deen);
				}
				if ((y == 5) && (yaz.equalsIgnoreCase("de"))) {
					parser = context.getResources().getXml(R.xml.dic6deru);
				}
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {

						tag = parser.getName();
						if (tag.equals("phrase")) {
							count++;
						}
					}
					parser.next();
				}
				break;
			// Base 5 reuses the dic1 parser created before the switch.
			case 5:
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {

						tag = parser.getName();
						if (tag.equals("word")) {
							count++;
						}
					}
					parser.next();
				}
				break;
			default:
				break;
			}
			// res is set only after the loop completes, so an exception part-way through the count
			// returns 0, not a partial count.
			res = count;

		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Unknown codes and null (its exception is caught) both give 0, the same value as "en".
	 */
	public static int LNum(String lang) {
		int lnum = 0;
		try {
			if (lang.equalsIgnoreCase("en")) {
				lnum = 0;
			}
			if (lang.equalsIgnoreCase("es")) {
				lnum = 1;
			}
			if (lang.equalsIgnoreCase("it"))
				lnum = 2;
			if (lang.equalsIgnoreCase("fr"))
				lnum = 3;
			if (lang.equalsIgnoreCase("de"))
				lnum = 4;
			if (lang.equalsIgnoreCase("ru"))
				lnum = 5;
		} catch (Exception e) {
		}
		return lnum;
	}

	/**
	 * Each entry is stored as "date\t<br>message<br><br>" plus a newline. On reading, "<br>" is
	 * removed and the line is split on the tab into date and message. A non-empty line without a
	 * tab throws on entry[1], and the whole call then ends without writing.
	 */
	public static void ToPurchaseLog(Context context, int num_mes, String face, String extra) {
		try {
			// Считать все существующие логи в отдельные массивы / списки
			// данные и сообщения
			ArrayList<String> datalist = new ArrayList<String>();
			ArrayList<String> meslist = new ArrayList<String>();
			
			String FilePurchase = context.getFilesDir().getPath()
					+ "/" + context.getString(R.string.PLOG_FNAME);

			if (MyUtils.Fexists(FilePurchase)) {

				String line;
				// Fexists takes the full path, while openFileInput takes only the file name inside
				// the files directory. Both refer to the same file.
				InputStream PurchaseTmp = context.openFileInput(context
						.getString(R.string.PLOG_FNAME));
				if (PurchaseTmp != null) {
					InputStreamReader inputreader = new InputStreamReader(
							PurchaseTmp);
					BufferedReader buffreader = new BufferedReader(inputreader);

					while ((line = buffreader.readLine()) != null) {

						if (!TextUtils.isEmpty(line)) {
							// убрать br
							line = line.replaceAll("<br>", "");
							// разбить на данные и сообщение
							String[] entry = line.split("\t");
							// занести в массивы данные и сообщение
							datalist.add(entry[0]);
							meslist.add(entry[1]);
						}
					}
					PurchaseTmp.close();
				}
			}
			// Определить текст сообщения - строка mes
			String mes = GetLogMes(context, num_mes, face);
			// Если extra непустое, добавить extra к mes
			if (!TextUtils.isEmpty(extra)) {
				mes = mes + extra;
			}
			// если последнее сообщение в массиве совпадает с новым, заменить вместо добавления,
			// иначе добавить
			if ( meslist.size() > 0 ){
				// The match ignores case. When it matches, only the date of the last entry is
				// replaced, so repeating the same event does not add an entry.
				if (meslist.get(meslist.size()-1).equalsIgnoreCase(mes)) {
					datalist.set((datalist.size()-1), MainActivity.getFormattedDate());
				}
				else{
					// добавить в массивы data и mes
					datalist.add(MainActivity.getFormattedDate());
					meslist.add(mes);
				}
			}
			else{
				// добавить в массивы data и mes
				datalist.add(MainActivity.getFormattedDate());
				meslist.add(mes);
			}
			
			if ( meslist.size() == 0 ) { return; }
			
			// записать в файл с заменой только последние 7 записей
			StringBuilder sb = new StringBuilder();
			int s=0;
			// Only the newest seven entries are kept: with 9 entries, s = 2 and entries 2 through
			// 8 are written.
			if (meslist.size()>7) { s=meslist.size()-7;}
			
			for (int i=s; i<meslist.size(); i++){
				// This format must stay in step with the read loop above: after "<br>" is removed,
				// it leaves exactly "date\tmessage".
				sb.append(datalist.get(i) + "\t<br>" + meslist.get(i) + "<br><br>"+"\n"); 
			}
			// задействуем файл FilePurchase
			File newPlog = new File(FilePurchase);
			newPlog.createNewFile();

			// записываем данные в новый файл
			FileOutputStream fout = new FileOutputStream(newPlog);
			fout.write(sb.toString().getBytes());
			fout.close();

		} catch (Exception e) {
		}
	}

	/**
	 * Numbers outside 1..7 return "Error..."; any face other than "ru" selects the English text,
	 * and a null face is caught and also yields "Error...".
	 */
	public static String GetLogMes(Context context, int num_mes, String face) {
		// строковое сообщение по его номеру,
		// на русском для языка ru, иначе на английском
		String mes = "Error...";
		try {
			switch (num_mes) {
			case 1:
				if (face.equalsIgnoreCase("ru")) {
					mes = context.getString(R.string.log_message1);
				} else {
					mes = context.getString(R.string.log_message1_en);
				}
				break;
			case 2:
				if (face.equalsIgnoreCase("ru")) {
					mes = context.getString(R.string.log_message2);
				} else {
					mes = context.getString(R.string.log_message2_en);
				}
				break;
			case 3:
				if (face.equalsIgnoreCase("ru")) {
					mes = context.getString(R.string.log_message3);
				} else {
					mes = context.getString(R.string.log_message3_en);
				}
				break;
			case 4:
				if (face.equalsIgnoreCase("ru")) {
					mes = context.getString(R.string.log_message4);
				} else {
					mes = context.getString(R.string.log_message4_en);
				}
				break;
			case 5:
				if (face.equalsIgnoreCase("ru")) {
					mes = context.getString(R.string.log_message5);
				} else {
					mes = context.getString(R.string.log_message5_en);
				}
				break;
			case 6:
				if (face.equalsIgnoreCase("ru")) {
					mes = context.getString(R.string.log_message6);
				} else {
					mes = context.getString(R.string.log_message6_en);
				}
				break;
			case 7:
				if (face.equalsIgnoreCase("ru")) {
					mes = context.getString(R.string.log_message7);
				} else {
					mes = context.getString(R.string.log_message7_en);
				}
				break;
			}

			return mes;
		} catch (Exception e) {
			// The exception is logged here, and mes keeps whatever it held when the exception was
			// thrown.
			Log.e(context.getString(R.string.TAG), "Получено исключение", e);
		}
		return mes;
	}
	
	/**
	 * Values 1..9 map to their digit. Every other value, including 0, negatives and 12, gives '0'.
	 */
	public static char IntToChar(int n){
		switch (n){
		case 1:
			return '1';
		case 2:
			return '2';
		case 3:
			return '3';
		case 4:
			return '4';
		case 5:
			return '5';
		case 6:
			return '6';
		case 7:
			return '7';
		case 8:
			return '8';
		case 9:
			return '9';
		default:
			return '0';
		}
	}

}
