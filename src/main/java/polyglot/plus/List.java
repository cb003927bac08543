/*
 * Shows a list of languages and, in one mode, actions on statistics files, and routes each tap
 * according to a mode read from preferences. onCreate picks the layout, theme and interface
 * language once. onResume rebuilds the rows together with a parallel positions list that maps each
 * row to a fixed code. In the statistics mode the screen can do three things with the seven
 * statistics .log files. It can export them as one text file whose lines join their fields with
 * "@", import such a file back after backing up the old files to .old, and restore those .old
 * backups. On newer systems export and import go through a document picker and finish in
 * onActivityResult.
 */
package polyglot.plus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity state lives in fields shared by the lifecycle methods, the list listener and the
 * statistics helpers, so language and listMode set in onCreate steer every later step.
 */
public class List extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Request code for the Stat screen; it and the two codes below let onActivityResult tell which
	 * started activity is returning.
	 */
	private final int STAT_WORK = 2174;
	/**
	 * Map keys for each row: the adapter binds the DICKEY string to R.id.text1 and the ICON
	 * drawable id to R.id.img.
	 */
	private static final String DICKEY = "dicname";
	private static final String ICON = "icon";
	private final int SAVEFILE_WORK = 2175;
	private final int LOADFILE_WORK = 2176;

	/**
	 * Loop counter kept as a field and shared by onActivityResult, SaveStt and ReadSttForSave;
	 * each use resets it before counting, so none relies on a value left by another.
	 */
	int lineIndex = 0;

	/**
	 * Font scale in percent, read from the font_size preference; SetSize falls back to 100 when it
	 * is outside 0 to 1000.
	 */
	int prefs_font_size = 100;//размер шрифта
	SharedPreferences prefs; //настройки
	/**
	 * Row data for the SimpleAdapter, rebuilt on every onResume.
	 */
	private ArrayList<HashMap<String, Object>> DicList;
	LinearLayout ll1, ll2;
	boolean dark = false; //темная тема
	/**
	 * Text size computed by SetSize from screen height, density and prefs_font_size.
	 */
	float mydp;
	TextView tvTextList1;
	Toolbar toolbar;
	ListView listView;
	String messageText, titleText, dialogText;
	AlertDialog alert;
	/**
	 * Interface language, either "en" or "ru"; it picks every string resource pair and the suffix
	 * of the language-specific statistics files.
	 */
	String language = "en";
	/**
	 * Selects what a tap does: 1 opens List2, 2 opens Words, 3 is the statistics mode with the
	 * extra file actions.
	 */
	int listMode = 1;

	/**
	 * Export buffers: sttLines holds one "@"-joined row per statistics line, and sttBuilder holds
	 * the text that is written out.
	 */
	StringBuilder sttBuilder = new StringBuilder();
	ArrayList<String> sttLines = new ArrayList<String>();
	/**
	 * Parallel to DicList: entry i is the fixed code of row i, 0 to 5 for languages and 81 to 83
	 * for file actions, so taps act on the code and not on the row index, which shifts when rows
	 * are hidden.
	 */
	ArrayList<Integer> positions = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Both the screen layout and the item layouts come in landscape and portrait variants.
			if (MyUtils.Landscape(this)) {
				setContentView(R.layout.list_dictionaries_land);
			} else {
				setContentView(R.layout.list_dictionaries_port);
			}

			toolbar = findViewById(R.id.toolbar);
			toolbar.setTitle(getString(R.string.sectionmessage3));
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			ll1 = findViewById(R.id.LinearLayout1);
			ll2 = findViewById(R.id.LinearLayout2);
			tvTextList1 = findViewById(R.id.text1);
			ll1.setSoundEffectsEnabled(false);
			ll2.setSoundEffectsEnabled(false);

			listView = findViewById(R.id.list);
			listView.setSoundEffectsEnabled(false);

			prefs = PreferenceManager.getDefaultSharedPreferences(this);

			//получаем данные из preferences
			if (prefs.getBoolean("dark", false)) {
				dark = true;
				// The dark theme also gets a visible 1-pixel divider drawn in the day text colour.
				listView.setDivider(new ColorDrawable(getResources().getColor(R.color.MainTxtColorDay)));
				listView.setDividerHeight(1);
			} else {
				dark = false;
			}

			// SetColor reads dark, so it must run after the preference check above.
			SetColor();

			// A non-numeric font_size string throws here; the catch below then skips SetSize and
			// the rest, leaving listMode at 1 and language at "en".
			prefs_font_size = Integer.parseInt(prefs.getString("font_size", "100"));

			//устанавливаем размер шрифта
			SetSize();

			// The mode is read only here, so a change to type_list_work is seen only when this
			// activity is created again.
			listMode = prefs.getInt("type_list_work",1);

			// The stored interface choice is compared by substring against the two option strings;
			// if neither matches, language keeps its default "en".
			String face = prefs.getString("prefs_face", getString(R.string.prefs_array_facelang1));
			//определяем язык интерфейса
			if (face.contains(getString(R.string.prefs_array_facelang1)))
				language = "en";
			if (face.contains(getString(R.string.prefs_array_facelang2)))
				language = "ru";


		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}

	}

	@Override
	public void onResume() {
		try {
			// The toolbar title follows the mode and the interface language; a listMode outside 1
			// to 3 keeps the title set in onCreate.
			if (listMode == 1) {
				if (language.equalsIgnoreCase("ru"))
					toolbar.setTitle(getResources().getString(R.string.sectionmessage1));
				if (language.equalsIgnoreCase("en"))
					toolbar.setTitle(getResources().getString(R.string.sectionmessage1_en));
			}
			if (listMode == 2) {
				if (language.equalsIgnoreCase("ru"))
					toolbar.setTitle(getResources().getString(R.string.sectionmessage6));
				if (language.equalsIgnoreCase("en"))
					toolbar.setTitle(getResources().getString(R.string.sectionmessage6_en));
			}
			if (listMode == 3) {
				if (language.equalsIgnoreCase("ru"))
					toolbar.setTitle(getResources().getString(R.string.sectionmessage4));
				if (language.equalsIgnoreCase("en"))
					toolbar.setTitle(getResources().getString(R.string.sectionmessage4_en));
			}

			// The rows and their code map are rebuilt from scratch each time, so the restore row
			// appears or disappears as 1.old comes and goes.
			DicList = new ArrayList<HashMap<String, Object>>();
			listView.setLongClickable(true);
			positions.clear();

			//язык Английский показываем, только если интерфейс не английский
			if (!language.equalsIgnoreCase("en")) {
				// English is listed only for a Russian interface. Example: with "ru", row 0 is
				// English with code 0; with "en", row 0 is Spanish with code 1, and Russian is
				// appended last as code 5.
				HashMap<String, Object> map01 = new HashMap<>();
				if (language.equalsIgnoreCase("ru"))
					map01.put(DICKEY, getString(R.string.prefs_lang_en));
				else
					map01.put(DICKEY, getString(R.string.prefs_lang_en_en));
				map01.put(ICON, R.drawable.ic_lang_en_list);
				DicList.add(map01);
				positions.add(0);
			}


			//язык Испанский
			HashMap<String, Object> map02 = new HashMap<>();
			if (language.equalsIgnoreCase("ru"))
				map02.put(DICKEY, getString(R.string.prefs_lang_es));
			else
				map02.put(DICKEY, getString(R.string.prefs_lang_es_en));
			map02.put(ICON, R.drawable.ic_lang_es_list);
			DicList.add(map02);
			positions.add(1);

			//язык Итальянский
			HashMap<String, Object> map03 = new HashMap<>();
			if (language.equalsIgnoreCase("ru"))
				map03.put(DICKEY, getString(R.string.prefs_lang_it));
			else
				map03.put(DICKEY, getString(R.string.prefs_lang_it_en));
			map03.put(ICON, R.drawable.ic_lang_it_list);
			DicList.add(map03);
			positions.add(2);

			//язык Французский
			HashMap<String, Object> map04 = new HashMap<>();
			if (language.equalsIgnoreCase("ru"))
				map04.put(DICKEY, getString(R.string.prefs_lang_fr));
			else
				map04.put(DICKEY, getString(R.string.prefs_lang_fr_en));
			map04.put(ICON, R.drawable.ic_lang_fr_list);
			DicList.add(map04);
			positions.add(3);
			//язык Немецкий
			HashMap<String, Object> map05 = new HashMap<>();
			if (language.equalsIgnoreCase("ru"))
				map05.put(DICKEY, getString(R.string.prefs_lang_de));
			else
				map05.put(DICKEY, getString(R.string.prefs_lang_de_en));
			map05.put(ICON, R.drawable.ic_lang_de_list);
			DicList.add(map05);
			positions.add(4);

			//язык Русский

			//при русском интерфейсе русский в списке языков не показываем
			if (!language.equalsIgnoreCase("ru")) {
				// Russian is listed only when the interface is not Russian, which with the two
				// possible languages means English.
				HashMap<String, Object> map07 = new HashMap<>();
				if (language.equalsIgnoreCase("ru"))
					map07.put(DICKEY, getString(R.string.prefs_lang_ru));
				else
					map07.put(DICKEY, getString(R.string.prefs_lang_ru_en));
				map07.put(ICON, R.drawable.ic_lang_ru_list);
				DicList.add(map07);
				positions.add(5);
			}
			//если мы находимся в разделе СТТ, то покажем ещё и
			//запись статистики в файл,
			//чтение из файла,
			//и восстановление последнего сохранения, если оно существует
			if (listMode == 3) {
				// Statistics-mode extras: code 81 exports, 82 imports and 83 restores backups, the
				// last one shown only when 1.old exists.
				HashMap<String, Object> map81 = new HashMap<>();
				if (language.equalsIgnoreCase("ru"))
					map81.put(DICKEY, getString(R.string.message14));
				else
					map81.put(DICKEY, getString(R.string.message14_en));
				map81.put(ICON, R.drawable.ic_download);
				DicList.add(map81);
				positions.add(81);

				HashMap<String, Object> map82 = new HashMap<>();
				if (language.equalsIgnoreCase("ru"))
					map82.put(DICKEY, getString(R.string.message15));
				else
					map82.put(DICKEY, getString(R.string.message15_en));
				map82.put(ICON, R.drawable.ic_upload);
				DicList.add(map82);
				positions.add(82);

				// Only 1.old is tested here, while RecoverStt itself copies back every .old file
				// that exists.
				if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/1.old")) {
					HashMap<String, Object> map83 = new HashMap<String, Object>();
					if (language.equalsIgnoreCase("ru"))
						map83.put(DICKEY, getString(R.string.message17));
					else
						map83.put(DICKEY, getString(R.string.message17_en));
					map83.put(ICON, R.drawable.ic_recover);
					DicList.add(map83);
					positions.add(83);
				}
			}

			//разметка пунктов списка зависит от ориентации и темы
			if (MyUtils.Landscape(this)) {
				// Four item layouts cover orientation times theme; all four bind the same keys to
				// the same view ids.
				if (dark) {

					SimpleAdapter listItemsAdapter = new SimpleAdapter(this, DicList, R.layout.list_dictionaries_item_land_dark, new String[]{DICKEY, ICON},
							new int[]{R.id.text1, R.id.img});
					listView.setAdapter(listItemsAdapter);

				} else {

					SimpleAdapter listItemsAdapter = new SimpleAdapter(this, DicList, R.layout.list_dictionaries_item_land_light, new String[]{DICKEY, ICON},
							new int[]{R.id.text1, R.id.img});
					listView.setAdapter(listItemsAdapter);

				}

			} else {

				if (dark) {

					SimpleAdapter listItemsAdapter = new SimpleAdapter(this, DicList, R.layout.list_dictionaries_item_port_dark, new String[]{DICKEY, ICON},
							new int[]{R.id.text1, R.id.img});
					listView.setAdapter(listItemsAdapter);

				} else {

					SimpleAdapter listItemsAdapter = new SimpleAdapter(this, DicList, R.layout.list_dictionaries_item_port_light, new String[]{DICKEY, ICON},
							new int[]{R.id.text1, R.id.img});
					listView.setAdapter(listItemsAdapter);

				}

			}

			// устанавливаем режим выбора пунктов списка
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			// слушатель выбора в списке
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View itemClicked,int position, long id) {

					// Each branch stores the tapped row's code under list_pos first; commit writes
					// synchronously, so the value is stored before startActivity runs.
					if (listMode == 1) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("list_pos", positions.get(position));
						editor.commit();

						Intent myIntent1 = new Intent(List.this, List2.class);
						startActivity(myIntent1);
					}
					if (listMode == 2) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("list_pos", positions.get(position));
						editor.commit();
						Intent myIntent2 = new Intent(List.this, Words.class);
						startActivity(myIntent2);
					}
					if (listMode == 3) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("list_pos", positions.get(position));
						editor.commit();
						// In mode 3 the file-action codes 81 to 83 are also written to list_pos
						// before the switch runs them.
						int n = positions.get(position);
						switch (n) {
							case 0:
							case 1:
							case 2:
							case 3:
							case 4:
							case 5:
								// Codes 0 to 5 open Stat with an extra named TAG plus "FLAG" set
								// to "0", under the STAT_WORK request code.
								Intent myIntent1 = new Intent(List.this, Stat.class);
								myIntent1.putExtra(getString(R.string.TAG)+"FLAG","0");
								startActivityForResult(myIntent1, STAT_WORK);
								break;
							case 81:
								SaveStt();
								break;
							case 82:
								LoadStt();
								break;
							case 83:
								RecoverStt();
								break;
						}

					}

				}

			});

		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
		// super.onResume() runs last, after the catch, so an earlier exception does not skip it.
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Reached after the document picker started by SaveStt; the chosen URI receives the same
		// text that the direct-write path of SaveStt builds, and try-with-resources closes the
		// stream.
		if (requestCode == SAVEFILE_WORK && resultCode == RESULT_OK) {
			try {
				Uri uri = data.getData();

				try (OutputStream out = getContentResolver().openOutputStream(uri)) {
					// The order of these calls fixes the order of the fields in each line, and
					// inputStreamStt splits them back in the same order: 1, 2, 3, 4, 5, 6, 8.
					// Example: if line one of 1.log is "a" and of 2.log is "b", export line one
					// begins "a@b@".
					sttLines.clear();
					ReadSttForSave(1);
					ReadSttForSave(2);
					ReadSttForSave(3);
					ReadSttForSave(4);
					ReadSttForSave(5);
					ReadSttForSave(6);
					ReadSttForSave(8);
					// sttBuilder is a shared field, so it is emptied before the rows are joined
					// with newlines.
					sttBuilder.delete(0, sttBuilder.length());
					for (lineIndex = 0; lineIndex < sttLines.size(); lineIndex++) {
						sttBuilder.append(sttLines.get(lineIndex) + "\n");
					}
					// getBytes uses the platform default charset, and the import reads with the
					// same default through InputStreamReader.
					out.write(sttBuilder.toString().getBytes());
					out.flush();
				} catch (FileNotFoundException e) {

				} catch (IOException e) {

				}

			} catch (Exception e) {
				Log.e(getString(R.string.TAG), "Получено исключение", e);
			}


		}

		// Reached after the open-document chooser started by LoadStt.
		if (requestCode == LOADFILE_WORK && resultCode == RESULT_OK && data != null) {
			try {
				Uri uri = data.getData();
				// Stays null when the URI cannot be opened, and the import is then skipped without
				// a message.
				InputStream in = null;
				try {
					in = getContentResolver().openInputStream(uri);
				} catch (FileNotFoundException e) {

					Log.d(getString(R.string.TAG), "FileNotFoundException");
					e.printStackTrace();
				}

				if (in != null) {
					try {
						// The success dialog is shown only when inputStreamStt imported the file.
						// That method catches its own exceptions and then reports false.
						boolean loaded = inputStreamStt(in);
						in.close();
						if (!loaded) return;
						if (language.equalsIgnoreCase("ru")) {
							messageText = getString(R.string.message38);
							titleText = getString(R.string.message4);
						} else {
							messageText = getString(R.string.message38_en);
							titleText = getString(R.string.message4_en);
						}

						// Confirmation dialog; it is kept in alert so that onDestroy can dismiss
						// it.
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle(titleText)
								.setMessage(messageText)
								.setCancelable(false)
								.setNegativeButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						alert = builder.create();
						alert.show();

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}


			} catch (Exception e) {
				Log.e(getString(R.string.TAG), "Получено исключение", e);
			}


		}

	}

	@Override
	public boolean onSupportNavigateUp() {
		// The toolbar's up arrow behaves like the back button.
		onBackPressed();
		return true;
	}

	@Override
	public void onClick(View v) {

	}


	/**
	 * Paints both container layouts and the list in the night or day background colour, according
	 * to dark.
	 */
	void SetColor() {
		try {

			if (dark) {

				ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
				ll2.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
				listView.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
			} else {

				ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));
				ll2.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));
				listView.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));

			}

		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}


	}

	/**
	 * Computes mydp from screen height, density, the font percent and the orientation.
	 */
	void SetSize() {
		try {

			// Out-of-range values fall back to 100 percent instead of scaling the text.
			if (prefs_font_size < 0 || prefs_font_size > 1000)
				prefs_font_size = 100;

			//смотрим на высоту и ширину окна устройства
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);

			//для портрета
			if (!MyUtils.Landscape(this)) {

				// Example in portrait with heightPixels 1600 and densityDpi 320: ppp = 0.0025 * 2
				// = 0.005. The base is 160 * 1600 / 320 = 800, so mydp = 800 * 0.033 = 26.4. That
				// is rounded to 26 below, multiplied by 1.0 at font 100 and then by 0.97 for
				// portrait, giving about 25.2.
				if (outMetrics.heightPixels != 800) {
					//поправка к множителю в зависимости от высоты экрана

					float ppp = (float) 0.0025 * ((float) outMetrics.heightPixels / 800);
					BigDecimal bd = new BigDecimal(ppp);
					// ppp is rounded to three decimal places before it is subtracted from the base
					// factor.
					bd = bd.setScale(3, RoundingMode.HALF_UP);
					float value = bd.floatValue();

					// 160 * heightPixels / densityDpi is integer division, so its fraction is
					// dropped before the float factor is applied.
					mydp = (160 * outMetrics.heightPixels / outMetrics.densityDpi) * ((float) 0.038 - value);

				} else
					mydp = (160 * outMetrics.heightPixels / outMetrics.densityDpi) * ((float) 0.038);
			}
			//для ландшафта
			else {

				// Landscape uses the same scheme, with 480 as the reference height and 0.053 as
				// the base factor.
				if (outMetrics.heightPixels != 480) {
					//поправка к множителю в зависимости от высоты экрана

					float ppp = (float) 0.0025 * ((float) outMetrics.heightPixels / 480);
					BigDecimal bd = new BigDecimal(ppp);
					bd = bd.setScale(3, RoundingMode.HALF_UP);
					float value = bd.floatValue();

					mydp = (160 * outMetrics.heightPixels / outMetrics.densityDpi) * ((float) 0.053 - value);

				} else {
					mydp = (160 * outMetrics.heightPixels / outMetrics.densityDpi) * ((float) 0.053);
				}
			}

			// Rounded to a whole number, then scaled by the font percent; portrait text is further
			// reduced to 97 percent.
			BigDecimal BD = new BigDecimal(mydp);
			BD = BD.setScale(0, RoundingMode.HALF_UP);
			mydp = BD.floatValue();

			mydp = mydp * ((float) prefs_font_size / 100);
			if (!MyUtils.Landscape(this)) {
				mydp = mydp * ((float) 0.97);
			}


		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}


	}

	// запись статистики в файл пользователя
	void SaveStt() {
		try {

			// From KitKat on, the user picks the target file and the writing happens in
			// onActivityResult under SAVEFILE_WORK. Older systems write straight to the root of
			// external storage and show the full path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");
				intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.STT_FNAME));
				startActivityForResult(intent, SAVEFILE_WORK);

			} else {
				// This builds the text the same way as the SAVEFILE_WORK branch of
				// onActivityResult. sttLines is cleared first because ReadSttForSave appends to
				// whatever rows it finds.
				sttLines.clear();
				ReadSttForSave(1);
				ReadSttForSave(2);
				ReadSttForSave(3);
				ReadSttForSave(4);
				ReadSttForSave(5);
				ReadSttForSave(6);
				ReadSttForSave(8);
				sttBuilder.delete(0, sttBuilder.length());
				for (lineIndex = 0; lineIndex < sttLines.size(); lineIndex++) {
					sttBuilder.append(sttLines.get(lineIndex) + "\n");
				}


				File sttfile = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.STT_FNAME));
				// createNewFile leaves an existing file in place and FileOutputStream then
				// truncates it, so an earlier export is overwritten.
				sttfile.createNewFile();
				FileOutputStream outputStream = new FileOutputStream(sttfile);
				outputStream.write(sttBuilder.toString().getBytes());
				outputStream.close();

				if (language.equalsIgnoreCase("ru")) {
					messageText = getString(R.string.message37);
					titleText = getString(R.string.message4);
				} else {
					messageText = getString(R.string.message37_en);
					titleText = getString(R.string.message4_en);
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(titleText)
						.setMessage(messageText + " " + Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.STT_FNAME))
						.setCancelable(false)
						.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				alert = builder.create();
				alert.show();

			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}

	}

	//Чтение Строк статисики из файлов,
	// для сохранения в файл пользователя
	void ReadSttForSave(int m) {

		try {
			// Adds statistics file m as one "@"-separated column of sttLines. Files 1 to 5 are
			// shared, while 6 and 8 exist per interface language, so m = 6 with "ru" reads
			// 6ru.log.
			String fname = "";
			fname = m + ".log";


			if (m == 6 || m == 8) {
				if (language.equalsIgnoreCase("en")) {
					fname = m + "en.log";
				}
				if (language.equalsIgnoreCase("ru")) {
					fname = m + "ru.log";
				}
			}


			// When the file exists and sttLines is empty, each line of the file starts a row;
			// otherwise line i is appended to row i.
			if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + fname)) {
				// openFileInput reads from the app's files directory, the same one that Fexists
				// was checked against.
				InputStream inputStream = openFileInput(fname);

				if (inputStream != null) {
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader reader = new BufferedReader(inputStreamReader);

					//если массив уже заполнен (>0), припишем строки файла к концам строк
					if (sttLines.size() > 0) {
						// A later file with more lines than sttLines makes set throw
						// IndexOutOfBoundsException, which the catch below logs, leaving the rows
						// already extended. A shorter file leaves the last rows with fewer fields,
						// and inputStreamStt drops rows without exactly seven fields.
						String receiveString = "";
						lineIndex = 0;
						while ((receiveString = reader.readLine()) != null) {
							sttLines.set(lineIndex, sttLines.get(lineIndex) + "@" + receiveString);
							lineIndex++;
						}
					} else {

						String receiveString = "";

						while ((receiveString = reader.readLine()) != null) {
							sttLines.add(receiveString);
						}
					}
					inputStream.close();
				}

			} else {  //если файл не существует,
				//значит еще не было статистики, и файл не создавался
				//заполняем массив пробелами
				if (sttLines.size() > 0) {
					// A missing file adds six spaces to each row. This keeps the column count and
					// avoids an empty field, because String.split drops trailing empty fields and
					// would otherwise cut a row to six.
					lineIndex = 0;
					while (lineIndex < sttLines.size()) {
						sttLines.set(lineIndex, sttLines.get(lineIndex) + "@" + "      ");
						lineIndex++;
					}
				} else {
					// If no file has filled sttLines yet, MAXSTT placeholder rows are created, and
					// later files append to them.
					lineIndex = 0;
					while (lineIndex < Integer.parseInt(getString(R.string.MAXSTT))) {
						sttLines.add("      ");
						lineIndex++;
					}
				}
			}

		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}

	}

	void LoadStt() {
		try {

			// From KitKat on, a system chooser picks the file and onActivityResult does the import
			// under LOADFILE_WORK. Older systems use FileDialog rooted at external storage and
			// import inside its listener.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.setType("*/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);

				if (language.equalsIgnoreCase("ru"))
					dialogText = (getString(R.string.message39));
				else
					dialogText = (getString(R.string.message39_en));
				startActivityForResult(Intent.createChooser(intent, dialogText), LOADFILE_WORK);

			} else {


				File mPath = new File(Environment.getExternalStorageDirectory() + "");
				FileDialog fileDialog = new FileDialog(List.this, mPath);
				fileDialog.addFileListener(new FileDialog.FileSelectedListener() {
					public void fileSelected(File file) {

						// The chosen path is checked for existence again before it is opened.
						if (MyUtils.Fexists(file.toString())) {

							InputStream in = null;
							try {
								in = new FileInputStream(file.toString());
							} catch (FileNotFoundException e) {

								Log.d(getString(R.string.TAG), "FileNotFoundException");
								in = null;
								e.printStackTrace();
							}


							if (in != null) {
								try {
									// The result is not checked on this path, so no success dialog
									// appears.
									inputStreamStt(in);
									in.close();
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
				// Directory selections are ignored.
				fileDialog.addDirectoryListener(new FileDialog.DirectorySelectedListener() {
					public void directorySelected(File directory) {
					}
				});
				fileDialog.setSelectDirectoryOption(false);
				fileDialog.showDialog();

			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}

	}

	/**
	 * Imports an export file by splitting each line on "@" into seven fields and rebuilding the
	 * seven statistics files from them. Returns true only when the first line has seven fields and
	 * all files were written; any exception is logged and also gives false.
	 */
	boolean inputStreamStt(InputStream inputStream) {
		try {

			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);


			String receiveString = reader.readLine();
			// An empty stream or a first line without exactly seven fields returns false before
			// any file is touched. Example: "a@b@c@d@e@f@g" gives seven fields, and "a" goes to
			// 1.log.
			if (receiveString != null) {
				String[] subString = receiveString.split("@");
				if (subString.length == 7) {
					StringBuilder builder1 = new StringBuilder();//1.log
					StringBuilder builder2 = new StringBuilder();//2.log
					StringBuilder builder3 = new StringBuilder();//3.log
					StringBuilder builder4 = new StringBuilder();//4.log
					StringBuilder builder5 = new StringBuilder();//5.log
					StringBuilder builder6 = new StringBuilder();//6en.log либо 6ru.log
					StringBuilder builder8 = new StringBuilder();//8en.log либо 8ru.log

					builder1.append(subString[0] + "\n");
					builder2.append(subString[1] + "\n");
					builder3.append(subString[2] + "\n");
					builder4.append(subString[3] + "\n");
					builder5.append(subString[4] + "\n");
					builder6.append(subString[5] + "\n");
					builder8.append(subString[6] + "\n");
					// Later lines with a different field count are skipped silently, so the
					// rebuilt files can have fewer lines than the export.
					while ((receiveString = reader.readLine()) != null) {
						String[] subLines = receiveString.split("@");
						if (subLines.length == 7) {
							builder1.append(subLines[0] + "\n");
							builder2.append(subLines[1] + "\n");
							builder3.append(subLines[2] + "\n");
							builder4.append(subLines[3] + "\n");
							builder5.append(subLines[4] + "\n");
							builder6.append(subLines[5] + "\n");
							builder8.append(subLines[6] + "\n");
						}
					}
					// Existing files are backed up and removed only after the whole input has been
					// read and its first line checked.
					ClearStt();
					//создаём файлы для хранения информации по статистике,
					// предварительно их очистив.
					//файл 1.log
					File file1 = new File(getFilesDir().getPath().toString() + "/" + "1.log");
					file1.createNewFile();
					FileOutputStream outputStream1 = new FileOutputStream(file1);
					outputStream1.write(builder1.toString().getBytes());
					outputStream1.close();
					//файл 2.log
					File file2 = new File(getFilesDir().getPath().toString() + "/" + "2.log");
					file2.createNewFile();
					FileOutputStream outputStream2 = new FileOutputStream(file2);
					outputStream2.write(builder2.toString().getBytes());
					outputStream2.close();
					//файл 3.log
					File file3 = new File(getFilesDir().getPath().toString() + "/" + "3.log");
					file3.createNewFile();
					FileOutputStream outputStream3 = new FileOutputStream(file3);
					outputStream3.write(builder3.toString().getBytes());
					outputStream3.close();
					//файл 4.log
					File file4 = new File(getFilesDir().getPath().toString() + "/" + "4.log");
					file4.createNewFile();
					FileOutputStream outputStream4 = new FileOutputStream(file4);
					outputStream4.write(builder4.toString().getBytes());
					outputStream4.close();
					//файл 5.log
					File file5 = new File(getFilesDir().getPath().toString() + "/" + "5.log");
					file5.createNewFile();
					FileOutputStream outputStream5 = new FileOutputStream(file5);
					outputStream5.write(builder5.toString().getBytes());
					outputStream5.close();
					//файл 6en либо 6ru
					String f6 = "6.log";
					if (language.equalsIgnoreCase("en"))
						f6 = "6en.log";
					if (language.equalsIgnoreCase("ru"))
						f6 = "6ru.log";
					File file6 = new File(getFilesDir().getPath().toString() + "/" + f6);
					file6.createNewFile();
					FileOutputStream outputStream6 = new FileOutputStream(file6);
					outputStream6.write(builder6.toString().getBytes());
					outputStream6.close();
					//файл 8en либо 8ru
					String f8 = "8.log";
					if (language.equalsIgnoreCase("en"))
						f8 = "8en.log";
					if (language.equalsIgnoreCase("ru"))
						f8 = "8ru.log";
					File file8 = new File(getFilesDir().getPath().toString() + "/" + f8);
					file8.createNewFile();
					FileOutputStream outputStream8 = new FileOutputStream(file8);
					outputStream8.write(builder8.toString().getBytes());
					outputStream8.close();
					return true;
				}
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
		return false;
	}

	/**
	 * Backs up and removes the statistics files before an import writes new ones.
	 */
	void ClearStt() {
		try {

			// Every .log file is copied to .old and then deleted. A file that is absent leaves its
			// previous .old backup in place, so the backups can come from different times. The 6
			// and 8 files of the other interface language are backed up but kept, since an import
			// rewrites only the current language's ones.
			if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "1.log")) {
				// The copy comes before the delete, so the .old file is written while its source
				// still exists.
				MyUtils.Fcopy(List.this, "1.log", "1.old");
				deleteFile("1.log");
			}
			if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "2.log")) {
				MyUtils.Fcopy(List.this, "2.log", "2.old");
				deleteFile("2.log");
			}
			if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "3.log")) {
				MyUtils.Fcopy(List.this, "3.log", "3.old");
				deleteFile("3.log");
			}
			if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "4.log")) {
				MyUtils.Fcopy(List.this, "4.log", "4.old");
				deleteFile("4.log");
			}
			if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "5.log")) {
				MyUtils.Fcopy(List.this, "5.log", "5.old");
				deleteFile("5.log");
			}
			if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "6en.log")) {
				MyUtils.Fcopy(List.this, "6en.log", "6en.old");
				if (language.equalsIgnoreCase("en")) deleteFile("6en.log");
			}
			if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "6ru.log")) {
				MyUtils.Fcopy(List.this, "6ru.log", "6ru.old");
				if (language.equalsIgnoreCase("ru")) deleteFile("6ru.log");
			}

			if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "8en.log")) {
				MyUtils.Fcopy(List.this, "8en.log", "8en.old");
				if (language.equalsIgnoreCase("en")) deleteFile("8en.log");
			}
			if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "8ru.log")) {
				MyUtils.Fcopy(List.this, "8ru.log", "8ru.old");
				if (language.equalsIgnoreCase("ru")) deleteFile("8ru.log");
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}

	}

	/**
	 * Asks for confirmation, then copies each existing .old file back over its .log file; .log
	 * files without a backup are left as they are.
	 */
	void RecoverStt() {
		try {


			File file = new File(getFilesDir().toString() + "/" + "1.old");
			// The prompt shows the modification time of 1.old as the backup date, formatted for
			// the device's default locale.
			dialogText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(file.lastModified()));

			String message1 = "", message2 = "", messageTitle = "", messageYes = "", messageNo = "";
			if (language.equalsIgnoreCase("ru")) {
				message1 = getString(R.string.message35);
				message2 = getString(R.string.message36);
				messageTitle = getString(R.string.message4);
				messageYes = getString(R.string.message6);
				messageNo = getString(R.string.message7);
			} else {
				message1 = getString(R.string.message35_en);
				message2 = getString(R.string.message36_en);
				messageTitle = getString(R.string.message4_en);
				messageYes = getString(R.string.message6_en);
				messageNo = getString(R.string.message7_en);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message1 + " \"" + dialogText + "\". " + message2)
					.setTitle(messageTitle)
					.setCancelable(false)
					.setPositiveButton(messageYes,
							new DialogInterface.OnClickListener() {
								// Runs when the positive button is tapped; the copies use the base
								// context, and the list is not rebuilt afterwards.
								public void onClick(DialogInterface dialog,
													int id) {
									//восстанавливаем файлы статистики из резервных копий
									if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "1.old"))
										MyUtils.Fcopy(getBaseContext(), "1.old", "1.log");

									if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "2.old"))
										MyUtils.Fcopy(getBaseContext(), "2.old", "2.log");

									if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "3.old"))
										MyUtils.Fcopy(getBaseContext(), "3.old", "3.log");

									if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "4.old"))
										MyUtils.Fcopy(getBaseContext(), "4.old", "4.log");

									if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "5.old"))
										MyUtils.Fcopy(getBaseContext(), "5.old", "5.log");

									if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "6en.old"))
										MyUtils.Fcopy(getBaseContext(), "6en.old", "6en.log");

									if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "6ru.old"))
										MyUtils.Fcopy(getBaseContext(), "6ru.old", "6ru.log");

									if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "8en.old"))
										MyUtils.Fcopy(getBaseContext(), "8en.old", "8en.log");

									if (MyUtils.Fexists(getFilesDir().getPath().toString() + "/" + "8ru.old"))
										MyUtils.Fcopy(getBaseContext(), "8ru.old", "8ru.log");

									dialog.cancel();
								}
							})
					.setNegativeButton(messageNo,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int id) {

									dialog.cancel();
								}
							});

			alert = builder.create();
			alert.show();

		} catch (Exception e) {
			Log.e(getString(R.string.TAG), "Получено исключение", e);
		}
	}

	@Override
	public void onDestroy() {
		// Only the most recent dialog is tracked, since each show replaces alert; it is dismissed
		// so it does not outlive the activity's window.
		if (alert != null) {
			alert.dismiss();
		}

		super.onDestroy();
	}
}
