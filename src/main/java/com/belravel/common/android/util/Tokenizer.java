package com.belravel.common.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits delimited strings.
 */
public class Tokenizer {

    /** The trimmed, non-empty pieces of value between delimiters (empty for a null value). */
    public static List<String> tokenizeString(String value, String delimiter) {
        ArrayList<String> tokens = new ArrayList<>();
        if (value == null) {
            return tokens;
        }
        int start = 0;
        while (start <= value.length()) {
            int end = value.indexOf(delimiter, start);
            if (end < 0) {
                end = value.length();
            }
            String token = value.substring(start, end).trim();
            if (!token.isEmpty()) {
                tokens.add(token);
            }
            start = end + delimiter.length();
        }
        return tokens;
    }
}
