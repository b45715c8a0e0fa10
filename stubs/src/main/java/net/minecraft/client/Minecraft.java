// Stand-in for Minecraft's client: the local player and level, options, a task queue, and a tick
// that ends with NeoForge's ClientTickEvent.Post, as the real client's tick does.
package net.minecraft.client;

import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public final Font font = new Font();
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public int missTime;
    public final MouseHandler mouseHandler = new MouseHandler();
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public HitResult hitResult;
    private int fps;
    private int frames;
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final ResourceManager resourceManager = new ResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(this);
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private IntegratedServer singleplayerServer;
    private Window window;

    /** Opens the window, whose GL context is current on the thread that builds the client. */
    public Minecraft() {
        instance = this;
        window = new Window();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(IntegratedServer server) {
        singleplayerServer = server;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** Shows a screen at the stand-in window's GUI size; null closes it. */
    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) screen.init(this, getWindow().getGuiScaledWidth(), getWindow().getGuiScaledHeight());
    }

    /** What the crosshair is on: the first block within the player's reach, as vanilla picks. */
    private void pick() {
        // Only blocks are hit-tested here, so hitResult is never an entity; the game's pick also
        // finds entities.
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1.0F);
        double reach = gameMode.getPlayerMode() == GameType.CREATIVE ? 5.0 : 4.5;
        hitResult = level.clip(new ClipContext(eye, eye.add(look.x * reach, look.y * reach, look.z * reach), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }

    /** Vanilla's order of key handling; its consumeClick call sites are counted by mixins. */
    private void handleKeybinds() {
        // Apart from the hotbar slots, clicks are only drained here. The game also opens screens,
        // swaps hands, drops items and starts using items from them.
        while (options.keyTogglePerspective.consumeClick()) {
        }
        while (options.keySmoothCamera.consumeClick()) {
        }
        for (int i = 0; i < 9; i++) {
            if (options.keyHotbarSlots[i].consumeClick()) player.getInventory().selected = i;
        }
        while (options.keySocialInteractions.consumeClick()) {
        }
        while (options.keyInventory.consumeClick()) {
        }
        while (options.keyAdvancements.consumeClick()) {
        }
        while (options.keySwapOffhand.consumeClick()) {
        }
        while (options.keyDrop.consumeClick()) {
        }
        while (options.keyChat.consumeClick()) {
        }
        if (gui.screen() == null && options.keyCommand.consumeClick()) {
        }
        boolean attacked = false;
        if (player.isUsingItem()) {
            if (!options.keyUse.isDown()) player.stopUsingItem();
            while (options.keyAttack.consumeClick()) {
            }
            while (options.keyUse.consumeClick()) {
            }
            while (options.keyPickItem.consumeClick()) {
            }
        } else {
            while (options.keyAttack.consumeClick()) {
                attacked |= startAttack();
            }
            while (options.keyUse.consumeClick()) {
            }
            while (options.keyPickItem.consumeClick()) {
            }
        }
        continueAttack(gui.screen() == null && !attacked && options.keyAttack.isDown() && mouseHandler.isMouseGrabbed());
    }

    private boolean startAttack() {
        if (missTime > 0) return false;
        if (hitResult instanceof BlockHitResult block && block.getType() == HitResult.Type.BLOCK) {
            gameMode.startDestroyBlock(block.getBlockPos(), block.getDirection());
        } else {
            // Every miss sets 10 here. The game skips the penalty when the game mode has no miss
            // time, as in creative, and also resets the attack strength ticker.
            missTime = 10;
        }
        player.swing(InteractionHand.MAIN_HAND);
        // This always returns false, unlike the game, which returns true when the block under the
        // crosshair breaks at once.
        return false;
    }

    private void continueAttack(boolean leftClick) {
        if (!leftClick) missTime = 0;
        if (missTime <= 0 && !this.player.isUsingItem()) {
            if (leftClick && hitResult instanceof BlockHitResult block && block.getType() == HitResult.Type.BLOCK) {
                if (gameMode.continueDestroyBlock(block.getBlockPos(), block.getDirection())) player.swing(InteractionHand.MAIN_HAND);
            } else {
                gameMode.stopDestroyBlock();
            }
        }
    }

    /** Draws one frame of the HUD. */
    public void renderGui(GuiGraphicsExtractor graphics) {
        frames++;
        gui.render(graphics);
    }

    /** Frames drawn in the last second of ticks. */
    public int getFps() {
        return fps;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        if (missTime > 0) missTime--;
        if (level != null && level.getGameTime() % 20 == 0) {
            fps = frames;
            frames = 0;
        }
        if (level != null) level.tickTime();
        if (player != null && gui.screen() == null) {
            pick();
            handleKeybinds();
        }
        if (player != null) {
            itemInHandRenderer.tick();
            player.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
