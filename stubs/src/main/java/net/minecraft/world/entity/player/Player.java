// Stand-in for Minecraft's Player: only what the modpack calls.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.food.FoodData;

/** A player: inventory, abilities, cooldowns and stats. Messages go nowhere unless a subclass sends them. */
public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<Object, Integer> stats = new HashMap<>();
    public final InventoryMenu f_36095_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = gameProfile;
        this.f_36095_ = new InventoryMenu(this.inventory, !level.f_46443_, this);
        if (gameProfile != null) m_20084_(gameProfile.getId());
        m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, 0.0F);
    }

    protected Player(Level level, GameProfile gameProfile) {
        this(level, BlockPos.f_121853_, 0.0F, gameProfile);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1F)
                .m_22266_(Attributes.f_22283_);
    }

    public GameProfile m_36316_() {
        return this.gameProfile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(this.gameProfile == null ? "Player" : this.gameProfile.getName());
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    public Abilities m_150110_() {
        return this.abilities;
    }

    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_7500_() {
        return this.abilities.f_35937_;
    }

    public boolean m_36341_() {
        return m_6144_();
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_36220_(ResourceLocation stat) {
        this.stats.merge(stat, 1, Integer::sum);
    }

    public void m_36246_(Stat<?> stat) {
        this.stats.merge(stat, 1, Integer::sum);
    }

    /** Armour and hands live in the inventory: 36..39 feet to head, 40 offhand, the selected slot for the main hand. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> this.inventory.m_36056_();
            case OFFHAND -> this.inventory.m_8020_(40);
            default -> this.inventory.m_8020_(36 + slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> this.inventory.m_6836_(this.inventory.f_35977_, stack);
            case OFFHAND -> this.inventory.m_6836_(40, stack);
            default -> this.inventory.m_6836_(36 + slot.m_20749_(), stack);
        }
    }

    public GameProfile getGameProfile() {
        return m_36316_();
    }

    private final FoodData foodData = new FoodData();

    /** getFoodData */
    public FoodData m_36324_() {
        return foodData;
    }

    public FoodData getFoodData() {
        return m_36324_();
    }

    public boolean isCreative() {
        return m_7500_();
    }

    public boolean isSpectator() {
        return m_5833_();
    }

    public Abilities getAbilities() {
        return m_150110_();
    }

    /** tick: Forge's PlayerTickEvent at its start and end. */
    @Override
    public void m_8119_() {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, this));
        super.m_8119_();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, this));
    }

    /** Forge's getBlockReach: how far the player reaches blocks. */
    public double getBlockReach() {
        return m_7500_() ? 5.0D : 4.5D;
    }

    /** containerMenu: the menu open now, the inventory menu when none is */
    public net.minecraft.world.inventory.AbstractContainerMenu f_36096_;
    /** addItem: into the inventory, if it has room. */
    public boolean m_36356_(ItemStack stack) {
        return this.inventory.m_36054_(stack);
    }

    /** drop: the stack as an item entity at the player's feet. */
    public net.minecraft.world.entity.item.ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }
}
