/*
 * Turns a press of the special-skill key into a mana-paid ultimate animation, with the work split
 * across the logical client and server. On the client, updateContainer compares the current
 * SPECIAL_SKILL reading with the one stored in SPECIAL_SKILL_HELD, and on a false-to-true change
 * sets the synced SYMMETRYSPEAR_ULTIMATE_REQUEST flag. The server consumes that flag. If the
 * ultimate is not already playing and enough mana is available, it plays the animation, deducts
 * the mana and syncs the new value to the player.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.SymmetryspearAnimations;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;

public class SymmetryspearUltimatePassive extends Skill {

	/**
	 * Weak keys let entries go once the entity is otherwise unreferenced; only the client path
	 * reads or writes this map.
	 */
	private static final Map<LivingEntity, Boolean> SPECIAL_SKILL_HELD = new WeakHashMap<>(); // 前回の特殊スキルキーの押下状態
	/**
	 * Checked and deducted on the server: with 150 mana the ultimate plays and leaves 50, with
	 * 99.5 nothing happens.
	 */
	private static final float MANA_COST = 100.0F; // 消費MP

	public SymmetryspearUltimatePassive(Builder builder) {
		super(builder);
	}
	
	public static Builder createSymmetryspearUltimatePassiveBuilder() {
		return (Builder) new Builder()
				.setCategory(SkillCategories.WEAPON_PASSIVE)
				.setActivateType(ActivateType.DURATION_INFINITE)
				.setResource(Resource.NONE);
	}

	@Override
	public void onInitiate(SkillContainer container) {
		super.onInitiate(container);
		
		// スキルの所持者がクライアントの場合の処理
		if (container.getExecutor().isLogicalClient()) {
			// Seeding with the current reading means a key already down when the skill is gained
			// does not count as a fresh press.
			SPECIAL_SKILL_HELD.put((LivingEntity) container.getExecutor().getOriginal(), MideVoKeyMappings.SPECIAL_SKILL.m_90857_());
		}
	}
	
	@Override
	public void updateContainer(SkillContainer container) {
		super.updateContainer(container);
		
		// スキルの所持者がクライアントの場合の処理
		if (container.getExecutor().isLogicalClient()) {
			LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
			boolean specialSkillDown = MideVoKeyMappings.SPECIAL_SKILL.m_90857_();
			// With no stored entry, the default equals the current reading, so that tick never
			// triggers.
			boolean specialSkillWasDown = SPECIAL_SKILL_HELD.getOrDefault(livingEntity, specialSkillDown);

			// 特殊スキルキーが押された瞬間を判断する
			if (specialSkillDown && !specialSkillWasDown) {
	            AssetAccessor<? extends StaticAnimation> assetAccessor = ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
	            
	            // アルティメット中でなく要求も出していないならサーバーに問い合わせ
	            if (assetAccessor != SymmetryspearAnimations.SYMMETRYSPEAR_ULTIMATE && !container.getDataManager().getDataValue(MideVoSkillDataKeys.SYMMETRYSPEAR_ULTIMATE_REQUEST.get())) {
	            	// The client only raises the request; the server decides whether the ultimate
	            	// plays and spends the mana.
	            	container.getDataManager().setDataSync(MideVoSkillDataKeys.SYMMETRYSPEAR_ULTIMATE_REQUEST.get(), true);
	            }
			}
            
            // 最後にこのキー状態を保存する
            SPECIAL_SKILL_HELD.put(livingEntity, specialSkillDown);
            
            // Returning keeps the client out of the server branch below.
            return;
		}
		
		boolean isRequest = container.getDataManager().getDataValue(MideVoSkillDataKeys.SYMMETRYSPEAR_ULTIMATE_REQUEST.get());
		
		// サーバーサイドでの処理
		if (isRequest) {
			// The flag is cleared before any check, so each request is used once; a refused
			// attempt needs a new press.
			container.getDataManager().setDataSync(MideVoSkillDataKeys.SYMMETRYSPEAR_ULTIMATE_REQUEST.get(), false);
			
	        AssetAccessor<? extends StaticAnimation> assetAccessor = ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
	        
	        // アルティメット中じゃないなら
	        if (assetAccessor != SymmetryspearAnimations.SYMMETRYSPEAR_ULTIMATE) {
	        	LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
		        MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
		        float currentMana = magicData.getMana();
		        
		        // MPが100以上なら
		        if (currentMana >= MANA_COST)
		        {
		        	container.getServerExecutor().playAnimationSynchronized(SymmetryspearAnimations.SYMMETRYSPEAR_ULTIMATE, 0.0F);
		        	
		        	// MPの消費と同期
		            magicData.setMana(currentMana - MANA_COST);
		            
		            PacketDistributor.sendToPlayer((ServerPlayer) livingEntity, new SyncManaPacket(magicData));
		        }
	        }
		}
	}
	
	@Override
	public void onRemoved(SkillContainer container) {
		super.onRemoved(container);
		
		// クライアント側で保存したキー状態を破棄する
		if (container.getExecutor().isLogicalClient()) {
			// Clears the stored key state, so an owner who gains the skill again starts from
			// onInitiate's fresh seed.
			SPECIAL_SKILL_HELD.remove(container.getExecutor().getOriginal());
		}
	}

	// ビルダー
	public static class Builder extends SkillBuilder<SymmetryspearUltimatePassive> {
	}
}
