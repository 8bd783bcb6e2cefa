/*
 * Event carrying a playing flag; HomeFragment refreshes its handler status on receipt.
 */
package com.veldatia.sleep.event;

public class PlayStatusEvent {
    public boolean playing = true;

    public PlayStatusEvent(boolean playing) {
        this.playing = playing;
    }
}
