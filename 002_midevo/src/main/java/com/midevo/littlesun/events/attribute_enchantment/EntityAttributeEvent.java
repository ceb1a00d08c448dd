/*
 * Gives selected entity types fixed max-resistance base values. On server start, a table maps
 * registry ids to pairs of (value, attribute). Whenever a living entity joins a server-side level
 * and its type id is in the table, each listed attribute's base value is set. Only max attributes
 * are set here, and the current values climb toward them through the per-tick recovery handler.
 */
package com.midevo.littlesun.events.attribute_enchantment;

import com.midevo.evvirex.init.MideVoAttribute;

import java.util.HashMap;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EntityAttributeEvent {
    //储存实体相应的属性
    private static final HashMap<String, List<Pair<Double, Attribute>>> EntityAttributeMap = new HashMap<>();

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        Add(event.getServer());
    }

    //初始化实体属性
    private static void Add(MinecraftServer server) {
        // put overwrites by key, so running this on each server start replaces entries rather than
        // duplicating them.
        EntityAttributeMap.put("minecraft:zombie", List.of(
                new Pair<>(5.0, MideVoAttribute.MAX_LIGHTNING_RESISTANCE.get()))
        );
        EntityAttributeMap.put("ba_bt:land_golem", List.of(
                new Pair<>(15.0, MideVoAttribute.MAX_SPELL_RESISTANCE.get()))
        );
    }

    //实体加入世界时赋予属性
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Level level = event.getLevel();

        // 检查是否是服务端
        if (level.f_46443_) {
            return;
        }

        Entity entity = event.getEntity();

        if (entity instanceof LivingEntity livingEntity) {
            // 获取实体的注册名
            ResourceLocation entityId = EntityType.m_20613_(entity.m_6095_());

            // 获取实体名称
            String entityName = entityId.toString();

            // 查找属性并应用
            if(EntityAttributeMap.get(entityName) != null) {
                for (Pair<Double, Attribute> pair : EntityAttributeMap.get(entityName)) {
                    // The attribute lookup is not null-checked, so every listed attribute must
                    // exist on that entity type. With the zombie's lightning max of 5.0, a current
                    // value of 0 needs 500 ticks at 0.01 per tick to fill.
                    livingEntity.m_21051_(pair.second).m_22100_(pair.first);
                }
            }
        }
    }

    // 自定义 Pair 类
    private static class Pair<A, B> {
        private final A first;
        private final B second;

        public Pair(A first, B second) {
            this.first = first;
            this.second = second;
        }

    }
}
