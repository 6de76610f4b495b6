/*
 * Holds the achievement identifiers as string constants for other game code to compare against and
 * report. Each value is the identifier itself. Renaming a constant leaves every identifier
 * unchanged, while editing a string changes what is matched.
 */
package com.sytera.frogrun;

public class Achievements {

    //global
    public static final String DISTANCE = "1193687";
    /**
     * SCORE, like DISTANCE above, is a digits-only string rather than a readable name. It is still
     * a String, so it is matched as text and never parsed as a number.
     */
    public static final String SCORE = "1193677";
    /**
     * From here on each identifier is a readable name, and the string is what counts, not the
     * constant name; WONT_STAY_DOWN, for example, holds "Wont stay down".
     */
    public static final String INITIATE = "Initiate";
    public static final String WALK_IN_THE_PARK = "Walk in the park";
    public static final String MARATHON_RUNNER = "Marathon runner";
    public static final String LONG_DISTANE_RUNNER = "Long distance runner";
    public static final String LEGEND = "Legend";
    public static final String SILENT_DEATH = "Silent death";
    public static final String ASHES_TO_ASHES = "Ashes to ashes";
    public static final String BACK_FROM_THE_GRAVE = "Back from the grave";
    public static final String WONT_STAY_DOWN = "Wont stay down";
    public static final String IMMORTAL = "Immortal";
    public static final String BOMBER = "Bomber";
    public static final String SNIPER = "Sniper";
    public static final String KI_MASTER = "Ki master";
    public static final String JUGGERNAUT = "Juggernaut";
    public static final String GHOST_SNATCHER = "Ghost snatcher";
    public static final String ARTIFACT_HUNTER = "Artifact hunter";
    public static final String TREASURE_HUNTER = "Treasure hunter";
    public static final String GOLD_FEVER = "Gold fever";
    public static final String JUNGLE_BEATS = "Jungle beats";
    public static final String MONKEY_BEATER = "Monkey beater";
    public static final String RAMBLE_MAKER = "Rubble maker";
    public static final String PIRATE_SLAYER = "Pirate slayer";
    public static final String SCOURGE_OF_THE_SEAS = "Scourge of the seas";
    public static final String TIME_LORD = "Time lord";
    public static final String NINJA_SLAYER = "Ninja Slayer";
    public static final String WITCH_HUNTER = "Witch hunter";
    public static final String EXPLORER = "Explorer";
    public static final String JOGGER = "Jogger";
    public static final String TOKYO_MASSACRE = "Tokyo massacre";
    public static final String NINJA_VANQUISHER = "Ninja vanquisher";

}
