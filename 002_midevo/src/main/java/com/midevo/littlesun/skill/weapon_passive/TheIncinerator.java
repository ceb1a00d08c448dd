/*
 * Lets the wielder switch into a mana-paid SOUL_FLAME mode that changes the weapon's innate skill,
 * motions and trail look, and that ends once the owner's SOUL_IGNIS check fails. The client only
 * raises the synced SOUL_FLAME_FIRST flag while the special-skill reading is true and neither flag
 * is set. The server then checks mana; on success it deducts 100, plays PLAYER_SWITCH_TO, sets
 * SOUL_FLAME, and refreshes motions, the innate skill and the other weapon passives. Each server
 * tick also tests for the end of the mode, clears both flags and runs the same refresh.
 * onInitiateClient registers a trail modifier that restyles trails only while SOUL_FLAME is true.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.TheIncineratorAnimations;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.hm.efn.registries.EFNMobEffectRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.animation.property.TrailInfo;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityDecorations;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class TheIncinerator extends Skill {

	private static final UUID EVENT_UUID = UUID.fromString("d8201f18-9396-5782-af28-d9f6acbe9c66");

	// SOUL_FLAME中のトレイル用テクスチャとトレイル修飾子のキー
	public static final ResourceLocation THE_INCINERATOR_TEXTURE2 = ResourceLocation.fromNamespaceAndPath("midevo", "textures/particle/the_incinerator_soul.png");
	/**
	 * Key under which onInitiateClient registers the trail modifier.
	 */
	public static final ResourceLocation INCINERATOR_TRAIL_MODIFIER = ResourceLocation.fromNamespaceAndPath("midevo", "incinerator_trail");

	public TheIncinerator(Builder builder) {
		super(builder);
	}
	
	/**
	 * An infinite-duration passive with no resource, so all cost is the mana check in
	 * updateContainer.
	 */
	public static Builder createTheIncineratorBuilder() {
		return (Builder) new Builder()
				.setCategory(SkillCategories.WEAPON_PASSIVE)
				.setActivateType(ActivateType.DURATION_INFINITE)
				.setResource(Resource.NONE);
	}

	@Override
	public void onInitiate(SkillContainer container) {
		super.onInitiate(container);
		
		// 持ち主の炎状態を解除
		((Player)container.getExecutor().getOriginal()).m_21195_(MideVoModMobEffects.SOUL_IGNIS.get());
	}
	
	@Override
	public void updateContainer(SkillContainer container) {
		super.updateContainer(container);

		// スキルの所持者がクライアントからかの判定
		if (((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
			// クライアントサイドの処理
			// クライアントサイドでMPがあるかチェックが出来ないためサーバーに確認させる
			// 特殊スキルが入力されていると伝える
			if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_() && !container.getDataManager().getDataValue(MideVoSkillDataKeys.SOUL_FLAME_FIRST.get()) && !container.getDataManager().getDataValue(MideVoSkillDataKeys.SOUL_FLAME.get())) {
				// Mana is checked only on the server, so the client just signals intent. Because
				// both flags must be false, holding the key sends nothing more while a request or
				// the mode is active.
				container.getDataManager().setDataSync(MideVoSkillDataKeys.SOUL_FLAME_FIRST.get(), true);				
			}
		} else {
			LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
			
			// サーバー側でスキル発動の待機になっている時
			// 要求検証
			if (container.getDataManager().getDataValue(MideVoSkillDataKeys.SOUL_FLAME_FIRST.get()) && !container.getDataManager().getDataValue(MideVoSkillDataKeys.SOUL_FLAME.get())) {
				// Reached only while a request is pending and the mode is off. Both branches below
				// end the pending state: success sets SOUL_FLAME, failure clears SOUL_FLAME_FIRST.
				MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
		        float currentMana = magicData.getMana();
				
				// サーバー側でもMPの量を確認する（ここでMPが無いにもかかわらず有効にされたら不正)
		        if (currentMana >= 100.0F) {
		        	// MPの消費と同期
		        	float MANA_COST = 100.0F;
		            // With 130 mana this leaves 30; at 99 the else branch clears SOUL_FLAME_FIRST
		            // instead, so the player must press again.
		            magicData.setMana(currentMana - MANA_COST);
		            
					// スタン無効を60tick付与
					livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 60));
					
		            // Sends the reduced mana to the owner; the cast needs the owner to be a
		            // ServerPlayer.
		            PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
					
					// アニメーションをつける
		            container.getExecutor().playAnimationSynchronized(TheIncineratorAnimations.PLAYER_SWITCH_TO, 0.0F);
					
					// スキルを有効化
					container.getDataManager().setDataSync(MideVoSkillDataKeys.SOUL_FLAME.get(), true);
					
            		// 現在のアイテムに合わせてモーションを更新し同期する
            		container.getServerExecutor().modifyLivingMotionByCurrentItem(false);
            	
            		// 武器の固有スキルを切り替える
            		ItemStack heldItem = livingEntity.m_21205_();

            		// Runs after SOUL_FLAME is set, so the innate skill is re-chosen with the mode
            		// already on.
            		CapabilityItem itemCap = EpicFightCapabilities.getItemStackCapability(heldItem);
            		itemCap.changeWeaponInnateSkill(container.getExecutor(), heldItem);
            		
            		// 他の武器パッシブを更新し直す
            		container.getExecutor().getSkillCapability().listSkillContainers().forEach((otherContainer) -> {
            			// Skips this container and any container without a skill, so only the
            			// other WEAPON_PASSIVE skills are updated.
            			if (otherContainer != container && otherContainer.getSkill() != null && otherContainer.getSkill().getCategory() == SkillCategories.WEAPON_PASSIVE) {
            				otherContainer.update();
            			}
            		});
		        } else {
					// MPが足りなかったら切り替え待機状態を解除
					container.getDataManager().setDataSync(MideVoSkillDataKeys.SOUL_FLAME_FIRST.get(), false);
				}
			}
			
			// Read on every server tick, including the tick the mode starts. The PLAYER_SWITCH_TO
			// exemption below keeps the mode alive while the switch animation is playing.
			AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
			
			// 持ち主の炎が切れるとパッシブのスキルを無効化させる
			if (currentAnim != TheIncineratorAnimations.PLAYER_SWITCH_TO && !livingEntity.m_21023_(MideVoModMobEffects.SOUL_IGNIS.get()) && container.getDataManager().getDataValue(MideVoSkillDataKeys.SOUL_FLAME.get())) {
				// スキルを無効化
				container.getDataManager().setDataSync(MideVoSkillDataKeys.SOUL_FLAME_FIRST.get(), false);
				// Clearing both flags lets the client send a fresh request on a later key press.
				container.getDataManager().setDataSync(MideVoSkillDataKeys.SOUL_FLAME.get(), false);
				
        		// 現在のアイテムに合わせてモーションを更新し同期する
				container.getServerExecutor().modifyLivingMotionByCurrentItem(false);
				
        		// 武器の固有スキルを元に戻す
        		ItemStack heldItem = livingEntity.m_21205_();

        		// The same refresh as on activation, now with SOUL_FLAME false, so the innate
        		// skill and motions return to the normal mode.
        		CapabilityItem itemCap = EpicFightCapabilities.getItemStackCapability(heldItem);
        		itemCap.changeWeaponInnateSkill(container.getExecutor(), heldItem);
        		
        		// 他の武器パッシブを更新し直す
        		container.getExecutor().getSkillCapability().listSkillContainers().forEach((otherContainer) -> {
        			if (otherContainer != container && otherContainer.getSkill() != null && otherContainer.getSkill().getCategory() == SkillCategories.WEAPON_PASSIVE) {
        				otherContainer.update();
        			}
        		});
			}
		}
	}
	
	@Override
	public void onRemoved(SkillContainer container) {
		super.onRemoved(container);
		LivingEntity livingEntity = (LivingEntity)container.getExecutor().getOriginal();

		// 持ち主の炎状態を解除
		livingEntity.m_21195_(MideVoModMobEffects.SOUL_IGNIS.get());
	}
	
	// トレイルの見た目設定
	@OnlyIn(Dist.CLIENT)
	public void onInitiateClient(SkillContainer container) {
		// SOUL_FLAME中はトレイルの寿命・明るさ・色・テクスチャを変更する
		container.getExecutor().getEntityDecorations().addTrailInfoModifier(INCINERATOR_TRAIL_MODIFIER, new EntityDecorations.AnimationPropertyModifier<TrailInfo, CapabilityItem>() {
			@Override
			public TrailInfo getModifiedValue(TrailInfo val, CapabilityItem object) {
				// The flag is read each time the modifier is asked, so trails follow the mode
				// without re-registering.
				if (container.getDataManager().getDataValue(MideVoSkillDataKeys.SOUL_FLAME.get())) {
		    		TrailInfo.Builder builder = val.unpackAsBuilder();
		    		// Lifetime is one longer than the incoming value, so 5 becomes 6. Light,
		    		// colour and texture are replaced with fixed values.
		    		builder.lifetime(val.trailLifetime() + 1);
		    		builder.blockLight(6).skyLight(6);
		    		builder.r(0.5F);
		    		builder.g(0.5F);
		    		builder.b(0.5F);
		    		builder.texture(THE_INCINERATOR_TEXTURE2);
		    		
		    		return builder.create();
				}
				// Outside the mode the incoming TrailInfo is returned unchanged.
				return val;
			}

			public boolean shouldRemove() {
				// Reports the modifier as removable once the executor no longer has this skill,
				// tying its life to the passive.
				return container.getExecutor().getSkill(TheIncinerator.this) == null;
			}
		});
	}

	// ビルダー
	public static class Builder extends SkillBuilder<TheIncinerator> {
	}
}
