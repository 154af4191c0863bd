package com.velmefen.library.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入字数限制：the field holds at most maxLength chars; typed or pasted text beyond that is cut
 * off, never splitting a surrogate pair.
 */
public class CharFilterUtil implements InputFilter {
    private final int maxLength;

    public CharFilterUtil(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (keep >= end - start) {
            // Accept the input as it is.
            return null;
        }
        keep += start;
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
