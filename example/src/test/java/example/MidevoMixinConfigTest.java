/*
 * Checks midevo's mixin config against the classes in its jar. It reads the config's name from the
 * jar manifest and parses the JSON. It then compares the names listed as common or client with the
 * top-level class files under the mixin package. For each class, ASM reads the @Mixin targets;
 * each target must be loadable. The class must also sit in the client list exactly when its bytes
 * name client-side code. The helpers are static and share no state between calls.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraftforge.forgespi.locating.IModFile;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/** midevo's 124 mixins, joined through the mixin config its jar names. */
class MidevoMixinConfigTest {
    /**
     * Serves both as the expected "package" value in the config and, split on dots, as the jar
     * path walked for class files.
     */
    private static final String PKG = "com.midevo.evvirex.mixins";
    /** Client-side code: the game's renderer and GeckoLib's models, or any client package but midevo's own. */
    private static final Pattern CLIENT_CODE = Pattern.compile("com/mojang/blaze3d/|software/bernie/geckolib/(model|renderer)/");
    /**
     * Matches a slash-separated name ending in /client/, such as net/minecraft/client/.
     * touchesClient then ignores matches that lie inside com/midevo/.
     */
    private static final Pattern CLIENT_PACKAGE = Pattern.compile("[A-Za-z0-9_/]*/client/");

    // The manifest names the config; the config names every mixin class of the package, common or client;
    // each is a @Mixin whose targets resolve, and exactly those that touch client-side code are client-only.
    @Test
    void mixinConfigJoinsEveryMixin() throws IOException {
        // Called only so the host is started and ModList is filled before it is read.
        ModHost.get();
        IModFile file = ModList.get().getModFileById("midevo").getFile();
        Manifest manifest;
        try (InputStream in = Files.newInputStream(file.findResource("META-INF", "MANIFEST.MF"))) {
            manifest = new Manifest(in);
        }
        String configName = manifest.getMainAttributes().getValue("MixinConfigs");
        assertEquals("midevo.mixins.json", configName);
        JsonObject config = JsonParser.parseString(Files.readString(file.findResource(configName))).getAsJsonObject();
        assertEquals(PKG, config.get("package").getAsString());
        List<String> common = new ArrayList<>();
        List<String> client = new ArrayList<>();
        config.getAsJsonArray("mixins").forEach(e -> common.add(e.getAsString()));
        config.getAsJsonArray("client").forEach(e -> client.add(e.getAsString()));
        Set<String> listed = new TreeSet<>(common);
        listed.addAll(client);
        // The two counts together rule out duplicates: 124 distinct names from 124 entries means
        // no name repeats within or across the two lists.
        assertEquals(124, listed.size());
        assertEquals(124, common.size() + client.size());

        Path root = file.findResource(PKG.split("\\."));
        Set<String> compiled = new TreeSet<>();
        try (var files = Files.walk(root)) {
            // Inner classes (names with $) are skipped because the config lists only top-level
            // mixin classes.
            for (Path path : files.filter(p -> p.toString().endsWith(".class") && !p.getFileName().toString().contains("$")).toList()) {
                // The path is relative to the package root and turned into dots. For example,
                // sub/FooMixin.class becomes sub.FooMixin once the suffix is cut.
                String relative = root.relativize(path).toString().replace('/', '.');
                compiled.add(relative.substring(0, relative.length() - ".class".length()));
            }
        }
        // Set equality checks both directions: every listed mixin has a class file, and every
        // class file is listed.
        assertEquals(listed, compiled);
        for (String name : compiled) {
            byte[] bytes = Files.readAllBytes(root.resolve(name.replace('.', '/') + ".class"));
            List<String> targets = mixinTargets(bytes);
            assertTrue(!targets.isEmpty(), name + " has no @Mixin target");
            // ISO-8859-1 maps each byte to exactly one char. The ASCII names in the class's
            // constant pool therefore survive intact for the regex search, and no byte can fail to
            // decode.
            boolean clientSide = touchesClient(new String(bytes, StandardCharsets.ISO_8859_1));
            for (String target : targets) {
                assertNotNull(classFor(target), name + ": " + target);
            }
            // A mixin that names client code but sits in the common list, or the reverse, fails
            // here with its side in the message.
            assertEquals(clientSide, client.contains(name), name + (clientSide ? " touches client code" : " is common"));
        }
    }

    /** Whether the class text (its names, in either spelling) names client-side code. */
    private static boolean touchesClient(String text) {
        // Dots become slashes so both spellings are caught: string targets in dotted form and
        // internal names in slashed form.
        String names = text.replace('.', '/');
        if (CLIENT_CODE.matcher(names).find()) return true;
        Matcher matcher = CLIENT_PACKAGE.matcher(names);
        while (matcher.find()) {
            // Only a client package outside midevo's own counts as client-side code.
            if (!matcher.group().contains("com/midevo/")) return true;
        }
        return false;
    }

    /** The class names in @Mixin's value (class literals) and targets (strings). */
    private static List<String> mixinTargets(byte[] bytes) {
        List<String> targets = new ArrayList<>();
        // SKIP_CODE is enough because only class annotations are read, so method bodies are not
        // parsed.
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                // Returning null makes ASM skip every annotation other than @Mixin.
                if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String ignored, Object value) {
                                // ASM passes class literals as Type and string targets as String;
                                // both are reduced to a class name.
                                targets.add(value instanceof Type type ? type.getClassName() : (String) value);
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return targets;
    }

    private static Class<?> classFor(String name) {
        try {
            // initialize is false, so checking that a target exists runs none of its static
            // initializers. A missing class gives null, and the assertNotNull message names it.
            return Class.forName(name, false, MidevoMixinConfigTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
