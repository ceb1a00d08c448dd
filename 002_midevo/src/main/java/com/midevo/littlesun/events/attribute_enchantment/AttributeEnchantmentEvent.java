/*
 * Keeps a player's elemental damage bonuses in step with the imbuement recorded in the tag of the
 * main-hand item. Forge handlers for main-hand changes, respawn, dimension change and login first
 * clear every bonus through removeOldImbuement and then re-apply one through addNewImbuement,
 * while death only clears. A tick check every 20 ticks clears the bonuses once the stored counter
 * has run out. Each bonus is an attribute modifier keyed by one of four fixed UUIDs, and these
 * modifiers are the only state the handlers share. For the spark type, the lightning modifier's
 * name holds the UUID of a spawned beam entity, so the beam can later be found and removed.
 */
package com.midevo.littlesun.events.attribute_enchantment;

import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.littlesun.entity.LightningBeam.EntityLightningBeam;
import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;
import com.evvirex.duel_dimension.entity.ValkyrieQueenEntity;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AttributeEnchantmentEvent {

    // 定义独特的属性修改器UUID
    // 闪电 Lightning
    private static final UUID LIGHTNING_UUID = UUID.fromString("009c1a87-2591-418e-b612-ca04b3355a5d");
    // 火焰 Fire
    private static final UUID FIRE_UUID = UUID.fromString("519a6668-d2b5-4277-abe3-09a308dc29e5");
    // 魔毒 Magic
    private static final UUID MAGIC_UUID = UUID.fromString("7285af6a-9605-4daa-b3d9-b97b7caabb60");
    // 冰冻 Cold
    private static final UUID COLD_UUID = UUID.fromString("57d425ef-1b39-4ccc-a0d0-efa1d303a86d");

    /**
     * 装备变化时的事件处理
     * 用于在玩家更换武器时移除旧的附魔并添加新的附魔
     * @param event 装备变化事件
     */
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Only players are handled, and only for the main-hand slot; changes to armour or the off
        // hand leave the bonuses as they are.
        if (event.getEntity() instanceof Player player) {
            if(event.getSlot() != EquipmentSlot.MAINHAND) return;
            // Old bonuses are cleared before new ones are added, so swapping between two weapons
            // of the same type re-adds the modifier instead of finding it still present and
            // skipping it.
            ItemStack oldWeapon = event.getFrom();
            ItemStack newWeapon = event.getTo();

            // 移除旧的附魔效果
            removeOldImbuement(player, oldWeapon);

            // 添加新的附魔效果
            addNewImbuement(player, newWeapon);
        }
    }

    /**
     * 移除玩家身上的旧附魔效果
     * 用于在玩家更换武器或死亡时移除附魔效果
     * @param player 目标玩家
     * @param oldWeapon 旧武器
     */
    private static void removeOldImbuement(Player player, ItemStack oldWeapon){
        // 移除旧闪电光束
        if(player.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22111_(LIGHTNING_UUID) != null){
            // The modifier's name is read back as a UUID; addNewImbuement stores the spawned
            // beam's UUID there. UUID.fromString throws IllegalArgumentException if the name is
            // not in UUID form.
            AttributeModifier attributeModifier = player.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22111_(LIGHTNING_UUID);
            // 修改器名称中保存了光束实体的UUID
            String entityUUID = attributeModifier.m_22214_();
            UUID targetUUID = UUID.fromString(entityUUID);

            if(!player.m_9236_().f_46443_){ // 服务器端执行
                // The search box is built from the player's own box with 5.0, so only a beam near
                // the player can be found here; the overload below searches around a given point
                // instead.
                List<Entity> entities = player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(5.0));
                for (Entity entity : entities) {
                    // Entity UUIDs are unique, so the loop stops at the first match.
                    if (entity.m_20148_().equals(targetUUID)) {
                        entity.m_146870_(); // 在服务器端移除实体
                        break; // 找到并移除后退出循环
                    }
                }
            }

            // The lightning modifier is removed whether or not a beam was found, and on either
            // side, so the bonus never outlives this call.
            player.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22120_(LIGHTNING_UUID);
        }

        // 移除附魔
        if (player.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22111_(FIRE_UUID) != null) {
            // Each of the other three bonuses is removed on its own and only if present, so a
            // player with none of them is left unchanged.
            player.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22120_(FIRE_UUID);
        }
        if (player.m_21051_(ALObjects.Attributes.COLD_DAMAGE.get()).m_22111_(COLD_UUID) != null) {
            player.m_21051_(ALObjects.Attributes.COLD_DAMAGE.get()).m_22120_(COLD_UUID);
        }
        if (player.m_21051_(MideVoAttribute.MAGIC_DAMAGE.get()).m_22111_(MAGIC_UUID) != null) {
            player.m_21051_(MideVoAttribute.MAGIC_DAMAGE.get()).m_22120_(MAGIC_UUID);
        }
    }

    /**
     * 移除玩家身上的旧附魔效果
     * 在指定位置周围查找并移除闪电光束
     * @param player 目标玩家
     * @param oldWeapon 旧武器
     * @param pos 查找光束的中心位置
     */
    public static void removeOldImbuement(Player player, ItemStack oldWeapon, Vec3 pos){
        // 移除闪电光束
        if(player.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22111_(LIGHTNING_UUID) != null){
            // Same steps as the two-argument version; only the area searched for the beam differs.
            AttributeModifier attributeModifier = player.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22111_(LIGHTNING_UUID);
            String entityUUID = attributeModifier.m_22214_();
            UUID targetUUID = UUID.fromString(entityUUID);

            if(!player.m_9236_().f_46443_){ // 服务器端执行
                // The box is built around pos with 10 on each axis, rather than from the player's
                // own box.
                List<Entity> entities = player.m_9236_().m_45933_(player, AABB.m_165882_(pos, 10,10,10));
                for (Entity entity : entities) {
                    if (entity.m_20148_().equals(targetUUID)) {
                        entity.m_146870_(); // 在服务器端移除实体
                        break; // 找到并移除后退出循环
                    }
                }
            }

            player.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22120_(LIGHTNING_UUID);
        }

        // 移除附魔
        if (player.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22111_(FIRE_UUID) != null) {
            player.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22120_(FIRE_UUID);
        }
        if (player.m_21051_(ALObjects.Attributes.COLD_DAMAGE.get()).m_22111_(COLD_UUID) != null) {
            player.m_21051_(ALObjects.Attributes.COLD_DAMAGE.get()).m_22120_(COLD_UUID);
        }
        if (player.m_21051_(MideVoAttribute.MAGIC_DAMAGE.get()).m_22111_(MAGIC_UUID) != null) {
            player.m_21051_(MideVoAttribute.MAGIC_DAMAGE.get()).m_22120_(MAGIC_UUID);
        }
    }

    /**
     * 添加新的附魔效果到生物身上
     * 用于在玩家更换武器或登录时添加附魔效果
     * @param livingEntity 目标生物
     * @param newWeapon 新武器
     */
    public static void addNewImbuement(LivingEntity livingEntity, ItemStack newWeapon){
        // These checks run before the tag is read below, which is then used without a null check.
        if (newWeapon.m_41619_() || !newWeapon.m_41782_()) {
            return;
        }

        CompoundTag nbtTag = newWeapon.m_41783_();

        // 检查NBT标签是否存在
        if (!nbtTag.m_128441_("imbueType")) {
            return;
        }

        String imbueType = nbtTag.m_128461_("imbueType");

        // 检查imbueType是否为空或者长度不合法
        if (imbueType.isEmpty() || imbueType.length() <= 2) {
            // A type of two characters or fewer returns here; every case below is at least five
            // characters long, so such a value could not match anyway.
            return;
        }

        Level level = livingEntity.m_9236_();
        // 根据附魔类型添加新的附魔效果
        switch (imbueType) {
            // An unknown type matches no case and adds nothing. For flame, venom and freeze the
            // modifier adds 2 to its attribute and is added only when its UUID is absent, so
            // repeated calls do not stack; the sound plays either way.
            case "flame" -> {
                if (livingEntity.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22111_(FIRE_UUID) == null) {
                    livingEntity.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22125_(new AttributeModifier(FIRE_UUID, "FIRE", 2D, AttributeModifier.Operation.ADDITION));
                }
                level.m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 2.0f, 1.0f);
            }
            case "venom" -> {
                if (livingEntity.m_21051_(MideVoAttribute.MAGIC_DAMAGE.get()).m_22111_(MAGIC_UUID) == null) {
                    livingEntity.m_21051_(MideVoAttribute.MAGIC_DAMAGE.get()).m_22125_(new AttributeModifier(MAGIC_UUID, "MAGIC", 2D, AttributeModifier.Operation.ADDITION));
                }
                level.m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_12554_, SoundSource.PLAYERS, 2.0f, 1.0f);
            }
            case "freeze" -> {
                if (livingEntity.m_21051_(ALObjects.Attributes.COLD_DAMAGE.get()).m_22111_(COLD_UUID) == null) {
                    livingEntity.m_21051_(ALObjects.Attributes.COLD_DAMAGE.get()).m_22125_(new AttributeModifier(COLD_UUID, "COLD", 2D, AttributeModifier.Operation.ADDITION));
                }
                level.m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 2.0f, 1.0f);
            }
            case "spark" -> {
                // Remaining lifetime is the stored expiry minus the world time: for example
                // imbueExpire 12000 at time 11400 gives 600, which is cast to int and passed to
                // the beam.
                long imbueExpire = nbtTag.m_128454_("imbueExpire") - level.m_46467_();
                // Only the server side spawns the beam, adds the lightning modifier and plays the
                // sound, so on the client the spark case does nothing at all.
                if(!level.f_46443_){
                    // Length depends on the item's tags and on the holder's type; see the
                    // two-argument getLength below.
                    float length = getLength(newWeapon, livingEntity);
                    EntityLightningBeam lightningBeam = EntityLightningBeam.create(level, livingEntity, (int)imbueExpire,
                            newWeapon, length);
                    level.m_7967_(lightningBeam);
                    // The beam's UUID becomes the modifier's name, which removeOldImbuement later
                    // parses to find and remove this beam.
                    String beamUUID = lightningBeam.m_20148_().toString();

                    if (livingEntity.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22111_(LIGHTNING_UUID) == null) {
                        livingEntity.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22125_(new AttributeModifier(LIGHTNING_UUID, beamUUID, 2D, AttributeModifier.Operation.ADDITION));
                    }
                    level.m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 1.0f, 1.0f);
                }
            }
        }
    }

    /**
     * 获取光束的长度
     * @param itemstack 武器
     * @return 光束长度
     */
    public static float getLength(ItemStack itemstack){
        // Starts at 1 and tests the four length tags in order; a later match overwrites an earlier
        // one, so an item in both the short and long tags gets 1.0, and an item in none keeps 1.
        float length = 1f;
        if (itemstack == null) {
            return length;
        }

        if (itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_short")))) {
            length = 0.65F;
        }

        if (itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_medium")))) {
            length = 0.85F;
        }

        if (itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_long")))) {
            length = 1.0F;
        }

        if (itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_longlong")))) {
            length = 1.25F;
        }
        return length;
    }

    /**
     * 获取光束的长度
     * 用于在添加闪电附魔时计算光束的长度
     * boss持有时光束更长
     * @param itemstack 使用的武器
     * @param livingEntity 持有的生物
     * @return 光束长度
     */
    public static float getLength(ItemStack itemstack, LivingEntity livingEntity){
        // Same tag steps as the one-argument version, followed by changes for two boss holders.
        float length = 1f;
        if (itemstack == null) {
            return length;
        }

        if (itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_short")))) {
            length = 0.65F;
        }

        if (itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_medium")))) {
            length = 0.85F;
        }

        if (itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_long")))) {
            length = 1.0F;
        }

        if (itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_longlong")))) {
            length = 1.25F;
        }

        // A ValkyrieQueenEntity holder replaces the tag length outright with 1.5.
        if (livingEntity instanceof ValkyrieQueenEntity) {
            length = 1.5F;
        }

        // An AvatarOfTheEndEntity holder scales the tag length instead: for example 0.85 for a
        // medium item becomes 1.36, and 1.25 becomes 2.0.
        if (livingEntity instanceof AvatarOfTheEndEntity) {
            length = length * 1.6F;
        }

        return length;
    }

    /**
     * 玩家死亡时的事件处理
     * 用于在玩家死亡时移除附魔效果
     * @param event 事件对象
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // On death every bonus is cleared and the tracked beam is searched for and removed;
        // nothing is re-added until respawn.
        if (event.getEntity() instanceof Player player) {
            removeOldImbuement(player, ItemStack.f_41583_);
        }
    }

    /**
     * 玩家重生时的事件处理
     * 用于在玩家重生时重新添加附魔效果
     * @param event 事件对象
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Clears first and then re-applies from whatever is in the main hand, so leftover
        // modifiers cannot block the only-if-absent checks in addNewImbuement.
        Player player = event.getEntity();
        ItemStack weapon = player.m_21205_();
        removeOldImbuement(player, ItemStack.f_41583_);
        addNewImbuement(player, weapon);
    }


    /**
     * 玩家切换维度时的事件处理
     * 用于在玩家切换维度时重新添加附魔效果
     * @param event 事件对象
     */
    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Same clear-then-add order as respawn, so the bonus and any beam are rebuilt after the
        // move between dimensions.
        Player player = event.getEntity();
        ItemStack weapon = player.m_21205_();
        removeOldImbuement(player, ItemStack.f_41583_);
        addNewImbuement(player, weapon);
    }

    /**
     * 玩家登录时的事件处理
     * 用于在玩家登录时重新添加附魔效果
     * @param event 事件对象
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Login runs the same clear-then-add order, so the bonus follows the held item from the
        // moment the player joins.
        Player player = event.getEntity();
        ItemStack weapon = player.m_21205_();
        removeOldImbuement(player, ItemStack.f_41583_);
        addNewImbuement(player, weapon);
    }

    /**
     * 每隔20个tick检查手中武器的附魔计时
     * 计时到期后移除附魔效果
     *
     * @param event 玩家tick事件对象，用于获取玩家和物品信息
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;

        // The handler runs on every player tick event; this modulo on the player's tick count
        // limits the work to one tick in twenty.
        if (player.f_19797_ % 20 != 0) {
            return;
        }

        ItemStack weapon = player.m_21205_();

        // 检查手中物品是否有效
        if (weapon.m_41619_() || !weapon.m_41782_()) {
            return;
        }

        CompoundTag nbtTag = weapon.m_41783_();

        // 确保imbueType和imbueCounter标签存在，否则直接返回
        if (!nbtTag.m_128441_("imbueType") || !nbtTag.m_128441_("imbueCounter")) {
            // Both imbueType and imbueCounter must be present; an item lacking either is left
            // alone.
            return;
        }

        // Remaining time compares the stored counter with the player's own tick count: for example
        // a counter of 2400 read at tick 2400 gives 0, which counts as expired.
        double imbueCounter = nbtTag.m_128459_("imbueCounter") - player.f_19797_;

        // 如果附魔时间到期，就移除所有附魔效果
        if (imbueCounter <= 0) {
            // Expiry clears every bonus for the player; nothing here changes the item's tag, so
            // the same check repeats every 20 ticks while the item is held.
            removeOldImbuement(player, ItemStack.f_41583_);
        }
    }

}
