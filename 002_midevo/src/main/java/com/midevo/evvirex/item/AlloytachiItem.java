package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * <strong>Alloytachi</strong> — 스킨이 적용되는 검 무기.
 * </p>
 *
 * <h2>효과 규칙</h2>
 * <ul>
 *   <li><strong>피해 시 재생</strong>: Alloytachi를 주 손에 든 플레이어가 피해를 가하면
 *       5초(100틱)짜리 재생이 부여된다. 최대 재생 III.</li>
 *   <li><strong>저체력 시 힘</strong>: 체력이 최대치의 60% 미만이면
 *       8초(160틱)짜리 힘이 부여된다. 최대 힘 III.</li>
 * </ul>
 */
public class AlloytachiItem extends SwordItem implements ISkinnedItem {

    /**
     * 생성자.
     *
     * @param tier         아이템 티어
     * @param attackDamage 기본 공격력
     * @param attackSpeed  기본 공격 속도
     * @param properties   아이템 속성
     */
    public AlloytachiItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/alloy_tachi.armour";
    }

    /**
     * Server side only. hasSkinTag makes this a one-time write per stack, so later calls change
     * nothing.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!level.m_5776_() && !hasSkinTag(stack)) {
            applySkinTag(stack);
        }
    }

    /**
     * Server side only, like the tag write above.
     */
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) {
            refreshCraftedSkin(stack);
        }
    }

    /**
     * The cast throws ClassCastException if the item registered as ALLOYTACHI does not implement
     * ISkinnedItem.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.ALLOYTACHI.get());
        ((ISkinnedItem) stack.m_41720_()).applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.midevo.alloytachi.tooltip.line1"));
        tooltip.add(Component.m_237115_("item.midevo.alloytachi.tooltip.line2"));
        tooltip.add(Component.m_237115_("item.midevo.alloytachi.tooltip.line3"));
    }

    /**
     * Alloytachi 전용 이벤트 로직 핸들러.
     * <p>외부 설정 없이 이 클래스 안에서 모든 수치/타이밍/로직을 일원화한다.</p>
     * <ul>
     *   <li>재생: 공격 성공 시 부여, 최대 재생 III.</li>
     *   <li>힘: 체력 60% 미만에서 부여(재생과 독립), 최대 힘 III.</li>
     * </ul>
     */
    @Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class AlloytachiEvents {

        /** 재생 지속 시간(틱): 5초 */
        private static final int REGEN_DURATION = 100;
        /** 재생 시작 단계(0 = 재생 I) */
        private static final int REGEN_AMPLIFIER = 0;
        /** 재생 최대 단계(2 = 재생 III) */
        private static final int REGEN_MAX_AMPLIFIER = 2;

        /** 힘 지속 시간(틱): 8초 */
        private static final int STRENGTH_DURATION = 160;
        /** 힘 최대 단계(2 = 힘 III) */
        private static final int STRENGTH_MAX_AMPLIFIER = 2;
        /** 힘 부여 임계값: 최대 체력의 60% 미만 */
        private static final float HP_THRESHOLD = 0.6f;

        /** 마지막으로 부여한 힘 단계 기록 */
        private static final Map<UUID, Integer> APPLIED_STRENGTH = new HashMap<>();
        /** 마지막으로 부여한 재생 단계 기록 */
        private static final Map<UUID, Integer> APPLIED_REGENERATION = new HashMap<>();

        /**
         * 공격 성공 시 재생 단계 상승/부여.
         * <ul>
         *   <li>재생이 없으면 재생 I.</li>
         *   <li>직접 부여한 단계가 남아 있으면 만료 직전(20틱 이하)에만 같은 단계로 갱신.</li>
         *   <li>그 밖의 재생이 있으면 단계 +1 (최대 재생 III).</li>
         * </ul>
         *
         * @param event LivingHurtEvent
         */
        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            // Only damage credited to a Player counts, while the hurt target can be any living
            // entity.
            if (!(event.getSource().m_7639_() instanceof Player attacker)) return;
            // Server only, so both maps are touched only from the server side.
            if (attacker.m_9236_().m_5776_()) return;

            ItemStack weapon = attacker.m_21205_();
            if (!(weapon.m_41720_() instanceof AlloytachiItem)) return;

            // 현재 Regeneration 효과/단계 확인
            MobEffectInstance currentRegen = attacker.m_21124_(MobEffects.f_19605_);
            // This is the amplifier this handler last applied, or null. It tells its own
            // Regeneration apart from one given by anything else.
            Integer lastAmp = APPLIED_REGENERATION.get(attacker.m_20148_());

            // 한 번도 없으면 레벨 0(재생 I)로 시작
            int desired = REGEN_AMPLIFIER;
            if (currentRegen != null) {
                // 이전 부여 단계와 현재 단계가 동일하면 "이어감" → 타이머가 충분하면 유지만, 아니면 같은 단계로 갱신
                boolean isContinuation = (lastAmp != null && lastAmp == currentRegen.m_19564_());
                if (isContinuation) {
                    if (currentRegen.m_19557_() > 20) {
                        return; // 20틱 넘게 남았으면 유지
                    }
                    // 만료 임박 → 같은 단계로 갱신
                    desired = currentRegen.m_19564_();
                } else {
                    // 다른 단계의 재생이 있으면 단계 상승
                    desired = Math.min(currentRegen.m_19564_() + 1, REGEN_MAX_AMPLIFIER);
                }
            }

            // The Regeneration record is never removed, only overwritten on each application.
            APPLIED_REGENERATION.put(attacker.m_20148_(), desired);
            attacker.m_147207_(new MobEffectInstance(MobEffects.f_19605_, REGEN_DURATION, desired), attacker);
        }

        /**
         * 체력 60% 미만 유지 시 힘 단계 상승/부여(재생과 독립).
         * <ul>
         *   <li>힘이 없으면 힘 I.</li>
         *   <li>직접 부여한 단계가 남아 있으면 만료 직전(20틱 이하)에만 같은 단계로 갱신.</li>
         *   <li>그 밖의 힘이 있으면 단계 +1 (최대 힘 III).</li>
         * </ul>
         *
         * @param event PlayerTickEvent
         */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            // PlayerTickEvent fires in both START and END phases; keeping END runs this once per
            // tick.
            if (event.phase != TickEvent.Phase.END) return;
            Player player = event.player;
            if (player.m_9236_().m_5776_()) return;

            ItemStack main = player.m_21205_();
            if (!(main.m_41720_() instanceof AlloytachiItem)) {
                APPLIED_STRENGTH.remove(player.m_20148_());
                return;
            }

            // The comparison is strict: with 20 max health, 11.9 is low but 12 is not.
            boolean low = player.m_21223_() < player.m_21233_() * HP_THRESHOLD;
            // Leaving low health also drops the record, with the same step-up on a later return.
            if (!low) {
                // 회복 시 기록 초기화(재생은 지속 로직이므로 자연 만료/타이머로 처리)
                APPLIED_STRENGTH.remove(player.m_20148_());
                return;
            }

            MobEffectInstance currentStrength = player.m_21124_(MobEffects.f_19600_);
            Integer lastAmp = APPLIED_STRENGTH.get(player.m_20148_());

            int desired = 0; // 힘 I
            // Same rules as Regeneration: no Strength gives 0 (Strength I), its own level is
            // renewed only at 20 ticks or fewer, and any other level steps up to at most 2
            // (Strength III).
            if (currentStrength != null) {
                boolean isContinuation = (lastAmp != null && lastAmp == currentStrength.m_19564_());
                if (isContinuation) {
                    if (currentStrength.m_19557_() > 20) {
                        return; // 20틱 넘게 남았으면 유지
                    }
                    // 만료 임박 → 같은 단계로 갱신
                    desired = currentStrength.m_19564_();
                } else {
                    // 다른 단계의 힘이 있으면 단계 상승
                    desired = Math.min(currentStrength.m_19564_() + 1, STRENGTH_MAX_AMPLIFIER);
                }
            }

            // The 160-tick duration (8 s) is renewed at 20 or fewer remaining, so the effect never
            // lapses while low health lasts.
            APPLIED_STRENGTH.put(player.m_20148_(), desired);
            player.m_147207_(new MobEffectInstance(MobEffects.f_19600_, STRENGTH_DURATION, desired), player);
        }
    }
}
