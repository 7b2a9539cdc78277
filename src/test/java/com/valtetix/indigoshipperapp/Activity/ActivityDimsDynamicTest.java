package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.BookingForm;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ObjULDList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Dimensions and volumetric weight from the booking form. */
public class ActivityDimsDynamicTest extends AppTestCase {
    /**
     * One test switches to a comma-decimal locale, so the starting default is kept here for
     * restoreLocale to put back after every test.
     */
    private final Locale locale = Locale.getDefault();
    private FragmentActivity form;

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void rowsGiveVolumetricWeightBackToBookingForm() {
        // With 10 pieces and 250 kg, the first row starts with all the pieces. Setting it to 4 and
        // leaving the field gives it 4/10 of 250, which is 100.00.
        ActivityDimsDynamic dims = openDims("BOM", "10", "250");
        fillSizes(row(dims, 0), "100", "50", "40");
        setPiecesAndLeave(row(dims, 0), "4");
        assertEquals("100.00", text(row(dims, 0), R.id.wtInput));
        // The plus button adds a row holding the remainder: 6 pieces and 250 − 100 = 150.00.
        row(dims, 0).findViewById(R.id.plusButton).performClick();
        idleFor(300);
        assertEquals("6", text(row(dims, 1), R.id.pcsInput));
        assertEquals("150.00", text(row(dims, 1), R.id.wtInput));
        fillSizes(row(dims, 1), "120", "80", "60");

        dims.findViewById(R.id.btnOk).performClick();
        idleUntil("the dimensions result", dims::isFinishing);
        // Rows are joined with "/". Each row is length,width,height,pieces,weight,0,type, then
        // three fields that BULK rows leave empty.
        assertTrue(lastRequest("GetVolumetricWeight").contains(
                "\"Dimensions\":\"100,50,40,4,100.00,0,BULK,,,/120,80,60,6,150.00,0,BULK,,,/\""));
        returnToForm(dims);
        // 100×50×40×4 = 800000 cm³ and 120×80×60×6 = 3456000 cm³. Together that is 4.256 m³, shown
        // as 4.26, and 4256000/6000 = 709.33. The gross weight stays 250.
        assertEquals("4.26", text(form, R.id.edtVolume));
        assertEquals("709.33", text(form, R.id.edtvChargableWt));
        assertEquals("250", text(form, R.id.edtGrossWt));
    }

    @Test
    public void uldRowTakesTypeSizesAndLooksUpNumbers() {
        ActivityDimsDynamic dims = openDims("BOM", "1", "400");
        dims.findViewById(R.id.radioULD).performClick();
        idleFor(300);
        Spinner type = row(dims, 0).findViewById(R.id.uldSpinner);
        assertEquals(3, type.getCount());
        // Choosing a type fills the sizes from that type and locks them, as the disabled length
        // field shows.
        type.setSelection(1);
        idleFor(300);
        assertEquals("156", text(row(dims, 0), R.id.lengthInput));
        assertEquals("153", text(row(dims, 0), R.id.widthInput));
        assertEquals("163", text(row(dims, 0), R.id.heightInput));
        assertFalse(row(dims, 0).findViewById(R.id.lengthInput).isEnabled());

        AutoCompleteTextView number = row(dims, 0).findViewById(R.id.uldNumberInput);
        number.setText("AKE");
        // Typing a prefix starts a number lookup, so the test waits until the adapter holds
        // results before reading them.
        idleUntil("the ULD numbers", () -> number.getAdapter() != null && number.getAdapter().getCount() > 0);
        assertEquals(List.of("AKE10001CC", "AKE10002CC", "AKE10003CC"), entries(number.getAdapter()));
        number.setText("AKE10002CC");

        dims.findViewById(R.id.btnCalculate).performClick();
        idleUntil("the volumetric weight", () -> text(dims, R.id.edtVolWt).length() > 0);
        // 156×153×163×1 = 3890484 cm³, and divided by 6000 that gives 648.41.
        assertEquals("648.41", text(dims, R.id.edtVolWt));
        // A ULD row carries its type and number in the fields that stay empty for BULK rows.
        assertTrue(lastRequest("GetVolumetricWeight").contains("156,153,163,1,400.00,0,ULD,AKE,AKE10002CC,/"));
    }

