// Stand-in for Curios's CuriosCommand: the form the modpack runs.
package top.theillusivec4.curios.server.command;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.CuriosApi;

/** /curios remove <slot> <targets>: empties the targets' curio slots of that type. */
@Mod.EventBusSubscriber(modid = "curios")
public class CuriosCommand {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // In this stub, remove empties each slot of the named type and takes no amount, while in
        // Curios, remove takes slots of that type away from the targets and clear is what empties
        // them.
        event.getDispatcher().register(Commands.m_82127_("curios").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("remove").then(Commands.m_82129_("slot", StringArgumentType.word())
                        .then(Commands.m_82129_("targets", EntityArgument.entities()).executes(context -> {
                            String slot = StringArgumentType.getString(context, "slot");
                            int count = 0;
                            for (Entity target : EntityArgument.getEntities(context, "targets")) {
                                if (target instanceof LivingEntity living) {
                                    IItemHandlerModifiable curios = CuriosApi.getCuriosInventory(living).resolve().orElseThrow().getEquippedCurios();
                                    for (int i = 0; i < CuriosApi.SLOT_TYPES.size(); i++) {
                                        if (CuriosApi.SLOT_TYPES.get(i).equals(slot)) curios.setStackInSlot(i, ItemStack.f_41583_);
                                    }
                                    count++;
                                }
                            }
                            return count;
                        })))));
    }
}
