/*
 * Shows one randomly chosen promotional entry from the advlist XML resource, filtered by the
 * interface language saved in preferences, and acts on taps on it. onCreate reads the language,
 * dark mode and font size preferences, has ReadAdvList fill four parallel lists, and then ShowAdv
 * picks an index into those lists and stores it in i. onClick later uses that same index to either
 * launch the full-version screen for a result or pass a report URL and open the entry's link.
 * onResume reapplies colors and a text size computed from the screen metrics.
 */
package polyglot.plus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

public class Adv extends AppCompatActivity implements View.OnClickListener {

Toolbar toolbar;

LinearLayout ll1;
Button btMore;
ImageView ivAdv;
TextView tvAdv;
/**
 * Base text size in dip, computed by SetSize from the screen height and density and then scaled by
 * the font size preference.
 */
float mydp;
SharedPreferences prefs;


/**
 * Markup that replaces '[' in an entry's text, while bncolor2 replaces ']'; in dark mode the pair
 * also wraps the text in a font tag with the night green color.
 */
String bncolor1;
String bncolor2;
String str;

boolean dark = false;
int prefs_font_size = 100;
/**
 * Index of the entry ShowAdv displayed; onClick reads IDs and Links at this index, so it must stay
 * within the range of those lists.
 */
int i = 0;
/**
 * Language code matched against each item's face attribute; it stays "en" unless a preference
 * check below matches.
 */
String face = "en"; 

Random rand = new Random();

/**
 * Parallel lists in which one index in each list belongs to the same item, so they must grow and
 * be cleared together.
 */
ArrayList<String> IDs = new ArrayList<String>();
ArrayList<String> Texts = new ArrayList<String>();
ArrayList<String> Links = new ArrayList<String>();
ArrayList<Integer> Types = new ArrayList<Integer>();

/**
 * Request code for the full-version screen; onActivityResult acts only on results that carry it.
 */
private final static int BUY_WORK = 10130; 

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.adv); 
    
    ll1 = findViewById(R.id.LinearLayout1);
    tvAdv = findViewById(R.id.TextViewAdv);
    ivAdv = findViewById(R.id.imageAdv);
    btMore = findViewById(R.id.ButtonMore);
    
    ivAdv.setOnClickListener(this);  
    tvAdv.setOnClickListener(this);  
    btMore.setOnClickListener(this);  
       
    prefs = PreferenceManager.getDefaultSharedPreferences(this);

    toolbar = findViewById(R.id.toolbar); 
    // Both checks run in order, so a stored value containing both strings ends with the second
    // one; a value matching neither leaves face at "en" and sets no toolbar title.
    String prefs_face = prefs.getString("prefs_face",getString(R.string.prefs_array_facelang1)); 
    if(prefs_face.contains(getString(R.string.prefs_array_facelang1))){
    	face = "en"; 
        toolbar.setTitle(getString(R.string.message_adv_en));
        btMore.setText(getString(R.string.message_adver_en));
    }  
    if(prefs_face.contains(getString(R.string.prefs_array_facelang2))){
       	face = "ru"; 
       	toolbar.setTitle(getString(R.string.message_adv));
       	btMore.setText(getString(R.string.message_adver));	
    }  
    setSupportActionBar(toolbar);    
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);  
    
    if(prefs.getBoolean("dark", false)){
   		dark = true;
   		bncolor1 = "<font color=\""+getResources().getColor(R.color.GreenNight)+"\"><b>";
	    bncolor2 = "</b></font>";
	}
	else{
   		dark = false;
   		bncolor1 = "<b>";
   		bncolor2 = "</b>";
   	}
	
	// This throws if the stored value is not an integer; SetSize later resets values outside 0 to
	// 1000 to 100.
	prefs_font_size = Integer.parseInt(prefs.getString("font_size", "100"));
		
	// The lists must be filled before ShowAdv indexes into them.
	ReadAdvList();
	ShowAdv();
}

@Override
public void onResume() {  
    // Colors and size depend only on fields set in onCreate, so each resume reapplies the same
    // values; a failure is only logged.
    try {
    	SetColor();
        SetSize();
        
	} catch (Exception e) {
	    Log.e(getString(R.string.TAG), "Получено исключение",e);}
    super.onResume();
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data){
    super.onActivityResult(requestCode, resultCode, data);
    // проверяем корректность полученного результата 
    if (requestCode == BUY_WORK) {
    	try{	
    		// Returning with no result data, for example after pressing back, closes this screen
    		// as well.
    		if(data==null)
    		{
    			finish();		    		
    		}
    		else
    		{	
    			// extract the extra-data in the Notify-result 
    			str = data.getStringExtra(getString(R.string.TAG) + "FLAG"); 
    			if(str!=null && !str.isEmpty())
    			{
    				// Only FLAG values 3 and 5 close this screen; a missing or empty extra, or any
    				// other number, keeps it open, and a non-numeric value is logged.
    				if(Integer.parseInt(str) == 3 || Integer.parseInt(str) == 5)
    					{  			 
    					 finish();  					
    					}
    			}
    		}
    	}catch (Exception e) {Log.e(getString(R.string.TAG), "Получено исключение",e);}   
    }
}

