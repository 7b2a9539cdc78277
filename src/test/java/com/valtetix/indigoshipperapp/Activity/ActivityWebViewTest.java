/*
 * Checks the Home tiles and footer links that open ActivityWebView, reading the URL each one loads
 * from the WebView's shadow. It also checks the page's header: the Home icon finishes the page,
 * and Logout asks for confirmation before opening the login screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The web pages of the Home tiles. */
public class ActivityWebViewTest extends AppTestCase {

    @Test
    public void homeTilesLoadTheirPages() {
        ActivityHome home = (ActivityHome) login("agent1", "Cargo@123", "DEL");
        // Each tile opens a new page activity, and the helper returns the last URL its WebView was
        // asked to load.
        assertEquals("https://cargo.carrier.example", loaded(home, R.id.card_website));
        assertEquals("https://www.carrier.example/charters.html?linkNav=charters_cargo.carrier.example~header",
                loaded(home, R.id.card_bookCharter));
        assertEquals("https://www.carrier.example/information/privacy.html?linkNav=privacy_footer",
                loaded(home, R.id.txt_privacyPolicy));
        assertEquals("https://www.carrier.example/information/terms-and-conditions.html?linkNav=terms-and-conditions_footer",
                loaded(home, R.id.txt_terms_condition));
    }

    @Test
    public void homeIconClosesAndLogoutAsksThenGoesToLogin() {
        ActivityHome home = (ActivityHome) login("agent1", "Cargo@123", "DEL");
        home.findViewById(R.id.card_website).performClick();
        ActivityWebView page = (ActivityWebView) follow(home);
        page.findViewById(R.id.imgHome).performClick();
        assertTrue(page.isFinishing());

        home.findViewById(R.id.card_website).performClick();
        page = (ActivityWebView) follow(home);
        // Logout first shows the str_logout dialog; only its btnOk finishes the page and starts
        // LoginActivity.
        page.findViewById(R.id.imgLogout).performClick();
        assertTrue(dialogTexts().contains(page.getString(R.string.str_logout)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps a tile on Home, follows the started page and returns its WebView's last loaded URL.
     */
    private static String loaded(ActivityHome home, int tile) {
        home.findViewById(tile).performClick();
        ActivityWebView page = (ActivityWebView) follow(home);
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