    @Test
    public void rowsAddDeleteAndCalculateRefusesMismatchesAndMissingSizes() {
        ActivityDimsDynamic dims = openDims("BOM", "10", "250");
        row(dims, 0).findViewById(R.id.plusButton).performClick();
        // The plus button is refused first for a missing length.
        assertEquals("Please enter lenth", ShadowToast.getTextOfLatestToast());
        fillSizes(row(dims, 0), "100", "50", "40");
        row(dims, 0).findViewById(R.id.plusButton).performClick();
        // With sizes present, the plus button is still refused while the row holds all 10 pieces
        // and the full weight.
        assertEquals("Pcs and weight already matched", ShadowToast.getTextOfLatestToast());
        setPiecesAndLeave(row(dims, 0), "4");
        row(dims, 0).findViewById(R.id.plusButton).performClick();
        idleFor(300);
        // Deleting the added row leaves one row, which the adapter count confirms.
        row(dims, 1).findViewById(R.id.deleteButton).performClick();
        idleFor(300);
        assertEquals(1, ((RecyclerView) dims.findViewById(R.id.recyclerviewBulk)).getAdapter().getItemCount());

        // 12 is more than the total of 10, so leaving the field is refused.
        setPiecesAndLeave(row(dims, 0), "12");
        assertEquals("Pcs can not be greater than total pcs.", ShadowToast.getTextOfLatestToast());
        calculate(dims, R.string.errorDimenstion_NoOfPcs);
        setPiecesAndLeave(row(dims, 0), "10");
        ((EditText) row(dims, 0).findViewById(R.id.wtInput)).setText("240");
        // All 10 pieces but 240 of 250 kg fails the weight check.
        calculate(dims, R.string.errorDimenstion_WeightMatched);
        ((EditText) row(dims, 0).findViewById(R.id.wtInput)).setText("250");
        ((EditText) row(dims, 0).findViewById(R.id.heightInput)).setText("");
        dims.findViewById(R.id.btnCalculate).performClick();
        // A blank height is refused before anything is sent, so no GetVolumetricWeight request
        // exists.
        assertEquals("height Rquired!", ShadowToast.getTextOfLatestToast());
        assertEquals("", lastRequest("GetVolumetricWeight"));

        dims.findViewById(R.id.btnCancel).performClick();
        assertTrue(dims.isFinishing());
        // Cancel finishes with RESULT_CANCELED, unlike OK, which returns code 13.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dims).getResultCode());
    }

    @Test
    public void unitSwitchClearsTheResultAndOkRecalculates() {
        ActivityDimsDynamic dims = openDims("BOM", "2", "50");
        fillSizes(row(dims, 0), "100", "50", "40");
        dims.findViewById(R.id.btnCalculate).performClick();
        idleUntil("the volumetric weight", () -> text(dims, R.id.edtVolWt).length() > 0);
        // 100×50×40×2 = 400000 cm³, divided by 6000 gives 66.67, sent with the default unit CM.
        assertEquals("66.67", text(dims, R.id.edtVolWt));
        assertTrue(lastRequest("GetVolumetricWeight").contains("\"Units\":\"CM\""));

        // The unit button relabels itself, clears the stale result and stores the new unit in
        // AppPreference.
        dims.findViewById(R.id.btnDefalutUnit).performClick();
        assertEquals("Cms", text(dims, R.id.btnDefalutUnit));
        assertEquals("", text(dims, R.id.edtVolWt));
        assertEquals("Cms", new AppPreference(dims).getSaveDefaultUnit());

        // OK recalculates with the new unit rather than returning the cleared value, and hands the
        // unit back in the "unit" extra.
        dims.findViewById(R.id.btnOk).performClick();
        idleUntil("the dimensions result", dims::isFinishing);
        assertTrue(lastRequest("GetVolumetricWeight").contains("\"Units\":\"Cms\""));
        assertEquals("Cms", shadowOf(dims).getResultIntent().getStringExtra("unit"));
    }

    @Test
    public void opensWithNoStoredDimensionsExtrasOrUldTypes() {
        // An empty uldTypes list is swapped in to see the screen open with no ULD types.
        server.service.master().add("uldTypes", new com.google.gson.JsonArray());
        openForm("BOM", "3", "90");
        ((EditText) form.findViewById(R.id.edtBookingAWBNumber)).setText("1234");
        // With the AWB number 1234 the first row opens empty; with 12345675 it opens with the
        // form's totals.
        ActivityDimsDynamic dims = dimsFromForm();
        assertEquals("", text(row(dims, 0), R.id.pcsInput));
        dims.findViewById(R.id.btnCalculate).performClick();
        assertEquals(dims.getString(R.string.errorDimenstion_PCS), ShadowToast.getTextOfLatestToast());
        fillSizes(row(dims, 0), "100", "50", "40");
        int toasts = ShadowToast.shownToastCount();
        row(dims, 0).findViewById(R.id.plusButton).performClick();
        // The toast count grows by exactly one, so the plus button refuses empty pieces with a
        // single toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(dims.getString(R.string.errorDimenstion_PCS), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edtBookingAWBNumber)).setText("12345675");
        dims = dimsFromForm();
        assertEquals("3", text(row(dims, 0), R.id.pcsInput));
        assertEquals("90.00", text(row(dims, 0), R.id.wtInput));
        dims.findViewById(R.id.radioULD).performClick();
        idleFor(300);
        // With no ULD types the type spinner holds a single entry.
        assertEquals(1, ((Spinner) row(dims, 0).findViewById(R.id.uldSpinner)).getCount());
    }