@Override
public boolean onSupportNavigateUp() {
    // The toolbar's up arrow behaves exactly like the back button.
    onBackPressed();
    return true;
}

void SetColor()
{
	try{
		if(dark){
			tvAdv.setTextColor(getResources().getColor(R.color.MainTxtColorNight));
	    	ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
		}else{
	    	ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));
	    	tvAdv.setTextColor(getResources().getColor(R.color.MainTxtColorDay));
		}
	}catch (Exception e) {
	    Log.e(getString(R.string.TAG), "Получено исключение",e);}
}

void SetSize()
{
	try{
		// A font size preference outside 0 to 1000 percent falls back to 100.
		if(prefs_font_size<0 || prefs_font_size>1000) prefs_font_size = 100;
		Display display = getWindowManager().getDefaultDisplay();
		 
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		 
		// Portrait uses a reference height of 800 px and a factor of 0.0380, and landscape uses
		// 480 px and 0.0530; a taller screen has more subtracted from the factor.
		if(!MyUtils.Landscape(this)){
			if(metrics.heightPixels!=800){
				float floatD = metrics.heightPixels/(float)800;
				floatD = floatD * 0.0025f;
		    	BigDecimal big = new BigDecimal(floatD);
		    	floatD = big.setScale(3, RoundingMode.HALF_UP).floatValue();
				// The first factor uses integer division, so the height in dp is truncated.
				// Example: heightPixels 1600 and densityDpi 320 give 800, floatD = 2 × 0.0025 =
				// 0.005, and mydp = 800 × 0.033 = 26.4.
				mydp = (float)(160 * metrics.heightPixels / metrics.densityDpi) * (0.0380f - floatD);
			}
		 	else mydp = (float)(160 * metrics.heightPixels / metrics.densityDpi) * 0.0380f;	
		}else{
			if(metrics.heightPixels!=480){
				float floatD = metrics.heightPixels/(float)480;
				floatD = floatD * 0.0025f;
		    	BigDecimal big = new BigDecimal(floatD);
		    	floatD = big.setScale(3, RoundingMode.HALF_UP).floatValue();
				mydp = (float)(160 * metrics.heightPixels / metrics.densityDpi)* (0.0530f - floatD);
			}
		 	else mydp = (float)(160 * metrics.heightPixels / metrics.densityDpi) * 0.0530f;	
		}	 
		 
		BigDecimal big = new BigDecimal(mydp);			 	 
		// Rounds to a whole number, so 26.4 becomes 26. A 100 percent font size keeps 26, and
		// portrait then multiplies by 0.97, giving 25.22.
		big = big.setScale(0, RoundingMode.HALF_UP);
		mydp = big.floatValue();
		mydp = mydp * ((float)prefs_font_size / 100);
		if(!MyUtils.Landscape(this)){
			mydp = mydp* 0.97f;  
		}
		 
		// From 25.22, mydp_1 is 25, used as the landscape padding, and mydp_10 is 20, the button's
		// smaller text size.
		int mydp_1 = (int)mydp;
		int mydp_10 = (int)(mydp*0.80f);
		 
		btMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp_10);
		 
		if(MyUtils.Landscape(this)){
			// getDimension returns pixels, and the value is truncated to int for the side padding.
			int mydp_5 = (int)this.getResources().getDimension(R.dimen.gvMainMenuLandMarSize1);
			tvAdv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
			tvAdv.setPadding(mydp_5, mydp_1, mydp_5, mydp_1*2);		
		}
		else{
			int mydp_5 = (int)this.getResources().getDimension(R.dimen.gvMainMenuPortMarSize2);
			tvAdv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mydp);
			tvAdv.setPadding(mydp_5, (int)this.getResources().getDimension(R.dimen.gvPadB), mydp_5, (int)this.getResources().getDimension(R.dimen.gvPadB)*4);
		}
		 
	}catch (Exception e) {
	    Log.e(getString(R.string.TAG), "Получено исключение",e);}
}

