/*
 * Builds two view animations that each run 1000 ms per pass and play forward and back until
 * cancelled: one scales the view and one moves it vertically.
 */
package com.fenledor.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    public static ScaleAnimation scaleAnimation() {
        // Both axes go from 1.0 to 0.8 with pivots at half width and half height, so the view
        // shrinks toward its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.f, 0.8f, 1.f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        // An infinite repeat count never stops, so the caller must cancel the animation.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        return scaleAnimation;
    }

    public static TranslateAnimation animTranslate() {
        // The view starts 80% of its own height below its place and slides up to it, with X
        // unchanged.
        TranslateAnimation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // 设置重复次数
        mAnimation.setRepeatCount(Animation.INFINITE);
        // 单次动画时长
        mAnimation.setDuration(1000);
        // 往返播放
        mAnimation.setRepeatMode(Animation.REVERSE);
        return mAnimation;
    }

}
