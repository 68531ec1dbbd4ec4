// Stands in for Minecraft's KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    public final String name;
    public final KeyConflictContext keyConflictContext;
    public final int keyCode;
    public final String category;
    private int clickCount;

    /**
     * The type is ignored here; Minecraft binds the key through it.
     */
    public KeyMapping(String name, KeyConflictContext keyConflictContext, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyConflictContext = keyConflictContext;
        this.keyCode = keyCode;
        this.category = category;
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
