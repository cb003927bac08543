/*
 * Builds the settings screen: the activity applies a light or dark theme from the "dark"
 * preference, then fills its whole content area with a preference fragment. The fragment reads the
 * interface language from "prefs_face" and loads the matching Russian or English preference XML.
 * It disables the study checkbox for that same language and stores it as unchecked. While the
 * screen is resumed, the fragment listens for preference changes. It recreates the activity for
 * theme or interface-language changes, and writes the flags RecreateExe, RecreateMain and
 * first_exe back into the same default preferences.
 */
package polyglot.plus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The theme is set before the fragment is attached, so the preference views are inflated with that
 * style.
 */
public class Prefs extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Тема интерфейса
        if (prefs.getBoolean("dark", false)) {
            // Темная тема
            setTheme(R.style.PrefDark);
        } else {
            // Светлая тема интерфейса
            setTheme(R.style.Pref);
        }
        // The platform fragment manager is used because SettingsFragment extends
        // android.preference.PreferenceFragment rather than an androidx fragment.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();

    }

    public static class SettingsFragment extends PreferenceFragment implements
            SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Holds 1 for the English interface or 2 for the Russian one. It is set in onCreate and
         * read again later by the manual link's click handler.
         */
        int langIndex;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Получено сохраненное значение интерфейса
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // When "prefs_face" was never saved, the default is the first language string, so a
            // fresh install takes the English branch.
            String face = prefs.getString("prefs_face", getString(R.string.prefs_array_facelang1));


            // определение языка интерфейса на старте
            langIndex = 1;
            if (face.contains(getString(R.string.prefs_array_facelang1))) {
                // английский язык интерфейса
                langIndex = 1;
            }
            // Both checks use contains and run in order, so if the stored value contained both
            // strings, the later check would leave langIndex at 2.
            if (face.contains(getString(R.string.prefs_array_facelang2))) {
                // русский язык интерфейса
                langIndex = 2;
            }
            // присоединение ресурса
            if (langIndex == 2) {
                addPreferencesFromResource(R.xml.preferences_ru);
            } else {
                addPreferencesFromResource(R.xml.preferences_en);
            }

            // Язык интерфейса нельзя выбрать для изучения
            CheckBoxPreference englishPreference = (CheckBoxPreference) findPreference("prefs_lang_en");
            CheckBoxPreference russianPreference = (CheckBoxPreference) findPreference("prefs_lang_ru");
            // если английский интерфейс
            if (langIndex == 1) {
                // Disabling the box stops the user from picking the interface language as a study
                // language. The stored value is forced to false in case it had been checked
                // earlier. The listener is only registered in onResume, so this write does not
                // trigger onSharedPreferenceChanged.
                englishPreference.setEnabled(false);
                russianPreference.setEnabled(true);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("prefs_lang_en", false);
                ed.commit();
            }
            //Если русский интерфейс
            if (langIndex == 2) {
                russianPreference.setEnabled(false);
                englishPreference.setEnabled(true);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("prefs_lang_ru", false);
                ed.commit();
            }

            // Кнопка - возврат с экрана настроек
            Preference backPreference = findPreference("customPref");
            // Returning true marks the click as handled; finishing the activity leaves the
            // settings screen.
            backPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    getActivity().finish();
                    return true;
                }
            });

            // Переход на страницу с описанием установки голосов TTS
            Preference manualPreference = findPreference("prefs_mantts");
            // The URL follows the interface language. For example, langIndex 2 opens the Russian
            // manual string and any other value opens the English one, in whatever app handles
            // ACTION_VIEW.
            manualPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    String url;
                    if (langIndex == 2) {
                        url = getString(R.string.TTS_manual_ru);
                    } else {
                        url = getString(R.string.TTS_manual_en);
                    }

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return true;
                }
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            // Registration happens in onResume and removal in onPause, so changes are only reacted
            // to while this screen is in the foreground.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        // Правильная работа установок параметров интерфейса и языков
        // Если изменена тема - пробуем пересоздать операцию, чтобы она применилась к текущей операции
        @Override
        public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
            // Both a change in the languages studied and one in the exercises make the exercise
            // window rebuild.
            boolean languagesChanged = false;
            // A single editor is shared by all branches below, and each branch commits its own
            // writes synchronously.
            SharedPreferences.Editor ed = pref.edit();

            // Recreating reruns Prefs.onCreate, which reads "dark" again and applies the new
            // theme.
            if (key.equals("dark")) {
                getActivity().recreate();
            }
            // The flags are committed before recreate. Recreating then rebuilds the fragment,
            // which chooses the other XML and a new langIndex from the new "prefs_face" value.
            if (key.equals("prefs_face")) {
                languagesChanged = true;
                ed.putBoolean("RecreateExe", true);
                ed.putBoolean("RecreateMain", true);
                ed.commit();
                // Пересоздать операцию (применится выбор языка интерфейса)
                getActivity().recreate();
            }

            // Toggling any of the six study-language boxes counts as a language change.
            if (key.equals("prefs_lang_en")) {
                languagesChanged = true;
            }
            if (key.equals("prefs_lang_es")) {
                languagesChanged = true;
            }
            if (key.equals("prefs_lang_it")) {
                languagesChanged = true;
            }
            if (key.equals("prefs_lang_fr")) {
                languagesChanged = true;
            }
            if (key.equals("prefs_lang_de")) {
                languagesChanged = true;
            }
            if (key.equals("prefs_lang_ru")) {
                languagesChanged = true;
            }

            // The eight exercise checkboxes each count as an exercise change.
            boolean exercisesChanged = false;
            if (key.equals("prefs_exercise1")) {
                exercisesChanged = true;
            }
            if (key.equals("prefs_exercise2")) {
                exercisesChanged = true;
            }
            if (key.equals("prefs_exercise3")) {
                exercisesChanged = true;
            }
            if (key.equals("prefs_exercise4")) {
                exercisesChanged = true;
            }
            if (key.equals("prefs_exercise5")) {
                exercisesChanged = true;
            }
            if (key.equals("prefs_exercise6")) {
                exercisesChanged = true;
            }
            if (key.equals("prefs_exercise7")) {
                exercisesChanged = true;
            }
            if (key.equals("prefs_exercise8")) {
                exercisesChanged = true;
            }
            // For example, toggling "prefs_exercise3" sets both RecreateExe to true and first_exe
            // to false. Toggling "prefs_lang_de" only sets RecreateExe.
            if (languagesChanged || exercisesChanged) {
                // Устанавливаем признак пересоздания окна Упражнений
                ed.putBoolean("RecreateExe", true);
                ed.commit();
            }
            if (exercisesChanged) {
                // Если выбор упражнений изменился, то сбросить "флаг первого выполнения"
                ed.putBoolean("first_exe", false);
                ed.commit();
            }

        }
    }

}
