/*
 * Loads every mod that a META-INF/mods.toml on the classpath declares into one host per JVM, then
 * serves commands and ticks against it. get or start builds the instance and calls load. load
 * scans class files with ASM for @Mod and subscriber annotations, constructs each mod, registers
 * its client-side subscribers, posts registry, attribute, config, setup and client events in that
 * order, then creates the server with its packs, commands and levels and places one player. Each
 * step runs through withMod, which sets the active loading context and files any throwable as that
 * mod's error or as a host error. run and tick need load to have finished.
 */
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The example host: does Forge's part of loading the mods on the classpath, as a client with an integrated server
 * would, and no more. Each mod is found by its META-INF/mods.toml; its @Mod class is constructed with a loading
 * context, the @Mod.EventBusSubscriber classes of its classpath root are registered on their bus, the registry,
 * attribute, config and setup events are posted, then a stand-in server starts (vanilla levels, commands
 * registered) and one stand-in player joins.
 *
 * Start: `main` prints what each mod registered, then runs each line of standard input as a command of the
 * player, printing its feedback and then running one game tick, until `stop`; errors that listeners raise from
 * then on are printed as they come.
 *
 * Tests: {@code ModHost host = ModHost.get();} loads everything once per JVM (game folder: a temp folder, or the
 * system property modpack.gameDir); then {@code host.run("/awe removeskin")} runs a command as the player and
 * returns the feedback lines it got; {@code host.player()} and {@code host.server()} are the stand-ins, and
 * {@code host.mod("awe")} tells what that mod registered.
 */
public final class ModHost {
    /**
     * JVM type descriptors, compared with the descriptor ASM passes to visitAnnotation;
     * Mod$EventBusSubscriber is the binary name of the nested annotation.
     */
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    /**
     * Set once by start; get and start are synchronized on the class, so two threads cannot load
     * the mods twice.
     */
    private static ModHost instance;

    /** One mod found on the classpath, and what loading it did. */
    public static final class LoadedMod {
        final String modId;
        /**
         * The URL text of the folder or jar up to META-INF/mods.toml; every mod declared in one
         * mods.toml shares it.
         */
        final String root;
        /**
         * Every class name found in the mod's root, filled by scan; modOf uses it to trace a
         * listener or command class back to its mod.
         */
        final Set<String> classes = new LinkedHashSet<>();
        final List<Subscriber> subscribers = new ArrayList<>();
        String modClass;
        /**
         * Null until the construction loop in load creates it.
         */
        FMLJavaModLoadingContext context;
        /**
         * The game-bus listeners that appeared while this mod was constructed and its subscribers
         * registered.
         */
        final List<EventBus.Listener> gameListeners = new ArrayList<>();
        final Set<String> commands = new LinkedHashSet<>();
        final List<String> errors = new ArrayList<>();
        final List<Pack> packs = new ArrayList<>();
        final Map<String, List<String>> clientRegistrations = new LinkedHashMap<>();

        LoadedMod(String modId, String root) {
            this.modId = modId;
            this.root = root;
        }

        public String modId() {
            return modId;
        }

        /** Ids this mod added, by registry name. */
        public Map<String, List<String>> registryEntries() {
            // Goes through every Forge registry and keeps the keys whose m_135827_ equals this
            // mod's id; registries with none are left out of the map.
            Map<String, List<String>> entries = new LinkedHashMap<>();
            for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
                List<String> ids = registry.getKeys().stream().filter(id -> id.m_135827_().equals(modId))
                        .map(ResourceLocation::toString).toList();
                if (!ids.isEmpty()) {
                    entries.put(registry.getRegistryKey().m_135782_().toString(), ids);
                }
            }
            return entries;
        }

        public List<EventBus.Listener> modBusListeners() {
            // Before load creates the context there is no mod bus, so this returns an empty list.
            return context == null ? List.of() : ((EventBus) context.getModEventBus()).getListeners();
        }

        public List<EventBus.Listener> gameBusListeners() {
            return List.copyOf(gameListeners);
        }

        public List<ModConfig> configs() {
            // Reads the global list of ModLoadingContext, so it returns configs in the order they
            // were registered, filtered by mod id.
            return ModLoadingContext.get().getConfigs().stream().filter(c -> c.getModId().equals(modId)).toList();
        }

