/*
 * Sets the Infernal Dragon's max health, armor and attack damage from the server config and
 * protects them from the spawner callback. On the server, the constructor applies the configured
 * base values and fills health to the new maximum. Around onBossSpawnerSpawn, the base values and
 * current health are stored at the head and written back at the tail, so any change that callback
 * makes to them is undone. The captured flag pairs each restore with its capture. Small helpers
 * skip missing attributes and non-finite numbers and clamp config values.
 */
package com.evvirex.duel_dimension.mixins;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.unusual.block_factorys_bosses.block.entity.BossSpawnerBlockEntity;
import net.unusual.block_factorys_bosses.configuration.ServerConfiguration;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = InfernalDragonEntity.class, remap = false)
public abstract class InfernalDragonAttributeCompatMixin {
	@Unique
	private static final double MIDEVO$DEFAULT_HEALTH = 250.0D;
	@Unique
	private static final double MIDEVO$DEFAULT_ARMOR = 25.0D;
	@Unique
	private static final double MIDEVO$DEFAULT_DAMAGE = 15.0D;

	@Unique
	private boolean midevo$hasCapturedSpawnerAttributes;
	@Unique
	private double midevo$capturedMaxHealthBase;
	@Unique
	private double midevo$capturedArmorBase;
	@Unique
	private double midevo$capturedAttackDamageBase;
	@Unique
	private float midevo$capturedCurrentHealth;

	@Inject(method = "<init>", at = @At("TAIL"))
	private void midevo$applyBaseConfigBeforeEntityJoin(EntityType<InfernalDragonEntity> entityType, Level level, CallbackInfo ci) {
		// Client-side constructions keep the entity's own attributes.
		if (level.f_46443_)
			return;

		InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;
		// Health is clamped to a minimum of 1, and armor and damage to a minimum of 0.
		double configuredHealth = midevo$readConfigValue(ServerConfiguration.DRAGON_HEALTH.get(), MIDEVO$DEFAULT_HEALTH, 1.0D);
		double configuredArmor = midevo$readConfigValue(ServerConfiguration.DRAGON_ARMOR.get(), MIDEVO$DEFAULT_ARMOR, 0.0D);
		double configuredDamage = midevo$readConfigValue(ServerConfiguration.DRAGON_ATK.get(), MIDEVO$DEFAULT_DAMAGE, 0.0D);

		midevo$setBaseValue(dragon.m_21051_(Attributes.f_22276_), configuredHealth);
		midevo$setBaseValue(dragon.m_21051_(Attributes.f_22284_), configuredArmor);
		midevo$setBaseValue(dragon.m_21051_(Attributes.f_22281_), configuredDamage);
		// Health is set after the max health base so that it can be filled to the configured
		// value.
		dragon.m_21153_(midevo$toHealthFloat(configuredHealth));
	}

	@Inject(method = "onBossSpawnerSpawn", at = @At("HEAD"))
	private void midevo$captureAttributesBeforeSpawnerCallback(BossSpawnerBlockEntity spawner, CallbackInfo ci) {
		InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;
		if (dragon.m_9236_().f_46443_)
			return;

		AttributeInstance maxHealth = dragon.m_21051_(Attributes.f_22276_);
		AttributeInstance armor = dragon.m_21051_(Attributes.f_22284_);
		AttributeInstance attackDamage = dragon.m_21051_(Attributes.f_22281_);

		// If an attribute is missing or not finite, max health falls back to the current maximum
		// and the others fall back to the defaults.
		midevo$capturedMaxHealthBase = midevo$getBaseValue(maxHealth, dragon.m_21233_());
		midevo$capturedArmorBase = midevo$getBaseValue(armor, MIDEVO$DEFAULT_ARMOR);
		midevo$capturedAttackDamageBase = midevo$getBaseValue(attackDamage, MIDEVO$DEFAULT_DAMAGE);
		midevo$capturedCurrentHealth = dragon.m_21223_();
		midevo$hasCapturedSpawnerAttributes = true;
	}

	@Inject(method = "onBossSpawnerSpawn", at = @At("TAIL"))
	private void midevo$restoreAttributesAfterSpawnerCallback(BossSpawnerBlockEntity spawner, CallbackInfo ci) {
		if (!midevo$hasCapturedSpawnerAttributes)
			return;

		// Cleared before the side check so the flag never carries over to a later callback.
		midevo$hasCapturedSpawnerAttributes = false;

		InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;
		if (dragon.m_9236_().f_46443_)
			return;

		midevo$setBaseValue(dragon.m_21051_(Attributes.f_22276_), midevo$capturedMaxHealthBase);
		midevo$setBaseValue(dragon.m_21051_(Attributes.f_22284_), midevo$capturedArmorBase);
		midevo$setBaseValue(dragon.m_21051_(Attributes.f_22281_), midevo$capturedAttackDamageBase);

		float restoredMaxHealth = dragon.m_21233_();
		// Example: captured health of 250 with a restored max of 200 gives 200, and a negative
		// capture gives 0.
		float restoredHealth = Math.max(0.0F, Math.min(midevo$capturedCurrentHealth, restoredMaxHealth));
		dragon.m_21153_(restoredHealth);
	}

	@Unique
	private static void midevo$setBaseValue(@Nullable AttributeInstance attribute, double value) {
		if (attribute == null || !Double.isFinite(value))
			return;
		attribute.m_22100_(value);
	}

	@Unique
	private static double midevo$getBaseValue(@Nullable AttributeInstance attribute, double fallback) {
		if (attribute == null)
			return fallback;
		double value = attribute.m_22115_();
		if (!Double.isFinite(value))
			return fallback;
		return value;
	}

	@Unique
	private static double midevo$readConfigValue(@Nullable Double configuredValue, double fallback, double minimum) {
		if (configuredValue == null || !Double.isFinite(configuredValue))
			return fallback;
		return Math.max(minimum, configuredValue);
	}

	@Unique
	private static float midevo$toHealthFloat(double health) {
		if (!Double.isFinite(health))
			return (float) MIDEVO$DEFAULT_HEALTH;
		return (float) Math.min(health, Float.MAX_VALUE);
	}
}
