// Stand-in for Indestructible's command: the form the modpack runs.
package com.nameless.indestructible.command;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** /indestructible <targets> set_phase <phase>: the phase the targets' behaviours are in (0 until set). */
@Mod.EventBusSubscriber(modid = "indestructible")
public class IndestructibleCommand {
    private static final Map<Entity, Integer> PHASES = new WeakHashMap<>();

    public static int getPhase(Entity entity) {
        return PHASES.getOrDefault(entity, 0);
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("indestructible").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("targets", EntityArgument.entities()).then(Commands.m_82127_("set_phase")
                        .then(Commands.m_82129_("phase", IntegerArgumentType.integer()).executes(context -> {
                            int phase = IntegerArgumentType.getInteger(context, "phase");
                            List<Entity> targets = EntityArgument.getEntities(context, "targets");
                            targets.forEach(target -> PHASES.put(target, phase));
                            return targets.size();
                        })))));
    }
}