        public Set<String> commands() {
            return Collections.unmodifiableSet(commands);
        }

        public List<String> errors() {
            return List.copyOf(errors);
        }

        /** What this mod handed the client on its registration events (key mappings, overlays, particle providers, entity renderers), by kind. */
        public Map<String, List<String>> clientRegistrations() {
            return Collections.unmodifiableMap(clientRegistrations);
        }

        /** The built-in data packs this mod's AddPackFindersEvent listeners offered. */
        public List<Pack> packs() {
            return List.copyOf(packs);
        }
    }

    /**
     * modid is "" and bus is "FORGE" when the annotation omits them; dists holds Dist constant
     * names.
     */
    record Subscriber(String className, String modid, String bus, List<String> dists) {
    }

    private final Path gameDir;
    private final List<LoadedMod> mods = new ArrayList<>();
    private final List<String> hostErrors = new ArrayList<>();
    /**
     * Null during load, so errors are only collected; main sets it after the summary so that later
     * errors print as they arrive.
     */
    private PrintStream errorEcho;
    private MinecraftServer server;
    private ServerPlayer player;
    /**
     * Null until OtherMods.registersBus returns; postToMods skips it while it is null.
     */
    private EventBus otherModsBus;

    private ModHost(Path gameDir) {
        // Made absolute so that printSummary's relativize and the error message in start work from
        // a full path.
        this.gameDir = gameDir.toAbsolutePath();
    }

    /** The host of this JVM, loaded on first use. */
    public static synchronized ModHost get() {
        if (instance == null) {
            try {
                // The system property modpack.gameDir wins; without it, each JVM loads into a new
                // temp folder.
                String dir = System.getProperty("modpack.gameDir");
                start(dir != null ? Path.of(dir) : Files.createTempDirectory("modpack-game"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** Loads every mod with the given game folder and starts the server; once per JVM. */
    public static synchronized ModHost start(Path gameDir) {
        // A second start throws and names the folder of the first load.
        if (instance != null) {
            throw new IllegalStateException("The mods are already loaded, from " + instance.gameDir);
        }
        instance = new ModHost(gameDir);
        instance.load();
        return instance;
    }

    public static void main(String[] args) throws IOException {
        // The default folder is "run", relative to the working directory.
        ModHost host = start(Path.of(args.length > 0 ? args[0] : "run"));
        host.printSummary(System.out);
        System.out.println("Server started; commands run as " + host.player.getGameProfile().getName()
                + ". Type a command, or stop.");
        host.errorEcho = System.out;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until end of input or stop; every other line, even an empty one, is followed by
        // one game tick.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.equals("stop") || line.equals("/stop")) {
                break;
            }
            if (!line.isEmpty()) {
                host.run(line).forEach(System.out::println);
            }
            host.tick(1);
        }
        // Shutdown posts LevelEvent.Unload for every level and then ServerStoppedEvent; nothing
        // else is torn down.
        host.server.getAllLevels().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level)));
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(host.server));
        System.out.println("Server stopped.");
    }

    public Path gameDir() {
        return gameDir;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player() {
        return player;
    }

    public List<LoadedMod> mods() {
        return List.copyOf(mods);
    }

    public LoadedMod mod(String modId) {
        return mods.stream().filter(m -> m.modId.equals(modId)).findFirst().orElse(null);
    }

    /** Runs one command line as the stand-in player and returns the messages it sent the player. */
    public List<String> run(String line) {
        // Only messages added after this count are returned: with 3 received before and 5 after,
        // the last 2 come back as strings.
        int before = player.getReceivedMessages().size();
        CommandSourceStack source = player.m_20203_();
        server.m_129892_().m_230957_(source, line);
        List<Component> received = player.getReceivedMessages();
        return received.subList(before, received.size()).stream().map(Component::getString).toList();
    }

    /**
     * Runs game ticks as the server's loop would: ServerTickEvent around each tick and, in each level, its clock,
     * its LevelTickEvent and the tick of every entity in it (the player's tick posts its PlayerTickEvent); then the
     * client's tick (ClientTickEvent), its level and local player those of the player's dimension.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            // Iterates a copy, so a listener that adds a level during the tick does not disturb
            // the loop.
            for (ServerLevel level : List.copyOf(server.getAllLevels())) {
                level.tickTime();
                MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
                for (Entity entity : level.entities()) {
                    // An entity for which m_213877_ is true, or whose m_9236_ is no longer this
                    // level, is not ticked here.
                    if (!entity.m_213877_() && entity.m_9236_() == level) {
                        entity.m_8119_();
                    }
                }
                MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            // countTick runs after the END event, so END listeners see the count before this tick
            // is added.
            server.countTick();
            // Runs before ClientTickEvent, so client listeners see a level and local player
            // matching the server player after this tick.
            followPlayer();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /**
     * What the integrated server tells its client of the player: a level of the player's dimension (one more when
     * the player changes dimension) that shows the other entities of the server's level, and the local player at
     * the player's place.
     */
    private void followPlayer() {
        Minecraft client = Minecraft.m_91087_();
        Level level = player.m_9236_();
        // A new ClientLevel is made only when there is none or its m_46472_ key differs from the
        // player's level; otherwise the same one is kept. For example, when the player moves into
        // a pack dimension, a new level and a new LocalPlayer replace the old ones.
        if (client.f_91073_ == null || !client.f_91073_.m_46472_().equals(level.m_46472_())) {
            client.f_91073_ = new ClientLevel(level.m_46472_()) {
                @Override
                public List<Entity> entities() {
                    List<Entity> seen = super.entities();
                    level.entities().stream().filter(entity -> entity != player).forEach(seen::add);
                    return seen;
                }
            };
            // f_91074_ and player are given the same LocalPlayer.
            client.f_91074_ = client.player = new LocalPlayer(client.f_91073_);
        }
        // The position is copied on every call, not only when a new level is made.
        client.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    public void printSummary(PrintStream out) {
        out.println("Loaded " + mods.size() + " mod(s); game folder " + gameDir);
        for (LoadedMod mod : mods) {
            out.println("== " + mod.modId + (mod.modClass != null ? " (" + mod.modClass + ")" : " (no @Mod class)"));
            mod.registryEntries().forEach((registry, ids) ->
                    out.println("  registered " + registry + " (" + ids.size() + "): " + String.join(", ", ids)));
            mod.configs().forEach(config -> out.println("  config " + config.getType() + ": "
                    + gameDir.relativize(config.getFullPath())));
            out.println("  mod bus listeners: " + describe(mod.modBusListeners()));
            out.println("  game bus listeners: " + describe(mod.gameListeners));
            OtherMods.contentOf(mod.modId).forEach((kind, ids) ->
                    out.println("  " + kind + " (" + ids.size() + "): " + String.join(", ", ids)));
            out.println("  commands: " + (mod.commands.isEmpty() ? "none" : "/" + String.join(", /", mod.commands)));
            mod.clientRegistrations.forEach((kind, ids) ->
                    out.println("  client " + kind + " (" + ids.size() + "): " + String.join(", ", ids)));
            if (!mod.packs.isEmpty()) {
                out.println("  data packs: " + String.join(", ", mod.packs.stream().map(Pack::m_10446_).toList()));
            }
            mod.errors.forEach(error -> out.println("  error: " + error));
        }
        hostErrors.forEach(error -> out.println("error: " + error));
    }

    /**
     * Counts listeners by event name in sorted order: two RegisterEvent listeners and one
     * FMLCommonSetupEvent listener give "3 (FMLCommonSetupEvent, RegisterEvent x2)".
     */
    private static String describe(List<EventBus.Listener> listeners) {
        if (listeners.isEmpty()) {
            return "none";
        }
        Map<String, Integer> byEvent = new TreeMap<>();
        listeners.forEach(l -> byEvent.merge(eventName(l.eventType()), 1, Integer::sum));
        List<String> parts = new ArrayList<>();
        byEvent.forEach((name, count) -> parts.add(count > 1 ? name + " x" + count : name));
        return listeners.size() + " (" + String.join(", ", parts) + ")";
    }

    private static String eventName(Class<?> type) {
        // Drops the package and turns $ into a dot, so
        // net.minecraftforge.event.TickEvent$ServerTickEvent becomes TickEvent.ServerTickEvent.
        return type.getName().substring(type.getName().lastIndexOf('.') + 1).replace('$', '.');
    }

    @SuppressWarnings("unchecked")
    private void load() {
        // Paths are set before the client is constructed or any config is loaded.
        FMLPaths.loadAbsolutePaths(gameDir);
        new Minecraft(new Window(0L)); // the client, which loads the mods as it starts
        ForgeRegistries.ITEMS.getValues(); // the game's own registries exist before any mod's
        EventBus gameBus = (EventBus) MinecraftForge.EVENT_BUS;
        // A listener's error goes to the mod whose classes include the listener's owner class, or
        // to hostErrors when none does.
        gameBus.setExceptionHandler((listener, error) -> fail(modOf(listener.ownerClass()), listener, error));
        discover();

        // Construction, then the subscribers of each mod's classes on their bus.
        for (LoadedMod mod : mods) {
            mod.context = new FMLJavaModLoadingContext(mod.modId);
            ((EventBus) mod.context.getModEventBus()).setExceptionHandler((listener, error) -> fail(mod, listener, error));
            // Listeners past this index after construction and subscriber registration are taken
            // as this mod's game-bus listeners.
            int gameBefore = gameBus.getListeners().size();
            if (mod.modClass != null) {
                withMod(mod, () -> construct(mod));
            }
            for (Subscriber subscriber : mod.subscribers) {
                // Only subscribers whose dists include CLIENT are registered; a subscriber without
                // dists defaults to both sides and is registered too.
                if (subscriber.dists.contains(Dist.CLIENT.name())) {
                    // bus "MOD" picks the mod's bus and any other value picks the game bus;
                    // Class.forName also initializes the class.
                    withMod(mod, () -> (subscriber.bus.equals("MOD") ? mod.context.getModEventBus() : gameBus)
                            .register(Class.forName(subscriber.className)));
                }
            }
            mod.gameListeners.addAll(gameBus.getListeners().subList(gameBefore, gameBus.getListeners().size()));
        }

        // The other mods' registry entries wait on a bus of their own; their game-bus subscribers go on the game bus.
        withMod(null, () -> otherModsBus = OtherMods.registersBus());
        withMod(null, OtherMods::registerGameSubscribers);

        // Registries, each in turn on every mod bus; then attributes, configs and setup.
        Set<ForgeRegistry<?>> filled = new LinkedHashSet<>();
        // ForgeRegistry.all() is re-read after each pass because a RegisterEvent listener can
        // create new registries; each registry is posted exactly once, since filled.add fails on
        // repeats.
        for (List<ForgeRegistry<?>> pending = ForgeRegistry.all(); !filled.containsAll(pending); pending = ForgeRegistry.all()) {
            for (ForgeRegistry<?> registry : pending) {
                if (filled.add(registry)) {
                    postToMods(() -> new RegisterEvent(registry));
                }
            }
        }
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        // One map is shared across all buses, so every type a listener creates is in attributes
        // afterwards.
        postToMods(() -> new EntityAttributeCreationEvent(attributes));
        Map<EntityType<? extends LivingEntity>, List<Attribute>> added = new HashMap<>();
        // Each type created above starts with an empty list of extra attributes.
        attributes.keySet().forEach(type -> added.put(type, new ArrayList<>()));
        // As in Forge, the event lists every type with an attribute set, the vanilla ones too.
        for (ResourceLocation id : BuiltInRegistries.f_256780_.m_6566_()) {
            EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(id);
            if (DefaultAttributes.m_22301_(type)) {
                added.putIfAbsent((EntityType<? extends LivingEntity>) type, new ArrayList<>());
            }
        }
        EntityAttributeModificationEvent modification = new EntityAttributeModificationEvent(added);
        OtherMods.addPlayerAttributes(modification);
        postToMods(() -> modification);
        // Each type's entry is rebuilt: the values of DefaultAttributes.m_22297_ go into a new
        // builder, the extra attributes are added, and DefaultAttributes.put stores the result.
        added.forEach((type, extra) -> {
            AttributeSupplier.Builder builder = AttributeSupplier.m_22244_();
            DefaultAttributes.m_22297_(type).values().forEach(builder::m_22268_);
            extra.forEach(builder::m_22266_);
            DefaultAttributes.put(type, builder.m_22265_());
        });
        // Configs of every type except SERVER load before setup; server configs wait until the
        // server exists, below.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() != ModConfig.Type.SERVER) {
                withMod(mod(config.getModId()), config::load);
            }
        }
        // Common setup comes first, then the OtherMods events, then client setup.
        postSetup(FMLCommonSetupEvent::new);
        // The supplier is called once per bus, so each bus gets its own event instance, and
        // afterPost runs after each post.
        for (Supplier<Event> event : OtherMods.registrationEvents()) {
            withMod(null, () -> {
                Event posted = event.get();
                otherModsBus.post(posted);
                OtherMods.afterPost(posted);
            });
            for (LoadedMod mod : mods) {
                withMod(mod, () -> {
                    Event posted = event.get();
                    mod.context.getModEventBus().post(posted);
                    OtherMods.afterPost(posted);
                });
            }
        }
        postSetup(FMLClientSetupEvent::new);
        for (LoadedMod mod : mods) {
            // Client registrations run after client setup, into each mod's own clientRegistrations
            // map.
            withMod(mod, () -> ClientRegistrations.post(mod.context.getModEventBus(), mod.clientRegistrations));
        }

        // The integrated server: server configs, commands, start, and the player joining.
        server = new MinecraftServer();
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.SERVER) {
                withMod(mod(config.getModId()), config::load);
            }
        }
        for (LoadedMod mod : mods) {
            List<RepositorySource> sources = new ArrayList<>();
            // Each mod collects its own sources; every pack a source offers is recorded and its
            // dimensions are added as levels, with failures filed under that mod.
            withMod(mod, () -> mod.context.getModEventBus().post(new AddPackFindersEvent(PackType.SERVER_DATA, sources::add)));
            sources.forEach(source -> source.m_7686_(pack -> {
                mod.packs.add(pack);
                withMod(mod, () -> addDimensions(pack));
            }));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));
        // Each top-level command is credited to the mod whose classes hold its code; a command
        // matching no mod is not listed.
        for (CommandNode<CommandSourceStack> command : server.m_129892_().getDispatcher().getRoot().getChildren()) {
            LoadedMod owner = modOf(commandClass(command));
            if (owner != null) {
                owner.commands.add(command.getName());
            }
        }
        // Load events cover the pack dimensions added above, and they come before
        // ServerStartingEvent and ServerStartedEvent.
        server.getAllLevels().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level)));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        // A name-based UUID, so the player's id is the same on every run.
        player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.nameUUIDFromBytes(new byte[0]), "Player"));
        server.m_6846_().placeNewPlayer(player);
        // The client gets its level and local player at once, before the first tick.
        followPlayer();
    }

    /** A level for each dimension a data pack defines (data/<namespace>/dimension/<name>.json). */
    private void addDimensions(Pack pack) throws IOException {
        // Only directory-backed packs with a data folder are searched.
        if (!(pack.m_10445_() instanceof PathPackResources resources) || !Files.isDirectory(resources.root().resolve("data"))) {
            return;
        }
        ResourceKey<Registry<Level>> dimensions = ResourceKey.m_135788_(new ResourceLocation("dimension"));
        try (Stream<Path> files = Files.walk(resources.root().resolve("data"), 3)) {
            for (Path file : files.filter(f -> f.getParent().getFileName().toString().equals("dimension")
                    && f.getFileName().toString().endsWith(".json")).toList()) {
                String name = file.getFileName().toString();
                String namespace = file.getParent().getParent().getFileName().toString();
                ServerLevel level = server.addLevel(ResourceKey.m_135785_(dimensions,
                        new ResourceLocation(namespace, name.substring(0, name.length() - ".json".length()))));
                // The build height comes from the dimension type the dimension names, when the pack holds it.
                ResourceLocation type = new ResourceLocation(readJson(file).get("type").getAsString());
                Path typeFile = resources.root().resolve("data/" + type.m_135827_() + "/dimension_type/" + type.m_135815_() + ".json");
                if (Files.isRegularFile(typeFile)) {
                    JsonObject dimensionType = readJson(typeFile);
                    // The numbers are passed as they stand: min_y -64 with height 384 gives
                    // setBuildHeight(-64, 384).
                    level.setBuildHeight(dimensionType.get("min_y").getAsInt(), dimensionType.get("height").getAsInt());
                }
            }
        }
    }

    private static JsonObject readJson(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The class that holds the code of the first command found in the node's tree. */
    private static String commandClass(CommandNode<CommandSourceStack> node) {
        if (node.getCommand() != null) {
            String name = node.getCommand().getClass().getName();
            // A lambda's class name holds $$Lambda, so "com.x.Cmd$$Lambda$12/0x1" is cut back to
            // "com.x.Cmd".
            int synthetic = name.indexOf("$$Lambda");
            return synthetic < 0 ? name : name.substring(0, synthetic);
        }
        // Depth-first: a node without a command yields the first class found among its children,
        // or null if none has one.
        return node.getChildren().stream().map(ModHost::commandClass).filter(c -> c != null).findFirst().orElse(null);
    }

    private void postToMods(Supplier<Event> event) {
        // otherModsBus gets its own instance first, then each mod in modId order.
        if (otherModsBus != null) {
            withMod(null, () -> otherModsBus.post(event.get()));
        }
        for (LoadedMod mod : mods) {
            withMod(mod, () -> mod.context.getModEventBus().post(event.get()));
        }
    }

    private void postSetup(Supplier<ParallelDispatchEvent> event) {
        for (LoadedMod mod : mods) {
            withMod(mod, () -> {
                ParallelDispatchEvent setup = event.get();
                mod.context.getModEventBus().post(setup);
                // Work queued during the post runs at once, inside the same withMod, so its errors
                // go to this mod.
                setup.runEnqueuedWork();
            });
        }
    }

    private interface Step {
        void run() throws Exception;
    }

    /** Runs a step with the mod as the active one; what it throws is kept as the mod's error. */
    private void withMod(LoadedMod mod, Step step) {
        // The context is set even when mod is null, and it is cleared in finally so no later code
        // runs as this mod.
        ModLoadingContext.get().setActiveContext(mod == null ? null : mod.context);
        try {
            step.run();
        } catch (Throwable e) {
            // Reflective calls wrap the mod's own exception, so that cause is kept instead of the
            // wrapper.
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            error(mod, cause.toString());
        } finally {
            ModLoadingContext.get().setActiveContext(null);
        }
    }

    private void fail(LoadedMod mod, EventBus.Listener listener, Throwable error) {
        String message = eventName(listener.eventType()) + " in " + listener.ownerClass() + ": " + error;
        error(mod, message);
    }

    private void error(LoadedMod mod, String message) {
        (mod == null ? hostErrors : mod.errors).add(message);
        if (errorEcho != null) {
            errorEcho.println("error: " + (mod == null ? "" : mod.modId + ": ") + message);
        }
    }

    private LoadedMod modOf(String className) {
        // With several mods in one root, all share the class set, so the first in modId order
        // wins; null when no mod has the class.
        return mods.stream().filter(m -> m.classes.contains(className)).findFirst().orElse(null);
    }

    private void construct(LoadedMod mod) throws Exception {
        Class<?> type = Class.forName(mod.modClass);
        Object modObject;
        try {
            // The constructor that takes the loading context is preferred, and the no-argument one
            // is the fallback; any other failure reaches withMod.
            modObject = type.getDeclaredConstructor(FMLJavaModLoadingContext.class).newInstance(mod.context);
        } catch (NoSuchMethodException e) {
            modObject = type.getDeclaredConstructor().newInstance();
        }
        ModList.get().setModObject(mod.modId, modObject);
    }

    /** Every META-INF/mods.toml on the classpath, and the annotated classes of the root it sits in. */
    private void discover() {
        try {
            List<URL> tomls = Collections.list(ModHost.class.getClassLoader().getResources("META-INF/mods.toml"));
            for (URL toml : tomls) {
                // "jar:file:/x.jar!/META-INF/mods.toml" gives the root "jar:file:/x.jar!/".
                String root = toml.toString().substring(0, toml.toString().length() - "META-INF/mods.toml".length());
                List<LoadedMod> found = new ArrayList<>();
                try (InputStream in = toml.openStream()) {
                    // One mods.toml can declare several mods; each [[mods]] entry's modId becomes
                    // a LoadedMod.
                    List<Config> entries = new TomlParser().parse(in).get("mods");
                    for (Config entry : entries) {
                        found.add(new LoadedMod(entry.get("modId"), root));
                    }
                }
                scan(toml, found);
                Path rootPath = rootPath(toml);
                found.forEach(mod -> ModList.get().addMod(mod.modId, rootPath));
                mods.addAll(found);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Sorted by modId, so every later loop runs in the same order whatever the classpath
        // order.
        mods.sort((a, b) -> a.modId.compareTo(b.modId));
    }

    /** The root of the mod file that holds this mods.toml: its folder, or the opened jar. */
    private static Path rootPath(URL toml) throws IOException {
        try {
            if (toml.getProtocol().equals("jar")) {
                // The text up to "!/" is the jar URI; if a file system for it is already open,
                // that one is reused.
                URI jar = URI.create(toml.toString().substring(0, toml.toString().indexOf("!/")));
                try {
                    return FileSystems.newFileSystem(jar, Map.of()).getPath("/");
                } catch (FileSystemAlreadyExistsException e) {
                    return FileSystems.getFileSystem(jar).getPath("/");
                }
            }
            // For a folder, two parents up from META-INF/mods.toml is the root.
            return Path.of(toml.toURI()).getParent().getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private void scan(URL toml, List<LoadedMod> found) throws IOException {
        Map<String, String> modClasses = new HashMap<>();
        List<Subscriber> subscribers = new ArrayList<>();
        Set<String> classes = new LinkedHashSet<>();
        Consumer<InputStream> read = in -> {
            try {
                readClass(in.readAllBytes(), classes, modClasses, subscribers);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            // With caches off, the JarFile belongs to this connection alone, so the try block can
            // close it.
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            read.accept(in);
                        }
                    }
                }
            }
        } else {
            Path root;
            try {
                root = Path.of(toml.toURI()).getParent().getParent();
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    try (InputStream in = Files.newInputStream(file)) {
                        read.accept(in);
                    }
                }
            }
        }
        for (LoadedMod mod : found) {
            mod.classes.addAll(classes);
            mod.modClass = modClasses.get(mod.modId);
            // A subscriber without a modid belongs to the first mod of its root.
            subscribers.stream().filter(s -> s.modid.equals(mod.modId) || s.modid.isEmpty() && mod == found.get(0))
                    .forEach(mod.subscribers::add);
        }
    }

    private static void readClass(byte[] bytes, Set<String> classes, Map<String, String> modClasses,
                                  List<Subscriber> subscribers) {
        ClassReader reader = new ClassReader(bytes);
        String className = reader.getClassName().replace('/', '.');
        classes.add(className);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(MOD)) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            // Every element of @Mod maps its value to this class; the element name
                            // is not checked.
                            modClasses.put((String) value, className);
                        }
                    };
                }
                if (!descriptor.equals(SUBSCRIBER)) {
                    return null;
                }
                // Defaults for elements the annotation leaves out.
                Map<String, String> values = new HashMap<>(Map.of("modid", "", "bus", "FORGE"));
                List<String> dists = new ArrayList<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.put(name, String.valueOf(value));
                    }

                    @Override
                    public void visitEnum(String name, String enumDescriptor, String value) {
                        // bus is an enum element, so its constant name is stored, for example
                        // "MOD".
                        values.put(name, value);
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String ignored, String enumDescriptor, String value) {
                                // The value array's entries are Dist constants, collected by name.
                                dists.add(value);
                            }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        // An empty value list means both CLIENT and DEDICATED_SERVER.
                        subscribers.add(new Subscriber(className, values.get("modid"), values.get("bus"),
                                dists.isEmpty() ? Arrays.asList(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name()) : dists));
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
