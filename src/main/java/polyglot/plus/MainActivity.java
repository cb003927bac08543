/*
 * Picks the theme and the layout for the current orientation, fills a list of name-and-icon maps
 * in a fixed order, and binds them to the ListView with a SimpleAdapter. The row position is the
 * only link between a row and its screen, so the order of the AddEntry calls must match the cases
 * in onItemClick. The face and dark values are read once, in onCreate; a change made elsewhere
 * shows only after the activity is recreated, which onResume does when asked.
 */
package polyglot.plus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Main screen: one entry each for the exercises, help, words, statistics and settings, labelled in
 * the interface language.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Keys of each row map; the adapter copies DICKEY's text into text1 and ICON's drawable id
	 * into img.
	 */
	private static final String DICKEY = "name";
	private static final String ICON = "icon";

	SharedPreferences prefs;
	String face = "en";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean dark = prefs.getBoolean("dark", false);
		// Set before super.onCreate so the views inflate with the dark style.
		if (dark) {
			setTheme(R.style.PrefDark);
		}
		super.onCreate(savedInstanceState);
		if (MyUtils.Landscape(this)) {
			setContentView(R.layout.list_dictionaries_land);
		} else {
			setContentView(R.layout.list_dictionaries_port);
		}
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.app_name));
		setSupportActionBar(toolbar);

		// Only a saved value containing the second language entry switches the labels to Russian;
		// the default stays English.
		if (prefs.getString("prefs_face", getString(R.string.prefs_array_facelang1))
				.contains(getString(R.string.prefs_array_facelang2))) {
			face = "ru";
		}
		boolean ru = face.equalsIgnoreCase("ru");
		ArrayList<HashMap<String, Object>> entries = new ArrayList<>();
		// Rows 0 to 4: Exercises, the three List sections 1 to 3, then Prefs, matching the switch
		// below.
		AddEntry(entries, ru ? R.string.sectionmessage2 : R.string.sectionmessage2_en, R.drawable.ic_dic1);
		AddEntry(entries, ru ? R.string.sectionmessage1 : R.string.sectionmessage1_en, R.drawable.ic_dic2);
		AddEntry(entries, ru ? R.string.sectionmessage6 : R.string.sectionmessage6_en, R.drawable.ic_dic1);
		AddEntry(entries, ru ? R.string.sectionmessage4 : R.string.sectionmessage4_en, R.drawable.ic_download);
		AddEntry(entries, ru ? R.string.sectionmessage5 : R.string.sectionmessage5_en, R.drawable.ic_dic2);

		int item;
		// Four row layouts in all: one for each orientation in light and in dark.
		if (MyUtils.Landscape(this)) {
			item = dark ? R.layout.list_dictionaries_item_land_dark : R.layout.list_dictionaries_item_land_light;
		} else {
			item = dark ? R.layout.list_dictionaries_item_port_dark : R.layout.list_dictionaries_item_port_light;
		}
		ListView listView = findViewById(R.id.list);
		listView.setAdapter(new SimpleAdapter(this, entries, item, new String[]{DICKEY, ICON},
				new int[]{R.id.text1, R.id.img}));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any position outside 0 to 4 starts nothing.
				switch (position) {
					case 0:
						startActivity(new Intent(MainActivity.this, Exercises.class));
						break;
					case 1:
					case 2:
					case 3:
						// Help, Words and Statistics share List, which reads its section from here.
						prefs.edit().putInt("type_list_work", position).commit();
						startActivity(new Intent(MainActivity.this, List.class));
						break;
					case 4:
						startActivity(new Intent(MainActivity.this, Prefs.class));
						break;
				}
			}
		});
	}

	/**
	 * Appends one row: the resolved string under DICKEY and the raw icon id under ICON.
	 */
	void AddEntry(ArrayList<HashMap<String, Object>> entries, int name, int icon) {
		HashMap<String, Object> map = new HashMap<>();
		map.put(DICKEY, getString(name));
		map.put(ICON, icon);
		entries.add(map);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Prefs sets the flag when the interface language changes.
		if (prefs.getBoolean("RecreateMain", false)) {
			// The flag is cleared before recreate, or the new instance would see it in its own
			// onResume and recreate again without end.
			prefs.edit().putBoolean("RecreateMain", false).commit();
			recreate();
		}
	}

	/**
	 * Current date and time as a medium date and a short time in the device's default locale.
	 */
	public static String getFormattedDate() {
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date());
	}
}
