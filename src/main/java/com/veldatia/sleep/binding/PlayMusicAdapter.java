/*
 * Binding adapter for the isPlaying attribute: true starts the home_play_music animation on the
 * view, and false clears any running animation.
 */
package com.veldatia.sleep.binding;

import android.databinding.BindingAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veldatia.sleep.R;

public class PlayMusicAdapter {
    @BindingAdapter("isPlaying")
    public static void setIsPlaying(View view, boolean isPlaying) {
        try {
            if (isPlaying) {
                Animation item = AnimationUtils.loadAnimation(view.getContext(),
                        R.anim.home_play_music);
                view.startAnimation(item);
            } else {
                view.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
