/*
 * Maps animation progress t to 1 − e^(−t/amplitude)·cos(frequency·t), a damped oscillation that
 * starts at 0 when t is 0 and settles toward 1.
 */
package com.calvozo.utils;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float)(-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
