/*
 * Field-less marker event; HomeFragment redraws its alarm label when one arrives.
 */
package com.veldatia.sleep.event;

public class WeekendAlarmEvent {
}
