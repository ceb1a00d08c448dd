package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModMobEffects;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 인챈트 금 계열 음식 아이템 베이스.
 * <p>
 * 사용 시 서브클래스 효과를 준 뒤 {@link MideVoModMobEffects#ENCHANTED_GOLD_OVERLOAD}를 부여한다.
 * 과부하가 남아 있으면 현재 음식 효과만 주지 않고 안내 후 반환한다.
 */
public abstract class AbstractEnchantedGoldenFoodItem extends Item {

    /** 과부하 지속 시간(틱) — 90초 */
    public static final int OVERLOAD_DURATION_TICKS = 1800;

    protected AbstractEnchantedGoldenFoodItem(Properties properties) {
        super(properties);
    }

    /**
     * 서브클래스별 즉시 적용 효과.
     */
    protected abstract void applyEnchantedGoldenFoodEffect(ServerPlayer player);

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The base result comes first, so the normal eating outcome applies even when overload
        // blocks the bonus.
        ItemStack result = super.m_5922_(stack, level, entity);

        // Only a ServerPlayer gets the effect or the message. Any other entity just gets the base
        // result.
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            if (hasOverload(player)) {
                // 이미 과부하 상태면 효과 없이 안내만 하고 반환
                player.m_5661_(
                        Component.m_237115_("message.midevo.enchanted_gold_overload.no_effect")
                                .m_130940_(ChatFormatting.RED),
                        true
                );
                // Overload is not renewed on this path, so eating during overload never extends
                // it.
                return result;
            }

            // The effect is applied before overload, so the subclass effect never sees the
            // overload from this same use.
            applyEnchantedGoldenFoodEffect(player);
            applyOverload(player);
        }

        return result;
    }

    /** 과부하 여부 확인 */
    protected static boolean hasOverload(ServerPlayer player) {
        return player.m_21023_(MideVoModMobEffects.ENCHANTED_GOLD_OVERLOAD.get());
    }

    /** 과부하 부여 */
    protected static void applyOverload(ServerPlayer player) {
        // 1800 ticks at 20 per second is 90 s. Amplifier 0 is level I, not ambient, with particles
        // and icon shown.
        player.m_7292_(new MobEffectInstance(
                MideVoModMobEffects.ENCHANTED_GOLD_OVERLOAD.get(),
                OVERLOAD_DURATION_TICKS,
                0,
                false,
                true,
                true
        ));
    }

    /**
     * 인챈트 금 음식은 항상 발광(포일) 처리.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
