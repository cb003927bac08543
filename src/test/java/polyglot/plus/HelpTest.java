/*
 * Drives the help flow under Robolectric. The main screen's entry at index 1 opens the language
 * list, and a language row opens its topic list. A topic row then either starts Help, whose
 * WebView page is read back, or returns a browser intent. The purchase log topic shows whatever
 * MyUtils.ToPurchaseLog has written earlier in the same test, so its two starts have to come in
 * the order shown.
 */
package polyglot.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polyglot.plus.AppRun.*;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /** Help, then the first language (Spanish with the English interface). */
    static List2 spanishTopics() {
        List languages = fromMain(1, List.class);
        assertEquals("Spanish", rowText(languages, 0));
        return start(row(languages, 0), List2.class);
    }

    /**
     * Returns the data part of the last loadDataWithBaseURL call recorded by Robolectric's WebView
     * shadow, so a page loaded by any other WebView method is not seen here.
     */
    static String page(Help help) {
        return shadowOf((WebView) help.findViewById(R.id.WebView1)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aLanguageThenATopicShowsItsPage() {
        List2 topics = spanishTopics();
        // The stored list_pos is 1 although Spanish was row 0 on screen, so this value is not the
        // visible row index.
        assertEquals(1, prefs().getInt("list_pos", -1));
        assertEquals("Grammar: Spanish, part 1", rowText(topics, 0));
        Help help = start(row(topics, 0), Help.class);
        assertTrue(page(help).contains("Испанский язык"));
        assertTrue(page(help).contains("слова урока"));
    }

    @Test
    public void theEnglishInterfaceHidesEnglishAndTheRussianOneRussian() {
        List languages = fromMain(1, List.class);
        ListView list = languages.findViewById(R.id.list);
        // With the English interface five languages remain, none of them English, and Russian is
        // the last one at index 4.
        assertEquals(5, list.getAdapter().getCount());
        for (int n = 0; n < 5; n++) assertFalse(rowText(languages, n).equals("English"));
        assertEquals("Russian", rowText(languages, 4));
    }

    @Test
    public void aLinkTopicOpensTheBrowser() {
        // Row 2 of the Spanish topics returns a VIEW intent for the browser rather than a start of
        // Help.
        Intent browser = row(spanishTopics(), 2);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://polyglot.example/polyglotplus/tts_en.html", browser.getDataString());
    }

    @Test
    public void thePurchaseLogTopicShowsTheLogOrNoData() {
        List2 topics = spanishTopics();
        assertEquals("Purchase log", rowText(topics, 3));
        Help help = start(row(topics, 3), Help.class);
        assertTrue(page(help).contains("No data yet."));

        // After one ToPurchaseLog entry is written with 5 and "en", the same topic is started a
        // second time, and its new page shows the unpaid text instead of the empty-log text.
        MyUtils.ToPurchaseLog(RuntimeEnvironment.getApplication(), 5, "en", "");
        help = start(row(topics, 3), Help.class);
        assertTrue(page(help).contains("The purchase was not paid"));
    }
}
