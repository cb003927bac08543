/*
 * Shows one help or log page as styled HTML in a WebView. onCreate reads the night flag, the page
 * file name and its title from default shared preferences. onResume then runs SetColor, SetSound
 * and SetSize, picks a raw resource or a file from the app's files directory by that name, wraps
 * its lines in an HTML shell whose CSS uses the colour strings SetColor computed, and loads the
 * result. The shell reads those strings, so SetColor has to run before the page is built.
 */
package polyglot.plus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class Help extends AppCompatActivity implements View.OnClickListener {

    LinearLayout ll1;
    Toolbar toolbar ;
    SharedPreferences prefs;
    /**
     * Night-theme flag from the "dark" preference; it picks the colour set in SetColor and turns
     * on the red-font rewrite in onResume.
     */
    boolean dark = false;
    WebView wvText;
    /**
     * Percentage applied to the computed font size; SetSize resets any value outside 0..1000 to
     * 100.
     */
    int prefs_font_size = 100;
    String bgcolor, txtcolor1, txtcolor2;
    String face = "en";
    String help_html, help_name;
    /**
     * Default WebView font size worked out by SetSize from screen height and density, kept as a
     * float until the final cast to int.
     */
    float mydp;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.help);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.sectionmessage1_en));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Both checks run in turn, so a stored value that contains both strings ends as ru; a
        // value matching neither keeps en.
        String lf = prefs.getString("prefs_face",
        		getString(R.string.prefs_array_facelang1));
        if (lf.contains(getString(R.string.prefs_array_facelang1)))	face="en";
        if	(lf.contains(getString(R.string.prefs_array_facelang2))) face="ru";

        dark = prefs.getBoolean("dark", false);

        // help_html names the page that onResume loads, and an empty or unknown name falls to the
        // default page there. help_name replaces the title set above.
        help_html = prefs.getString("help_html", "");
        help_name = prefs.getString("help_name", getString(R.string.sectionmessage1_en));
        toolbar.setTitle(help_name);

        ll1 = findViewById(R.id.LinearLayout1);
        wvText = findViewById(R.id.WebView1);
    }

    @Override
    public void onResume() {
        try {
            // Прежде всего устанавливаем цвет фона и шрифта приложения
            SetColor(); // цвет
            SetSound(); // звук
            SetSize();  // размер

            // Only the stream of the matching page is opened; en_help1_ru is the default when
            // help_html matches no known name. The reader closes it once the page is read.
            InputStream page = null;
            if    (   help_html.equalsIgnoreCase("en_help1_ru.html")  ) { page = getResources().openRawResource(R.raw.en_help1_ru); }
            if    (   help_html.equalsIgnoreCase("en_help2_ru.html")  ) { page = getResources().openRawResource(R.raw.en_help2_ru); }
            if    (   help_html.equalsIgnoreCase("es_help1_ru.html")  ) { page = getResources().openRawResource(R.raw.es_help1_ru); }
            if    (   help_html.equalsIgnoreCase("es_help2_ru.html")  ) { page = getResources().openRawResource(R.raw.es_help2_ru); }
            if    (   help_html.equalsIgnoreCase("it_help1_ru.html")  ) { page = getResources().openRawResource(R.raw.it_help1_ru); }
            if    (   help_html.equalsIgnoreCase("it_help2_ru.html")  ) { page = getResources().openRawResource(R.raw.it_help2_ru); }
            if    (   help_html.equalsIgnoreCase("fr_help1_ru.html")  ) { page = getResources().openRawResource(R.raw.fr_help1_ru); }
            if    (   help_html.equalsIgnoreCase("fr_help2_ru.html")  ) { page = getResources().openRawResource(R.raw.fr_help2_ru); }
            if    (   help_html.equalsIgnoreCase("de_help1_ru.html")  ) { page = getResources().openRawResource(R.raw.de_help1_ru); }
            if    (   help_html.equalsIgnoreCase("de_help2_ru.html")  ) { page = getResources().openRawResource(R.raw.de_help2_ru); }

            // The log page comes from the app's private files directory when that file exists;
            // otherwise the raw no_data page is shown.
            if    (   help_html.equalsIgnoreCase(getString(R.string.PLOG_FNAME))  ) { 
                if (MyUtils.Fexists(getFilesDir().getPath() + "/" + getString(R.string.PLOG_FNAME) ) ) { page = openFileInput( getString(R.string.PLOG_FNAME)); }
                else { page = getResources().openRawResource(R.raw.no_data); }
            }
            if (page == null) page = getResources().openRawResource(R.raw.en_help1_ru);

            // With no charset given, InputStreamReader decodes the page with the platform default
            // charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(page));

                        StringBuilder buf = new StringBuilder() ;

                          // The CSS takes bgcolor, txtcolor1 and txtcolor2 from SetColor; bold
                          // text gets txtcolor2, which differs from body text only in night mode.
                          buf.append("<html>\n<head>\n<meta charset=\"utf-8\" />\n<style>\nbody {background-color: "+bgcolor+"; color: "+txtcolor1+"; font-size: 13pt;}\nb {color: "+txtcolor2+";}\n</style></head>\n<body>\n");
                          if (dark)  {
                            String line;
                            // readLine drops line ends, so the lines are joined with no separator;
                            // in night mode each red font tag is rewritten to the darker hex
                            // colour shown.
                            while((line = reader.readLine())!=null){ 
                              line = line.replaceAll("<font color=red","<font color=#a41313");
                            buf.append(line); 
                            }
                          } else {
                    	        	String line;
                            while((line = reader.readLine())!=null){ 
                              buf.append(line); 
                          }  }
                       buf.append("</body></html>");
                       reader.close();

                        // With a null base URL the page loads as about:blank, so it has no base
                        // for relative links.
                        wvText.loadDataWithBaseURL(null, buf.toString(), "text/html", "UTF-8", null);
          	         

        } catch (Exception e) { Log.e(getString(R.string.TAG), "Получено исключение", e);} 

        // A failure above is only logged, and the WebView keeps its previous content;
        // super.onResume is still reached.
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow behaves like the Back button, and returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }

