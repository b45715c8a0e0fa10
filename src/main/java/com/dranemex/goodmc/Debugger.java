/*
 * Provides an in-game tuning overlay for a set of Transform records (rotation, translation,
 * per-axis scale and a forceRender flag), one per DebugMode, with the static field current
 * pointing at the record being edited. checkDebugging flips the debugging flag from the backslash
 * key, and onRenderText draws either the value screen or the key list while that flag is set.
 * handleDebugInput reads the keyboard and changes the mode, axes, sensitivity or the fields of
 * current. All state is static and shared by these methods. One-shot actions compare each key with
 * a stored was-pressed flag so they fire once per press, while the arrow, add and subtract keys
 * act on every call while held.
 */
package com.dranemex.goodmc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.input.Keyboard;

@Mod.EventBusSubscriber(modid = "goodmc")
public class Debugger {
	/**
	 * Toggled by backslash in checkDebugging; only onRenderText reads it, so it hides the overlay
	 * but does not stop handleDebugInput from editing values.
	 */
	public static boolean debugging = false;
	/**
	 * Holds the key state from the previous call; the toggles below fire only on a change from up
	 * to down, so holding a key flips its state once.
	 */
	private static boolean debuggingWasPressed = false;
	private static boolean debuggingModeWasPressed = false;
	private static boolean changeRotateAxisWasPressed = false;
	private static boolean changeTranslateAxisWasPressed = false;

	/**
	 * Must stay paired with current; setDebugMode always reassigns both together, and the starting
	 * pair is swingFirstPerson with debugSwingFirstPerson.
	 */
	public static DebugMode debugMode = DebugMode.swingFirstPerson;

	/**
	 * Each Transform adds itself to Transform.transforms when constructed, so every field declared
	 * here is reached by Transform.resetForceRenders.
	 */
	public static Transform debugBlockingFirstPersonOffhand = new Transform(); // Very similar to blockingFirstPerson, just offhand
	public static Transform debugBlockingFirstPerson = new Transform();
	public static Transform debugItemheldFirstPerson = new Transform();
	public static Transform debugItemheldToolOrSwordThirdPerson = new Transform();
	public static Transform debugItemheldBowThirdPerson = new Transform();
	public static Transform debugItemheldThirdPerson = new Transform();
	public static Transform debugBlockheldThirdPerson = new Transform();
	public static Transform debugFishingRodThirdPerson = new Transform();
	public static Transform debugFishingRodFirstPerson = new Transform();
	public static Transform debugBowDrawingFirstPerson = new Transform();
	public static Transform debugBlockingThirdPerson = new Transform();
	public static Transform debugBlockingThirdPersonArm = new Transform();
	public static Transform debugBlockHittingFirstPerson = new Transform();
	public static Transform debugSwingFirstPerson = new Transform();
	public static Transform debugEatingFirstPerson = new Transform();
	public static Transform debugBowSwing = new Transform();
	public static Transform debugShieldThirdPerson = new Transform();
	public static Transform debugShieldBlockingThirdPerson = new Transform();

	public static Transform debugItemheldToolOrSwordThirdPersonOffhand = new Transform();
	public static Transform debugItemheldBowThirdPersonOffhand = new Transform();
	public static Transform debugItemheldThirdPersonOffhand = new Transform();
	public static Transform debugBlockheldThirdPersonOffhand = new Transform();
	public static Transform debugFishingRodThirdPersonOffhand = new Transform();
	public static Transform debugBlockingThirdPersonOffhand = new Transform();
	public static Transform debugShieldThirdPersonOffhand = new Transform();
	public static Transform debugShieldBlockingThirdPersonOffhand = new Transform();

	public static Transform debugSneak = new Transform();

	/**
	 * An alias to one of the fields above, not a copy, so every edit made through it changes that
	 * mode's stored Transform.
	 */
	public static Transform current = debugSwingFirstPerson;
	
	/**
	 * Both axes cycle x to y to z and back to x, each on its own key.
	 */
	public static Axis debugRotateAxis = Axis.x;
	public static Axis debugTranslateAxis = Axis.x;

