// Stands in for FML's ModContainer, which the loader hands to a mod's constructor.
package net.neoforged.fml;

public class ModContainer {
}
