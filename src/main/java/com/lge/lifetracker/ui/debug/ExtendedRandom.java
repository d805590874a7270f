package com.lge.lifetracker.ui.debug;

import java.util.Random;

class ExtendedRandom {
    private static final Random random = new Random();

    /**
     * return random number in the range of {@code number} for the long range.
     * @param number the range of random data
     * @return {@code long} value in the range (0 to number-1)
     */
    public long nextLong(final long number) {
        if (number <= 0) {
            throw new IllegalArgumentException();
        }

        if (number <= Integer.MAX_VALUE) {
            return random.nextInt((int) number);
        }

        // The high word is drawn below number >> 32, so for 62899200000 it is 0..13; the mask
        // stops the low int's sign from spreading.
        int numBits = (int) (number >> Integer.SIZE);
        return ((long) random.nextInt(numBits)) << Integer.SIZE |
            (random.nextInt() & 0x0FFFFFFFFL);
    }

    /**
     * Result lies between min and max inclusive.
     */
    public int getReandomData(final int min, final int max) {
        return (int) (Math.random()*(max - min + 1) + min) ;
    }
}
