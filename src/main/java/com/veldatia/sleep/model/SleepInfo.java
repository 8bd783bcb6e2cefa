/*
 * Turns a SleepItem into a score and an optional suggestion. The duration comes from the start and
 * end times, and each character of the value string is one sample: '0' good, '1' normal, '2' bad.
 * Sleep under three hours scores 100 minus the bad percentage with no suggestion. Longer sleep
 * starts at 100 and loses points for duration, the good, normal and bad shares, bedtime hour and
 * time to fall asleep. The suggestion code comes from the largest deduction, chosen by ifChange.
 */
package com.veldatia.sleep.model;

import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.utils.DateTimeUtils;
import com.veldatia.sleep.utils.ScoreUtil;

public class SleepInfo {

	public int hour;
	public int suggest;// 建议
	public int score;
	public String title; // 详细建议的标题
	public String content; // 详细建议的内容


	public static SleepInfo parseSleep(SleepItem sleepItem) {
		SleepInfo result = new SleepInfo();
		long sleepSecond = DateTimeUtils.computerTwoDaySecond(
				sleepItem.getStart_on(), sleepItem.getEnd_on());
		// Whole hours, truncated.
		result.hour = (int) (sleepSecond / 60 / 60);
		//计算三种睡眠状态的时长和比率
		float bad = 0, normal = 0, good = 0;
		String value = sleepItem.getValue();
		int size = value.length();
		// Characters other than '0', '1' and '2' still count in size; because good is recomputed
		// as the remainder, they end up counted as good.
		for (int i = 0; i < size; i++) {
			switch (value.charAt(i)) {
				case '0':
					good++;
					break;
				case '1':
					normal++;
					break;
				case '2':
					bad++;
					break;
			}
		}
		bad /= size;
		normal /= size;
		good = 1 - bad - normal;
		long badTime = Math.round(sleepSecond * bad);
		long normalTime = Math.round(sleepSecond * normal);
		long goodTime = sleepSecond - badTime - normalTime;
		// The percentages are truncated, and goodPer takes the remainder so the three sum to 100;
		// for example, 0.157 and 0.333 give 15, 33 and 52.
		int badPer = (int) (100 * bad);
		int normalPer = (int) (100 * normal);
		int goodPer = 100 - badPer - normalPer;
		int sleepHour = (int) (sleepSecond / 60 / 60);
		if (sleepHour < 3) {  //三小时以下特殊处理
			result.score = 100 - badPer;
		} else {
			int resultScore = 100;
			// Only the duration, bedtime and fall-asleep factors compete for the suggestion; the
			// share factors only lower the score.
			int tempReduce = 0;//最大的扣分因素
			int tempValue = 0;//建议

			//睡眠时间因素
			if (sleepHour < 5) {
				resultScore -= 20;
				if (ifChange(tempReduce, tempValue, 20, 1)) {
					tempReduce = 20;
					tempValue = 1;
				}
			} else if (sleepHour < 6) {
				resultScore -= 10;
				if (ifChange(tempReduce, tempValue, 10, 1)) {
					tempReduce = 10;
					tempValue = 1;
				}
			} else if (sleepHour < 7) {
				resultScore -= 5;
			} else if (sleepHour < 8) {
				resultScore += 0;
			} else if (sleepHour < 9) {
				resultScore -= 1;
			} else {
				resultScore -= 4;
				if (ifChange(tempReduce, tempValue, 4, 2)) {
					tempReduce = 4;
					tempValue = 2;
				}
			}

			//良好睡眠占比因素
			if (goodPer < 30) {
				resultScore -= 5;
			} else if (goodPer < 45) {
				resultScore -= 1;
			} else {
				resultScore += 0;
			}

			//一般睡眠因素
			if (normalPer <= 50) {
				resultScore += 0;
			} else {
				resultScore -= 3;
			}

			//较差睡眠因素
			if (badPer < 10) {
				resultScore += 0;
			} else if (badPer < 20) {
				resultScore -= 3;
			} else if (badPer < 30) {
				resultScore -= 8;
			} else {
				resultScore -= 25;
			}

			//入睡时间因素
			int sleepInTime = DateTimeUtils.getTimeHour(sleepItem
					.getStart_on());
			if (sleepInTime < 1) {
				resultScore -= 10;
				if (ifChange(tempReduce, tempValue, 10, 3)) {
					tempReduce = 10;
					tempValue = 3;
				}
			} else if (sleepInTime < 2) {
				resultScore -= 15;
				if (ifChange(tempReduce, tempValue, 15, 4)) {
					tempReduce = 15;
					tempValue = 4;
				}
			} else if (sleepInTime < 10) {
				resultScore -= 20;
				if (ifChange(tempReduce, tempValue, 20, 4)) {
					tempReduce = 20;
					tempValue = 4;
				}
			} else if (sleepInTime < 20) {
				resultScore += 0;
			} else if (sleepInTime < 22) {
				resultScore += 0;
			} else if (sleepInTime < 23) {
				resultScore -= 2;
			} else {
				resultScore -= 5;
				if (ifChange(tempReduce, tempValue, 5, 3)) {
					tempReduce = 5;
					tempValue = 3;
				}
			}

			// 入睡时长因素
			int light = 0;
			// Counts the samples before the first '1'. If there is none, light equals size and
			// enterSleep becomes the whole duration.
			for (; light < size; light++) {
				if (value.charAt(light) == '1') {
					break;
				}
			}
			// Minutes before the first '1', by its share of the samples.
			long enterSleep = Math.round((float) light / size * sleepSecond / 60);
			if (enterSleep < 20) {
				resultScore += 0;
			} else if (enterSleep < 40) {
				resultScore -= 2;
			} else {
				resultScore -= 15;
				if (ifChange(tempReduce, tempValue, 15, 5)) {
					tempReduce = 15;
					tempValue = 5;
				}
			}
			result.score = resultScore;
			result.suggest = tempValue;
			// A suggestion of 0 leaves title and content null; otherwise the text is split on "&&"
			// into title and content.
			if(result.suggest > 0){
				String suggest = ScoreUtil.getSleepValue(result.suggest);
				result.title = suggest.split("&&")[0];
				result.content = suggest.split("&&")[1];
			}
		}
		return result;
	}

	/**
	 * 判断是否可以替换最大扣分的因素和建议
	 */
	private static boolean ifChange(int oldReduce, int oldValue, int newReduce,
			int newValue) {
		// A larger deduction wins, and on a tie the smaller code wins; for example, code 4 at 20
		// does not replace code 1 at 20.
		if (oldReduce < newReduce) {
			return true;
		}
		if (oldReduce == newReduce && oldValue > newValue) {
			return true;
		}
		return false;
	}
}
