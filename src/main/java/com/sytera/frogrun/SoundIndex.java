/*
 * Index constants into the sound player's tables: effects use 0 to 13 and background tracks 0 to
 * 5. The two ranges overlap, so an effect index must go only to effect calls.
 */
package com.sytera.frogrun;

public class SoundIndex {

    //game sounds

    public static int pickup = 0;
    public static int fall = 1;
    public static int splat = 2;
    public static int midas = 3;
    public static int sword = 4;
    public static int shiruken = 5;
    public static int powerup = 6;
    public static int bomb = 7;
    public static int ghosts = 8;
    public static int portal = 9;
    public static int crossbow = 10;
    public static int overcharge = 11;
    public static int cash = 12;
    public static int nofunds = 13;

    //bgm
    public static int menu = 0;
    public static int japan = 1;
    public static int jungle = 2;
    public static int shipwreck = 3;
    public static int catacomb = 4;
    public static int medieval = 5;

}
