// Stands in for Minecraft's TagKey: a named tag of blocks.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
