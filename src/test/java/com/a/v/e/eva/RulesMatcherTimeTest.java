/*
 * Unit checks for three helpers. They cover Matcher's text and number comparisons, TimeFormatter's
 * date formatting, and TimeWatcher's choice of picture and time-of-day name by hour, which it
 * writes to prefs. Text is compared by character content, so a String and a StringBuilder with the
 * same characters count as equal.
 */
package com.a.v.e.eva;

import com.a.v.e.eva.Database.Models.MatcherModel;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.TimeFormatter;
import com.a.v.e.eva.Features.TimeWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the screens rest on: Matcher's comparisons, the time formatting, the time of day. */
@RunWith(RobolectricTestRunner.class)
public class RulesMatcherTimeTest extends AppTest {

    @Test
    public void textEqualityComparesContentOfAnyCharSequence() {
        Matcher m = new Matcher();
        assertTrue(m.isTextEquals("success", "success"));
        assertTrue(m.isTextEquals("success", new StringBuilder("success")));
        assertFalse(m.isTextEquals("success", new StringBuilder("succesS")));
        assertFalse(m.isTextEquals("1", "12"));
        // Null equals only null: (null, "1") is unequal and (null, null) is equal, with
        // isTextNotEquals giving the opposite.
        assertFalse(m.isTextEquals(null, "1"));
        assertTrue(m.isTextEquals(null, null));

        assertFalse(m.isTextNotEquals("abc", "abc"));
        assertFalse(m.isTextNotEquals("abc", new StringBuilder("abc")));
        assertTrue(m.isTextNotEquals("abc", new StringBuilder("abd")));
        assertTrue(m.isTextNotEquals("abc", "ab"));
        assertTrue(m.isTextNotEquals("abc", null));
        assertFalse(m.isTextNotEquals(null, null));

        // A MatcherModel holds two results: aBoolean for the first pair and bBoolean for the
        // second. Here both pairs differ by one character.
        MatcherModel dual = m.isTextDualEquals(new StringBuilder("abc"), "abd", "xyz", new StringBuilder("xyw"));
        assertFalse(dual.isaBoolean());
        assertFalse(dual.isbBoolean());
        assertTrue(m.isTextDualEquals(new StringBuilder("abc"), "abc", "x", "y").isaBoolean());
    }

    @Test
    public void emptinessAndNumberComparisons() {
        Matcher m = new Matcher();
        assertTrue(m.isTextsEmpty(null));
        assertTrue(m.isTextsEmpty(""));
        // A single space is not empty; only null and "" are.
        assertFalse(m.isTextsEmpty(" "));
        assertFalse(m.isTextsNotEmpty(""));
        assertTrue(m.isTextsNotEmpty("A"));

        assertTrue(m.isIntEquals(1, 1));
        assertFalse(m.isIntEquals(2, 1));
        assertTrue(m.isLessThan(1, 2));
        // Strictly less: 2 against 2 gives false.
        assertFalse(m.isLessThan(2, 2));
    }

    @Test
    public void dateMonthYearFormatsStoredTimesAndKeepsOtherText() {
        TimeFormatter f = new TimeFormatter();
        // A stored "yyyy-MM-dd HH:mm:ss" time becomes day, full month name and year. Other text
        // comes back unchanged and null gives null.
        assertEquals("01 March 2017", f.getDateMonthYear("2017-03-01 09:15:00"));
        assertEquals("20 May 2017", f.getDateMonthYear("2017-05-20 23:59:59"));
        assertEquals("yesterday", f.getDateMonthYear("yesterday"));
        assertNull(f.getDateMonthYear(null));
    }

    @Test
    public void timeOfDayPictureAndNameFollowTheHour() {
        // The hours are the edges of each band: 1 and 12 are Morning, 13 and 16 Afternoon, 17 and
        // 21 Evening, 22 Night.
        int[] hours = {1, 12, 13, 16, 17, 21, 22};
        int[] pictures = {R.drawable.material_morning, R.drawable.material_morning,
                R.drawable.material_afternoon, R.drawable.material_afternoon,
                R.drawable.material_evening, R.drawable.material_evening, R.drawable.material_nght};
        String[] names = {"Morning", "Morning", "Afternoon", "Afternoon", "Evening", "Evening", "Night"};
        for (int i = 0; i < hours.length; i++) {
            atHour(hours[i]);
            assertEquals("hour " + hours[i], pictures[i], new TimeWatcher().change_background());
            // wach_time writes the name to prefs, where it is read back.
            new TimeWatcher().wach_time(RuntimeEnvironment.getApplication());
            assertEquals("hour " + hours[i], names[i], prefs.GetTimeOfday());
        }

        atHour(0); // no branch: the night picture, and the name stays as it was
        assertEquals(R.drawable.material_nght, new TimeWatcher().change_background());
        new TimeWatcher().wach_time(RuntimeEnvironment.getApplication());
        // "Night" is left over from hour 22 in the loop above, since hour 0 writes no name.
        assertEquals("Night", prefs.GetTimeOfday());
    }
}
