package example;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.merlin204.avalon.epicfight.animations.AvalonAttackAnimation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.guide.registry.GuideRegistry;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;
import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.gameasset.Armatures;

/**
 * The part of loading that the other mods of the pack would do: their registry entries (the DeferredRegisters of
 * the stand-ins, on a bus of their own), and the registration events that Epic Fight and ArcQuest post on every
 * mod's bus while they load.
 */
final class OtherMods {
    private static final String DEFERRED_REGISTER = "Lnet/minecraftforge/registries/DeferredRegister;";
    private static final String ANIMATION_ACCESSOR = "Lyesman/epicfight/api/animation/AnimationManager$AnimationAccessor;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final List<DeferredRegister<?>> REGISTERS = new ArrayList<>();

    private OtherMods() {
    }

    /**
     * A bus holding every DeferredRegister that a stand-in class declares as a static field, that class's static
     * listeners (as its mod's bus would), and their animations.
     */
    static EventBus registersBus() {
        EventBus bus = new EventBus();
        for (String className : classesWith(DEFERRED_REGISTER)) {
            try {
                Class<?> type = Class.forName(className);
                bus.register(type);
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == DeferredRegister.class) {
                        field.setAccessible(true);
                        ((DeferredRegister<?>) field.get(null)).register(bus);
                        REGISTERS.add((DeferredRegister<?>) field.get(null));
                    }
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                throw new IllegalStateException("Cannot read the registers of " + className, e);
            }
        }
        registerNamedItems(bus);
        bus.addListener(OtherMods::registerHolderAnimations);
        return bus;
    }

    /** The stand-ins' @Mod.EventBusSubscriber classes go on the game bus, as Forge puts the other mods' there. */
    static void registerGameSubscribers() throws ClassNotFoundException {
        for (String className : classesWith(SUBSCRIBER)) {
            MinecraftForge.EVENT_BUS.register(Class.forName(className));
        }
    }

    /**
     * The items of the other mods that the pack names only by id (example/other_mods_items.txt): plain items
     * under their mods' namespaces, for those no stand-in registers.
     */
    private static void registerNamedItems(EventBus bus) {
        java.util.Set<ResourceLocation> declared = new java.util.HashSet<>();
        for (DeferredRegister<?> register : REGISTERS) {
            for (RegistryObject<?> entry : register.getEntries()) {
                declared.add(entry.getId());
            }
        }
        Map<String, DeferredRegister<Item>> byNamespace = new LinkedHashMap<>();
        for (String line : readLines("/example/other_mods_items.txt")) {
            ResourceLocation id = new ResourceLocation(line);
            if (declared.add(id)) {
                byNamespace.computeIfAbsent(id.m_135827_(), namespace -> DeferredRegister.create(ForgeRegistries.ITEMS, namespace))
                        .register(id.m_135815_(), () -> new Item(new Item.Properties()));
            }
        }
        for (DeferredRegister<Item> register : byNamespace.values()) {
            register.register(bus);
            REGISTERS.add(register);
        }
    }

    /** The non-blank lines of a resource that do not start with '#'. */
    private static List<String> readLines(String resource) {
        try (InputStream in = OtherMods.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("Missing resource " + resource);
            }
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).lines().map(String::trim)
                    .filter(line -> !line.isEmpty() && !line.startsWith("#")).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The events Epic Fight and ArcQuest post on each mod's bus once the registries are filled, in their order. */
    static List<Supplier<Event>> registrationEvents() {
        List<Supplier<Event>> events = new ArrayList<>();
        events.add(() -> new AnimationManager.AnimationRegistryEvent());
        events.add(EntityPatchRegistryEvent::new);
        events.add(WeaponCapabilityPresetRegistryEvent::new);
        events.add(SkillBuildEvent::new);
        events.add(ArcQuestRegistrationEvent.Quest::new);
        events.add(ArcQuestRegistrationEvent.Dialogue::new);
        events.add(ArcQuestRegistrationEvent.Guide::new);
        events.add(ArcQuestRegistrationEvent.Npc::new);
        events.add(ArcQuestRegistrationEvent.Trade::new);
        return events;
    }

    /** After an event went to a mod: the animation builders the mod handed in are run. */
    static void afterPost(Event event) {
        if (event instanceof AnimationManager.AnimationRegistryEvent animations) {
            animations.runBuilders();
        }
    }

    /** What the mod added to the other mods' registries: network channels and ArcQuest content, by kind. */
    static Map<String, List<String>> contentOf(String modId) {
        Map<String, List<String>> content = new LinkedHashMap<>();
        content.put("network channels", NetworkRegistry.channels().stream().map(SimpleChannel::getName)
                .filter(id -> id.m_135827_().equals(modId)).map(ResourceLocation::toString).toList());
        content.put("quests", ids(QuestRegistry.QUESTS.keySet(), modId));
        content.put("dialogues", ArcQuestRegistrationEvent.Dialogue.TREES.keySet().stream()
                .filter(id -> id.startsWith(modId + ":")).toList());
        content.put("guides", ids(GuideRegistry.GUIDES.keySet(), modId));
        content.put("npcs", ArcQuestRegistrationEvent.Npc.SPECS.values().stream()
                .filter(spec -> spec.bindings.stream().anyMatch(b -> b.dialogueId != null && b.dialogueId.startsWith(modId + ":")))
                .map(spec -> spec.entityType).toList());
        content.put("trade shops", ArcQuestRegistrationEvent.Trade.SHOPS.keySet().stream()
                .filter(id -> id.startsWith(modId + ":")).toList());
        content.values().removeIf(List::isEmpty);
        return content;
    }

    private static List<String> ids(java.util.Collection<ResourceLocation> ids, String modId) {
        return ids.stream().filter(id -> id.m_135827_().equals(modId)).map(ResourceLocation::toString).toList();
    }

    /**
     * The classes of the stand-ins' jar (or folder) that declare a static field of the given type, or carry the given
     * annotation.
     */
    private static List<String> classesWith(String descriptor) {
        List<String> found = new ArrayList<>();
        Path root;
        try {
            root = Path.of(DeferredRegister.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        try (InputStream in = Files.newInputStream(file)) {
                            read(in, descriptor, found);
                        }
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                read(in, descriptor, found);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Collections.sort(found);
        return found;
    }

    private static void read(InputStream in, String descriptor, List<String> found) throws IOException {
        ClassReader reader = new ClassReader(in.readAllBytes());
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String annotationDescriptor, boolean visible) {
                if (annotationDescriptor.equals(descriptor)) {
                    found.add(reader.getClassName().replace('/', '.'));
                }
                return null;
            }

            @Override
            public FieldVisitor visitField(int access, String name, String fieldDescriptor, String signature, Object value) {
                if ((access & Opcodes.ACC_STATIC) != 0 && fieldDescriptor.equals(descriptor)) {
                    String className = reader.getClassName().replace('/', '.');
                    if (!found.contains(className)) {
                        found.add(className);
                    }
                }
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /** The other mods' attributes go to players, as those mods add them on EntityAttributeModificationEvent. */
    static void addPlayerAttributes(EntityAttributeModificationEvent event) {
        for (DeferredRegister<?> register : REGISTERS) {
            for (RegistryObject<?> entry : register.getEntries()) {
                if (entry.isPresent() && entry.get() instanceof Attribute attribute) {
                    event.add(EntityType.f_20532_, attribute);
                }
            }
        }
    }

    /**
     * The other mods' animations, as they register them on Epic Fight's animation event: each static accessor field
     * of a stand-in holder (bar the final ones, which it sets itself) gets an accessor under the holder's namespace
     * (its package's mod segment) and the field's name, to a placeholder animation of the type the field declares (no
     * clip data: it names no time of its own).
     */
    private static void registerHolderAnimations(AnimationManager.AnimationRegistryEvent event) {
        Map<String, List<Field>> byNamespace = new LinkedHashMap<>();
        for (String className : classesWith(ANIMATION_ACCESSOR)) {
            try {
                Class<?> holder = Class.forName(className);
                String[] packageName = holder.getPackageName().split("\\.");
                String namespace = packageName[packageName[0].equals("com") ? 2 : 1];
                for (Field field : holder.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && field.getType() == AnimationManager.AnimationAccessor.class) {
                        byNamespace.computeIfAbsent(namespace, key -> new ArrayList<>()).add(field);
                    }
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                throw new IllegalStateException("Cannot read the animations of " + className, e);
            }
        }
        byNamespace.forEach((namespace, fields) -> event.newBuilder(namespace, builder -> {
            for (Field field : fields) {
                Class<?> type = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                try {
                    field.set(null, builder.nextAccessor(field.getName().toLowerCase(Locale.ROOT), accessor -> placeholder(type, accessor)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static StaticAnimation placeholder(Class<?> type, AnimationManager.AnimationAccessor accessor) {
        if (type == AvalonAttackAnimation.class) {
            return new AvalonAttackAnimation(0.0F, accessor, Armatures.BIPED, 0.0F, 0.0F,
                    new AvalonAttackAnimation.AvalonPhase(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, InteractionHand.MAIN_HAND, 0.0F, null, null));
        }
        AttackAnimation.Phase phase = new AttackAnimation.Phase(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, (Collider) null);
        if (type == BasicAttackAnimation.class) {
            return new BasicAttackAnimation(0.0F, accessor, Armatures.BIPED, phase);
        }
        if (type == AttackAnimation.class) {
            return new AttackAnimation(0.0F, accessor, Armatures.BIPED, phase);
        }
        return new StaticAnimation(false, accessor, Armatures.BIPED);
    }
}
