/*
 * Shared static dash values: the client tick counts timers down, and HUD code reads them.
 */
package net.pridato;

public class DashClientState {
    public static int cooldownTicks = 0;
    public static int comboCount = 0;
    public static int bonusDashes = 0;
    public static int fovKickTicks = 0;
    public static final int FOV_KICK_DURATION_TICKS = 6;
}
