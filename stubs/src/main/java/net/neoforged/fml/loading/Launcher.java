// Stand-in host, part two: the start. Does NeoForge's part and no more: finds the @Mod classes of
// the mod that META-INF/neoforge.mods.toml names, builds them with a mod bus and a ModContainer,
// loads the registered configs to TOML files, posts the registration events, then starts a client
// with a local player and an in-process server with that player, and ticks them. The server runs
// on its own thread; it is the client's own (singleplayer) or, with remote, one it connects to.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class Launcher {
    public static final String PLAYER_NAME = "Dev";

    public final Path gameDir;
    public final ModContainer container;
    public final List<Object> mods = new ArrayList<>();
    public final RegisterKeyMappingsEvent keyMappings = new RegisterKeyMappingsEvent();
    public final RegisterColorHandlersEvent.ItemTintSources tintSources = new RegisterColorHandlersEvent.ItemTintSources();
    public final Minecraft minecraft;
    public final MinecraftServer server;
    private final ExecutorService serverThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, MinecraftServer.THREAD_NAME);
        thread.setDaemon(true);
        return thread;
    });

    private Launcher(Path gameDir, boolean remote) throws Exception {
        this.gameDir = gameDir;
        ModsToml toml = ModsToml.read();
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(toml.modIds().get(0), modBus);
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        scan(Paths.get(toml.location().toURI()).getParent().getParent(), modClasses, subscribers);
        modClasses.sort(Comparator.comparing(c -> c.getAnnotation(Mod.class).dist().length == 1));
        // Every @Mod class is built here, and below every @EventBusSubscriber is registered,
        // whatever its dist list says; FML skips the classes meant for the other physical side.
        for (Class<?> modClass : modClasses) mods.add(construct(modClass, modBus));
        for (Class<?> subscriber : subscribers) registerSubscriber(subscriber, modBus);

        // Only CLIENT configs are loaded here and SERVER configs further down, so COMMON and
        // STARTUP configs are registered but never read from or written to a file, whereas
        // NeoForge loads both.
        loadConfigs(ModConfig.Type.CLIENT);
        // These five are the only lifecycle events posted, in this order, so listeners for
        // FMLCommonSetupEvent, RegisterEvent and the other events NeoForge posts are never called.
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterClientPayloadHandlersEvent());
        modBus.post(keyMappings);
        modBus.post(tintSources);
        modBus.post(new FMLClientSetupEvent());

        minecraft = new Minecraft();
        server = remote ? new MinecraftServer() : new IntegratedServer();
        Network.setServer(server);
        // SERVER configs are loaded once per launch from config/ under the game directory, not
        // from the world's serverconfig folder when a world loads as NeoForge does.
        loadConfigs(ModConfig.Type.SERVER);
        if (remote) container.getConfigs().stream().filter(c -> c.type() == ModConfig.Type.SERVER).forEach(c -> c.spec().syncToRemoteClient());
        else minecraft.setSingleplayerServer((IntegratedServer) server);
        UUID uuid = UUID.nameUUIDFromBytes(PLAYER_NAME.getBytes());
        ServerPlayer serverPlayer = server.addPlayer(uuid);
        serverPlayer.setPermissions(new PermissionSet(4));
        serverPlayer.connection = minecraft;
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer(minecraft.level);
        minecraft.player.setUUID(uuid);
        minecraft.player.setPermissions(new PermissionSet(4));
        minecraft.level.addPlayer(minecraft.player);
    }

    public static Launcher start(Path gameDir) {
        return start(gameDir, false);
    }

    public static Launcher start(Path gameDir, boolean remote) {
        try {
            return new Launcher(gameDir, remote);
        } catch (Exception e) {
            throw new IllegalStateException("The mod failed to start", e);
        }
    }

    /** One game tick: the server, then the client. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            onServer(server::tick);
            minecraft.tick();
        }
    }

    public void onServer(Runnable task) {
        onServer(() -> {
            task.run();
            return null;
        });
    }

    /** Runs server-side code where the server runs it, on the server thread. */
    public <T> T onServer(Callable<T> task) {
        try {
            return serverThread.submit(task).get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException runtime) throw runtime;
            if (e.getCause() instanceof Error error) throw error;
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public Path configFile(ModConfig config) {
        return gameDir.resolve("config").resolve(config.getFileName());
    }

    private void loadConfigs(ModConfig.Type type) throws IOException {
        for (ModConfig config : container.getConfigs()) {
            if (config.type() != type) continue;
            Path file = configFile(config);
            Files.createDirectories(file.getParent());
            CommentedFileConfig toml = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
            toml.load();
            config.spec().acceptConfig(toml);
            toml.save();
        }
    }

    private static void scan(Path root, List<Class<?>> modClasses, List<Class<?>> subscribers) throws Exception {
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : classFiles) {
            List<String> annotations = new ArrayList<>();
            try (InputStream in = Files.newInputStream(file)) {
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        annotations.add(descriptor);
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
            boolean mod = annotations.contains("L" + Mod.class.getName().replace('.', '/') + ";");
            boolean subscriber = annotations.contains("L" + EventBusSubscriber.class.getName().replace('.', '/') + ";");
            if (!mod && !subscriber) continue;
            String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name);
            if (mod) modClasses.add(type);
            if (subscriber) subscribers.add(type);
        }
    }

    private Object construct(Class<?> modClass, IEventBus modBus) throws Exception {
        Constructor<?> constructor = modClass.getDeclaredConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> param = constructor.getParameterTypes()[i];
            if (param == IEventBus.class) args[i] = modBus;
            else if (param == ModContainer.class) args[i] = container;
            else if (param == Dist.class) args[i] = Dist.CLIENT;
            else throw new IllegalStateException("Cannot give " + param + " to " + modClass);
        }
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    /** Static listeners of mod-bus events go to the mod bus, the others to the game bus. */
    private static void registerSubscriber(Class<?> subscriber, IEventBus modBus) {
        boolean modEvents = false, gameEvents = false;
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            boolean modEvent = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
            modEvents |= modEvent;
            gameEvents |= !modEvent;
        }
        if (modEvents) modBus.register(subscriber);
        if (gameEvents) NeoForge.EVENT_BUS.register(subscriber);
    }

    public void report() throws IOException {
        System.out.println("Mod " + container.getModId() + ": " + mods.stream().map(m -> m.getClass().getName()).toList());
        for (ModConfig config : container.getConfigs()) {
            System.out.println("== " + config.type() + " config " + configFile(config) + " ==");
            System.out.println(Files.readString(configFile(config)));
            for (ModConfigSpec.ConfigValue<?> value : config.spec().getValues())
                System.out.println("  " + String.join(".", value.getPath()) + " = " + value.get());
        }
        System.out.println("Key mappings (" + keyMappings.getMappings().size() + "):");
        for (KeyMapping mapping : keyMappings.getMappings())
            System.out.println("  " + mapping.getName() + " [" + mapping.getCategory().id() + "] key " + mapping.getKeyCode());
        System.out.println("Payloads, server side: " + Network.serverHandlers().keySet());
        System.out.println("Payloads, client side: " + Network.clientHandlers().keySet());
        System.out.println("Item tint sources: " + tintSources.getSources().keySet());
    }

    public static void main(String[] args) throws IOException {
        Launcher launcher = start(Paths.get(args.length > 0 ? args[0] : "run"));
        launcher.tick(20);
        launcher.report();
        System.out.println("Ran " + launcher.server.getTickCount() + " ticks.");
        System.exit(0);
    }
}
