package polyglot.plus;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports a tap on an offer: requests the given address in the background. A failure is only
 * logged, since the report must never keep the link from opening.
 */
public class MSTT extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            in.close();
            connection.disconnect();
        } catch (Exception e) {
            Log.i("polyglot.plus", "!!! MSTT " + e);
        }
        return null;
    }
}
