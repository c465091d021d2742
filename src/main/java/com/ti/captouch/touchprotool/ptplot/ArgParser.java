package com.ti.captouch.touchprotool.ptplot;

/**
 * Reads tagged values such as "-debug 3" from command line arguments.
 */
public class ArgParser {

    /**
     * @param tag the tag, for example "-persistence"
     * @param args the command line arguments, or null when none were set
     * @return the argument that follows the tag, or null when the tag or its value is missing
     */
    public static String getTaggedValue(String tag, String[] args) {
        if (args == null) {
            return null;
        }
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals(tag)) {
                return args[i + 1];
            }
        }
        return null;
    }
}
