/*
 * Builds an Identifier whose namespace is modid and whose path is name.
 */
package toni.lib.utils;

import net.minecraft.resources.Identifier;

public class VersionUtils {
    public static Identifier resource(String modid, String name) {
        return new Identifier(modid, name);
    }
}
