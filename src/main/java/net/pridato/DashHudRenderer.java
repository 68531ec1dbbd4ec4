/*
 * Draws dash feedback on the client: an FOV widening that fades as the kick timer counts down, and
 * a small cooldown bar with three combo dots just above the crosshair. Both handlers only read the
 * static DashClientState values each frame and never change them.
 */
package net.pridato;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = PridaTo.MODID, value = Dist.CLIENT)
public class DashHudRenderer {

    /**
     * Longest cooldown the bar assumes; a cooldownTicks of 80 or more draws an empty bar, and 40
     * draws it half full.
     */
    private static final int MAX_COOLDOWN_TICKS = 80;
    private static final int BAR_WIDTH = 10;
    private static final int BAR_HEIGHT = 1;

    // how far above the crosshair the bar sits
    private static final int Y_OFFSET_ABOVE_CROSSHAIR = 14;

    @SubscribeEvent
    static void onComputeFov(ViewportEvent.ComputeFov event) {
        if (DashClientState.fovKickTicks > 0) {
            // Progress is 1 with all 6 ticks left and drops toward 0; with 3 ticks left it is 0.5,
            // so 6.0 * 0.5 adds 3 to the FOV.
            float progress = (float) DashClientState.fovKickTicks / DashClientState.FOV_KICK_DURATION_TICKS;
            // widen the FOV a bit at the peak, settle back to normal as it ticks down
            double kick = 6.0 * progress;
            event.setFOV(event.getFOV() + kick);
        }
    }

    @SubscribeEvent
    static void onRenderGui(RenderGuiEvent.Post event) {
        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();

        int anchorX = screenWidth / 2;
        int anchorY = screenHeight / 2 - Y_OFFSET_ABOVE_CROSSHAIR;

        // --- cooldown bar ---
        int barLeft = anchorX - BAR_WIDTH / 2;
        int barTop = anchorY;

        // The bar fills as the cooldown drains: a cooldownTicks of 80 gives width 0, while 20
        // gives 0.75 * 10 = 7.5, cast down to 7.
        float cooldownFraction = 1.0f - Math.min(1.0f, (float) DashClientState.cooldownTicks / MAX_COOLDOWN_TICKS);
        int fillWidth = (int) (BAR_WIDTH * cooldownFraction);

        // background/frame
        graphics.fill(barLeft, barTop, barLeft + BAR_WIDTH, barTop + BAR_HEIGHT, 0x66000000);
        // fill
        graphics.fill(barLeft, barTop, barLeft + fillWidth, barTop + BAR_HEIGHT, 0xFFFFFFFF);

        // --- combo dots, below the cooldown bar, centered on anchorX ---
        int dotSize = 2;
        int dotSpacing = 3;
        int dotsTop = barTop + BAR_HEIGHT + 3;
        // Three dots at a 3-pixel pitch span 8 pixels, and (3 * 3) / 2 is 4 in integer division,
        // so the dots start 4 pixels left of anchorX.
        int dotsLeft = anchorX - (dotSpacing * 3) / 2;

        for (int i = 0; i < 3; i++) {
            int dotX = dotsLeft + i * dotSpacing;
            boolean lit = i < DashClientState.comboCount;
            int color = lit ? 0xFFFFFFFF : 0x55FFFFFF;
            graphics.fill(dotX, dotsTop, dotX + dotSize, dotsTop + dotSize, color);
        }
    }
}