    @Test
    public void storedRowsCalculateAgainInACommaDecimalLocale() {
        Locale.setDefault(Locale.GERMANY);
        ActivityDimsDynamic dims = openDims("BOM", "2", "50");
        // In the German locale, length 100.5 × 50 × 40 × 2 = 402000 cm³, which returns 0.40 m³ to
        // the form.
        fillSizes(row(dims, 0), "100.5", "50", "40");
        dims.findViewById(R.id.btnOk).performClick();
        idleUntil("the dimensions result", dims::isFinishing);
        returnToForm(dims);
        assertEquals("0.40", text(form, R.id.edtVolume));

        ActivityDimsDynamic again = dimsFromForm();
        // The stored row comes back with point decimals ("100.50") even under the comma locale,
        // and its request repeats them as such.
        assertEquals("100.50", text(row(again, 0), R.id.lengthInput));
        assertEquals("0.40", text(again, R.id.edtVol));
        again.findViewById(R.id.btnCalculate).performClick();
        idleUntil("the second request", () -> requests("GetVolumetricWeight").size() == 2);
        // After the second request is seen, the test idles a little longer so its answer can reach
        // the result field.
        idleFor(500);
        assertTrue(lastRequest("GetVolumetricWeight").contains("\"Dimensions\":\"100.50,50.00,40.00,2,50.00,0,BULK,,,/\""));
        // 402000/6000 = 67.00.
        assertEquals("67.00", text(again, R.id.edtVolWt));
    }

    private ActivityDimsDynamic openDims(String dest, String pieces, String weight) {
        openForm(dest, pieces, weight);
        return dimsFromForm();
    }

    private void openForm(String dest, String pieces, String weight) {
        form = BookingForm.open("exec1");
        BookingForm.choose(form, R.id.edtDest, dest);
        BookingForm.enter(form, R.id.edtPcs, pieces);
        BookingForm.enter(form, R.id.edtGrossWt, weight);
    }

    /**
     * The form's btnDelete control starts the dimensions screen. The test starts that intent and
     * idles so the rows and master data can load.
     */
    private ActivityDimsDynamic dimsFromForm() {
        form.findViewById(R.id.btnDelete).performClick();
        ActivityDimsDynamic dims = (ActivityDimsDynamic) start(shadowOf(form).getNextStartedActivity());
        idleFor(500);
        return dims;
    }

    private void returnToForm(ActivityDimsDynamic dims) {
        // OK finishes with result code 13. returnResult hands that result to the form as its
        // activity result.
        assertEquals(13, shadowOf(dims).getResultCode());
        BookingForm.returnResult(form, dims);
    }

    private void calculate(ActivityDimsDynamic dims, int refusal) {
        dims.findViewById(R.id.btnCalculate).performClick();
        assertEquals(dims.getString(refusal), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The layout manager finds only laid-out rows, so a missing row fails here with its position.
     */
    private static View row(Activity dims, int position) {
        RecyclerView rows = dims.findViewById(R.id.recyclerviewBulk);
        View row = rows.getLayoutManager().findViewByPosition(position);
        assertTrue("row " + position, row != null);
        return row;
    }

    private static void fillSizes(View row, String length, String width, String height) {
        ((EditText) row.findViewById(R.id.lengthInput)).setText(length);
        ((EditText) row.findViewById(R.id.widthInput)).setText(width);
        ((EditText) row.findViewById(R.id.heightInput)).setText(height);
    }

    /**
     * The pieces field acts when it loses focus, so the helper focuses it, sets the text, then
     * moves focus to length and idles.
     */
    private static void setPiecesAndLeave(View row, String pieces) {
        row.findViewById(R.id.pcsInput).requestFocus();
        ((EditText) row.findViewById(R.id.pcsInput)).setText(pieces);
        row.findViewById(R.id.lengthInput).requestFocus();
        idleFor(100);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The ULD number adapter holds ObjULDList items, and their numbers are collected in adapter
     * order.
     */
    private static List<String> entries(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((ObjULDList) adapter.getItem(i)).getULDNumber());
        }
        return out;
    }

    /**
     * Each request is matched on "/" + method + " ", so a method name is not matched inside a
     * longer one. The lock is held because the server records requests from its own threads.
     */
    private List<String> requests(String method) {
        List<String> out = new ArrayList<>();
        synchronized (server.requests) {
            for (String request : server.requests) {
                if (request.contains("/" + method + " ")) {
                    out.add(request);
                }
            }
        }
        return out;
    }

    private String lastRequest(String method) {
        List<String> sent = requests(method);
        // Returns "" when no such request was sent, which lets a test assert that nothing went
        // out.
        return sent.isEmpty() ? "" : sent.get(sent.size() - 1);
    }
}
