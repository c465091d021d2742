/*
 * Checks that StaticInfo turns a flag/value argument array into its static settings: numeric flags
 * come back from the getters, and the -disable list switches off the modes it names.
 */
package com.ti.captouch.touchprotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.captouch.touchprotool.ptplot.StaticInfo;

import org.junit.Test;

/** GenericPlotter.main's StaticInfo.setArgs and init read the command line. */
public class StaticInfoTest {

    @Test
    public void initReadsTaggedArguments() {
        StaticInfo.setArgs(new String[] {"-debug", "1", "-persistence", "300", "-numdatasets", "12",
            "-disable", "print, Customize"});
        StaticInfo.init();
        assertEquals(1, StaticInfo.getDebug());
        assertEquals(300, StaticInfo.getPersistence());
        assertEquals(12, StaticInfo.getNumDataSets());
        // The test expects both "print" and "Customize" to count despite the space and capital,
        // while export, left unnamed, stays enabled.
        assertFalse(StaticInfo.print_mode);
        assertFalse(StaticInfo.customize_mode);
        assertTrue(StaticInfo.export_mode);
    }
}
