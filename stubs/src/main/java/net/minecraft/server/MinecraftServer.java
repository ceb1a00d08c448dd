// Stand-in for Minecraft's MinecraftServer: a plain server with the three vanilla levels, its command tree and
// player list; it runs no game loop.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.RegistryAccess;

public class MinecraftServer implements CommandSource {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer() {
        for (String name : new String[] {"overworld", "the_nether", "the_end"}) {
            ResourceKey<Level> key = ResourceKey.m_135785_(DIMENSION, new ResourceLocation(name));
            levels.put(key, new ServerLevel(this, key));
        }
        net.minecraftforge.server.ServerLifecycleHooks.setCurrentServer(this);
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.values().iterator().next();
    }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** The console's messages are printed. */
    @Override
    public void m_213846_(Component message) {
        System.out.println(message.getString());
    }

    /** createCommandSourceStack: the console, at permission level 4. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, Vec3.f_82478_, Vec2.f_82462_, m_129783_(), 4, "Server",
                Component.m_237113_("Server"), this, null);
    }

    private java.nio.file.Path worldDirectory = net.minecraftforge.fml.loading.FMLPaths.GAMEDIR.get().resolve("world");
    private final net.minecraft.world.level.storage.WorldData worldData = new net.minecraft.world.level.storage.WorldData();
    private final net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager structureManager =
            new net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager();

    /** The save folder of the running world. */
    public java.nio.file.Path worldDirectory() {
        return worldDirectory;
    }

    /** getWorldPath */
    public java.nio.file.Path m_129843_(net.minecraft.world.level.storage.LevelResource resource) {
        return worldDirectory.resolve(resource.m_78187_()).normalize();
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return getAllLevels();
    }

    /** Adds a level for another dimension (a data pack's dimension). */
    public ServerLevel addLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key));
    }

    /** getWorldData */
    public net.minecraft.world.level.storage.WorldData m_129910_() {
        return worldData;
    }

    /** getStructureManager */
    public net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager m_236738_() {
        return structureManager;
    }

    /** There is no game loop: work handed to the server runs at once. */
    /**
     * execute: on the server thread a task runs at once, except while the server is running a task it was
     * handed (a player's packet, say): then it waits until that task is done, as Minecraft's event loop does.
     */
    public void execute(Runnable task) {
        if (runningTask) {
            queuedTasks.add(task);
        } else {
            task.run();
        }
    }

    private final java.util.ArrayDeque<Runnable> queuedTasks = new java.util.ArrayDeque<>();
    private boolean runningTask;

    /** Runs a task as the server runs the tasks it is handed (a player's packet); the tasks it queues run after it. */
    public void runTask(Runnable task) {
        boolean outer = runningTask;
        runningTask = true;
        try {
            task.run();
        } finally {
            runningTask = outer;
        }
        if (!outer) {
            for (Runnable next = queuedTasks.poll(); next != null; next = queuedTasks.poll()) {
                runTask(next);
            }
        }
    }

    /** A player changed level: Forge's PlayerChangedDimensionEvent. */
    public void playerChangedDimension(net.minecraft.server.level.ServerPlayer player, ResourceKey<Level> from, ResourceKey<Level> to) {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(player, from, to));
    }

    /** Called for every packet sent to a player's connection; no client reads them. */
    public void packetSent(net.minecraft.server.level.ServerPlayer player, net.minecraft.network.protocol.Packet<?> packet) {
    }

    /** registryAccess */
    public RegistryAccess m_206579_() {
        return RegistryAccess.GAME;
    }

    public Commands getCommands() {
        return m_129892_();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return m_129880_(dimension);
    }

    public PlayerList getPlayerList() {
        return m_6846_();
    }

    private int tickCount;

    /** getTickCount: the server ticks run so far. */
    public int m_129921_() {
        return this.tickCount;
    }

    /** tell: the task waits for the server's next turn at its tasks, after the running task or the current tick. */
    public void m_6937_(TickTask task) {
        queuedTasks.add(task);
    }

    /** Counts one server tick (the host calls it at the end of each tick), then runs the tasks told meanwhile. */
    public void countTick() {
        tickCount++;
        for (Runnable task = queuedTasks.poll(); task != null; task = queuedTasks.poll()) {
            runTask(task);
        }
    }
}
