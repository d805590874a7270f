package com.lge.ia.conciergescript.constant;

/** How the concierge script runs: normal use or one of the two test modes. */
public enum ModeType {
    Normal, SDETTest, B2MrgTest
}
