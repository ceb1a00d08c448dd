// Stand-in for Minecraft's ItemStack: only what the modpack calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import java.text.DecimalFormat;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

/** A count of one item, with an optional tag. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public boolean isEmpty() {
        return m_41619_();
    }

    /** getItem: null for the empty stack */
    public Item m_41720_() {
        return m_41619_() ? null : item;
    }

    public Item getItem() {
        return m_41720_();
    }

    /** hasTag */
    public boolean m_41782_() {
        return !m_41619_() && tag != null;
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** shrink */
    public void m_41774_(int amount) {
        m_41764_(count - amount);
    }

    /** grow */
    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.m_6426_();
        }
        return copy;
    }

    /** is: this stack holds the item */
    public boolean m_150930_(Item other) {
        return !m_41619_() && item == other;
    }

    /** setTag */
    public void m_41751_(CompoundTag newTag) {
        tag = newTag;
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** getDamageValue */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : item);
    }

    public ItemStack copy() {
        return m_41777_();
    }

    public void shrink(int amount) {
        m_41774_(amount);
    }

    /** getTagElement: the named compound of the tag, or null */
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null;
    }

    /** isEdible */
    public boolean m_41614_() {
        return !m_41619_() && item.m_41472_();
    }

    /** Forge's getFoodProperties: the item's food for this stack and eater */
    public FoodProperties getFoodProperties(LivingEntity entity) {
        return m_41619_() ? null : item.getFoodProperties(this, entity);
    }

    /** getHoverName: the custom name in the display tag, else the item's name */
    public Component m_41786_() {
        CompoundTag display = m_41737_("display");
        if (display != null && display.m_128425_("Name", 8)) {
            return Component.m_237113_(display.m_128461_("Name"));
        }
        return Component.m_237115_(m_41619_() ? "block.minecraft.air" : item.m_5524_());
    }

    /** getMaxDamage */
    public int m_41776_() {
        return m_41619_() ? 0 : item.m_41462_();
    }

    /** isDamageableItem: has durability and is not unbreakable */
    public boolean m_41763_() {
        return m_41776_() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }


    /** ATTRIBUTE_MODIFIER_FORMAT */
    public static final DecimalFormat f_41584_ = new DecimalFormat("#.##");

    /** Forge's getEnchantmentLevel */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return EnchantmentHelper.m_44843_(enchantment, this);
    }

    public boolean is(Item other) {
        return m_150930_(other);
    }


    /** isCorrectToolForDrops: the stand-in keeps no tool tiers, so every block drops by hand. */
    public boolean m_41735_(BlockState state) {
        return true;
    }

    /** is(tag): no tag data is loaded, so an item is in no tag. */
    public boolean m_204117_(TagKey<Item> tag) {
        return false;
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41619_() ? 64 : item.m_41459_();
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.m_41783_(), b.m_41783_());
    }

    /** save: the item's id, the count and the tag */
    public CompoundTag m_41739_(CompoundTag out) {
        net.minecraft.resources.ResourceLocation id = m_41619_() ? null : net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(item);
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) {
            out.m_128365_("tag", tag.m_6426_());
        }
        return out;
    }

    /** of: the stack a saved tag describes */
    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(new net.minecraft.resources.ResourceLocation(saved.m_128461_("id")));
        ItemStack stack = new ItemStack(item, saved.m_128445_("Count"));
        if (saved.m_128425_("tag", 10)) {
            stack.tag = saved.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    /** hurtAndBreak: damages the stack; when it breaks, onBroken runs and the stack shrinks */
    public <T extends net.minecraft.world.entity.LivingEntity> void m_41622_(int amount, T entity, java.util.function.Consumer<T> onBroken) {
        if (!m_41763_() || amount <= 0) {
            return;
        }
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    /** finishUsingItem */
    public ItemStack m_41671_(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity) {
        return m_41619_() ? this : item.m_5922_(this, level, entity);
    }

    /** isEnchanted: the tag lists enchantments */
    public boolean m_41793_() {
        return m_41782_() && !m_41783_().m_128437_("Enchantments", 10).isEmpty();
    }

    /** getOrCreateTagElement: the compound under that key of the tag, made if missing */
    public CompoundTag m_41698_(String key) {
        CompoundTag element = m_41737_(key);
        if (element == null) {
            element = new CompoundTag();
            m_41784_().m_128365_(key, element);
        }
        return element;
    }
}
