package polyglot.plus;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Exercise screen. It handles clicks and touches itself, and its state lives in these fields
 * rather than being passed between methods.
 */
public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    // Shows the dialog, waits a moment in the background, then hides it again.
    class PopupFlagTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the UI thread before the background step, so the dialog shows at once.
            // The dialog field must be assigned before the task is executed, or this throws a
            // NullPointerException.
            Exercises.this.dialog.show();
        }

        @Override
        protected Void doInBackground(Void... vs) {
            try {
                // Sleeping here keeps the UI thread free while the dialog stays visible for 1.5
                // seconds. If the sleep is interrupted, the dialog is dismissed early instead of
                // being held open.
                TimeUnit.MILLISECONDS.sleep(1500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // This runs on the UI thread after the sleep, which is required to touch the dialog.
            // If the activity has gone by then, the dialog may no longer be attached to a window.
            Exercises.this.dialog.dismiss();
        }
    }

    //gesture coordinates
    float fromPosition,gY,gX;
    /**
     * Request code that identifies the text-to-speech check result. It must not clash with any
     * other request code used by this activity.
     */
    private final int CHECK_TTS_WORK=5164;
    float mydp;

    AlertDialog alert;

    Toolbar toolbar;

    SharedPreferences prefs;

    ImageView ivPron, ivNumPron, ivFlag, ivDone, ivSmile;
    TextView tvPrompt,tvPrompt2,tvRAnswer,tvAnswer;
    TextView tvAnswer1,tvAnswer2,tvAnswer3,tvAnswer4,tvAnswer5,tvAnswer6,tvAnswer7,
            tvAnswer8,tvAnswer9,tvAnswer10,tvAnswer11,tvAnswer12,tvSF1,tvSF2,tvSF3,tvSF4,
            tvPhrase, tvTrans, tvQuestion;
    TextView tvNext,tvCheck,tvIKnow,tvSkip,tvProgress, tvGiveUp1, tvB;
    TextView tvNum1,tvNum2,tvNum3,tvNum4,tvNum5,tvNum6,tvNum7,tvNum8,tvNum9,tvNum0,
            tvNumDel,tvNumEnter,tvNumSkip;
    ImageView ivSF1,ivSF2,ivSF3,ivSF4,ivCard;

    EditText etAnswer;

    GridView gvMain;
    int IADV;

    LinearLayout ll1;
    TableRow trQuestion, trAnswer, trSF, trCard, trWord, trTile, trNext, trkbNum;

    boolean dark = false;
    boolean quiet = false;
    boolean voiceonlybutton = false;
    boolean langslist = true;
    boolean sound_effects=false;

    public static final int MAXList0=10;
    public static final int MAXList1=10;
    public static final int MAXList2=5;

    boolean RecreateExe = false;
    boolean first_exe = true;

    int prefs_font_size =100;
    int prefs_bottom_size = 100;
    /**
     * The fields i, n, c, j and q are shared between methods, so reusing them in one method can
     * change state another method depends on.
     */
    int numexe = 1, i = 1, n = 0;
    int c, j, q;
    String lang;

    MediaPlayer mediaPlayer;
    int randauth;
    String ansr_html, ansr;
    String[] ansrTmp;
    String phrase, LogLangs, Letters;
    String str, str1, str2, str3, str4;
    int maxwords=0,maxwords3=0;
    int gPos;
    String face="en";
    String enlog;
    String[] data= {"a", "b", "c"};

    ArrayList<Integer> ListExe = new ArrayList<>();

    int step = 1;
    int iA = 1;

    int last_seffect1=1;
    int last_seffect2=1;

    int last_img1 = 6;
    int last_img2 = 6;
    int last_img3 = 6;

    ArrayList<String> ListLang = new ArrayList<>();
    ArrayList<String> Dic1ru=new ArrayList<>();
    ArrayList<String> Dic1en=new ArrayList<>();
    ArrayList<String> Dic1es=new ArrayList<>();
    ArrayList<String> Dic1it=new ArrayList<>();
    ArrayList<String> Dic1fr=new ArrayList<>();
    ArrayList<String> Dic1de=new ArrayList<>();
    ArrayList<String> Dic3phrase=new ArrayList<>();
    ArrayList<String> Dic3trans=new ArrayList<>();
    ArrayList<String> Dic3prompt=new ArrayList<>();
    ArrayList<String> Dic6=new ArrayList<>();

    ArrayList<Integer> List1 = new ArrayList<>();
    Speaker TTS;
    boolean TTS_pause = false;
    int tts_rate = 1;

    Random rand = new Random();
    java.util.List<String> list;
    ArrayAdapter<String> adapter;

    int MaxRepeats = 3;
    ArrayList<String> Stt = new ArrayList<>();
    ArrayList<Integer> LearnList = new ArrayList<>();

    java.util.List<Integer> EnLog = new ArrayList<>();
    java.util.List<Integer> PhraseMark = new ArrayList<>();

    ArrayList<String> Words1 = new ArrayList<>();
    ArrayList<String> Words2 = new ArrayList<>();

    java.util.List<Integer> Answer = new ArrayList<>();
    java.util.List<Integer> Phrase = new ArrayList<>();
    int PhrPad = 3;
    /**
     * Each array size derives from PhrPad. With PhrPad = 3, Choice1 and Choice2 hold 2*3 = 6 rows
     * of two ints, and the phrase arrays hold 3+1 = 4 rows. Changing PhrPad resizes all of them
     * only when the object is constructed.
     */
    int [][]Choice1 = new int[2*PhrPad][2];
    int [][]Choice2 = new int[2*PhrPad][2];
    int [][]Choice1ph = new int[PhrPad+1][2];
    int [][]Choice2ph = new int[PhrPad+1][2];
    int [] iPhrases = new int[PhrPad+1];

    GreenTask greentask;
    RedTask redtask;
    PopupFlagTask flagtask;

    boolean giveup=false;
    boolean prompt24=true;

    int num_oper=1;
    int num1=2, num2=3;

    boolean pressedbutton = false;
    Dialog dialog;

    boolean flag = false;

    String bncolor1;
    String bncolor2;

    boolean lastexework=false;

    public Exercises() {
    }

}
