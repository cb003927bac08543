package polyglot.plus;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Exercises extends AppCompatActivity implements
        View.OnClickListener, View.OnTouchListener {

	String bncolor1;				// открывающий тег выделения
	String bncolor2;				// закрывающий тег выделения
	Dialog dialog;					// диалоговое окно с флагом
	EditText etAnswer;
	ImageView ivCard;				// картинки тренировочных карточек
	ImageView ivFlag;
	int j;
	String lang;
	TableRow trQuestion;			// строка-панель вопроса
	TableRow trAnswer;				// строка-панель ответа
	TableRow trNext;				// строка-панель Далее
	TableRow trCard;				// строка-панель карточки
	TableRow trkbNum;				// строка-панель клавиатуры с цифрами
	TableRow trTile;				// TableRow-панель элементов Tile
	TableRow trSF;
	TableRow trWord;
	TextView tvAnswer;
	TextView tvAnswer1;
	TextView tvAnswer10;
	TextView tvAnswer11;
	TextView tvAnswer12;
	TextView tvAnswer2;
	TextView tvAnswer3;
	TextView tvAnswer4;
	TextView tvAnswer5;
	TextView tvAnswer6;
	TextView tvAnswer7;
	TextView tvAnswer8;
	TextView tvAnswer9;
	TextView tvB;
	TextView tvCheck;
	TextView tvPhrase;
	TextView tvProgress;
	TextView tvPrompt;
	TextView tvPrompt2;
	TextView tvQuestion;
	TextView tvRAnswer;
	TextView tvTrans;
	boolean prompt24;
	int numexe;
	int i;
	String face;
	ArrayList<String> ListLang;
	ArrayList<String> Dic1ru;
	ArrayList<String> Dic1en;
	ArrayList<String> Dic1es;
	ArrayList<String> Dic1it;
	ArrayList<String> Dic1fr;
	ArrayList<String> Dic1de;
	
	// -----------------
	// Строит подсказку
	// ----------------- 	
	void ShowPrompt(int option) {
		try {
			// Option 1 shows the whole source entry with its brackets turned into highlight tags;
			// any other value shows it with the bracketed answer masked. Only the ru and en
			// interfaces build a prompt; for any other face, or a face/lang pair with no branch,
			// tvPrompt keeps its previous text.
			if (option == 1) {
				// ---------------------------------------------
				// Выводит исходное слово/фразу с переводом
				// ---------------------------------------------   				
				// если интерфейс на русском языке
				if	(face.equalsIgnoreCase("ru")) { 			
					if	(lang.equalsIgnoreCase("en")) {
						// Field 3 is the word or phrase and field 4 its translation. Brackets in
						// both become bncolor1 and bncolor2 before Html.fromHtml, so those two
						// fields must hold markup that fromHtml accepts.
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1en.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1en.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("es")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1es.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1es.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("it")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1it.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1it.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("fr")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1fr.get(i), 3))
								.replace("[", bncolor1)
								.replace("]",  bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1fr.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("de")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1de.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1de.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
				} 
	
				// если интерфейс на английском языке
				if	(face.equalsIgnoreCase("en")) { 
					if	(lang.equalsIgnoreCase("ru")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1ru.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1ru.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					// Under the English interface the translation for es, it, fr and de is taken
					// from field 5, not field 4; only Dic1ru uses field 4 here, the same field the
					// Russian interface reads.
					if	(lang.equalsIgnoreCase("es")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1es.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1es.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("it")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1it.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1it.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("fr")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1fr.get(i), 3))
								.replace("[", bncolor1)
								.replace("]", bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1fr.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("de")) {
						tvPrompt.setText(Html.fromHtml(
								(MyUtils.GetIt(Dic1de.get(i), 3))
								.replace("[", bncolor1)
								.replace("]",  bncolor2)
								+ " — " + (MyUtils.GetIt(Dic1de.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
				}
			} else {
				// ---------------------------------------------
				// Выводит слово/фразу с заданием и переводом
				// ---------------------------------------------   				
				// если интерфейс на русском языке
				if	(face.equalsIgnoreCase("ru")) { 			
					if	(lang.equalsIgnoreCase("en")) {
						// The leading <br> pushes the masked phrase onto a new line inside the
						// prompt. The masked part needs no bracket replace because
						// HideAnswerInString already put in the highlight tags.
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1en.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1en.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("es")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1es.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1es.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("it")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1it.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1it.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("fr")) {
						tvPrompt.setText(Html.fromHtml("<br>"
							    + HideAnswerInString(MyUtils.GetIt(
								Dic1fr.get(i), 3))
							    + " — " + (MyUtils.GetIt(Dic1fr.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("de")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1de.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1de.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
				} 
	
				// если интерфейс на английском языке
				if	(face.equalsIgnoreCase("en")) { 
					if	(lang.equalsIgnoreCase("ru")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1ru.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1ru.get(i), 4))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					// As in the option 1 branch, the English interface reads the translation from
					// field 5 for these languages, while ru uses field 4.
					if	(lang.equalsIgnoreCase("es")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1es.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1es.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("it")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1it.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1it.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("fr")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1fr.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1fr.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
					if	(lang.equalsIgnoreCase("de")) {
						tvPrompt.setText(Html.fromHtml("<br>"
								+ HideAnswerInString(MyUtils.GetIt(
								Dic1de.get(i), 3))
								+ " — " + (MyUtils.GetIt(Dic1de.get(i), 5))
								.replace("[", bncolor1)
								.replace("]", bncolor2)));
					}
				}
			} // end else
		} catch (Exception e) {
			// Any failure here, such as i being out of range for the chosen dictionary or face,
			// lang or a dictionary being null, is only logged and the prompt is left unchanged.
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
	}

	// ------------
	// Класс TASK
	// ------------
	class PopupFlagTask extends AsyncTask<Void,Void,Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();		
		}					

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Keeping the sleep in doInBackground holds the UI thread free while the flag is
				// shown.
				TimeUnit.MILLISECONDS.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			super.onPostExecute(param);    
			// This closes whatever the dialog field points to at that moment. If ShowTile runs
			// again within 1.5 s, the field holds a new dialog, and the earlier one can stay on
			// screen.
			dialog.dismiss();					// === закрыть флаг ! 
		}
	}

	/**
	 * Holds only the most recent flag task. A new one is started every time ShowTile shows the
	 * flag.
	 */
	PopupFlagTask flagtask;		// задача отображения флага

	// ----------------
	// Заменяет ответ
	// в HTML строке
	// ----------------
	String HideAnswerInString ( String html) {
		try {
			// An empty html gives an empty result; an unclosed [ masks once and drops everything
			// after it.
			String answer = "";					// строка с замаскированным ответом

			boolean key1 = false;					// найден символ [
			boolean key2 = false;					// выведена маска ***

			// Walks the string one char at a time: text outside brackets is copied as is, and each
			// [..] run becomes a single highlighted *** mask. Example: "a [cat] b" gives "a " +
			// bncolor1 + "***" + bncolor2 + " b", so a hidden answer never shows its length.
			for (j=0; j<html.length(); j++) {
				if (html.charAt(j) == '[') {
					key1 = true;					// найдено [
				} else if (html.charAt(j) == ']') {
					key1 = false;					// найдено ]
					// Clearing key2 here lets a second [..] group in the same string get its own
					// mask; without it only the first group would be masked and later ones would
					// vanish.
					key2 = false;					// еще раз
				} else if (key1) {					// между [ и ]
					if (!key2) {
						answer = answer 		// маскируем ответ
								+ bncolor1 + "***" + bncolor2;
						key2 = true;
					}
				} else {
					answer = answer 			// исходное слово/фраза
							+ html.charAt(j);
				}
			}
			return answer;
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
		// Reached only when the loop throws; the caller then gets the unmasked input, brackets
		// included.
		return html;
	}

	// -------------------------------------
	// Задание Write Word 2
	// -------------------------------------
	void ShowWriteWord2 () {
		try {
			trQuestion.setVisibility(View.VISIBLE);
			tvQuestion.setVisibility(View.VISIBLE);
			trAnswer.setVisibility(View.VISIBLE);
			// Each INVISIBLE call is followed by GONE, and the GONE wins, so the view also gives
			// up its layout space.
			tvRAnswer.setVisibility(View.INVISIBLE);
			tvRAnswer.setVisibility(View.GONE);
			tvAnswer.setVisibility(View.INVISIBLE);
			tvAnswer.setVisibility(View.GONE);
			etAnswer.setVisibility(View.VISIBLE);
			trkbNum.setVisibility(View.INVISIBLE);
			trkbNum.setVisibility(View.GONE);
			tvCheck.setVisibility(View.VISIBLE);
			// In this exercise the prompt line is shown only when prompt24 is set.
			if (prompt24) {
				tvPrompt.setVisibility(View.VISIBLE);
			} else {
				tvPrompt.setVisibility(View.INVISIBLE);
				tvPrompt.setVisibility(View.GONE);
			}
			tvPrompt2.setVisibility(View.INVISIBLE);
			tvPrompt2.setVisibility(View.GONE);
			tvProgress.setVisibility(View.INVISIBLE);
			tvProgress.setVisibility(View.GONE);
			tvPhrase.setVisibility(View.INVISIBLE);
			tvPhrase.setVisibility(View.GONE);
			tvTrans.setVisibility(View.INVISIBLE);
			tvTrans.setVisibility(View.GONE);
			trNext.setVisibility(View.INVISIBLE);
			trNext.setVisibility(View.GONE);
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
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
	}

	// --------------------------------------------
	// Задание Drag Tile (перетаскивание элементов)
	// --------------------------------------------
	void ShowTile () {
		try {
			// в зависимости от языка доставаем флаг соответствующего языка
			dialog = new Dialog (Exercises.this);
			if (lang.equalsIgnoreCase("ru"))
				dialog.setContentView(R.layout.popup_flag_ru);
			if (lang.equalsIgnoreCase("en"))
				dialog.setContentView(R.layout.popup_flag_en);	
			if (lang.equalsIgnoreCase("es"))
				dialog.setContentView(R.layout.popup_flag_es);
			if (lang.equalsIgnoreCase("it"))
				dialog.setContentView(R.layout.popup_flag_it);		
			if (lang.equalsIgnoreCase("fr"))
				dialog.setContentView(R.layout.popup_flag_fr);	
			if (lang.equalsIgnoreCase("de"))
				dialog.setContentView(R.layout.popup_flag_de);

			// прозрачный фон диалогового окна
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			// === Пора показать флаг !
			if (ListLang.size()>1) {
				flagtask = new PopupFlagTask();
				flagtask.execute();		// флаг показали - убрали через 1.5 сек
			}

			// Exercise 8 shows 8 tiles, leaving out 5, 6, 11 and 12, while exercise 5 shows all
			// 12. Any other numexe leaves the visibility of every view unchanged.
			switch (numexe) {
				case 8:
					trQuestion.setVisibility(View.INVISIBLE);
					trQuestion.setVisibility(View.GONE);
					trAnswer.setVisibility(View.INVISIBLE);
					trAnswer.setVisibility(View.GONE);
					tvPrompt.setVisibility(View.INVISIBLE);
					tvPrompt.setVisibility(View.GONE);
					tvPrompt2.setVisibility(View.INVISIBLE);
					tvPrompt2.setVisibility(View.GONE);
					tvProgress.setVisibility(View.INVISIBLE);
					tvProgress.setVisibility(View.GONE);
					ivCard.setVisibility(View.INVISIBLE);
					ivCard.setVisibility(View.GONE);
					ivFlag.setVisibility(View.INVISIBLE);
					ivFlag.setVisibility(View.GONE);
					tvPhrase.setVisibility(View.INVISIBLE);
					tvPhrase.setVisibility(View.GONE);
					tvTrans.setVisibility(View.INVISIBLE);
					tvTrans.setVisibility(View.GONE);
					trNext.setVisibility(View.INVISIBLE);
					trNext.setVisibility(View.GONE);
					trCard.setVisibility(View.INVISIBLE);
					trCard.setVisibility(View.GONE);
					trWord.setVisibility(View.INVISIBLE);
					trWord.setVisibility(View.GONE);
					tvB.setVisibility(View.INVISIBLE);
					tvB.setVisibility(View.GONE);
					trkbNum.setVisibility(View.INVISIBLE);
					trkbNum.setVisibility(View.GONE);
					trTile.setVisibility(View.VISIBLE); 		// !плитки задания
					tvAnswer1.setVisibility(View.VISIBLE);
					tvAnswer2.setVisibility(View.VISIBLE);
					tvAnswer3.setVisibility(View.VISIBLE);
					tvAnswer4.setVisibility(View.VISIBLE);
					tvAnswer5.setVisibility(View.INVISIBLE);
					tvAnswer5.setVisibility(View.GONE);
					tvAnswer6.setVisibility(View.INVISIBLE);
					tvAnswer6.setVisibility(View.GONE);
					tvAnswer7.setVisibility(View.VISIBLE);
					tvAnswer8.setVisibility(View.VISIBLE);
					tvAnswer9.setVisibility(View.VISIBLE);
					tvAnswer10.setVisibility(View.VISIBLE);
					tvAnswer11.setVisibility(View.INVISIBLE);
					tvAnswer11.setVisibility(View.GONE);
					tvAnswer12.setVisibility(View.INVISIBLE);
					tvAnswer12.setVisibility(View.GONE);
					trSF.setVisibility(View.INVISIBLE);
					trSF.setVisibility(View.GONE);

					break;
				case 5:
					trQuestion.setVisibility(View.INVISIBLE);
					trQuestion.setVisibility(View.GONE);
					trAnswer.setVisibility(View.INVISIBLE);
					trAnswer.setVisibility(View.GONE);
					tvPrompt.setVisibility(View.INVISIBLE);
					tvPrompt.setVisibility(View.GONE);
					tvPrompt2.setVisibility(View.INVISIBLE);
					tvPrompt2.setVisibility(View.GONE);
					tvProgress.setVisibility(View.INVISIBLE);
					tvProgress.setVisibility(View.GONE);
					ivCard.setVisibility(View.INVISIBLE);
					ivCard.setVisibility(View.GONE);
					ivFlag.setVisibility(View.INVISIBLE);
					ivFlag.setVisibility(View.GONE);
					tvPhrase.setVisibility(View.INVISIBLE);
					tvPhrase.setVisibility(View.GONE);
					tvTrans.setVisibility(View.INVISIBLE);
					tvTrans.setVisibility(View.GONE);
					trNext.setVisibility(View.INVISIBLE);
					trNext.setVisibility(View.GONE);
					trCard.setVisibility(View.INVISIBLE);
					trCard.setVisibility(View.GONE);
					trWord.setVisibility(View.INVISIBLE);
					trWord.setVisibility(View.GONE);
					tvB.setVisibility(View.INVISIBLE);
					tvB.setVisibility(View.GONE);
					trTile.setVisibility(View.VISIBLE);		// !плитки задания
					trkbNum.setVisibility(View.INVISIBLE);
					trkbNum.setVisibility(View.GONE);
					tvAnswer1.setVisibility(View.VISIBLE);
					tvAnswer2.setVisibility(View.VISIBLE);
					tvAnswer3.setVisibility(View.VISIBLE);
					tvAnswer4.setVisibility(View.VISIBLE);
					tvAnswer5.setVisibility(View.VISIBLE);
					tvAnswer6.setVisibility(View.VISIBLE);
					tvAnswer7.setVisibility(View.VISIBLE);
					tvAnswer8.setVisibility(View.VISIBLE);
					tvAnswer9.setVisibility(View.VISIBLE);
					tvAnswer10.setVisibility(View.VISIBLE);
					tvAnswer11.setVisibility(View.VISIBLE);
					tvAnswer12.setVisibility(View.VISIBLE);
					trSF.setVisibility(View.INVISIBLE);
					trSF.setVisibility(View.GONE);
					break;
				default:
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
	}

	// --------------
	// Write Phrase1
	// --------------
	void ShowWritePhrase1 () {
		try {
            trQuestion.setVisibility(View.VISIBLE);
		    tvQuestion.setVisibility(View.VISIBLE);
		    trAnswer.setVisibility(View.VISIBLE);
		    tvRAnswer.setVisibility(View.INVISIBLE);
		    tvRAnswer.setVisibility(View.GONE);
			tvAnswer.setVisibility(View.VISIBLE);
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
			tvPhrase.setVisibility(View.VISIBLE);
			tvB.setVisibility(View.VISIBLE);
			tvTrans.setVisibility(View.INVISIBLE);
			tvTrans.setVisibility(View.GONE);
			trNext.setVisibility(View.INVISIBLE);
			trNext.setVisibility(View.GONE);
			trCard.setVisibility(View.INVISIBLE);
			trCard.setVisibility(View.GONE);
			trWord.setVisibility(View.INVISIBLE);
			trWord.setVisibility(View.GONE);
			trTile.setVisibility(View.INVISIBLE);
			trTile.setVisibility(View.GONE);
			trSF.setVisibility(View.INVISIBLE);
			trSF.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
	}

	// -------------------------
	// Write Phrase2
	// -------------------------
	void ShowWritePhrase2 () {
		try {
            trQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setVisibility(View.VISIBLE);
            trAnswer.setVisibility(View.VISIBLE);
            tvRAnswer.setVisibility(View.INVISIBLE);
            tvRAnswer.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.INVISIBLE);
            tvAnswer.setVisibility(View.GONE);
            etAnswer.setVisibility(View.VISIBLE);
			trkbNum.setVisibility(View.INVISIBLE);
			trkbNum.setVisibility(View.GONE);
			tvCheck.setVisibility(View.VISIBLE);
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
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
	}
}
