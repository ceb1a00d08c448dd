package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.item.FoodBagCooldownManager;
import com.midevo.evvirex.item.FoodBagItem;
import com.midevo.evvirex.menu.FoodBagMenu;
import com.midevo.evvirex.network.ClientboundFoodBagVisualPacket;
import com.midevo.evvirex.network.FoodBagVisualNetwork;
import com.midevo.evvirex.util.FoodBagInventoryUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.CuriosApi;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

// The food bag: food put in through its menu is kept in the bag; the use key (V) without the bag equipped is
// answered that it is not; with the bag in a curio slot the key's packet starts the eat animation and shows the bag
// to the players around, and a second press while eating is refused. Eating finishes from the eat animation's event
// at 0.75 s: the food heals and the bag goes on cooldown.
class MidevoFoodBagTest {
    private final ModHost host = ModHost.get();

    @Test
    void foodInTheBagIsKeptAndTheUseKeyStartsEatingFromTheCurioSlot() {
        ServerPlayer player = host.player();
        ItemStack bag = new ItemStack(MideVoModItems.FOOD_BAG.get());
        float health = player.m_21233_() - 10.0F;
        player.m_21153_(health);
        player.m_21008_(InteractionHand.MAIN_HAND, bag);
        FoodBagItem.openFoodBagScreen(player, InteractionHand.MAIN_HAND, bag);
        FoodBagMenu menu = (FoodBagMenu) player.f_36096_;
        menu.m_38853_(0).m_5852_(new ItemStack(bread(), 4));
        assertEquals(4, FoodBagInventoryUtil.createHandler(bag).getStackInSlot(0).m_41613_());

        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        int heard = player.getReceivedMessages().size();
        pressV();
        assertEquals(List.of("message.midevo.food_bag.not_equipped"), player.getReceivedMessages().subList(heard,
                player.getReceivedMessages().size()).stream().map(c -> c.getString()).toList());
        CuriosApi.getCuriosInventory(player).resolve().orElseThrow().getEquippedCurios().setStackInSlot(0, bag);
        int sent = FoodBagVisualNetwork.CHANNEL.getSentToClients().size();
        try {
            pressV();
            ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
            assertSame(MideVoAnimations.EAT, patch.getAnimator().getPlayerFor(null).getAnimation());
            assertTrue(FoodBagVisualNetwork.CHANNEL.getSentToClients().subList(sent, FoodBagVisualNetwork.CHANNEL.getSentToClients().size())
                    .stream().anyMatch(s -> s.message() instanceof ClientboundFoodBagVisualPacket));

            heard = player.getReceivedMessages().size();
            pressV();
            assertEquals(List.of("message.midevo.food_bag.eating"), player.getReceivedMessages().subList(heard,
                    player.getReceivedMessages().size()).stream().map(c -> c.getString()).toList());

            // Bread (5 food, 0.6 saturation) heals 0.6 × (5 + 5 × 0.6 × 1.5) = 5.7; the basic bag's cooldown is 600 ticks.
            host.tick(16);
            assertEquals(health + 5.7F, player.m_21223_(), 1.0E-4);
            assertEquals(600.0D, FoodBagCooldownManager.getRemainingTicks(player), 2.0D);
            assertTrue(player.m_36335_().m_41519_(bag.m_41720_()));
            host.tick(15);
            assertSame(Animations.EMPTY_ANIMATION, patch.getAnimator().getPlayerFor(null).getAnimation());
        } finally {
            player.m_21153_(player.m_21233_());
            CuriosApi.getCuriosInventory(player).resolve().orElseThrow().getEquippedCurios().setStackInSlot(0, ItemStack.f_41583_);
            player.f_36096_ = player.f_36095_;
        }
    }

    /** V (the bag's use key) pressed, as the game's keyboard handler takes it from the window. */
    private static void pressV() {
        Minecraft.m_91087_().f_91068_.m_90893_(0L, GLFW.GLFW_KEY_V, 0, GLFW.GLFW_PRESS, 0);
    }

    /** A registered food (the bag keeps its foods by registry id). */
    private static Item bread() {
        ResourceLocation id = new ResourceLocation("example", "test_bread");
        if (!ForgeRegistries.ITEMS.containsKey(id)) {
            ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(id, new Item(new Item.Properties().m_41489_(
                    new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_())));
        }
        return ForgeRegistries.ITEMS.getValue(id);
    }
}
