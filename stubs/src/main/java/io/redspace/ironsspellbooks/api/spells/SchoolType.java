// Stand-in for Iron's Spellbooks's SchoolType: only what the modpack calls.
package io.redspace.ironsspellbooks.api.spells;

import org.joml.Vector3f;

import net.minecraft.resources.ResourceLocation;

/** A school of magic and the colour its targeting effects use. */
public class SchoolType {
    private final ResourceLocation id;
    private final Vector3f targetingColor;

    public SchoolType(ResourceLocation id, Vector3f targetingColor) {
        this.id = id;
        this.targetingColor = targetingColor;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Vector3f getTargetingColor() {
        return targetingColor;
    }
}
