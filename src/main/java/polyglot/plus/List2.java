/*
 * Shows a list of help entries read from the helplist XML resource, keeping only items whose face
 * matches the interface language and whose lang matches the chosen study language. onCreate picks
 * the layout by orientation, applies the dark or light colours, and reads the font size, study
 * language (list_pos) and interface language (prefs_face). onResume then rebuilds everything:
 * ReadList fills the parallel Names, Links and Types lists, those become maps for a SimpleAdapter,
 * and the toolbar title is set. onCreate must set face and lng before onResume, because ReadList
 * filters by them.
 */
package polyglot.plus;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class List2 extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Map keys shared by the map.put calls in onResume and the adapter's from-array, so both must
	 * use these constants.
	 */
	private static final String DICKEY = "name";
	private static final String ICON = "icon";
	/**
	 * Recreated on every onResume, so returning to the screen never duplicates rows.
	 */
	private ArrayList<HashMap<String, Object>> DicList;
	AlertDialog alert;
	int j = 0;

	ListView listView;

	float mydp;
	int prefs_font_size = 100;
	boolean dark = false;
	SharedPreferences prefs;
	LinearLayout ll1, ll2;
	TextView tvTextList1;
	/**
	 * Defaults to "en" and stays "en" when prefs_face contains neither language string.
	 */
	String face = "en";
	/**
	 * Index 0 to 5 picks the toolbar title in onResume and is compared with MyUtils.LNum of each
	 * item's lang attribute in ReadList.
	 */
	int lng = 0;
	Toolbar toolbar;
	String str;

	/**
	 * Names, Links and Types are parallel: index i in each describes the same item, and the click
	 * position indexes them directly because DicList is built in the same order.
	 */
	ArrayList<String> Names = new ArrayList<String>();
	ArrayList<String> Links = new ArrayList<String>();
	ArrayList<Integer> Types = new ArrayList<Integer>();

	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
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

			// In dark mode the divider takes the day text colour, drawn 1 pixel high.
			if (prefs.getBoolean("dark", false)) {
				dark = true;
				listView.setDivider(new ColorDrawable(getResources().getColor(R.color.MainTxtColorDay)));
				listView.setDividerHeight(1);
			} else {
				dark = false;
			}

			SetColor();

			// A non-numeric font_size makes parseInt throw, and the catch below then skips the
			// rest of onCreate, leaving lng at 0 and face at "en".
			prefs_font_size = Integer.parseInt(prefs.getString("font_size", "100"));
			SetSize();

			lng = prefs.getInt("list_pos", 0);
			
			final String face2 = prefs.getString("prefs_face", getString(R.string.prefs_array_facelang1));
			
			// Uses contains, not equals; if both strings match, the second check runs last, so
			// "ru" wins.
			if (face2.contains(getString(R.string.prefs_array_facelang1))) { 
				face = "en"; 
			}
			if (face2.contains(getString(R.string.prefs_array_facelang2))) {
				face = "ru";
			}
			
		} catch (Exception e) { Log.e(getString(R.string.TAG), "Получено исключение", e); }
	}

	@Override
	public void onResume() {
		try {
			DicList = new ArrayList<HashMap<String, Object>>();

			listView.setLongClickable(true);

			ReadList();

			for (j = 0; j < Links.size(); j++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put(DICKEY, Names.get(j));
				// Types 1 and 3 get the ic_dic1 icon; every other type gets ic_dic2.
				if (Types.get(j) == 1 || Types.get(j) == 3) {
					map.put(ICON, R.drawable.ic_dic1);
				} else {
					map.put(ICON, R.drawable.ic_dic2);
				}
				
				DicList.add(map);
			}

			// If lng is outside 0 to 5, no branch matches and the title stays the one set in
			// onCreate.
			if (lng == 0) {
				if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_en));
				if (face.equalsIgnoreCase("en")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_en_en));
			}
			
			if (lng == 1) {
				if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_es));
				if (face.equalsIgnoreCase("en")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_es_en));
			}

			if (lng == 2) {
				if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_it));
				if (face.equalsIgnoreCase("en")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_it_en));
			}

			if (lng == 3) {
				if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_fr));
				if (face.equalsIgnoreCase("en")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_fr_en));
			}

			if (lng == 4) {
				if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_de));
				if (face.equalsIgnoreCase("en")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_de_en));
			}

			if (lng == 5) {
				if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_ru));
				if (face.equalsIgnoreCase("en")) toolbar.setTitle(getResources().getString(R.string.prefs_lang_ru_en));
			}

			// Four item layouts, chosen by orientation and theme, all bound with the same
			// key-to-view mapping.
			if (MyUtils.Landscape(this)) {
				if (dark) {
					SimpleAdapter adapter = new SimpleAdapter(this, DicList,
							R.layout.list_dictionaries_item_land_dark,
							new String[] { DICKEY, ICON }, new int[] {
							R.id.text1, R.id.img });
					listView.setAdapter(adapter);
				} else {
					SimpleAdapter adapter = new SimpleAdapter(this, DicList,
							R.layout.list_dictionaries_item_land_light,
							new String[] { DICKEY, ICON }, new int[] {
							R.id.text1, R.id.img });
					listView.setAdapter(adapter);
				}
			} else {
				if (dark) {
					SimpleAdapter adapter = new SimpleAdapter(this, DicList,
							R.layout.list_dictionaries_item_port_dark,
							new String[] { DICKEY, ICON }, new int[] {
							R.id.text1, R.id.img });
					listView.setAdapter(adapter);
				} else {
					SimpleAdapter adapter = new SimpleAdapter(this, DicList,
							R.layout.list_dictionaries_item_port_light,
							new String[] { DICKEY, ICON }, new int[] {
							R.id.text1, R.id.img });
					listView.setAdapter(adapter);
				}
			}

			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Type 3 opens the built-in help page, anything else opens the link in a browser
					if (Types.get(position) == 3) {
						// commit writes synchronously, so help_name and help_html are already
						// stored when the Help activity starts.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("help_name", Names.get(position));
						editor.putString("help_html", Links.get(position));
						editor.commit();

						Intent intent = new Intent(List2.this, Help.class);
						startActivity(intent);
					} else {
						// This listener runs later, outside onResume's try block, so exceptions
						// thrown by startActivity here are not caught by it.
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(Links.get(position)));
						startActivity(intent);
					}
				}
			});

		} catch (Exception e) { Log.e(getString(R.string.TAG), "Получено исключение", e); }
		// super.onResume() runs last, after the catch, so it runs even if anything above throws.
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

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
		} catch (Exception e) { Log.e(getString(R.string.TAG), "Получено исключение", e); }
	}

	void SetSize() {
		try {
			// Values outside 0 to 1000 fall back to 100, meaning 100 percent.
			if (prefs_font_size < 0 || prefs_font_size > 1000) {
				prefs_font_size = 100;
			}

			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			float dp = 1;

			if (MyUtils.Landscape(this)) {
				if (dm.heightPixels != 480) {
					// The integer product heightPixels*160 is divided by densityDpi with integer
					// division. Example: heightPixels 960 gives 960/480*0.0025 = 0.005, so dp =
					// 0.048; at densityDpi 320, 153600/320 = 480, and 480*0.048 = 23.04.
					dp = 0.053f - new BigDecimal(dm.heightPixels / 480.0f * 0.0025f).setScale(3, RoundingMode.HALF_UP).floatValue();
					mydp = dm.heightPixels * 160 / dm.densityDpi * dp;
				} else {
					// At exactly 480 pixels high the correction is skipped and the base factor is
					// used directly.
					mydp = dm.heightPixels * 160 / dm.densityDpi * 0.053f;
				}
			} else {
				if (dm.heightPixels != 800) {
					// Portrait example: heightPixels 1600 gives 0.005, so dp = 0.033; at
					// densityDpi 320, 800*0.033 = 26.4.
					dp = 0.038f - new BigDecimal(dm.heightPixels / 800.0f * 0.0025f).setScale(3, RoundingMode.HALF_UP).floatValue();
					mydp = dm.heightPixels * 160 / dm.densityDpi * dp;
				} else {
					mydp = dm.heightPixels * 160 / dm.densityDpi * 0.038f;
				}
			}

			// Rounds to a whole number before font scaling: 23.04 becomes 23, then at font_size
			// 150 the result is 34.5.
			mydp = new BigDecimal(mydp).setScale(0, RoundingMode.HALF_UP).floatValue();
			mydp = mydp * (prefs_font_size / 100f);

			if (!MyUtils.Landscape(this)) {
				// Portrait gets a further 3 percent reduction, for example 26 becomes 25.22.
				mydp = mydp * 0.97f;
			}

		} catch (Exception e) { Log.e(getString(R.string.TAG), "Получено исключение", e); }
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The toolbar's up arrow behaves exactly like the back button.
		onBackPressed();
		return true;
	}

	@Override
	public void onDestroy() { //if we kill activity
		if (alert != null) {
			alert.dismiss();
		}
		super.onDestroy();
	}

	void ReadList() {
		// try-with-resources closes the parser. The lists are cleared first, so a repeated call
		// replaces the entries rather than appending; if parsing throws midway, the items already
		// added stay.
		try (XmlResourceParser helpList = getResources().getXml(R.xml.helplist)) {
			Names.clear();
			Links.clear();
			Types.clear();

			while (helpList.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (helpList.getEventType() == XmlPullParser.START_TAG) {
					if (helpList.getName().equals("item")){
						// A missing face attribute yields null, so equalsIgnoreCase throws and the
						// catch ends reading.
						String itemFace = helpList.getAttributeValue(null, "face");

						if (itemFace.equalsIgnoreCase(face)) {
							String lang = helpList.getAttributeValue(null, "lang");

							int itemLng = MyUtils.LNum(lang);

							if (itemLng == lng){
								Names.add(helpList.getAttributeValue(null, "name"));
								Links.add(helpList.getAttributeValue(null, "link"));
								// The type attribute must be an integer; otherwise parseInt throws
								// and reading stops after the name and link were already added,
								// leaving Types one entry shorter than the other lists.
								Types.add(Integer.parseInt(helpList.getAttributeValue(null, "type")));
							}
						}
					}
				}
				// Advances to the next parser event; the loop stops at END_DOCUMENT.
				helpList.next();
			}					
		} catch (Exception e) { Log.e(getString(R.string.TAG), "Получено исключение", e); }
	}
}
