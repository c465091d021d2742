/*
 * Tests how Scale turns values into axis labels under each format, and where it places ticks for
 * numeric and text scales.
 */
package com.ti.captouch.touchprotool.ptplot;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

/** The axis label rules: each format's labels, and where the ticks stand. */
public class ScaleTest {

    @Test
    public void labelsFollowTheFormat() {
        // UTC keeps time labels from shifting by the local offset: 3723000 ms is 1 h 2 min 3 s,
        // giving 01:02:03.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Scale scale = new Scale();
        assertEquals("2.5", scale.format(2.5));
        scale.setScaleFormat("scientific");
        assertEquals("1.5E3", scale.format(1500));
        scale.setScaleFormat("Time");
        assertEquals("01:02:03", scale.format(3723000));
        scale.setScaleFormat("User_Defined");
        scale.setUserDefined(new SimpleDateFormat("yyyy"));
        assertEquals("1970", scale.format(0));
        scale.setScaleFormat("USER_TEXT");
        scale.setTextScaleValues(new String[] {" ", "1", "2"});
        assertEquals("2", scale.format(2));
        // Text labels exist only at whole indices within the array, so 1.5 and 3 (past index 2)
        // give empty strings.
        assertEquals("", scale.format(1.5));
        assertEquals("", scale.format(3));
    }

    @Test
    public void ticksStandAtLabelsOrRoundSteps() {
        Scale scale = new Scale();
        scale.setMin(0);
        scale.setMax(10);
        // A 0 to 10 range over 400 pixels is expected to step by 2.
        assertEquals(List.of(0.0, 2.0, 4.0, 6.0, 8.0, 10.0), scale.ticks(400));
        scale.setScaleFormat("USER_TEXT");
        scale.setTextScaleValues(new String[] {" ", "1", "2"});
        // A text scale puts one tick at each label index.
        assertEquals(List.of(0.0, 1.0, 2.0), scale.ticks(400));
    }
}
