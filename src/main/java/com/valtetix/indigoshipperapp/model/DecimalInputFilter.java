package com.valtetix.indigoshipperapp.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Unsigned decimal entry, limited to digitsBefore integer digits and digitsAfter fraction digits.
 */
public class DecimalInputFilter extends DigitsKeyListener {
    private final int digitsBefore;
    private int digitsAfter;

    public DecimalInputFilter(int digitsBefore, int digitsAfter) {
        // No sign and decimal point allowed, so the parent filter drops any other character first.
        super(false, true);
        this.digitsBefore = digitsBefore;
        this.digitsAfter = digitsAfter;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0)
            return source;

        int dlen = dest.length();

        // Find the position of the decimal .
        String srcstring = source.toString();
        // The typed text is appended after all of dest, not at the cursor, so this only tells
        // whether a dot exists anywhere.
        String result = dest + srcstring;

        if (result.contains(".")) {
            // With a dot, the full length is digitsBefore + digitsAfter + 1, e.g. 5 and 2 give 8.
            if (dest.length() == digitsBefore + digitsAfter + 1) {
                return "";
            }
            // A dot before the cursor means the text lands in the fraction. For dest "12.3" with
            // the cursor at the end and digitsAfter 2: 4-3+1=2 is allowed, and one more character
            // gives 3 and is refused.
            for (int i = 0; i < dstart; i++) {
                if (dest.charAt(i) == '.') {
                    // protects against many dots
                    if (dlen - (i + 1) + len > digitsAfter) {
                        return "";
                    }

                    return new SpannableStringBuilder(source, start, end);
                }
            }
            for (int i = start; i < end; ++i) {
                if (source.charAt(i) == '.') {
                    // protects against many dots
                    if ((dlen - dend) + (end - (i + 1)) > digitsAfter) {
                        return "";
                    }
                    break;  // nothing to check otherwise
                }
            }
            // Text typed in front of an existing dot lands in the integer part, which must still fit.
            int dot = dest.toString().indexOf('.');
            if (dot >= dend && source.subSequence(start, end).toString().indexOf('.') < 0
                    && dot - (dend - dstart) + len > digitsBefore) {
                return "";
            }

        } else {
            // With no dot, the integer part alone must fit.
            if (result.length() > digitsBefore) {
                return "";
            }
        }

        return new SpannableStringBuilder(source, start, end);
    }

    /**
     * Only the fraction limit changes; digitsBefore is fixed at construction.
     */
    public void setDigits(int d) {
        digitsAfter = d;
    }
}
