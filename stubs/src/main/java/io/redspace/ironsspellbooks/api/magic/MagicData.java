// Stand-in for Iron's Spellbooks's MagicData: only what the modpack calls.
package io.redspace.ironsspellbooks.api.magic;

import java.util.Map;
import java.util.WeakHashMap;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.world.entity.LivingEntity;

/** An entity's mana and the spell it is casting over time. */
public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();

    private float mana;
    private int castingLevel;
    private CastSource castSource = CastSource.NONE;
    private String castingEquipmentSlot;

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new MagicData());
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = Math.max(0.0F, mana);
    }

    public void addMana(float mana) {
        setMana(this.mana + mana);
    }

    /**
     * The spell and cast duration are ignored in this stub, unlike Iron's Spellbooks, which
     * records both for the ongoing cast.
     */
    public void initiateCast(AbstractSpell spell, int spellLevel, int castDuration, CastSource castSource, String castingEquipmentSlot) {
        this.castingLevel = spellLevel;
        this.castSource = castSource;
        this.castingEquipmentSlot = castingEquipmentSlot;
    }
}
