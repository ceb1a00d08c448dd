// Stand-in for Apotheosis's GemBonus: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.placebo.util.StepFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;

/** What a socketed gem does. Bonuses are registered by id; each hook does nothing unless a bonus overrides it. */
public abstract class GemBonus {
    /** A map of rarity id to step function. */
    public static final Codec<Map<LootRarity, StepFunction>> VALUES_CODEC = Codec.of(data -> {
        Map<LootRarity, StepFunction> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
            LootRarity rarity = RarityRegistry.INSTANCE.getValue(new ResourceLocation((String) entry.getKey()));
            if (rarity == null) {
                throw new IllegalArgumentException("Unknown rarity " + entry.getKey());
            }
            map.put(rarity, StepFunction.CODEC.decode(entry.getValue()));
        }
        return map;
    }, map -> {
        Map<String, Object> data = new LinkedHashMap<>();
        map.forEach((rarity, fn) -> data.put(rarity.getId().toString(), StepFunction.CODEC.encode(fn)));
        return data;
    });

    private static final Map<String, GemBonus> BONUSES = new LinkedHashMap<>();

    public static void register(String id, GemBonus bonus) {
        BONUSES.put(id, bonus);
    }

    public static GemBonus byId(String id) {
        return BONUSES.get(id);
    }

    public float onHurt(ItemStack gem, DamageSource source, LivingEntity target, float amount) {
        return amount;
    }

    public void doPostAttack(ItemStack gem, LivingEntity user, Entity target) {
    }

    public void doPostHurt(ItemStack gem, LivingEntity user, Entity attacker) {
    }

    public void onArrowImpact(ItemStack gem, AbstractArrow arrow, HitResult result) {
    }
}
