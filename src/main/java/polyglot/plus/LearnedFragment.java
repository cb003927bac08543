/*
 * Fragment that shows a page stitched together from HTML files in the app's private files
 * directory. onCreateView tints the layout and scroll view for the day or night theme. It then
 * reads an orientation-specific head file and after it frag_learned.html, joins their lines, and
 * loads the text into the WebView. A file that is absent is skipped, so the page can come out
 * empty. onAttach requires the host to implement OnFragment3DataListener and keeps it as the
 * listener.
 */
package polyglot.plus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LearnedFragment extends Fragment { 

    LinearLayout ll1;
    ScrollView sv1;
    SharedPreferences prefs;
    int j= 0;
    WebView wvText;

    /**
     * Интерфейс передачи данных из фрагмента 3 в активити
     */
    public interface OnFragment3DataListener { 
        void onFragment3DataListener(String data);
    }
 
    /**
     * Holds the host activity once onAttach has checked its type.
     */
    private OnFragment3DataListener mListener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
        // Lets the fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true); 
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.html,container,false);

        ll1 = v.findViewById(R.id.LinearLayout1);
        sv1 = v.findViewById(R.id.ScrollView1);
        wvText = v.findViewById(R.id.WebView1);

	// The "dark" preference picks the night or day background for both the outer layout and the
	// scroll view.
	prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (prefs.getBoolean("dark", false)) {
            ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
            sv1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
        }
        else
        {
            ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));
            sv1.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));
         }

         // Starts empty and each file found is appended to it, so a missing head or body file just
         // leaves that part out.
         String html = "";
         try {
                    // Landscape reads frag_head_land.html and portrait reads frag_head_port.html;
                    // the existence check comes first, so openFileInput is only called for a file
                    // that is there.
                    if (MyUtils.Landscape(getActivity()) )     {
                        
                       // landscape 
                        if ( MyUtils.Fexists(getActivity().getFilesDir().getPath().toString() + "/"+ "frag_head_land.html") ) {  
        	            InputStream is = getActivity().openFileInput( "frag_head_land.html" );
        	    	        if ( is!=null ) {
        			    InputStreamReader isr = new InputStreamReader(is);
        			    BufferedReader reader = new BufferedReader(isr);
        			    String line = "";
        			    // readLine strips line ends, so the lines are joined with no separators
        			    // between them.
        			    while (( line = reader.readLine()) != null) {  html += line; }
        		    	    is.close();
        	                }
                        }
                    } else {
                       // portrait 
                        if ( MyUtils.Fexists(getActivity().getFilesDir().getPath().toString() + "/"+ "frag_head_port.html") ) {  
        	            InputStream is = getActivity().openFileInput( "frag_head_port.html" );
        	    	        if ( is!=null ) {
        			    InputStreamReader isr = new InputStreamReader(is);
        			    BufferedReader reader = new BufferedReader(isr);
        			    String line = "";
        			    while (( line = reader.readLine()) != null) {  html += line;  }
        		    	    is.close();
        	                }
                        }
                    }

                        // The body file is appended after the head in both orientations.
                        if ( MyUtils.Fexists(getActivity().getFilesDir().getPath().toString() + "/"+ "frag_learned.html") ) {  
        	            InputStream is = getActivity().openFileInput( "frag_learned.html" );
        	    	        if ( is!=null ) {
        			    InputStreamReader isr = new InputStreamReader(is);
        			    BufferedReader reader = new BufferedReader(isr);
        			    String line = "";
        			    while (( line = reader.readLine()) != null) {  html += line; }
        		    	    is.close();
        	                }
                        }

         }
         catch (Exception e) { Log.e(getString(R.string.TAG), "Получено исключение", e); }

         // Loads whatever was gathered, even after an exception was logged above, so a read
         // failure can show a partial or empty page.
         wvText.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        
        return v;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
 
        // The host must implement the interface; any other context makes onAttach throw a
        // RuntimeException that names the context.
        if (context instanceof OnFragment3DataListener) {
            mListener = (OnFragment3DataListener) context;
        } else {
            throw new RuntimeException(context.toString()+ " must implement OnFragment3DataListener");  
        } 
    }
}