@Override
public void onClick(View v) {
	try{
		// All three views act the same way, so a tap anywhere on the entry follows its link.
		switch (v.getId()) {
		case R.id.ButtonMore:        
	    case R.id.TextViewAdv:  
	    case R.id.imageAdv:  
	    	// A link of "pro", in any case, opens the full-version screen for a result instead of
	    	// a web address, and that screen receives the FLAG extra "0".
	    	if(Links.get(i).equalsIgnoreCase("pro")){	 
		    	Intent notifyIntent = new Intent();
		    	notifyIntent.setClass(this, FullVersion.class);    	    	
		    	// put the message description into the Intent
		    	notifyIntent.putExtra(getString(R.string.TAG)+"FLAG",	"0");
		    	// call result activity
		    	startActivityForResult(notifyIntent, BUY_WORK);	
		    }else{	  
		    	MSTT report = new MSTT();
				// Passes a URL carrying the device SDK level and the shown entry's id before the
				// link is opened.
				report.execute("https://polyglot.example/polyglotplus/mstt.php?key=YOUR_API_KEY&type=3&sdk="+Build.VERSION.SDK_INT+"&id="+IDs.get(i));
				
		    	// ACTION_VIEW lets the system choose an app that can show the link.
		    	Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(Links.get(i)));
				startActivity(browse);
		    }
	    	break;    
		default:
			break; 
		}
	}catch (Exception e) {
	    Log.e(getString(R.string.TAG), "Получено исключение",e);}
}

void ReadAdvList()
{
	// try-with-resources closes the parser even if reading fails; after a failure the lists keep
	// whatever items were read before it.
	try(XmlResourceParser parser = getResources().getXml(R.xml.advlist)){
		IDs.clear();
		Texts.clear();
		Links.clear();	
		Types.clear();
		
		// Walks the pull-parser events one at a time; parser.next() at the end of each pass
		// advances, so every event other than START_TAG is skipped.
		while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
	        String tagname;
	        switch (parser.getEventType()) {
	        case XmlPullParser.START_TAG:
	            tagname = parser.getName();
	            if ( tagname.equals("item") ) {
	            	// Only items whose face attribute equals the current language, ignoring case,
	            	// are kept, and each kept item adds one value to all four lists so that their
	            	// indexes line up.
	            	if(parser.getAttributeValue(null, "face").equalsIgnoreCase(face))
	                {
	            		IDs.add(parser.getAttributeValue(null, "id"));
	            		Texts.add(parser.getAttributeValue(null, "text"));
	            		Links.add(parser.getAttributeValue(null, "url"));
	            		Types.add(Integer.parseInt(parser.getAttributeValue(null, "type")));
	            	}            
	            }
	            break;
	        } 
	        parser.next();
	    }
	}catch (Exception e) {
	    Log.e(getString(R.string.TAG), "Получено исключение",e);}
}

void ShowAdv()
{
	try{		
		// With no entries, the else branch shows a built-in entry instead.
		if(IDs.size()>=1){
			// nextInt with the list size returns 0 to size-1, so i is always a valid index.
			i = rand.nextInt(IDs.size());					
		    String Text = Texts.get(i);	    	
		    // A text such as "Try [Pro] now" becomes "Try <b>Pro</b> now" in day mode before
		    // Html.fromHtml renders it.
		    Text = Text.replace("[", bncolor1);
		    Text = Text.replace("]", bncolor2);									 	
			tvAdv.setText(Html.fromHtml(Text));
			
		    // Type 3 entries choose their image by id prefix; an id matching no prefix keeps
		    // whatever image the view already has.
		    if(Types.get(i)==3){
		    	if(IDs.get(i).contains("pro-"))
		    		ivAdv.setImageResource(R.drawable.adv_pro); 
		    	if(IDs.get(i).contains("beget-"))
		    		ivAdv.setImageResource(R.drawable.adv_beget); 
		    	if(IDs.get(i).contains("tts-"))
		    		ivAdv.setImageResource(R.drawable.adv_tts); 
		    }
		    // Type 2 is text only, so the image is hidden; every other type shows it.
		    if(Types.get(i)==2){
	    		ivAdv.setVisibility(View.GONE);   		 
		    }
		    else ivAdv.setVisibility(View.VISIBLE);	    
			}
			else{
				ivAdv.setImageResource(R.drawable.adv_beget);
				// Fallback when no entry matches the language. It adds an id, a link and a type,
				// so a tap reports and opens it like any entry.
				String Text = "Web hosting from [$3] per month";
				tvAdv.setText(Html.fromHtml(Text));
				// i keeps its initial value of 0, which is the index of the values added here.
				IDs.add("beget-1");
				Links.add("https://beget.com/en/virtual-hosting/p44115");
        		Types.add(3);
			}
				
	}catch (Exception e) {
	    Log.e(getString(R.string.TAG), "Получено исключение",e);}
}

}
