/*
 * Fills a WebView with HTML assembled from files in the app's internal files directory: a header
 * chosen by screen orientation, either frag_head_land.html or frag_head_port.html, followed by
 * frag_all.html. The backgrounds of the container and the scroll view follow the dark preference.
 * onAttach requires the host context to implement OnFragment1DataListener and keeps it in
 * mListener. The page is built anew on every onCreateView.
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

public class AllFragment extends Fragment {
	
/**
 * Host callback set in onAttach; it is non-null whenever attaching succeeded.
 */
private OnFragment1DataListener mListener;	
LinearLayout ll1;
ScrollView sv1;
int j = 0;
WebView wvText;
SharedPreferences prefs;

/**
 * Single callback that takes a flag string and is implemented by the host activity.
 */
public interface OnFragment1DataListener {
        public void onFragment1DataListener(String flag);
    }  

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    		// Lets this fragment add items to the host's options menu.
    		setHasOptionsMenu(true);             	 
		    View v = inflater.inflate(R.layout.html, container, false); 
		   	   	
		    ll1 = v.findViewById(R.id.LinearLayout1);
		    sv1 = v.findViewById(R.id.ScrollView1);
		    
        	// The theme is read each time the view is created, so a changed preference takes
        	// effect the next time the view is built.
        	prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        	if(prefs.getBoolean("dark", false)){ 		
		    	ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
		    	sv1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
		    }
			else{		   		
		    	ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));
		    	sv1.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));		    	
			}
                    
		    wvText = v.findViewById(R.id.WebView1);                         
            wvText.setLongClickable(true);
            // consume long clicks so the WebView shows no selection menu
            wvText.setOnLongClickListener(new View.OnLongClickListener() {
 	           @Override
 	           public boolean onLongClick(View v) {
 	              return true;
 	           }
 	        });
            
		 	// Starts empty, and a missing file adds nothing, so with none of the files present the
		 	// WebView gets an empty page.
		 	String htmlString = "";
		 	
		    try {
		    	// Only one header is read, picked by orientation; frag_all.html follows it in both
		    	// cases.
		    	if(MyUtils.Landscape(getActivity())){
		    		// Fexists checks the full path under getFilesDir, while openFileInput takes
		    		// only the file name within that same directory.
		    		if(MyUtils.Fexists(getActivity().getFilesDir().getPath().toString()+"/frag_head_land.html")){
					    InputStream instream = getActivity().openFileInput("frag_head_land.html");
					    // если файл найден
					    if (instream != null) {
					        // prepare the file for reading
							InputStreamReader inputreader = new InputStreamReader(instream);
							BufferedReader buffreader = new BufferedReader(inputreader);
						                        
							String line;
					 
							// read every line of the file into the line-variable, on line at the time
							while ((line = buffreader.readLine()) != null) {
								// readLine drops line endings, so the lines are joined with no
								// separator between them.
								htmlString+=line;				
							}
						    instream.close();	
					    }
		    		}
		    	}else{
		    		if(MyUtils.Fexists(getActivity().getFilesDir().getPath().toString()+"/frag_head_port.html")){
					    InputStream instream = getActivity().openFileInput("frag_head_port.html");
		                    
					    // если файл найден
					    if (instream != null) {
					        // prepare the file for reading
							InputStreamReader inputreader = new InputStreamReader(instream);
							BufferedReader buffreader = new BufferedReader(inputreader);
						                        
							String line;
						 
							// read every line of the file into the line-variable, on line at the time
							while ((line = buffreader.readLine()) != null) {
								htmlString+=line;				
							}
						    instream.close();	
					    }
		    		}
		    	}
		    	
		    	//---------------------------------------------------------------------
		    	if(MyUtils.Fexists(getActivity().getFilesDir().getPath().toString()+"/frag_all.html")){
				    InputStream instream = getActivity().openFileInput("frag_all.html");
				    // если файл найден
				    if (instream != null) {
				        // prepare the file for reading
						InputStreamReader inputreader = new InputStreamReader(instream);
						BufferedReader buffreader = new BufferedReader(inputreader);
					                        
						String line;
					 
						// read every line of the file into the line-variable, on line at the time
						while ((line = buffreader.readLine()) != null) {
							htmlString+=line;				
						}
					    instream.close();	
				    }
	    		}
		    }	catch (Exception e) {Log.e(getString(R.string.TAG), "Получено исключение",e);}	                        
            
			// A read failure is only logged, and whatever was appended before it is still loaded;
			// the HTML is passed as UTF-8 with a null base URL and a null history URL.
			wvText.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);		          
        return v;
    }

	@Override
    public void onAttach(Context c) {
        super.onAttach(c);
        
        if(c instanceof OnFragment1DataListener){
        	mListener = (OnFragment1DataListener)c;
        }else{
        	// Thrown when attaching to a context that does not implement the listener.
        	throw new RuntimeException(c.toString() + " must implement OnFragment1DataListener");
        }

    }
}