// Обслуживание нажатий в активити
    @Override
    public void onClick(View v) {
    }

    ///////////////////////////
    // Отключаем звуки нажатий
    void SetSound () {
        try {
       wvText.setSoundEffectsEnabled(false);
       ll1 .setSoundEffectsEnabled(false);
        } 
        catch (Exception e) { Log.e(getString(R.string.TAG), "Получено исключение", e);  }
    }

    //////////////////////////////
    void SetColor(){
        try {
	if (dark) {
	    ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
            // Resources give ARGB ints; masking with 0xFFFFFF drops the alpha byte and %06X prints
            // the RGB part as six upper-case hex digits, so 0xFF102030 becomes #102030, ready for
            // CSS.
            bgcolor = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.MainBgColorNight)));
            txtcolor1 = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.MainTxtColorNight)));
            txtcolor2 = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.BoldNight)));
        } else {
	    ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));
            bgcolor = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.MainBgColorDay)));
            txtcolor1 = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.MainTxtColorDay)));
            // In day mode bold text uses the same colour as body text.
            txtcolor2 = txtcolor1;
	} 
        } catch (Exception e) { Log.e(getString(R.string.TAG), "Получено исключение", e); }
     }

    ////////////////
    void SetSize () {
        try { 
    	    if  (prefs_font_size < 0 || prefs_font_size > 1000 ) {prefs_font_size = 100;}

    	    Display display = getWindowManager().getDefaultDisplay();
    	    DisplayMetrics metrics = new DisplayMetrics();
    	    display.getMetrics(metrics);

    	    // The base factor is 0.038 in portrait and 0.053 in landscape, less 0.0025 per
    	    // multiple of a reference height (800 or 480 px), rounded to three decimals. Example:
    	    // portrait, 1600 px high at 320 dpi gives myd 0.005 and mydp 0.033.
    	    if (!MyUtils.Landscape(this)) {
    	    	// Портретная ориентация

    	    	if       (metrics.heightPixels != 800 ) {
                        float myd = (metrics.heightPixels / 800f) * 0.0025f;
    	    		mydp = 0.038f - new BigDecimal(myd).setScale(3, RoundingMode.HALF_UP).floatValue();
    	    	      // heightPixels * 160 / densityDpi is integer arithmetic, so the height in dp
    	    	      // is truncated before the float multiply: 1600*160/320 = 800, and 800*0.033
    	    	      // = 26.4.
    	    	      mydp = metrics.heightPixels * 160 / metrics.densityDpi * mydp;
    	    	} else {
    	    		        mydp = 0.038f ;
    	    	          mydp = metrics.heightPixels * 160 / metrics.densityDpi * mydp;

    	                     }
    	    } else {
    	       // Альбомная ориентация

    	    	if       (metrics.heightPixels != 480 ) {
    	                float myd = (metrics.heightPixels / 480f) * 0.0025f;
    	    		mydp = 0.053f - new BigDecimal(myd).setScale(3, RoundingMode.HALF_UP).floatValue();
    	    	      mydp = metrics.heightPixels * 160 / metrics.densityDpi * mydp;
    	    	} else {
    	    		         mydp = 0.053f;
    	    	         mydp = metrics.heightPixels * 160 / metrics.densityDpi * mydp;
    	                }
    	    }

    	     // Rounds half up to a whole number, so 26.4 becomes 26. The percentage then scales
    	     // it, and portrait takes a further 0.97, so 26 at 100% gives 25.22.
    	     mydp = new BigDecimal(mydp).setScale(0, RoundingMode.HALF_UP).floatValue();

             mydp = mydp * (  prefs_font_size / 100f );
    	     if (!MyUtils.Landscape(this))  {   	    	    	
    	        mydp = mydp * 0.97f;
    	     }

             // The cast truncates, so 25.22 sets a default font size of 25.
             wvText.getSettings().setDefaultFontSize( (int) mydp );

    	    } catch (Exception e) {Log.e(getString(R.string.TAG), "Получено исключение", e);}
    	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
