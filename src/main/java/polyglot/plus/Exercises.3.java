package polyglot.plus;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Exercise screen shell: options menu to pick exercises, a blocking warning dialog, and muting of
 * click sounds. Fields such as face and prefs are read here but set elsewhere, so they must be
 * assigned before any of these methods run.
 */
public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    AlertDialog alert;
    String str;
    int i;
    SharedPreferences prefs;
    String face;

    TextView tvQuestion,tvAnswer,tvAnswer1,tvAnswer2,tvAnswer3,tvAnswer4,tvAnswer5,tvAnswer6,tvAnswer7,tvAnswer8,tvAnswer9,tvAnswer10,tvAnswer11,tvAnswer12,tvNum0,tvNum1,tvNum2,tvNum3,tvNum4,tvNum5,tvNum6,tvNum7,tvNum8,tvNum9,tvNumDel,tvNumEnter,tvPrompt,tvPhrase,tvTrans,tvSkip,tvNext,tvNumSkip,tvGiveUp1,tvIKnow,tvCheck;
    EditText etAnswer;
    ImageView ivPron;
    LinearLayout ll1;

    @Override
    public void onResume() {
        try {
            // SetIface runs on every resume, not just on create, so interface text follows a
            // language change made while this screen was paused. Any exception is logged and the
            // resume still goes ahead.
            SetIface();
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                SelExe();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a multi-choice dialog of the eight exercises, pre-checked from the prefs_exercise1..8
     * flags. Index n in strings and checkedItems maps to key prefs_exercise(n+1), so all three
     * lists must stay the same length and order.
     */
    void SelExe() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Any face value other than "ru" (case ignored) falls through to the English strings.
            // A null face throws here and is only logged, so no dialog appears.
            if (face.equalsIgnoreCase("ru")) {builder.setTitle(getString(R.string.message34));}
            else {builder.setTitle(getString(R.string.message34_en));}
            String strings[] = new String[8];
            if (face.equalsIgnoreCase("ru")) {strings[0] = getString(R.string.exercise1);}
            else {strings[0] = getString(R.string.exercise1_en);}
            if (face.equalsIgnoreCase("ru")) {strings[1] = getString(R.string.exercise2);}
            else {strings[1] = getString(R.string.exercise2_en);}
            if (face.equalsIgnoreCase("ru")) {strings[2] = getString(R.string.exercise3);}
            else {strings[2] = getString(R.string.exercise3_en);}
            if (face.equalsIgnoreCase("ru")) {strings[3] = getString(R.string.exercise4);}
            else {strings[3] = getString(R.string.exercise4_en);}
            if (face.equalsIgnoreCase("ru")) {strings[4] = getString(R.string.exercise5);}
            else {strings[4] = getString(R.string.exercise5_en);}
            if (face.equalsIgnoreCase("ru")) {strings[5] = getString(R.string.exercise6);}
            else {strings[5] = getString(R.string.exercise6_en);}
            if (face.equalsIgnoreCase("ru")) {strings[6] = getString(R.string.exercise7);}
            else {strings[6] = getString(R.string.exercise7_en);}
            if (face.equalsIgnoreCase("ru")) {strings[7] = getString(R.string.exercise8);}
            else {strings[7] = getString(R.string.exercise8_en);}
            // Declared final because both anonymous listeners below capture it. Ticks edit this
            // array in place, and nothing is saved until OK is pressed.
            final boolean[] checkedItems = new boolean[8];
            if (prefs.getBoolean("prefs_exercise1", false)) {
                checkedItems[0] = true;
            } else {
                checkedItems[0] = false;
            }
            if (prefs.getBoolean("prefs_exercise2", false)) {
                checkedItems[1] = true;
            } else {
                checkedItems[1] = false;
            }
            if (prefs.getBoolean("prefs_exercise3", false)) {
                checkedItems[2] = true;
            } else {
                checkedItems[2] = false;
            }
            if (prefs.getBoolean("prefs_exercise4", false)) {
                checkedItems[3] = true;
            } else {
                checkedItems[3] = false;
            }
            if (prefs.getBoolean("prefs_exercise5", false)) {
                checkedItems[4] = true;
            } else {
                checkedItems[4] = false;
            }
            if (prefs.getBoolean("prefs_exercise6", false)) {
                checkedItems[5] = true;
            } else {
                checkedItems[5] = false;
            }
            if (prefs.getBoolean("prefs_exercise7", false)) {
                checkedItems[6] = true;
            } else {
                checkedItems[6] = false;
            }
            if (prefs.getBoolean("prefs_exercise8", false)) {
                checkedItems[7] = true;
            } else {
                checkedItems[7] = false;
            }
            builder.setMultiChoiceItems(strings, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // which is the item's position, so it indexes checkedItems directly. It stays
                    // within 0..7 only while exactly eight items are shown.
                    checkedItems[which] = isChecked;
                }
            });
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // All eight flags are rewritten on OK, including unchanged ones. The result is
                    // the same as before only for the boxes left untouched.
                    SharedPreferences.Editor editor = prefs.edit();
                    if (checkedItems[0]) {
                        editor.putBoolean("prefs_exercise1", true);
                    } else {
                        editor.putBoolean("prefs_exercise1", false);
                    }
                    if (checkedItems[1]) {
                        editor.putBoolean("prefs_exercise2", true);
                    } else {
                        editor.putBoolean("prefs_exercise2", false);
                    }
                    if (checkedItems[2]) {
                        editor.putBoolean("prefs_exercise3", true);
                    } else {
                        editor.putBoolean("prefs_exercise3", false);
                    }
                    if (checkedItems[3]) {
                        editor.putBoolean("prefs_exercise4", true);
                    } else {
                        editor.putBoolean("prefs_exercise4", false);
                    }
                    if (checkedItems[4]) {
                        editor.putBoolean("prefs_exercise5", true);
                    } else {
                        editor.putBoolean("prefs_exercise5", false);
                    }
                    if (checkedItems[5]) {
                        editor.putBoolean("prefs_exercise6", true);
                    } else {
                        editor.putBoolean("prefs_exercise6", false);
                    }
                    if (checkedItems[6]) {
                        editor.putBoolean("prefs_exercise7", true);
                    } else {
                        editor.putBoolean("prefs_exercise7", false);
                    }
                    if (checkedItems[7]) {
                        editor.putBoolean("prefs_exercise8", true);
                    } else {
                        editor.putBoolean("prefs_exercise8", false);
                    }
                    // RecreateExe is stored together with the selection so that whatever reads it
                    // after ReCreate can tell a selection change caused the rebuild.
                    editor.putBoolean("RecreateExe", true);
                    // commit() writes synchronously, so the new flags are on disk before ReCreate
                    // runs and can read them back. With apply() the write would be asynchronous.
                    editor.commit();
                    ReCreate();
                }
            });
            // A null listener means Cancel just closes the dialog. The edited checkedItems are
            // discarded and the stored flags stay as they were.
            if (face.equalsIgnoreCase("ru")) {builder.setNegativeButton(getString(R.string.message7), null);}
            else {builder.setNegativeButton(getString(R.string.message7_en), null);}
            // The dialog is kept in alert so other code can reach it. showWarningMessage reuses
            // the same field, so a later dialog replaces the reference.
            alert = builder.create();
            alert.show();
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exercises, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed(); //go back to the previous Activity
        return true;
    }

    /**
     * Shows str1 under a localized warning title and closes this activity when OK is pressed. The
     * dialog is not cancelable, so back or an outside tap cannot dismiss it and skip finish().
     */
    public void showWarningMessage(String str1) {
        // готовим объект билдера
        if (face.equalsIgnoreCase("ru")) {str = getString(R.string.message12);}
        else {str = getString(R.string.message12_en);}
        // str is a shared field, so calling this overwrites whatever title text another method
        // left there.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // настраиваем заголовок и сообщение для диалога
        builder.setTitle(str).setMessage(str1).setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Cancel runs first to dismiss the dialog, then finish ends the
                                // activity, sending the user back to the previous screen.
                                finish();
                            }
                        });
        alert = builder.create();
        alert.show();
    }

    /**
     * Turns off the system click sound on every interactive view. Every listed view must already
     * be bound, or the first null view throws and the rest keep their sound. The exception is only
     * logged.
     */
    void SetSound() {
        try {
            ll1.setSoundEffectsEnabled(false);
            tvQuestion.setSoundEffectsEnabled(false);
            tvAnswer.setSoundEffectsEnabled(false);
            tvAnswer1.setSoundEffectsEnabled(false);
            tvAnswer2.setSoundEffectsEnabled(false);
            tvAnswer3.setSoundEffectsEnabled(false);
            tvAnswer4.setSoundEffectsEnabled(false);
            tvAnswer5.setSoundEffectsEnabled(false);
            tvAnswer6.setSoundEffectsEnabled(false);
            tvAnswer7.setSoundEffectsEnabled(false);
            tvAnswer8.setSoundEffectsEnabled(false);
            tvAnswer9.setSoundEffectsEnabled(false);
            tvAnswer10.setSoundEffectsEnabled(false);
            tvAnswer11.setSoundEffectsEnabled(false);
            tvAnswer12.setSoundEffectsEnabled(false);
            tvNum0.setSoundEffectsEnabled(false);
            tvNum1.setSoundEffectsEnabled(false);
            tvNum2.setSoundEffectsEnabled(false);
            tvNum3.setSoundEffectsEnabled(false);
            tvNum4.setSoundEffectsEnabled(false);
            tvNum5.setSoundEffectsEnabled(false);
            tvNum6.setSoundEffectsEnabled(false);
            tvNum7.setSoundEffectsEnabled(false);
            tvNum8.setSoundEffectsEnabled(false);
            tvNum9.setSoundEffectsEnabled(false);
            tvNumDel.setSoundEffectsEnabled(false);
            tvNumSkip.setSoundEffectsEnabled(false);
            tvNumEnter.setSoundEffectsEnabled(false);
            tvPrompt.setSoundEffectsEnabled(false);
            tvPhrase.setSoundEffectsEnabled(false);
            tvTrans.setSoundEffectsEnabled(false);
            tvNext.setSoundEffectsEnabled(false);
            tvSkip.setSoundEffectsEnabled(false);
            tvGiveUp1.setSoundEffectsEnabled(false);
            tvIKnow.setSoundEffectsEnabled(false);
            tvCheck.setSoundEffectsEnabled(false);
            etAnswer.setSoundEffectsEnabled(false);
            ivPron.setSoundEffectsEnabled(false);
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

}
