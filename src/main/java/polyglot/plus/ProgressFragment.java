/*
 * Shows a progress page in a WebView, built from HTML files in the app's internal storage. A
 * header file chosen by screen orientation is followed by the body in frag_progress.html.
 * Background colours of the surrounding layout follow the "dark" preference. The host must
 * implement OnFragment2DataListener, which onAttach enforces. A missing file is skipped, and a
 * read error is logged while whatever was read so far is still displayed.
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

public class ProgressFragment extends Fragment{
    private OnFragment2DataListener mListener;
    WebView wvText;
    LinearLayout ll1;
    ScrollView sv1;
    int j;
    SharedPreferences prefs;

    public ProgressFragment(){j=0;}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        setHasOptionsMenu(true);

        // Inflates the layout holding the LinearLayout, ScrollView and WebView used below.
        View view = inflater.inflate(R.layout.html, container, false);

        // выбор элемента для заднего фона
        ll1 = view.findViewById(R.id.LinearLayout1);
        sv1 = view.findViewById(R.id.ScrollView1);
        wvText  = view.findViewById(R.id.WebView1);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // выбор темы из стилей по задним фонам
        if (prefs.getBoolean("dark", false)) {
            ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
            sv1.setBackgroundColor(getResources().getColor(R.color.MainBgColorNight));
        } else {
            ll1.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));
            sv1.setBackgroundColor(getResources().getColor(R.color.MainBgColorDay));
        }

        // Starts empty, so if none of the files exist the WebView loads an empty page.
        String html = "";


        try {
            // 1. Фрагмент используется в обеих ориентациях
            // В каждой из ориентаций загружаем соответствующий заголовок

            if(MyUtils.Landscape(getActivity())){
                // The path is built from getFilesDir because openFileInput resolves plain names in
                // that same directory. The existence check avoids the exception openFileInput
                // would throw for a missing file.
                if(MyUtils.Fexists(getActivity().getFilesDir().getPath().toString()+"/frag_head_land.html")){
                    InputStream headStream = getActivity().openFileInput("frag_head_land.html");

                    if(headStream!=null) {
                        BufferedReader headReader = new BufferedReader(new InputStreamReader(headStream));
                        // readLine strips line terminators and the lines are appended with nothing
                        // between them. For example, a file holding "<p>a" and "b</p>" on two
                        // lines becomes "<p>ab</p>".
                        while(true){
                            String line = headReader.readLine();
                            if(line==null) break;
                            html = html+line;
                        }
                        headStream.close();
                    }
                }
            }else{// Портретная ориентация
                if(MyUtils.Fexists(getActivity().getFilesDir().getPath().toString()+"/frag_head_port.html")){
                    InputStream headStream = getActivity().openFileInput("frag_head_port.html");

                    if(headStream!=null) {
                        BufferedReader headReader = new BufferedReader(new InputStreamReader(headStream));
                        while(true){
                            String line = headReader.readLine();
                            if(line==null) break;
                            html = html+line;
                        }
                        headStream.close();
                    }
                }
            }

            // Читаем основную часть фрагмента Progress
            if(MyUtils.Fexists(getActivity().getFilesDir().getPath().toString()+"/frag_progress.html")){
                // The body is always appended after whichever header was read, so the header file
                // must open the markup the body continues.
                InputStream bodyStream = getActivity().openFileInput("frag_progress.html");
                if(bodyStream!=null) {
                    BufferedReader bodyReader = new BufferedReader(new InputStreamReader(bodyStream));
                    while(true){
                        String line = bodyReader.readLine();
                        if(line==null) break;
                        html = html+line;
                    }
                    bodyStream.close();
                }
            }
        }catch(Exception e){
            // Logs the exception with its stack trace under the app's TAG string.
            Log.e(getString(R.string.TAG),"\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u043e \u0438\u0441\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435",e);
        }

        // With no base URL, relative links or images in the HTML are not resolved against the
        // files directory.
        wvText.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        return view;
    }


    // Отслеживаем прикрепление фрагмента к операции и устанавливаем Слушателя фрагмента
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host activity cannot receive this fragment's callbacks.
        if (!(context instanceof ProgressFragment.OnFragment2DataListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragment2DataListener");
        }
        mListener = (OnFragment2DataListener) context;
    }

    @Override
    public void onResume() {
        // An exception from the superclass onResume is logged here instead of propagating.
        try {
            super.onResume();
        }catch(Exception e){
            Log.e(getString(R.string.TAG),"\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u043e \u0438\u0441\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435",e);
        }
    }

    public interface OnFragment2DataListener {
        public void onFragment2DataListener(String fchoice);
    }
}
