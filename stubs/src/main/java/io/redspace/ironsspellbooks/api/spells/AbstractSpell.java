// Stand-in for Iron's Spellbooks's AbstractSpell: only what the modpack calls.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A spell: its power grows by powerPerLevel with each level, rarities start at minLevel + 2 * rarity, and
 * it deals damage of its own type. What a cast does is the spell's; here a plain spell only uses the
 * caster's mana when cast from a spellbook or scroll.
 */
public class AbstractSpell {
    private final String spellId;
    private final float basePower;
    private final float powerPerLevel;
    private final int manaCost;

    public AbstractSpell() {
        this("spell", 1.0F, 1.0F, 0);
    }

    public AbstractSpell(String spellId, float basePower, float powerPerLevel, int manaCost) {
        this.spellId = spellId;
        this.basePower = basePower;
        this.powerPerLevel = powerPerLevel;
        this.manaCost = manaCost;
    }

    /** The spell's power at that level. */
    public float getSpellPower(int spellLevel, Entity caster) {
        return basePower + powerPerLevel * (spellLevel - 1);
    }

    public int getMinLevelForRarity(SpellRarity rarity) {
        return 1 + 2 * rarity.ordinal();
    }

    public DamageSource getDamageSource(Entity attacker) {
        return new DamageSource(ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_268580_, new ResourceLocation("irons_spellbooks", spellId)), attacker, attacker);
    }

    /** Casts the spell at that level now. */
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
    }

    /** Casts from a player: spends the mana a spellbook or scroll cast costs, then casts. */
    public void castSpell(Level level, int spellLevel, ServerPlayer player, CastSource castSource, boolean triggerCooldown) {
        MagicData magicData = MagicData.getPlayerMagicData(player);
        if (castSource == CastSource.SPELLBOOK || castSource == CastSource.SCROLL) {
            magicData.setMana(magicData.getMana() - manaCost * spellLevel);
        }
        onCast(level, spellLevel, player, castSource, magicData);
    }
}
