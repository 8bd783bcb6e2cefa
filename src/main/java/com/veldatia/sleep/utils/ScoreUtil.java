package com.veldatia.sleep.utils;

import java.util.HashMap;

/**
 * Advice texts keyed 1 to 5, matching KEY_SA to KEY_SE. Each text is a title and a body separated
 * by "&&".
 */
public class ScoreUtil {
    public static final int KEY_SA = 1;
    public static final int KEY_SB = 2;
    public static final int KEY_SC = 3;
    public static final int KEY_SD = 4;
    public static final int KEY_SE = 5;
    public static final HashMap<Integer, String> SLEEP_VALUE;

    static {
        SLEEP_VALUE = new HashMap<>();
        SLEEP_VALUE.put(KEY_SA, "睡眠不足&&缺失的睡眠，总是要还的。可以在正常睡眠时间上，适当增加时间来补偿。工作日里缺的觉，可以在周末补，睡到自然醒。");
        SLEEP_VALUE.put(KEY_SB, "睡眠时间过长&&睡眠时间不是越多越好，如果睡眠时间过长，会给身体带来很多负担，睡得越多反而觉得越疲惫。");
        SLEEP_VALUE.put(KEY_SC, "睡得过晚&&不论晚上多精神，都要在固定时间入睡。不管早上多疲惫，都要在固定时间起床。刚开始会很难受，但你的身体会逐渐适应规律的作息。");
        SLEEP_VALUE.put(KEY_SD, "睡得太晚&&现代人压力这么大，谁没熬过夜？熬完之后，白天依旧正常作息，晚上提前一两个小时睡觉，避免打乱睡眠节奏。");
        SLEEP_VALUE.put(KEY_SE, "入睡过慢&&如果躺下30分钟后仍旧无法入睡，可以起来做一些让自己放松的事情，例如洗个热水澡，看几页书，让自己产生睡意。");
    }

    /**
     * Returns null for any key outside 1 to 5.
     */
    public static final String getSleepValue(int key) {
        return SLEEP_VALUE.get(key);
    }
}
