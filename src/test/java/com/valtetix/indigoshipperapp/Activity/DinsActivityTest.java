/*
 * Tests the dimension form launched straight after a login, with pieces and weight passed in as
 * extras. One test fills a single row, asks the server for the volumetric weight, confirms and
 * reads the result intent. The other walks the form's checks on row order, piece and weight
 * totals, a missing volumetric weight, and cancel. Requests are read back from the test server's
 * recorded list to see what, if anything, was sent.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The five-row dimension form as an activity, launched directly after a login. */
public class DinsActivityTest extends AppTestCase {
    /**
     * Captured per test instance, since JUnit builds a new instance for each test, and put back
     * afterwards because Locale.setDefault changes the whole JVM.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void volumetricWeightComesBackWithResult13() {
        // A German default locale writes decimals with a comma. The assertions below demand dots
        // in the request and in the shown values, so the form's number formatting must not follow
        // the device locale.
        Locale.setDefault(Locale.GERMANY);
        DinsActivity dins = launchAfterLogin("2", "50");
        assertEquals("2", text(dins.edtPcs1));
        assertEquals("50", text(dins.edtWt1));
        dins.edtLength1.setText("100.5");
        dins.edtWidth1.setText("50");
        dins.edtHeight1.setText("40");

        dins.findViewById(R.id.btnDims).performClick();
        idleUntil("the volumetric weight", () -> text(dins.edtVolWt).length() > 0);
        // Row fields are sent as length, width, height, pieces, weight and a bulk flag, closed by
        // a slash; the flag is 0 here because the bulk box is still unchecked.
        String request = volumetricRequests().get(0);
        assertTrue(request.contains("\"Dimensions\":\"100.5,50,40,2,50,0/\"") && request.contains("\"UOM\":\"K\""));
        assertEquals("67.00", text(dins.edtVolWt));
        // 100.5 × 50 × 40 = 201000 cm³ per piece, and 2 pieces give 402000 cm³, which is 0.402 m³.
        assertEquals("0.402", text(dins.edtVolume));

        dins.chkIsBulk1.setChecked(true);
        dins.findViewById(R.id.btnDinOk).performClick();
        assertTrue(dins.isFinishing());
        assertEquals(13, shadowOf(dins).getResultCode());
        Intent result = shadowOf(dins).getResultIntent();
        assertEquals("ok", result.getStringExtra("ok"));
        // Checking the bulk box before OK turns the row's last field from 0 to 1.
        assertEquals("100.5,50,40,2,50,1/", result.getStringExtra("dim"));
        assertEquals("67.00", result.getStringExtra("volumetricWt"));
        // The totals come back as an int and a double, not as strings like the other extras.
        assertEquals(2, result.getIntExtra("dinTotalPcs", 0));
        assertEquals(50.0, result.getDoubleExtra("dinTotalWt", 0), 0);
        assertEquals("0.402", result.getStringExtra("CBMVolume"));

        // Opened again, the form shows the saved row with its bulk box.
        DinsActivity again = launch(DinsActivity.class, dins.getIntent());
        assertEquals("100.5", text(again.edtLength1));
        assertTrue(again.chkIsBulk1.isChecked());
    }

    @Test
    public void rowsOpenInTurnTotalsAreCheckedAndCancelSaysSo() {
        DinsActivity dins = launchAfterLogin("3", "90");
        // Row two stays closed to touch focus until every dimension of row one is filled.
        assertFalse(dins.edtLength2.isFocusableInTouchMode());
        dins.edtLength1.setText("60");
        dins.edtWidth1.setText("40");
        dins.edtHeight1.setText("30");
        assertTrue(dins.edtLength2.isFocusableInTouchMode());
        dins.edtPcs1.setText("2");
        // Pieces 2 against the total of 3 passed in must be refused with a toast.
        dins.findViewById(R.id.btnDims).performClick();
        assertEquals(dins.getString(R.string.thereShouldBeNumber), ShadowToast.getTextOfLatestToast());
        dins.edtPcs1.setText("3");
        dins.edtWt1.setText("80");
        // Pieces now match, but weight 80 against the total of 90 is refused.
        dins.findViewById(R.id.btnDims).performClick();
        assertEquals(dins.getString(R.string.thereShouldBeNumberWT), ShadowToast.getTextOfLatestToast());
        // OK with no volumetric weight fetched is refused as well.
        dins.findViewById(R.id.btnDinOk).performClick();
        assertEquals(dins.getString(R.string.eneter_volWt), ShadowToast.getTextOfLatestToast());

        dins.findViewById(R.id.btnCancel).performClick();
        assertTrue(dins.isFinishing());
        assertEquals(13, shadowOf(dins).getResultCode());
        assertEquals("cancel", shadowOf(dins).getResultIntent().getStringExtra("ok"));
        // Each refusal stopped before the server call, so no volumetric request was recorded.
        assertTrue(volumetricRequests().isEmpty());
    }

    private DinsActivity launchAfterLogin(String pieces, String weight) {
        login("agent1", "Cargo@123", "DEL");
        return launch(DinsActivity.class, new Intent().putExtra("PCS", pieces).putExtra("WT", weight)
                .putExtra("Org", "DEL").putExtra("Dest", "BOM").putExtra("UOM", "K").putExtra("MeasureUnit1", "Cms"));
    }

    private List<String> volumetricRequests() {
        List<String> out = new ArrayList<>();
        // Walks the server's list while holding its lock, so the loop does not run while other
        // code that locks the same list is adding to it.
        synchronized (server.requests) {
            for (String request : server.requests) {
                // The path is matched with a trailing space, so longer paths that begin with the
                // same name are not counted.
                if (request.contains("/GetVolumetricWeight ")) {
                    out.add(request);
                }
            }
        }
        return out;
    }

    private static String text(EditText field) {
        return field.getText().toString();
    }
}
