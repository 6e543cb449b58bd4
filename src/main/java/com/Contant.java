package com;

/**
 * Flags shared between screens.
 */
public class Contant {
    /**
     * Set when the hot currencies were changed on the select screen.
     */
    public static boolean ISHOTCHANGE;
}
