/*
 * Holds two float values set in the constructor; with no setters they stay fixed and are read back
 * through the getters.
 */
package com.evdenix.magic_coin_trick.fun;

public class Evdenix_fun {
    private float firstValue;
    private float secondValue;

    public Evdenix_fun(float firstValue, float secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public float getFirstValue() {
        return firstValue;
    }

    public float getSecondValue() {
        return secondValue;
    }
}
