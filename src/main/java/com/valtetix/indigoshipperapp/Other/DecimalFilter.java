/*
 * Limits numeric text input to a set number of digits before and after one decimal point. The
 * parent DigitsKeyListener first removes characters other than digits and '.'. filter then checks
 * the resulting text against both limits. It returns an empty string to reject the edit, or the
 * accepted characters to keep it.
 */
package com.valtetix.indigoshipperapp.Other;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class DecimalFilter extends DigitsKeyListener {

    private final int digitsBefore;

    private int digitsAfter;

    /**
     * Limits the input on the editbox
     *
     * @param numberBefore Define number of digits allowed before decimal
     * @param digitsAfter  Define number of digits allowed after decimal
     */
    public DecimalFilter(int numberBefore, int digitsAfter) {
        // No sign is allowed, and a decimal point is allowed.
        super(false, true);
        this.digitsBefore = numberBefore;
        this.digitsAfter = digitsAfter;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final CharSequence converted = super.filter(source, start, end, dest, dstart, dend);
        if (converted != null) {
            source = converted;
            start = 0;
            end = converted.length();
        }

        // Nothing to insert
        final int lengthAppending = end - start;
        // A deletion arrives with an empty source and passes through unchanged.
        if (lengthAppending == 0) {
            return source;
        }

        final int len = dest.length();
        final String newStr = dest + source.toString();
        if (newStr.contains(".")) {

            // With 5 before and 2 after, a dest of 8 characters such as "12345.67" accepts nothing
            // more.
            if (dest.length() == digitsBefore + digitsAfter + 1) {
                return "";
            }

            for (int i = 0; i < dstart; i++) {
                // The dot is before the cursor. With 2 after, adding a digit to "12.3" gives
                // 4-3+1=2 and is allowed; adding one to "12.34" gives 3 and is rejected.
                if (dest.charAt(i) == '.') {
                    // Reject if digits after decimal point would exceed the defined range
                    if (len - (i + 1) + lengthAppending > digitsAfter) {
                        return "";
                    }
                    return new SpannableStringBuilder(source, start, end);
                }
            }
            // Allow input of decimal point
            for (int i = start; i < end; i++) {
                if (source.charAt(i) == '.') {
                    // Typing "." at position 1 of "1234" leaves 4-1+0=3 digits after the dot,
                    // which is over 2, so the edit is rejected.
                    if (len - dend + (end - (i + 1)) > digitsAfter) {
                        return "";
                    }
                    break;
                }
            }
        } else {
            // With 5 before, dest "12345" plus "6" has length 6, which is over 5, so it is
            // rejected.
            if (newStr.length() > digitsBefore) {
                return "";
            }
        }
        return new SpannableStringBuilder(source, start, end);
    }

    /**
     * Changes only the decimal limit; the integer limit is fixed at construction.
     */
    public void setDigits(int digitsAfter) {
        this.digitsAfter = digitsAfter;
    }
}