	/**
	 * Multiplies every step size; at 1.0 a translate or scale step is 0.001 and a rotate step is
	 * 0.05.
	 */
	private static float sensitivity = 1.0f;
	private static boolean wasIncreaseSensitivityPressed = false;
	private static boolean wasDecreaseSensitivityPressed = false;
	private static boolean wasResetPressed = false;

	private static boolean wasViewKeybindsPressed = false;
	/**
	 * When true the overlay shows the key list instead of the values; Ctrl+K toggles it.
	 */
	private static boolean viewingKeybinds = false;

	private static boolean wasForceRenderPressed = false;
	private static boolean wasResetForceRenderersPressed = false;

	@SubscribeEvent
	public static void onRenderText(RenderGameOverlayEvent.Post event) {
		// The Post event fires once for each overlay element type, so filtering to TEXT draws the
		// debug text once per frame rather than once per element.
		if (event.getType() == RenderGameOverlayEvent.ElementType.TEXT && debugging) {
			if (viewingKeybinds) {
				renderKeybinds();
			} else {
				renderMainDebugScreen();
				renderCurrentModeVariables();
			}
		}
	}

	// Main debug screen rendering
	private static void renderMainDebugScreen() {
		// Each call passes the text, an x and y screen position, and the color 0xFFFFFF (white);
		// the y values keep lines apart and the x of 250 puts hints in a second column.
		Minecraft.func_71410_x().field_71466_p.func_175063_a("------Debug------", 10.0f, 10.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Mode: " + getDebugMode(debugMode), 10.0f, 35.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Press CTRL + R to reset the current mode", 250.0f, 35.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Press CTRL + K to view keybinds", 250.0f, 50.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Rotating: " + debugRotateAxis, 10.0f, 60.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Translating: " + debugTranslateAxis, 10.0f, 85.0f, 0xFFFFFF);
		// Sensitivity is shown to two decimals, which is enough for its smallest step of 0.01.
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Sensitivity: " + String.format("%.2f", sensitivity), 10.0f, 110.0f, 0xFFFFFF);
	}

	// Current mode variables rendering
	private static void renderCurrentModeVariables() {
		Minecraft.func_71410_x().field_71466_p.func_175063_a(getDebugMode(debugMode) + " change: ", 10.0f, 150.0f, 0xFFFFFF);
		// Six decimals are used because steps can be tiny; at sensitivity 0.01 a translate step is
		// 0.00001, shown as a change from 0.000000 to 0.000010.
		Minecraft.func_71410_x().field_71466_p.func_175063_a("rotateX: " + String.format("%.6f", current.rotateX), 10.0f, 165.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("rotateY: " + String.format("%.6f", current.rotateY), 10.0f, 180.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("rotateZ: " + String.format("%.6f", current.rotateZ), 10.0f, 195.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("translateX: " + String.format("%.6f", current.translateX), 10.0f, 215.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("translateY: " + String.format("%.6f", current.translateY), 10.0f, 230.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("translateZ: " + String.format("%.6f", current.translateZ), 10.0f, 245.0f, 0xFFFFFF);
		// Only scaleX is shown through scale(); scaleUp and scaleDown move all three axes by the
		// same amount, so they stay equal unless a field is written directly.
		Minecraft.func_71410_x().field_71466_p.func_175063_a("scale: " + String.format("%.6f", current.scale()), 10.0f, 265.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("forceRender: " + current.forceRender, 10.0f, 285.0f, 0xFFFFFF);
	}

	// Keybinds rendering
	private static void renderKeybinds() {
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Press CTRL + K to return to debug view", 10.0f, 10.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Change translate axis: DIVIDE", 10.0f, 25.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Change rotate axis: MULTIPLY", 10.0f, 40.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Translate up: UP", 10.0f, 55.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Translate down: DOWN", 10.0f, 70.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Rotate up: ADD", 10.0f, 85.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Rotate down: SUBTRACT", 10.0f, 100.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Reset current mode: CTRL + R", 10.0f, 115.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Change mode: CTRL + M", 10.0f, 130.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Change sensitivity: CTRL + EQUALS / CTRL + MINUS", 10.0f, 145.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Scale up: RIGHT, Scale down: LEFT", 10.0f, 160.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Toggle forceRender: SEMICOLON", 10.0f, 175.0f, 0xFFFFFF);
		Minecraft.func_71410_x().field_71466_p.func_175063_a("Reset forceRenderers: CTRL + F", 10.0f, 190.0f, 0xFFFFFF);
	}

	// Check for debugging mode activation
	public static void checkDebugging() {
		// Edge-detected toggle: debugging flips only on the call where backslash goes from up to
		// down.
		boolean isDown = Keyboard.isKeyDown(Keyboard.KEY_BACKSLASH);
		if (isDown && !debuggingWasPressed) {
			debugging = !debugging;
		}
		debuggingWasPressed = isDown;
	}

	/**
	 * Order matters: the mode switch runs first, so later edits in the same call already apply to
	 * the new current, and handleReset runs before handleDebug, so a held arrow key still adds one
	 * step after a reset in the same call.
	 */
	public static void handleDebugInput() {
		setDebugMode();
		handleAxis();
		handleSensitivity();
		handleReset();
		handleDebug();
		handleViewKeybinds();
	}

	// Set debug mode and handle mode cycling
	private static void setDebugMode() {
		// Only right Ctrl counts here, while Ctrl+K, Ctrl+R and Ctrl+F accept either Ctrl key.
		boolean debuggingModeIsDown = Keyboard.isKeyDown(Keyboard.KEY_M) && (Keyboard.isKeyDown(Keyboard.KEY_RCONTROL));
		if (debuggingModeIsDown && !debuggingModeWasPressed) {
			// Moves to the next constant in DebugMode's declaration order and repoints current to
			// the matching Transform; sneak wraps around to blockingFirstPersonOffhand. A constant
			// without a case here leaves both fields unchanged, so cycling would stop at it.
			switch (debugMode) {
				case blockingFirstPersonOffhand:
					debugMode = DebugMode.blockingFirstPerson;
					current = debugBlockingFirstPerson;
					break;
				case blockingFirstPerson:
					debugMode = DebugMode.itemheldFirstPerson;
					current = debugItemheldFirstPerson;
					break;
				case itemheldFirstPerson:
					debugMode = DebugMode.itemheldToolOrSwordThirdPerson;
					current = debugItemheldToolOrSwordThirdPerson;
					break;
				case itemheldToolOrSwordThirdPerson:
					debugMode = DebugMode.itemheldBowThirdPerson;
					current = debugItemheldBowThirdPerson;
					break;
				case itemheldBowThirdPerson:
					debugMode = DebugMode.itemheldThirdPerson;
					current = debugItemheldThirdPerson;
					break;
				case itemheldThirdPerson:
					debugMode = DebugMode.blockheldThirdPerson;
					current = debugBlockheldThirdPerson;
					break;
				case blockheldThirdPerson:
					debugMode = DebugMode.fishingrodThirdPerson;
					current = debugFishingRodThirdPerson;
					break;
				case fishingrodThirdPerson:
					debugMode = DebugMode.fishingrodFirstPerson;
					current = debugFishingRodFirstPerson;
					break;
				case fishingrodFirstPerson:
					debugMode = DebugMode.bowDrawingFirstPerson;
					current = debugBowDrawingFirstPerson;
					break;
				case bowDrawingFirstPerson:
					debugMode = DebugMode.blockingThirdPerson;
					current = debugBlockingThirdPerson;
					break;
				case blockingThirdPerson:
					debugMode = DebugMode.blockingThirdPersonArm;
					current = debugBlockingThirdPersonArm;
					break;
				case blockingThirdPersonArm:
					debugMode = DebugMode.blockHittingFirstPerson;
					current = debugBlockHittingFirstPerson;
					break;
				case blockHittingFirstPerson:
					debugMode = DebugMode.swingFirstPerson;
					current = debugSwingFirstPerson;
					break;
				case swingFirstPerson:
					debugMode = DebugMode.eatingFirstPerson;
					current = debugEatingFirstPerson;
					break;
				case eatingFirstPerson:
					debugMode = DebugMode.bowSwing;
					current = debugBowSwing;
					break;
				case bowSwing:
					debugMode = DebugMode.shieldThirdPerson;
					current = debugShieldThirdPerson;
					break;
				case shieldThirdPerson:
					debugMode = DebugMode.shieldBlockingThirdPerson;
					current = debugShieldBlockingThirdPerson;
					break;
				case shieldBlockingThirdPerson:
					debugMode = DebugMode.itemheldToolOrSwordThirdPersonOffhand;
					current = debugItemheldToolOrSwordThirdPersonOffhand;
					break;
				case itemheldToolOrSwordThirdPersonOffhand:
					debugMode = DebugMode.itemheldBowThirdPersonOffhand;
					current = debugItemheldBowThirdPersonOffhand;
					break;
				case itemheldBowThirdPersonOffhand:
					debugMode = DebugMode.itemheldThirdPersonOffhand;
					current = debugItemheldThirdPersonOffhand;
					break;
				case itemheldThirdPersonOffhand:
					debugMode = DebugMode.blockheldThirdPersonOffhand;
					current = debugBlockheldThirdPersonOffhand;
					break;
				case blockheldThirdPersonOffhand:
					debugMode = DebugMode.fishingrodThirdPersonOffhand;
					current = debugFishingRodThirdPersonOffhand;
					break;
				case fishingrodThirdPersonOffhand:
					debugMode = DebugMode.blockingThirdPersonOffhand;
					current = debugBlockingThirdPersonOffhand;
					break;
				case blockingThirdPersonOffhand:
					debugMode = DebugMode.shieldThirdPersonOffhand;
					current = debugShieldThirdPersonOffhand;
					break;
				case shieldThirdPersonOffhand:
					debugMode = DebugMode.shieldBlockingThirdPersonOffhand;
					current = debugShieldBlockingThirdPersonOffhand;
					break;
				case shieldBlockingThirdPersonOffhand:
					debugMode = DebugMode.sneak;
					current = debugSneak;
					break;
				case sneak:
					// Loop back to the first mode
					debugMode = DebugMode.blockingFirstPersonOffhand;
					current = debugBlockingFirstPersonOffhand;
					break;
			}
		}

		// Stored on every call, pressed or not, so the next call can tell a fresh press from a
		// held one.
		debuggingModeWasPressed = debuggingModeIsDown;
	}

	/**
	 * Edge-detected like the other toggles; it changes only which screen onRenderText draws, not
	 * which values are edited.
	 */
	private static void handleViewKeybinds() {
		boolean isViewKeybindsDown = (Keyboard.isKeyDown(Keyboard.KEY_RCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_LCONTROL)) && Keyboard.isKeyDown(Keyboard.KEY_K);
		if (isViewKeybindsDown && !wasViewKeybindsPressed) {
			viewingKeybinds = !viewingKeybinds;
		}
		wasViewKeybindsPressed = isViewKeybindsDown;
	}

	private static void handleReset() {
		boolean isResetDown = (Keyboard.isKeyDown(Keyboard.KEY_RCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_LCONTROL)) && Keyboard.isKeyDown(Keyboard.KEY_R);
		if (isResetDown && !wasResetPressed) {
			// Restores only current; forceRender is untouched and is cleared separately by Ctrl+F.
			current.reset();
		}
		wasResetPressed = isResetDown;
	}

	// Handle sensitivity
	private static void handleSensitivity() {
		// Right Ctrl only; increase and decrease keep separate was-pressed flags, so both can be
		// detected in one call.
		boolean isIncreaseSensitivityDown = (Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) && Keyboard.isKeyDown(Keyboard.KEY_EQUALS);
		if (isIncreaseSensitivityDown && !wasIncreaseSensitivityPressed) {
			increaseSensitivity();
		}
		wasIncreaseSensitivityPressed = isIncreaseSensitivityDown;

		boolean isDecreaseSensitivityDown = (Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) && Keyboard.isKeyDown(Keyboard.KEY_MINUS);
		if (isDecreaseSensitivityDown && !wasDecreaseSensitivityPressed) {
			decreaseSensitivity();
		}
		wasDecreaseSensitivityPressed = isDecreaseSensitivityDown;
	}

	// Increase sensitivity
	private static void increaseSensitivity() {
		// Step size depends on magnitude: at 1 or more add 1, from 0.1 up to 1 add 0.1, below 0.1
		// add 0.01. Because the test is >=, 1.0 goes up to 2.0.
		if (sensitivity >= 1.0f) {
			sensitivity += 1.0f;
		} else if (sensitivity >= 0.1) {
			// 0.1 and 0.01 are double literals; compound assignment casts the sum back to float,
			// so repeated steps may land slightly off round decimal values.
			sensitivity += 0.1;
		} else {
			sensitivity += 0.01;
		}
	}

	// Decrease sensitivity
	private static void decreaseSensitivity() {
		System.out.println("decreasing sensitivity");
		// The guard checks only before stepping, so a small positive value can end one step below
		// zero; after that, further decreases are ignored.
		if(sensitivity <= 0.0f) {
			return;
		}
		// The tests here are strict, unlike increaseSensitivity, so 1.0 steps down to 0.9 rather
		// than to 0.0, and 2.0 steps down to 1.0.
		if (sensitivity > 1.0f) {
			sensitivity -= 1.0f;
		} else if (sensitivity > 0.1) {
			sensitivity -= 0.1;
		} else {
			sensitivity -= 0.01;
		}
	}

	// Handle axis changes
	private static void handleAxis() {
		// The LWJGL multiply and divide keys are on the numeric keypad; each press moves its axis
		// one place in the x, y, z cycle.
		boolean changeRotateAxisIsDown = Keyboard.isKeyDown(Keyboard.KEY_MULTIPLY);
		if (changeRotateAxisIsDown && !changeRotateAxisWasPressed) {
			changeRotateAxis();
		}
		changeRotateAxisWasPressed = changeRotateAxisIsDown;

		boolean changeTranslateAxisIsDown = Keyboard.isKeyDown(Keyboard.KEY_DIVIDE);
		if (changeTranslateAxisIsDown && !changeTranslateAxisWasPressed) {
			changeTranslateAxis();
		}
		changeTranslateAxisWasPressed = changeTranslateAxisIsDown;
	}

	private static void handleDebug() {
		// These keys have no edge detection: each call while a key is held applies one step, so
		// the rate depends on how often handleDebugInput is called. Holding both keys of a pair
		// cancels out up to float rounding.
		if (Keyboard.isKeyDown(Keyboard.KEY_UP)) { // UP ARROW
			translateUp();
		}

		if (Keyboard.isKeyDown(Keyboard.KEY_DOWN)) { // DOWN ARROW
			translateDown();
		}

		if (Keyboard.isKeyDown(Keyboard.KEY_ADD)) {
			rotateUp();
		}

		if (Keyboard.isKeyDown(Keyboard.KEY_SUBTRACT)) {
			rotateDown();
		}

		if (Keyboard.isKeyDown(Keyboard.KEY_RIGHT)) {
			scaleUp();
		}

		if (Keyboard.isKeyDown(Keyboard.KEY_LEFT)) {
			scaleDown();
		}

		// Plain semicolon with no Ctrl, edge-detected, toggling forceRender on current only.
		boolean isForceRenderDown = Keyboard.isKeyDown(Keyboard.KEY_SEMICOLON);
		if (isForceRenderDown && !wasForceRenderPressed) {
			current.toggleForceRender();
		}
		wasForceRenderPressed = isForceRenderDown;

		// Ctrl+F clears forceRender on every Transform ever constructed, not just on current.
		boolean isResetForceRenderersDown = (Keyboard.isKeyDown(Keyboard.KEY_RCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_LCONTROL)) && Keyboard.isKeyDown(Keyboard.KEY_F);
		if (isResetForceRenderersDown && !wasResetForceRenderersPressed) {
			Transform.resetForceRenders();
		}
		wasResetForceRenderersPressed = isResetForceRenderersDown;
	}

	/**
	 * All three axes move together to keep scale() meaningful; there is no lower bound, so
	 * repeated scaleDown passes through zero into negative scale.
	 */
	private static void scaleUp() {
		current.scaleX += 0.001f * sensitivity;
		current.scaleY += 0.001f * sensitivity;
		current.scaleZ += 0.001f * sensitivity;
	}

	private static void scaleDown() {
		current.scaleX -= 0.001f * sensitivity;
		current.scaleY -= 0.001f * sensitivity;
		current.scaleZ -= 0.001f * sensitivity;
	}

	private static void rotateDown() {
		// Only the field for the selected rotate axis changes; with sensitivity 1, ten calls lower
		// it by 0.5.
		if (debugRotateAxis == Axis.x) {
			current.rotateX -= 0.05f * sensitivity;
		} else if (debugRotateAxis == Axis.y) {
			current.rotateY -= 0.05f * sensitivity;
		} else if (debugRotateAxis == Axis.z) {
			current.rotateZ -= 0.05f * sensitivity;
		}
	}

	/**
	 * Mirrors rotateDown with the opposite sign, using the same 0.05 times sensitivity step.
	 */
	private static void rotateUp() {
		if (debugRotateAxis == Axis.x) {
			current.rotateX += 0.05f * sensitivity;
		} else if (debugRotateAxis == Axis.y) {
			current.rotateY += 0.05f * sensitivity;
		} else if (debugRotateAxis == Axis.z) {
			current.rotateZ += 0.05f * sensitivity;
		}
	}

	/**
	 * Only the selected translate axis moves; at sensitivity 2 each call lowers it by 0.002.
	 */
	private static void translateDown() {
		if (debugTranslateAxis == Axis.x) {
			current.translateX -= 0.001f * sensitivity;
		} else if (debugTranslateAxis == Axis.y) {
			current.translateY -= 0.001f * sensitivity;
		} else if (debugTranslateAxis == Axis.z) {
			current.translateZ -= 0.001f * sensitivity;
		}
	}

	/**
	 * Mirrors translateDown with the opposite sign, using the same 0.001 times sensitivity step.
	 */
	private static void translateUp() {
		if (debugTranslateAxis == Axis.x) {
			current.translateX += 0.001f * sensitivity;
		} else if (debugTranslateAxis == Axis.y) {
			current.translateY += 0.001f * sensitivity;
		} else if (debugTranslateAxis == Axis.z) {
			current.translateZ += 0.001f * sensitivity;
		}
	}

	// Change translation axis
	private static void changeTranslateAxis() {
		// Fixed cycle x to y to z to x; the rotate axis is cycled separately and does not follow
		// this one.
		switch (debugTranslateAxis) {
			case x:
				debugTranslateAxis = Axis.y;
				break;
			case y:
				debugTranslateAxis = Axis.z;
				break;
			case z:
				debugTranslateAxis = Axis.x;
				break;
		}
	}

	// Change rotation axis
	private static void changeRotateAxis() {
		switch (debugRotateAxis) {
			case x:
				debugRotateAxis = Axis.y;
				break;
			case y:
				debugRotateAxis = Axis.z;
				break;
			case z:
				debugRotateAxis = Axis.x;
				break;
		}
	}

	// enum Axis with names x,y,z
	public enum Axis {
		/**
		 * Lowercase constants are what renderMainDebugScreen prints after "Rotating:" and
		 * "Translating:".
		 */
		x, y, z
	}

	/**
	 * Declaration order matches the cycle in setDebugMode, and each constant also needs a
	 * Transform field and a label in getDebugMode.
	 */
	public enum DebugMode {
		blockingFirstPersonOffhand,
		blockingFirstPerson,
		itemheldFirstPerson,
		itemheldToolOrSwordThirdPerson,
		itemheldBowThirdPerson,
		itemheldThirdPerson,
		blockheldThirdPerson,
		fishingrodThirdPerson,
		fishingrodFirstPerson,
		bowDrawingFirstPerson,
		blockingThirdPerson,
		blockingThirdPersonArm,
		blockHittingFirstPerson,
		swingFirstPerson,
		eatingFirstPerson,
		bowSwing,
		shieldThirdPerson,
		shieldBlockingThirdPerson,
		itemheldToolOrSwordThirdPersonOffhand,
		itemheldBowThirdPersonOffhand,
		itemheldThirdPersonOffhand,
		blockheldThirdPersonOffhand,
		fishingrodThirdPersonOffhand,
		blockingThirdPersonOffhand,
		shieldThirdPersonOffhand,
		shieldBlockingThirdPersonOffhand,
		sneak
	}

	/**
	 * Maps each mode to its overlay label; a null mode throws NullPointerException on the switch,
	 * and a constant without a case gets an empty string.
	 */
	public static String getDebugMode(DebugMode mode) {
		switch (mode) {
			case blockingFirstPersonOffhand:
				return "blocking - first person | offhand";
			case blockingFirstPerson:
				return "blocking - first person";
			case itemheldFirstPerson:
				return "itemheld - first person";
			case itemheldToolOrSwordThirdPerson:
				return "itemheld - tool or sword third person";
			case itemheldBowThirdPerson:
				return "itemheld - bow third person";
			case itemheldThirdPerson:
				return "itemheld - third person";
			case blockheldThirdPerson:
				return "blockheld - third person";
			case fishingrodThirdPerson:
				return "fishing rod - third person";
			case fishingrodFirstPerson:
				return "fishing rod - first person";
			case bowDrawingFirstPerson:
				return "bow drawing - first person";
			case blockingThirdPerson:
				return "blocking - third person";
			case blockingThirdPersonArm:
				return "blocking third person arm";
			case blockHittingFirstPerson:
				return "block hitting - first person";
			case swingFirstPerson:
				return "swing - first person";
			case eatingFirstPerson:
				return "eating - first person";
			case bowSwing:
				return "bow swing";
			case shieldThirdPerson:
				return "shield - third person";
			case shieldBlockingThirdPerson:
				return "shield blocking - third person";
			case itemheldToolOrSwordThirdPersonOffhand:
				return "itemheld - tool or sword third person| offhand";
			case itemheldBowThirdPersonOffhand:
				return "itemheld - bow third person | offhand";
			case itemheldThirdPersonOffhand:
				return "itemheld - third person | offhand";
			case blockheldThirdPersonOffhand:
				return "blockheld - third person | offhand";
			case fishingrodThirdPersonOffhand:
				return "fishing rod - third person | offhand";
			case blockingThirdPersonOffhand:
				return "blocking third person | offhand";
			case shieldThirdPersonOffhand:
				return "shield - third person | offhand";
			case shieldBlockingThirdPersonOffhand:
				return "shield blocking - third person | offhand";
			case sneak:
				return "sneak - third person";
			default:
				return "";
		}
	}

	/**
	 * Plain mutable holder: fields start at identity values (zero rotation and translation, scale
	 * 1) and are edited directly by Debugger's key handlers.
	 */
	public static class Transform {
		// instance variables of Transform
		public float rotateX = 0.0f;
		public float rotateY = 0.0f;
		public float rotateZ = 0.0f;
		public float translateX = 0.0f;
		public float translateY = 0.0f;
		public float translateZ = 0.0f;
		public float scaleX = 1.0f;
		public float scaleY = 1.0f;
		public float scaleZ = 1.0f;
		public boolean forceRender = false;

		/**
		 * Static registry that grows with each constructed Transform and never shrinks; only
		 * resetForceRenders reads it.
		 */
		private static List<Transform> transforms = new ArrayList<Transform>();

		/**
		 * Registering in the constructor means any new Transform, even one not stored in a
		 * Debugger field, is affected by resetForceRenders.
		 */
		public Transform() {
			transforms.add(this);
		}

		/**
		 * Returns the record to the constructor's defaults, except forceRender, which keeps its
		 * value.
		 */
		public void reset() {
			translateZ = 0.0f;
			translateY = 0.0f;
			translateX = 0.0f;
			rotateZ = 0.0f;
			rotateY = 0.0f;
			rotateX = 0.0f;
			scaleZ = 1.0f;
			scaleY = 1.0f;
			scaleX = 1.0f;
		}

		/**
		 * Reports scaleX alone as the single scale value; scaleY and scaleZ are not consulted.
		 */
		public float scale() {
			return scaleX;
		}

		public void toggleForceRender() {
			forceRender = !forceRender;
		}

		/**
		 * Walks the static registry and clears the flag on each entry; the other fields are left
		 * as they are.
		 */
		public static void resetForceRenders() {
			for(Transform transform : transforms) {
				transform.forceRender = false;
			}
		}
	}
}
