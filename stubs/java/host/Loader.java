// Stand-in for the Fabric loader: reads fabric.mod.json, boots the real Mixin library through its
// own service, defines the project's classes through Mixin's transformer, creates the game
// stand-in, calls the mod's client entrypoints, then plays standard input into the game.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Loader {
    private static final List<Path> CLASS_FOLDERS = new ArrayList<>();
    private static JsonObject mod;
    private static Path modRoot;
    private static IMixinTransformer transformer;
    private static ClassLoader classes;
    private static Object game;

    public static void main(final String[] args) throws Exception {
        boot().getClass().getMethod("run", BufferedReader.class).invoke(game, new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Once a JVM, since Mixin makes one transformer a JVM; returns the game. */
    public static synchronized Object boot() throws Exception {
        if (game != null) {
            return game;
        }
        ClassLoader parent = Loader.class.getClassLoader();
        URL modJson = parent.getResource("fabric.mod.json");
        modRoot = Path.of(modJson.toURI()).getParent();
        mod = new JsonParser().parse(new InputStreamReader(modJson.openStream())).getAsJsonObject();
        // Under exec:java and Surefire java.class.path is no guide to the project's class folders.
        for (URL folder : Collections.list(parent.getResources(""))) {
            if (folder.getProtocol().equals("file")) {
                CLASS_FOLDERS.add(Path.of(folder.toURI()));
            }
        }

        MixinBootstrap.init();
        // With no platform agents the side is unknown, and the "client" mixins would be skipped.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        LoaderMixinService service = (LoaderMixinService) MixinService.getService();
        service.enterDefaultPhase();
        transformer = service.createTransformer();
        classes = new ModClassLoader(parent);

        Thread.currentThread().setContextClassLoader(classes);
        game = classes.loadClass("net.minecraft.client.Minecraft").getConstructor().newInstance();
        // Only the client entrypoints run; Fabric Loader runs each main entrypoint before them.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Object initializer = classes.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
            initializer.getClass().getMethod("onInitializeClient").invoke(initializer);
        }
        game.getClass().getMethod("start").invoke(game);
        return game;
    }

    public static String modId() {
        return mod.get("id").getAsString();
    }

    public static Path modRoot() {
        return modRoot;
    }

    public static ClassLoader classes() {
        return classes;
    }

    /** A class's bytes from the project's folders, else, when asked, from the parent; else null. */
    static byte[] classBytes(final String name, final boolean fromParent) {
        String file = name.replace('.', '/') + ".class";
        try {
            for (Path folder : CLASS_FOLDERS) {
                if (Files.isRegularFile(folder.resolve(file))) {
                    return Files.readAllBytes(folder.resolve(file));
                }
            }
            try (InputStream in = fromParent ? Loader.class.getClassLoader().getResourceAsStream(file) : null) {
                return in == null ? null : in.readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Defines the project's classes but this package's; the parent gives everything else. */
    private static final class ModClassLoader extends ClassLoader {
        ModClassLoader(final ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) {
                    return loaded;
                }
                byte[] bytes = name.startsWith("host.") ? null : classBytes(name, false);
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                return defineClass(name, bytes, 0, bytes.length);
            }
        }
    }
}
