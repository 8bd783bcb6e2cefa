/*
 * Field-less marker event whose type alone is the whole message.
 */
package com.veldatia.sleep.event;

public class StartAlarmEvent {
}
