/*
 * An in-game tuning overlay for item transforms. While it is toggled open, each client tick reads
 * debug keys to pick one of the registered Transform entries, select a category (translate, rotate
 * or scale) and an axis, and nudge that value by a step chosen from held modifier keys. After the
 * crosshair GUI layer draws, the current values are written as text, with the selected component
 * in green. The tick and render handlers share only static state: the open flag, the current
 * transform, and the selected category and axis. A print key writes the values to standard output
 * as pose-stack calls.
 */
package com.dranemex.goodmc.client;

import com.dranemex.goodmc.client.util.ModHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class Debugger {

    private static GuiGraphicsExtractor graphics;

    /**
     * Each constructor appends itself to Transform.transforms, so the list order is this
     * declaration order and index 0 is first person.
     */
    public static Transform
            firstPerson = new Transform("First Person"),
            firstPersonAnim = new Transform("First Person Animation"),
            thirdPerson = new Transform("Third Person"),
            gui = new Transform("GUI"),
            dropped = new Transform("Dropped");


    /**
     * Works only because the five fields above are initialized first in static order; declared
     * earlier, get(0) would hit an empty list.
     */
    public static Transform current = Transform.transforms.get(0);

    /**
     * Count of rows drawn in the current frame; render resets it to 0 afterwards, so every frame
     * starts again at the top.
     */
    private static int lines = 0;
    /**
     * Row n is drawn at startY + textGap * n, so the first row sits at 5 + 10 * 1 = 15 and the
     * second at 25.
     */
    private static int startY = 5;

    private static int textY = 0;
    private static int textGap = 10;

    private static Font font;

    private static boolean open = false;

    @SubscribeEvent
    public void renderDebugMenu(RenderGuiLayerEvent.Post event) {

        // Draws nothing while closed, and draws once per frame by reacting only to the crosshair
        // layer's post event.
        if(!open)
            return;

        if(!event.getName().equals(VanillaGuiLayers.CROSSHAIR)) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();

        // Skips drawing when no player exists, such as on the title screen.
        if (mc.player == null) {
            return;
        }

        // Kept in statics because drawLine reads font and graphics rather than taking them as
        // arguments.
        font = mc.font;
        graphics = event.getGuiGraphics();

        render();
    }

    private static void render() {

        float x = current.translations[Transform.x];
        float y = current.translations[Transform.y];
        float z = current.translations[Transform.z];

        float rotX = current.rotations[Transform.x];
        float rotY = current.rotations[Transform.y];
        float rotZ = current.rotations[Transform.z];

        float scaleX = current.scales[Transform.x];
        float scaleY = current.scales[Transform.y];
        float scaleZ = current.scales[Transform.z];

        drawLine("--- DEBUG ---");
        drawLine("Transform: " + current.name);
        drawLine();
        drawLine("Translate:");
        // highlight prefixes each number with a colour code, and "§r" resets formatting so the
        // next label is not coloured.
        drawLine("X: " + highlight(Transform.categoryTranslations, Transform.x) + ModHelper.format(x) + "§r, Y: " + highlight(Transform.categoryTranslations, Transform.y) + ModHelper.format(y) + "§r, Z: " + highlight(Transform.categoryTranslations, Transform.z) + ModHelper.format(z));
        drawLine();
        drawLine("Rotate:");
        drawLine("X: " + highlight(Transform.categoryRotations, Transform.x) + ModHelper.format(rotX) + "§r, Y: " + highlight(Transform.categoryRotations, Transform.y) + ModHelper.format(rotY) + "§r, Z: " + highlight(Transform.categoryRotations, Transform.z) + ModHelper.format(rotZ));
        drawLine();
        drawLine("Scale:");
        drawLine("X: " + highlight(Transform.categoryScales, Transform.x) + ModHelper.format(scaleX) + "§r, Y: " + highlight(Transform.categoryScales, Transform.y) + ModHelper.format(scaleY) + "§r, Z: " + highlight(Transform.categoryScales, Transform.z) + ModHelper.format(scaleZ));
        drawLine();
        drawLine("Force Render: " + (current.forceRender ? "§aON" : "§4OFF"));

        // Without this reset, lines would keep growing and each frame's text would be drawn lower
        // than the last.
        lines = 0;
    }

    private static void drawLine() {
        drawLine("");
    }

    private static void drawLine(String line) {
        // Incremented before computing Y, so rows are 1-based and the top row lands at startY +
        // textGap.
        lines++;

        textY = startY + textGap * lines;

        graphics.text(font, line, 5, textY, 0xFFFFFFFF, true);
    }

    /**
     * Returns the green code only for the one category and axis pair currently selected; every
     * other component gets white.
     */
    private static String highlight(byte category, byte axis) {
        if(Transform.category == category && Transform.axis == axis)
            return "§a";
        else
            return "§f";
    }

    @SubscribeEvent
    public void tick(ClientTickEvent.Post event) {

        // Checked before the open guard, so the toggle key also works while the overlay is closed.
        if (KeyInputHandler.animDebug.clicked(KeyInputHandler.animDebug.OPEN))
            open = !open;

        if (font == null)
            font = Minecraft.getInstance().font;

        if(!open)
            return;

        if (KeyInputHandler.animDebug.clicked(KeyInputHandler.animDebug.CHANGE_TRANSFORM)) {

            // Wraps around the list: with five transforms, index 4 is reset to -1 and the
            // pre-increment below selects index 0.
            if (Transform.index >= Transform.transforms.size()-1)
                Transform.index = -1;

            current = Transform.transforms.get(++Transform.index);
        }

        // The step is read before applying the edits, so a modifier held in the same tick already
        // changes that tick's increment.
        float transformAmount = handleSensitivity();

        handleTransforms(transformAmount);
        handleCategoryChange();
        handleAxisChange();

        handlePrint();

        handleForceRender();
    }

    private static void handlePrint() {
        if (KeyInputHandler.animDebug.clicked(KeyInputHandler.animDebug.PRINT)) {
            // Prints source lines with three decimals for pasting into code; the scale line below
            // has no trailing newline.
            System.out.printf("poseStack.translate(side * %.3f, %.3f, %.3f);%n", current.translations[Transform.x], current.translations[Transform.y], current.translations[Transform.z]);
            System.out.printf("poseStack.rotateAround(Axis.XP.rotationDegrees(%.3fF), anchorX, anchorY, anchorZ);%n", current.rotations[Transform.x]);
            System.out.printf("poseStack.rotateAround(Axis.YP.rotationDegrees(side * %.3fF), anchorX, anchorY, anchorZ);%n", current.rotations[Transform.y]);
            System.out.printf("poseStack.rotateAround(Axis.ZP.rotationDegrees(side * %.3fF), anchorX, anchorY, anchorZ);%n", current.rotations[Transform.z]);
            System.out.printf("poseStack.scale(%.3fF, %.3fF, %.3fF);", current.scales[Transform.x], current.scales[Transform.y], current.scales[Transform.z]);
        }
    }

    private static float handleSensitivity() {
        // Checked in order, so if several modifiers are held the first match wins; holding both
        // control keys gives 0.1.
        if (KeyInputHandler.animDebug.down(KeyInputHandler.animDebug.LOW_SENSITIVITY))
            return 0.1F;
        else if (KeyInputHandler.animDebug.down(KeyInputHandler.animDebug.LOWER_SENSITIVITY))
            return 0.001F;
        else if (KeyInputHandler.animDebug.down(KeyInputHandler.animDebug.HIGH_SENSITIVITY))
            return 10F;
        else
            return 1;
    }

    private static void handleTransforms(float amount) {
        // categories rows are the same arrays as translations, rotations and scales, so this write
        // changes what render shows. Both keys can fire in one tick and cancel out.
        if (KeyInputHandler.animDebug.clicked(KeyInputHandler.animDebug.INCREMENT))
            current.categories[Transform.category][Transform.axis] += amount;

        if (KeyInputHandler.animDebug.clicked(KeyInputHandler.animDebug.DECREMENT))
            current.categories[Transform.category][Transform.axis] -= amount;
    }

    private static void handleCategoryChange() {
        if (KeyInputHandler.animDebug.clicked(KeyInputHandler.animDebug.CHANGE_CATEGORY_UP))
            Transform.changeCategoryUp();

        if (KeyInputHandler.animDebug.clicked(KeyInputHandler.animDebug.CHANGE_CATEGORY_DOWN))
            Transform.changeCategoryDown();
    }

    private static void handleAxisChange() {
        // shouldTrigger fires on a tap and then every tick once the key has been held ten ticks,
        // so axis changes repeat while held.
        if (KeyInputHandler.animDebug.shouldTrigger(KeyInputHandler.animDebug.CHANGE_AXIS_FORWARD))
            Transform.changeAxisForward();

        if (KeyInputHandler.animDebug.shouldTrigger(KeyInputHandler.animDebug.CHANGE_AXIS_BACKWARD))
            Transform.changeAxisBackward();
    }

    private static void handleForceRender() {
        if (KeyInputHandler.animDebug.clicked(KeyInputHandler.animDebug.FORCE_RENDER))
            current.forceRender = !current.forceRender;
    }

    public static boolean open() {
        return open;
    }

    /**
     * Holds one context's translation, rotation and scale vectors, plus static selection state
     * shared by all instances.
     */
    public static class Transform {
        public final String name;
        public static List<Transform> transforms = new LinkedList<>();
        public static int
                index = 0;

        /**
         * Axis values double as array indices 0 to 2 into each vector; axis is the currently
         * selected one.
         */
        public static byte
                x = 0,
                y = 1,
                z = 2,
                axis = Transform.x;

        /**
         * Category values index the categories array; category is the currently selected row.
         */
        public static byte
                categoryTranslations = 0,
                categoryRotations = 1,
                categoryScales = 2,
                category = Transform.categoryTranslations;

        public float[] translations, rotations, scales;
        public float[][]
                categories;
        private boolean forceRender;

        public Transform(String name) {
            init();

            transforms.add(this);

            this.name = name;

            forceRender = false;
        }
        private void init() {
            translations = new float[] {0F, 0F, 0F};
            rotations = new float[] {0F, 0F, 0F};
            scales = new float[] {1F, 1F, 1F};

            // Wraps the same three arrays rather than copies, so writes through categories and
            // through the named fields stay in sync.
            categories = new float[][]{
                    translations,
                    rotations,
                    scales
            };
        }
        public void reset() {
            // Resets in place instead of allocating new arrays, which keeps categories pointing at
            // the live vectors.
            for(int i = 0; i < 3; i++) {
                translations[i] = 0;
                rotations[i] = 0;
                scales[i] = 1;
            }
        }
        public static void resetAll() {
            for(Transform transform : transforms)
                transform.reset();
        }
        public static void changeAxisForward() {
            if(axis >= Transform.z)
                axis = Transform.x;
            else
                axis++;
        }
        public static void changeAxisBackward() {
            if(axis <= Transform.x)
                axis = Transform.z;
            else
                axis--;
        }
        /**
         * Steps forward through the list as shown on screen (translate, rotate, scale), wrapping
         * from scales back to translations; changeCategoryUp steps the other way.
         */
        public static void changeCategoryDown() {
            if(category >= categoryScales)
                category = categoryTranslations;
            else
                category++;
        }
        public static void changeCategoryUp() {
            if(category <= categoryTranslations)
                category = categoryScales;
            else
                category--;
        }
        public static void resetForceRenderers() {
            for(Transform transform : transforms)
                transform.unforce();
        }
        public void force() {
            forceRender = true;
        }
        public void unforce() {
            forceRender = false;
        }
        public boolean forced() {
            return forceRender;
        }
    }
}
