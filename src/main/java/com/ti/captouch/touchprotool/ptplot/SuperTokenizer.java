package com.ti.captouch.touchprotool.ptplot;

import java.util.StringTokenizer;

/**
 * Splits a text into tokens at any of the given delimiter characters.
 */
public class SuperTokenizer extends StringTokenizer {

    public SuperTokenizer(String text, String delimiters) {
        super(text, delimiters);
    }
}
