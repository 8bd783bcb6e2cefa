/*
 * Checks the sleep scoring rules and the date helpers against fixed inputs. night() builds a
 * SleepItem that starts on 2017-06-03 at a whole hour and lasts a given number of minutes, and
 * score() runs SleepInfo.parseSleep on it and compares score and suggest. Value strings hold one
 * digit per sample, and the cases treat 0 as deep, 1 as light and 2 as awake. The same nights feed
 * ReportActivity's quality labels, while the last two tests call DateTimeUtils directly.
 */
package com.veldatia.sleep;

import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.model.SleepInfo;

import java.text.ParseException;
import java.util.Date;

import org.junit.Test;

import static com.veldatia.sleep.utils.DateTimeUtils.*;
import static org.junit.Assert.*;

public class RulesTest {

    @Test
    public void underThreeHoursOnlyTheAwakeShareCounts() throws ParseException {
        // 179 minutes is one short of three hours, and five of the ten samples are awake, so the
        // score comes out at 50 with no advice and no title.
        SleepInfo s = SleepInfo.parseSleep(night(3, 179, "0111122222"));
        assertEquals(50, s.score);
        assertEquals(0, s.suggest);
        assertNull(s.title);
    }

    @Test
    public void scoreBands() throws ParseException {
        // A 21:00 start, 450 minutes and mostly deep samples lose nothing, so each later case
        // changes one input from this baseline.
        score(100, 0, 21, 450, "1000");
        // sleep length
        score(80, 1, 21, 180, "1000");
        score(90, 1, 21, 300, "1000");
        score(95, 0, 21, 360, "1000");
        score(99, 0, 21, 480, "1000");
        score(96, 2, 21, 540, "1000");
        // deep, light and awake shares
        score(100, 0, 21, 450, "10");
        score(92, 0, 21, 450, "1011");
        score(96, 0, 21, 450, "10011");
        score(97, 0, 21, 450, "1000000002");
        score(92, 0, 21, 450, "1000000022");
        score(75, 0, 21, 450, "1000000222");
        // bedtime hour
        score(90, 3, 0, 450, "1000");
        score(85, 4, 1, 450, "1000");
        score(80, 4, 9, 450, "1000");
        score(100, 0, 10, 450, "1000");
        score(98, 0, 22, 450, "1000");
        score(95, 3, 23, 450, "1000");
        // minutes before the first light sample
        score(98, 0, 21, 450, "010000000000000");
        score(85, 5, 21, 450, "0001");
    }

    @Test
    public void largestDeductionChoosesTheAdvice() throws ParseException {
        // Deductions add up. A 23:00 start costs 5 (code 3) and 180 minutes cost 20 (code 1),
        // which gives 75, and code 1 wins as the larger deduction. Next, 5 plus 4 for 540 minutes
        // (code 2) gives 91, and code 3 wins.
        score(75, 1, 23, 180, "1000");
        score(91, 3, 23, 540, "1000");
        // a tie keeps the smaller code
        score(60, 1, 3, 240, "1000");
        SleepInfo s = SleepInfo.parseSleep(night(23, 540, "1000"));
        assertEquals("睡得过晚", s.title);
        assertTrue(s.content.startsWith("不论晚上多精神"));
    }

    @Test
    public void qualityCutOffs() throws ParseException {
        SleepItem[] nights = {night(23, 480, "1000000002"), night(0, 450, "1000"),
                night(21, 540, "1000000222"), night(0, 180, "1000")};
        // The scores sit on both sides of each cut-off: 91 is good, 90 and 71 are normal, and 70
        // is bad.
        int[] scores = {91, 90, 71, 70};
        String[] quality = {"good", "normal", "normal", "bad"};
        String[] chinese = {"优秀", "良好", "良好", "较差"};
        for (int i = 0; i < nights.length; i++) {
            assertEquals(scores[i], SleepInfo.parseSleep(nights[i]).score);
            assertEquals(quality[i], ReportActivity.getQuality(nights[i]));
            assertEquals(chinese[i], ReportActivity.getQualityWithChinese(nights[i]));
        }
    }

    @Test
    public void dateFormats() {
        assertEquals("6月3日", recordDateTime("2017-06-03 01:00:00", "2017-06-03 07:00:00"));
        assertEquals("6月3-4日", recordDateTime("2017-06-03 23:00:00", "2017-06-04 07:00:00"));
        assertEquals("6月30日-7月1日", recordDateTime("2017-06-30 23:00:00", "2017-07-01 07:00:00"));
        assertEquals("23:05", dateTimeString2String("2017-06-03 23:05:09", "HH:mm"));
        // Text that does not parse comes back unchanged.
        assertEquals("bad", dateTimeString2String("bad", "HH:mm"));
    }

    @Test
    public void durations() {
        String start = "2017-06-03 22:00:00";
        // From 22:00 to 05:05:30 is 7 h 5 min 30 s, and the half minute lifts the minutes to 6.
        assertEquals("7小时6分", computerTwoDay(start, "2017-06-04 05:05:30"));
        assertEquals("13小时0分", computerTwoDay(start, "2017-06-04 11:00:00"));
        assertEquals("1天2小时0分", computerTwoDay(start, "2017-06-05 00:00:00"));
        // Both results truncate: 7 h 59 min 59 s gives 7 hours and a minute part of 59.
        assertEquals(7, computerHours(start, "2017-06-04 05:59:59"));
        assertEquals(59, computerMinutes(start, "2017-06-04 05:59:59"));
        // The result is 30 minutes before 07:10, and from 00:10 it wraps past midnight to 23:40.
        assertEquals("06:40", timeAdd(7, 10, 30));
        assertEquals("23:40", timeAdd(0, 10, 30));
    }

    private static SleepItem night(int hour, int minutes, String value) throws ParseException {
        Date start = DEFAULT_FORMAT.parse(String.format("2017-06-03 %02d:00:00", hour));
        return HomeTest.night(DEFAULT_FORMAT.format(start),
                DEFAULT_FORMAT.format(new Date(start.getTime() + minutes * 60000L)), value);
    }

    private static void score(int score, int advice, int hour, int minutes, String value)
            throws ParseException {
        SleepInfo s = SleepInfo.parseSleep(night(hour, minutes, value));
        // The message names the failing input in the assertion output.
        String what = hour + "h " + minutes + "min " + value;
        assertEquals(what, score, s.score);
        assertEquals(what, advice, s.suggest);
    }
}
