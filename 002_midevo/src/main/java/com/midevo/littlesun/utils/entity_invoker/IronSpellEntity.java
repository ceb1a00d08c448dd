/*
 * Builds spell-casting callbacks for Iron's Spells 'n Spellbooks that Epic Fight code runs later
 * with a LivingEntityPatch, plus one routine that casts a ground-slam combo directly. Each factory
 * captures a spell (or spell supplier), a level and a cost. The returned lambda checks at run time
 * that a target is set and, in most variants, that the caster is a player on a ServerLevel. Mana
 * from the caster's MagicData is compared with the cost and subtracted only after the cast call
 * returns, so a failed check neither casts nor charges.
 */
package com.midevo.littlesun.utils.entity_invoker;

import com.p1nero.invincible.api.events.BaseConsumer;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.magic.SpellSelectionManager;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.eldritch_blast.EldritchBlastVisualEntity;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class IronSpellEntity {
    public static Consumer<LivingEntityPatch<?>> castInstantSpell(
            Supplier<? extends AbstractSpell> spellSupplier,
            int spellLevel, float consume, int consumePercent) {
        // A target must be set for anything to happen, although this lambda never hands it to the
        // spell.
        return (entityPatch) -> {
            var caster = entityPatch.getOriginal();
            if (caster instanceof Player player && player.m_9236_() instanceof ServerLevel serverLevel && entityPatch.getTarget() != null) {
                var iSpell = spellSupplier.get();
                if (iSpell == null) return;
                var magicData = MagicData.getPlayerMagicData(player);
                //放法术
                float maxMana = (float) (player.m_21133_(AttributeRegistry.MAX_MANA.get()));
                // Cost is a flat part plus consumePercent percent of max mana: consume 20,
                // consumePercent 10 and max mana 200 give 20 + 2 * 10 = 40.
                float consumeMana = (float) (consume + (maxMana * 0.01) * consumePercent);
                if (magicData.getMana() >= consumeMana) {
                    // Mana is subtracted after onCast, so the spell sees the pre-cast amount and
                    // an exception thrown from onCast leaves mana untouched.
                    iSpell.onCast(serverLevel, spellLevel, player, CastSource.MOB, magicData);
                    magicData.setMana(magicData.getMana() - consumeMana);
                }
            }
        };
    }
    public static BaseConsumer castInstantSpellBase(
            Supplier<? extends AbstractSpell> spellSupplier,
            int spellLevel, float consume, int consumePercent) {
        // Same flow as castInstantSpell but shaped as a BaseConsumer; the caster is not narrowed
        // to Player, so getPlayerMagicData receives whatever entity the patch wraps, and the
        // entity and cap arguments go unused.
        return (playerPatch, entity, cap) -> {
            var caster= playerPatch.getOriginal();
            if (caster.m_9236_() instanceof ServerLevel serverLevel && playerPatch.getTarget() != null) {
                var iSpell = spellSupplier.get();
                if (iSpell == null) return;
                var magicData = MagicData.getPlayerMagicData(caster);
                //放法术
                float maxMana = (float) (caster.m_21133_(AttributeRegistry.MAX_MANA.get()));
                float consumeMana = consume + (maxMana * 0.01F) * consumePercent;
                if (magicData.getMana() >= consumeMana) {
                    iSpell.onCast(serverLevel, spellLevel, caster, CastSource.MOB, magicData);
                    magicData.setMana(magicData.getMana() - consumeMana);
                }
            }
        };
    }

    public static Consumer<LivingEntityPatch<?>> instantSpecifyTargetSpell(
            Supplier<? extends AbstractSpell> spellSupplier,
            int spellLevel, float consume, int consumePercent) {
        return (entityPatch) -> {
            var caster = entityPatch.getOriginal();
            if (caster instanceof Player player && player.m_9236_() instanceof ServerLevel serverLevel && entityPatch.getTarget() != null) {
                var iSpell = spellSupplier.get();
                if (iSpell == null) return;
                var magicData = MagicData.getPlayerMagicData(player);
                // Runs before the mana check, so the target helper is called with its fixed
                // arguments 5 and 0.3f even when the cast is then skipped for lack of mana.
                Utils.preCastTargetHelper(player.m_9236_(), player, magicData, iSpell, 5, 0.3f);
                //放法术
                float maxMana = (float) (player.m_21133_(AttributeRegistry.MAX_MANA.get()));
                float consumeMana = (float) (consume + (maxMana * 0.01) * consumePercent);
                if (magicData.getMana() >= consumeMana) {
                    iSpell.onCast(serverLevel, spellLevel, player, CastSource.MOB, magicData);
                    magicData.setMana(magicData.getMana() - consumeMana);
                }
            }
        };
    }

    /**
     * Starts a timed cast instead of an instant one: initiateCast receives the spell, level and
     * castTicks, and the cost is the flat manaCost with no percentage part.
     */
    public static Consumer<LivingEntityPatch<?>> castTimeSpell(
            Supplier<? extends AbstractSpell> spellSupplier,
            int spellLevel, float manaCost, int castTicks) {
        return (entityPatch) -> {
            var caster = entityPatch.getOriginal();
            if (caster instanceof Player player && entityPatch.getTarget() != null) {
                var iSpell = spellSupplier.get();
                if (iSpell == null) return;

                MagicData magicData = MagicData.getPlayerMagicData(player);
                if (magicData.getMana() >= manaCost) {
                    // Mana is deducted as soon as the cast is initiated, not when it finishes.
                    magicData.initiateCast(iSpell, spellLevel, castTicks, CastSource.MOB, SpellSelectionManager.MAINHAND);
                    magicData.setMana(magicData.getMana() - manaCost);
                }
            }
        };
    }

    /**
     * Reproduces an eldritch blast on the current target without onCast: a visual-only beam
     * entity, damage applied directly from the spell's power at spellLevel with its damage source,
     * and a burst of ender particles, all only when mana covers manaCost.
     */
    public static Consumer<LivingEntityPatch<?>> castEldritchBlast(float height, int spellLevel, float manaCost) {
        return entityPatch -> {
            if (entityPatch.getOriginal() instanceof Player player
                    && player.m_9236_() instanceof ServerLevel level
                    && entityPatch.getTarget() != null) {
                LivingEntity target = entityPatch.getTarget();
                AbstractSpell iSpell = SpellRegistry.ELDRITCH_BLAST_SPELL.get();

                MagicData magicData = MagicData.getPlayerMagicData(player);
                if (magicData.getMana() >= manaCost) {
                    // 特效从目标上方 height 处打到目标位置
                    Vec3 startPos = new Vec3(target.m_20185_(), target.m_20186_() + height, target.m_20189_());
                    Vec3 endPos = target.m_20182_();

                    EldritchBlastVisualEntity blast = new EldritchBlastVisualEntity(level, startPos, endPos, player);
                    level.m_7967_(blast);

                    DamageSources.applyDamage(target, iSpell.getSpellPower(spellLevel, player), iSpell.getDamageSource(player));
                    MagicManager.spawnParticles(level, ParticleHelper.UNSTABLE_ENDER,
                            endPos.f_82479_, endPos.f_82480_, endPos.f_82481_, 50, 0.0, 0.0, 0.0, 0.3, false);
                    magicData.setMana(magicData.getMana() - manaCost);
                }
            }
        };
    }

    // 扇形角度
    private static final float[] ICE_SPIKES_FAN_ANGLES = {-30f, -15f, 0f, 15f, 30f};

    /**
     * 冰系法术组合：
     * 扇形冰刺（5发）+ 霜波
     */
    public static void castIceSpellsOnGroundSlam(LivingEntityPatch<?> livingEntityPatch) {
        // No mana is checked or deducted, and the caster need not be a player; any LivingEntity on
        // a ServerLevel casts with its own MagicData.
        var livingEntity = livingEntityPatch.getOriginal();
        if (!(livingEntity.m_9236_() instanceof ServerLevel level)) return;

        AbstractSpell iceSpikes = SpellRegistry.ICE_SPIKES_SPELL.get();
        // Levels come from rarity: the lowest level that counts as EPIC for ice spikes and the
        // lowest COMMON level for frostwave.
        int iceSpikesLevel = iceSpikes.getMinLevelForRarity(SpellRarity.EPIC);

        AbstractSpell frostwave = SpellRegistry.FROSTWAVE_SPELL.get();
        int frostwaveLevel = frostwave.getMinLevelForRarity(SpellRarity.COMMON);

        MagicData magicData = MagicData.getPlayerMagicData(livingEntity);

        // 施法前备份 YRot
        // The entity's own yaw is the base, written back afterwards. For example, yaw 90 gives spikes
        // at 60, 75, 90, 105 and 120.
        float originalVanillaYRot = livingEntity.m_146908_();

        // The finally block restores the yaw even if one of the five onCast calls throws, so the
        // entity does not stay turned by a fan offset; the frostwave then follows the original
        // facing.
        try {
            // 扇形冰刺
            for (float fanAngle : ICE_SPIKES_FAN_ANGLES) {
                // Each turn is set from the saved yaw, not added to the last one, so the offsets
                // apply exactly as listed.
                livingEntity.m_146922_(originalVanillaYRot + fanAngle);
                iceSpikes.onCast(level, iceSpikesLevel, livingEntity, CastSource.MOB, magicData);
            }
        } finally {
            // 恢复朝向
            livingEntity.m_146922_(originalVanillaYRot);
        }

        // 地震猛击后的霜波
        frostwave.onCast(level, frostwaveLevel, livingEntity, CastSource.MOB, magicData);
    }
}
