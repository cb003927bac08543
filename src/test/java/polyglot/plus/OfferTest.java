/*
 * Tests the offer screen Adv, which an exercise session starts when the counter iA reaches its
 * step, and the purchase path from Adv to FullVersion. Adv can show a different entry on each
 * start, so offer restarts it until an entry of the wanted kind appears. StoreSetting.paid decides
 * whether a purchase counts as paid. The results are read from the IADV preference, which holds
 * 9999 after a paid purchase, and from the lines of plog.html.
 */
package polyglot.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polyglot.plus.AppRun.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import billing.StoreSetting;

@RunWith(RobolectricTestRunner.class)
public class OfferTest {

    /**
     * StoreSetting.paid is static state shared by every test, so it is set back to false after
     * each test to keep a paid purchase from leaking into the next one.
     */
    @After
    public void unpaid() {
        StoreSetting.paid(false);
    }

    /** Exercises one short of the offer step, then one exercise skipped. */
    static Intent offerAfterAnExercise() {
        // With iA primed to 9, opening the exercises must start nothing. One give-up followed by a
        // skip then moves the session on and starts the offer.
        prefs().edit().putInt("iA", 9).commit();
        Exercises e = ExercisesTest.open(new int[]{2}, "es");
        assertNull(shadowOf(e).getNextStartedActivity());
        ExercisesTest.click(e, R.id.TextViewGiveUp1);
        ExercisesTest.click(e, R.id.TextViewSkip);
        return shadowOf(e).getNextStartedActivity();
    }

    /** The offer screen, showing the entry that is (or is not) the purchase. */
    static Adv offer(boolean purchase) {
        Intent intent = offerAfterAnExercise();
        assertEquals(Adv.class.getName(), intent.getComponent().getClassName());
        // Purchase entries carry the link "pro". Up to 100 fresh starts are tried before the
        // helper gives up with an AssertionError.
        for (int k = 0; k < 100; k++) {
            Adv adv = start(intent, Adv.class);
            if (adv.Links.get(adv.i).equals("pro") == purchase) return adv;
        }
        throw new AssertionError("entry not shown");
    }

    @Test
    public void theOfferShowsAnEntryInTheInterfaceLanguageAndALinkOpensTheBrowser() {
        Adv adv = offer(false);
        assertEquals("More voices for text to speech", text(adv, R.id.TextViewAdv));
        adv.findViewById(R.id.ButtonMore).performClick();
        Intent browser = shadowOf(adv).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://polyglot.example/polyglotplus/tts_en.html", browser.getDataString());

        // With no entry in the interface language the fallback shows, and its link opens too.
        adv.face = "xx";
        adv.i = 0;
        // ReadAdvList rebuilds the entry list for the changed face before ShowAdv draws entry 0
        // again.
        adv.ReadAdvList();
        adv.ShowAdv();
        adv.findViewById(R.id.ButtonMore).performClick();
        assertEquals("https://beget.com/en/virtual-hosting/p44115", shadowOf(adv).getNextStartedActivity().getDataString());
    }

    /** The purchase entry opens the purchase screen, where the user buys. */
    static FullVersion buy(Adv adv) {
        adv.findViewById(R.id.ButtonMore).performClick();
        // The purchase entry starts FullVersion for a result, whereas the link entries start the
        // browser directly.
        ShadowActivity.IntentForResult purchase = shadowOf(adv).getNextStartedActivityForResult();
        assertEquals(FullVersion.class.getName(), purchase.intent.getComponent().getClassName());
        FullVersion full = start(purchase.intent, FullVersion.class);
        full.findViewById(R.id.ButtonMore).performClick();
        return full;
    }

    @Test
    public void buyingUnpaidLeavesTheOffersAndLogsIt() throws Exception {
        Adv adv = offer(true);
        buy(adv);
        // Reading IADV with a default of 10 and getting 10 shows that an unpaid purchase leaves
        // the counter unset or at 10, never at 9999. The log records the start first and ends with
        // the unpaid line.
        assertEquals(10, prefs().getInt("IADV", 10));
        String log = String.join("\n", lines("plog.html"));
        assertTrue(log.contains("The purchase was started"));
        assertTrue(log.endsWith("The purchase was not paid<br><br>"));
    }

    @Test
    public void aPaidPurchaseEndsTheOffers() throws Exception {
        StoreSetting.paid(true);
        Adv adv = offer(true);
        FullVersion full = buy(adv);
        assertEquals(9999, prefs().getInt("IADV", 10));
        assertTrue(String.join("\n", lines("plog.html")).endsWith("The full version was bought<br><br>"));
        assertTrue(full.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so FullVersion's
        // result code and intent are handed to Adv here, and that is what finishes Adv.
        shadowOf(adv).receiveResult(full.getIntent(), shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        assertTrue(adv.isFinishing());

        // Even with iA at the offer step of 10, none of twelve skipped exercises starts Adv once
        // IADV holds 9999.
        prefs().edit().putInt("iA", 10).commit();
        Exercises e = ExercisesTest.open(new int[]{2}, "es");
        for (int k = 0; k < 12; k++) {
            ExercisesTest.click(e, R.id.TextViewGiveUp1);
            ExercisesTest.click(e, R.id.TextViewSkip);
            Intent next = shadowOf(e).getNextStartedActivity();
            assertTrue(next == null || !next.getComponent().getClassName().equals(Adv.class.getName()));
        }
    }

    @Test
    public void backFromThePurchaseScreenReturnsNoData() {
        Adv adv = offer(true);
        adv.findViewById(R.id.ButtonMore).performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(adv).getNextStartedActivityForResult();
        FullVersion full = start(purchase.intent, FullVersion.class);
        // Pressing Back before buying still finishes FullVersion, leaving RESULT_CANCELED and no
        // result intent for Adv to read.
        full.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(full).getResultCode());
        assertNull(shadowOf(full).getResultIntent());
        assertTrue(full.isFinishing());
    }
}
