/*
 * Shows the offer in the interface language from settings and sends a tap on the button to
 * Store.purchase. Store answers through onPurchaseFinished with a result code and the product.
 * Only a paid result saves the full-version level, returns OK to the caller and closes the screen;
 * every other result keeps the screen open for another try.
 */
package polyglot.plus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import billing.Store;

/**
 * Purchase screen for the full version (IADV 9999: the whole dictionaries and no offer screens).
 * Every outcome goes into the purchase log; a purchase returns the FLAG "3", which closes Adv.
 */
public class FullVersion extends AppCompatActivity implements View.OnClickListener, Store.PurchaseListener {

    /**
     * Product id handed to Store when the buy button is tapped.
     */
    private static final String PRODUCT = "polyglot.plus.full";

    SharedPreferences prefs;
    String face = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be set before super.onCreate so the inflated views take the dark style.
        boolean dark = prefs.getBoolean("dark", false);
        if (dark) setTheme(R.style.PrefDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adv);
        // face becomes "ru" only when the saved interface value contains the second language
        // entry; the default and any other value keep "en".
        if (prefs.getString("prefs_face", getString(R.string.prefs_array_facelang1))
                .contains(getString(R.string.prefs_array_facelang2))) face = "ru";
        boolean ru = face.equalsIgnoreCase("ru");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(ru ? R.string.full_title : R.string.full_title_en));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((LinearLayout) findViewById(R.id.LinearLayout1)).setBackgroundColor(
                getResources().getColor(dark ? R.color.MainBgColorNight : R.color.MainBgColorDay));
        ((ImageView) findViewById(R.id.imageAdv)).setImageResource(R.drawable.adv_pro);
        TextView tvText = findViewById(R.id.TextViewAdv);
        tvText.setTextColor(getResources().getColor(dark ? R.color.MainTxtColorNight : R.color.MainTxtColorDay));
        // Square brackets in the text resource mark bold: "[all words]" becomes "<b>all words</b>"
        // before HTML parsing.
        tvText.setText(Html.fromHtml(getString(ru ? R.string.full_text : R.string.full_text_en)
                .replace("[", "<b>").replace("]", "</b>")));
        Button btBuy = findViewById(R.id.ButtonMore);
        btBuy.setText(getString(ru ? R.string.full_buy : R.string.full_buy_en));
        btBuy.setOnClickListener(this);

        // Logged with code 1 on every onCreate, so a rotation that recreates the screen logs it
        // again.
        MyUtils.ToPurchaseLog(this, 1, face, "");
    }

    @Override
    public void onClick(View v) {
        MyUtils.ToPurchaseLog(this, 3, face, "");
        Store.purchase(PRODUCT, this);
    }

    @Override
    public void onPurchaseFinished(int result, String product) {
        switch (result) {
            case Store.PAID:
                // commit writes before returning, so the level is stored before the caller sees
                // the result.
                prefs.edit().putInt("IADV", 9999).commit();
                MyUtils.ToPurchaseLog(this, 7, face, "");
                Intent data = new Intent();
                // The extra's key is the TAG string followed by "FLAG".
                data.putExtra(getString(R.string.TAG) + "FLAG", "3");
                setResult(RESULT_OK, data);
                finish();
                break;
            case Store.NOT_PAID:
                MyUtils.ToPurchaseLog(this, 5, face, "");
                break;
            case Store.CANCELLED:
                MyUtils.ToPurchaseLog(this, 4, face, "");
                break;
            case Store.UNAVAILABLE:
                MyUtils.ToPurchaseLog(this, 2, face, "");
                break;
            default:
                // Only an unknown result code also logs the product name.
                MyUtils.ToPurchaseLog(this, 6, face, product);
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back, so the caller gets no OK result.
        onBackPressed();
        return true;
    }
}
