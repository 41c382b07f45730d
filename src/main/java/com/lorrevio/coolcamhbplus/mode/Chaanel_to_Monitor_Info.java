package com.lorrevio.coolcamhbplus.mode;

/**
 * One channel shown on a monitor, as handed between fragments.
 */
public class Chaanel_to_Monitor_Info {
}
