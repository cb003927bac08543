package polyglot.plus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
 * Settings screen; the whole preference list is a PreferenceFragment placed over
 * android.R.id.content, so this activity needs no layout of its own.
 */
public class Prefs extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be chosen before any view exists, so it is read here, ahead of the
        // fragment transaction.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Тема интерфейса
        if (prefs.getBoolean("dark", false)) {
            // Темная тема
            setTheme(R.style.PrefDark);
        } else {
            // Светлая тема интерфейса
            setTheme(R.style.Pref);
        }
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        PreferenceFragment mPrefsFragment = new SettingsFragment();
        mFragmentTransaction.replace(android.R.id.content, mPrefsFragment);
        mFragmentTransaction.commit();

    }//end onCreate

    /**
     * Loads the English or Russian preference XML by interface language and flags other screens
     * for rebuilding when settings they depend on change.
     */
    public static class SettingsFragment extends PreferenceFragment implements
            SharedPreferences.OnSharedPreferenceChangeListener {
        int langIndex;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Получено сохраненное значение интерфейса
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // A missing "prefs_face" falls back to the first interface language string, which
            // gives langIndex 1.
            String face = prefs.getString("prefs_face", getString(R.string.prefs_array_facelang1));


            // определение языка интерфейса на старте
            langIndex = 1;
            if (face.contains(getString(R.string.prefs_array_facelang1))) {
                // английский язык интерфейса
                langIndex = 1;
            }
            // Checked after the first test, so a value holding both strings ends as 2.
            if (face.contains(getString(R.string.prefs_array_facelang2))) {
                // русский язык интерфейса
                langIndex = 2;
            }
            // присоединение ресурса
            if (langIndex == 2) {
                // Both XML files must define "prefs_lang_en", "prefs_lang_ru", "customPref" and
                // "prefs_mantts"; findPreference returns null otherwise and the calls below throw.
                addPreferencesFromResource(R.xml.preferences_ru);
            } else {
                addPreferencesFromResource(R.xml.preferences_en);
            }

            // Язык интерфейса нельзя выбрать для изучения
            CheckBoxPreference chPreference = (CheckBoxPreference) findPreference("prefs_lang_en");
            CheckBoxPreference chPreference2 = (CheckBoxPreference) findPreference("prefs_lang_ru");
            // если английский интерфейс
            if (langIndex == 1) {
                // The interface language cannot also be studied: its checkbox is disabled and its
                // stored flag cleared, so a value saved under the other interface does not carry
                // over.
                chPreference.setEnabled(false);
                chPreference2.setEnabled(true);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("prefs_lang_en", false);
                // commit writes synchronously; the listener is not registered yet during onCreate,
                // so this write does not trigger onSharedPreferenceChanged.
                ed.commit();
            }
            //Если русский интерфейс
            if (langIndex == 2) {
                chPreference2.setEnabled(false);
                chPreference.setEnabled(true);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("prefs_lang_ru", false);
                ed.commit();
            }

            // Кнопка - возврат с экрана настроек
            Preference preferenceA = (Preference) findPreference("customPref");
            preferenceA.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference arg0) {
                    getActivity().finish();
                    return true;
                }
            });

            // Переход на страницу с описанием установки голосов TTS
            Preference preferenceS = (Preference) findPreference("prefs_mantts");
            preferenceS.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference arg0) {
                    String url;
                    // langIndex is read when the item is clicked, and it was set in onCreate, so
                    // the manual page matches the loaded XML.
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
            // Registered in onResume and removed in onPause so that changes are handled only while
            // the screen is visible.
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
            // flag marks a change in the languages studied, flag2 a change in the exercises; both
            // make the exercise window rebuild.
            boolean flag = false;
            SharedPreferences.Editor ed = pref.edit();

            if (key.equals("dark")) {
                // Recreating runs Prefs.onCreate again, which applies the new theme to this
                // screen.
                getActivity().recreate();
            }
            if (key.equals("prefs_face")) {
                flag = true;
                // Both flags are committed before recreate so that the exercise and main screens
                // rebuild in the new interface language as well.
                ed.putBoolean("RecreateExe", true);
                ed.putBoolean("RecreateMain", true);
                ed.commit();
                // Пересоздать операцию (применится выбор языка интерфейса)
                getActivity().recreate();
            }

            if (key.equals("prefs_lang_en")) {
                flag = true;
            }
            if (key.equals("prefs_lang_es")) {
                flag = true;
            }
            if (key.equals("prefs_lang_it")) {
                flag = true;
            }
            if (key.equals("prefs_lang_fr")) {
                flag = true;
            }
            if (key.equals("prefs_lang_de")) {
                flag = true;
            }
            if (key.equals("prefs_lang_ru")) {
                flag = true;
            }

            boolean flag2 = false;
            if (key.equals("prefs_exercise1")) {
                flag2 = true;
            }
            if (key.equals("prefs_exercise2")) {
                flag2 = true;
            }
            if (key.equals("prefs_exercise3")) {
                flag2 = true;
            }
            if (key.equals("prefs_exercise4")) {
                flag2 = true;
            }
            if (key.equals("prefs_exercise5")) {
                flag2 = true;
            }
            if (key.equals("prefs_exercise6")) {
                flag2 = true;
            }
            if (key.equals("prefs_exercise7")) {
                flag2 = true;
            }
            if (key.equals("prefs_exercise8")) {
                flag2 = true;
            }
            // Keys not listed here, such as "dark", change no flags.
            if (flag || flag2) {
                // Устанавливаем признак пересоздания окна Упражнений
                ed.putBoolean("RecreateExe", true);
                ed.commit();
            }
            if (flag2) {
                // Если выбор упражнений изменился, то сбросить "флаг первого выполнения"
                ed.putBoolean("first_exe", false);
                ed.commit();
            }

        }
    }

}
