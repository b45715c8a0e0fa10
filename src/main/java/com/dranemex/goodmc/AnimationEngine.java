/*
 * Reshapes client-side rendering and tooltips through Forge event handlers and a few nested
 * renderer types. For each first-person hand event, onRenderHand cancels the event and
 * renderFirstPerson picks one pose chain (sword block, eating, bow draw, swing or idle). Each
 * chain is built from fixed GlStateManager steps or, in debug mode, from Debugger.Transform
 * values. minecraftRenderItem then hands the item to ItemRenderer with adjusted swing and equip
 * values. Static state ties the calls together: reflective handles into ItemRenderer's equip
 * fields, the lastStack reference that suppresses re-equip, and the initialized flag that limits
 * the third-person layer swap to one pass. Other handlers lock third-person arms while a hand
 * blocks, tint living entities in Pre and restore GL state in Post, clear an item cooldown, and
 * rewrite tool, potion and armor tooltips in place.
 */
package com.dranemex.goodmc;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderEntityItem;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityCaveSpider;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBed;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTippedArrow;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

@Mod.EventBusSubscriber(modid = "goodmc", value = Side.CLIENT)
public class AnimationEngine {
    /**
     * Reflective handles on ItemRenderer's private hand-stack and equipped-progress fields,
     * resolved by the static block. If a lookup fails, a handle can stay null or stay
     * inaccessible; onClientTick and preventEquip catch the resulting exception and skip their
     * writes, so rendering goes on with the ItemRenderer's own values.
     */
    private static Field mainStackField;
    private static Field offStackField;
    private static Field mainField;
    private static Field offField;
    private static Field prevMainField;
    private static Field prevOffField;
    /**
     * Whether P was down at the end of the previous document() call. It starts false, so a P
     * already held on the first call prints once. It is refreshed after the check, so a release
     * followed by a new press prints again.
     */
    private static boolean wasPPressed = false;
    /**
     * Set after registerThirdPersonLayer finishes its loop and not cleared anywhere in this class,
     * so the layer swap runs at most once; a renderer whose swap threw inside the loop is not
     * retried.
     */
    private static boolean initialized = false;
    /**
     * Stack recorded while a hand blocks, eats or draws a bow. minecraftRenderItem compares it
     * with == against the hand's current stack, so only the very same ItemStack object matches,
     * not an equal copy. Both hands share this field, so while the state holds, each hand's event
     * replaces the stack stored by the other.
     */
    private static ItemStack lastStack = ItemStack.field_190927_a;
    private static ItemStack heldStack;
    /**
     * Translation keys of the attribute and slot-modifier lines that the tooltip methods add or
     * match.
     */
    private static final String ATTACK_DAMAGE = "attribute.name.generic.attackDamage";
    private static final String ATTACK_SPEED = "attribute.name.generic.attackSpeed";
    private static final String WHEN_IN_MAINHAND = "item.modifiers.mainhand";
    private static final String WHEN_APPLIED = "potion.whenDrank";
    private static final String ARMOR_TOUGHNESS = "attribute.name.generic.armorToughness";
    private static final String WHEN_ON_HEAD = "item.modifiers.head";
    private static final String WHEN_ON_CHEST = "item.modifiers.chest";
    private static final String WHEN_ON_LEGS = "item.modifiers.legs";
    private static final String WHEN_ON_FEET = "item.modifiers.feet";

    static {
        // Runs once when the class loads. If the first name set fails partway, the second set
        // assigns all six handles afresh; if a lookup in the second set fails too, the outer catch
        // prints the trace, and handles assigned before the failure keep their values without
        // having been made accessible.
        try {
            // Development names first, SRG names when running obfuscated
            try {
                mainStackField = ItemRenderer.class.getDeclaredField("itemStackMainHand");
                offStackField = ItemRenderer.class.getDeclaredField("itemStackOffHand");
                mainField = ItemRenderer.class.getDeclaredField("equippedProgressMainHand");
                offField = ItemRenderer.class.getDeclaredField("equippedProgressOffHand");
                prevMainField = ItemRenderer.class.getDeclaredField("prevEquippedProgressMainHand");
                prevOffField = ItemRenderer.class.getDeclaredField("prevEquippedProgressOffHand");
            } catch (NoSuchFieldException e) {
                mainStackField = ItemRenderer.class.getDeclaredField("field_187467_d");
                offStackField = ItemRenderer.class.getDeclaredField("field_187468_e");
                mainField = ItemRenderer.class.getDeclaredField("field_187469_f");
                offField = ItemRenderer.class.getDeclaredField("field_187471_h");
                prevMainField = ItemRenderer.class.getDeclaredField("field_187470_g");
                prevOffField = ItemRenderer.class.getDeclaredField("field_187472_i");
            }
            // Done after whichever name set succeeded; without it, preventEquip, which does not
            // repeat these calls, would throw IllegalAccessException on these private fields.
            mainStackField.setAccessible(true);
            offStackField.setAccessible(true);
            mainField.setAccessible(true);
            offField.setAccessible(true);
            prevMainField.setAccessible(true);
            prevOffField.setAccessible(true);
        } catch (Exception e) {
            // Only printed: class initialisation still completes, so the rest of the class runs
            // and the reflective writes fail later inside their own catch blocks.
            e.printStackTrace();
        }
    }

    /**
     * checkDebugging runs first, so the debugging flag it may change is what decides the input
     * step in the same call.
     */
    private static void debug() {
        Debugger.checkDebugging();
        if (Debugger.debugging) {
            Debugger.handleDebugInput();
        }
    }

    /**
     * On each client tick, pins the main-hand renderer state while the player blocks with a sword
     * or draws a bow, so the ItemRenderer's stored stack and equip progress stay fixed during
     * those actions.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the START phase acts, so the pinning happens once per tick rather than twice.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        // Every call below dereferences field_71439_g, so nothing runs while it is null.
        if (mc.field_71439_g == null) {
            return;
        }
        ItemRenderer ir = mc.func_175597_ag();
        // Java binds && tighter than ||, so this reads (func_184587_cr() and isHoldingSword) or
        // isDrawingBow: a bow draw alone is enough, while a sword also needs func_184587_cr().
        if (mc.field_71439_g.func_184587_cr() && ModHelper.isHoldingSword(mc.field_71439_g) || ModHelper.isDrawingBow(mc.field_71439_g)) {
            try {
                // Repeating setAccessible for the three handles used here means these writes still
                // work when the static block assigned them but threw before its own setAccessible
                // calls; a null handle throws a NullPointerException that the catch below
                // swallows.
                mainStackField.setAccessible(true);
                mainField.setAccessible(true);
                prevMainField.setAccessible(true);
                // Stores the current main-hand stack (func_184614_ca) as itemStackMainHand and
                // sets both current and previous equipped progress to 1.0. The renderer's
                // remembered stack then matches the held one, and its current and previous
                // progress are equal.
                mainStackField.set(ir, mc.field_71439_g.func_184614_ca());
                mainField.setFloat(ir, 1.0F);
                prevMainField.setFloat(ir, 1.0F);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Prints the Debugger's current transform as paste-ready GlStateManager source lines:
     * translate first, then one rotate per axis. Each value is printed with six decimals, so a
     * translateX of 0.02324 appears as 0.023240F.
     */
    private static void document() {
        // The print is edge-triggered through wasPPressed, so holding P prints only once.
        if (Keyboard.isKeyDown(Keyboard.KEY_P)) {
            if (!wasPPressed) {
                System.out.println(Debugger.getDebugMode(Debugger.debugMode) + " DEBUG");
                System.out.println("COPY THIS: ");
                System.out.println(String.format("GlStateManager.translate(%.6fF, %.6fF, %.6fF);",
                        Debugger.current.translateX, Debugger.current.translateY, Debugger.current.translateZ));
                System.out.println(
                        String.format("GlStateManager.rotate(%.6fF, 1, 0, 0);", Debugger.current.rotateX));
                System.out.println(
                        String.format("GlStateManager.rotate(%.6fF, 0, 1, 0);", Debugger.current.rotateY));
                System.out.println(
                        String.format("GlStateManager.rotate(%.6fF, 0, 0, 1);", Debugger.current.rotateZ));
            }
        }
        wasPPressed = Keyboard.isKeyDown(Keyboard.KEY_P);
    }

    /**
     * Cancels the hand event and runs renderFirstPerson for both hands on each event. Poses are
     * applied for both, but only the hand matching event.getHand() reaches the item draw in
     * minecraftRenderItem. Canceling first keeps the vanilla path from drawing this hand, whatever
     * branch runs.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onRenderHand(RenderSpecificHandEvent event) {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        event.setCanceled(true);
        renderFirstPerson(event, player, EnumHand.MAIN_HAND);
        renderFirstPerson(event, player, EnumHand.OFF_HAND);
    }

    /**
     * Picks one pose per hand in fixed priority: blocking, then eating while swinging, then bow
     * draw while swinging, then any swing, then idle. After a special pose, force is passed as
     * true, so the held pose applies even with its Config toggle off. On the plain path it is
     * false, so the toggle decides.
     */
    private static void renderFirstPerson(RenderSpecificHandEvent event, EntityPlayer player, EnumHand hand) {
        EnumHandSide side = getRenderingSide(hand);
        GlStateManager.func_179094_E();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179147_l();
        if (ModHelper.isBlocking(player, hand)) {
            renderBlockingFirstPerson(event, player, side);
            renderItemheldFirstPerson(event, player, side, hand, true);
        } else if (event.getSwingProgress() > 0.0F && ModHelper.isEating(player, hand) || Debugger.debugEatingFirstPerson.forceRender) {
            renderEatingFirstPerson(event, player, side);
            renderItemheldFirstPerson(event, player, side, hand, true);
        } else if (event.getSwingProgress() > 0.0F && ModHelper.isDrawingBow(player, hand) || Debugger.debugBowSwing.forceRender) {
            renderBowSwing(event, player, side);
            renderItemheldFirstPerson(event, player, side, hand, true);
        } else if (event.getSwingProgress() > 0.0F || Debugger.debugSwingFirstPerson.forceRender) {
            // A swing while either hand blocks or draws a bow (the no-hand ModHelper overloads)
            // skips the swing pose and passes force false, leaving the held pose to its Config
            // toggle.
            if (ModHelper.isBlocking(player) || ModHelper.isDrawingBow(player)) {
                renderItemheldFirstPerson(event, player, side, hand, false);
            } else {
                renderSwingFirstPerson(event, player, side);
                renderItemheldFirstPerson(event, player, side, hand, true);
            }
        } else {
            renderItemheldFirstPerson(event, player, side, hand, false);
        }
        // Runs after the pose steps so ItemRenderer.func_187457_a draws within them; for the hand
        // that is not the event's own, minecraftRenderItem returns at once and the pose steps
        // issue no draw.
        minecraftRenderItem(event, player, hand);
        GlStateManager.func_179121_F();
    }

    /**
     * Right-handed: MAIN_HAND gives RIGHT and OFF_HAND gives LEFT; when ModHelper.isLeftHanded()
     * is true both are swapped. Any hand other than MAIN_HAND, null included, takes the off-hand
     * mapping.
     */
    public static EnumHandSide getRenderingSide(EnumHand hand) {
        EnumHandSide side;
        if (hand == EnumHand.MAIN_HAND)
            side = (!ModHelper.isLeftHanded()) ? EnumHandSide.RIGHT : EnumHandSide.LEFT;
        else
            side = (!ModHelper.isLeftHanded()) ? EnumHandSide.LEFT : EnumHandSide.RIGHT;
        return side;
    }

    /**
     * Sets current and previous equipped progress of one hand to 1.0 in the client's ItemRenderer;
     * any hand other than MAIN_HAND writes the off-hand pair. A reflective failure stops at the
     * failing write and is swallowed, leaving the later field unchanged.
     */
    private static void preventEquip(EnumHand hand) {
        try {
            ItemRenderer ir = Minecraft.func_71410_x().func_175597_ag();
            if (hand == EnumHand.MAIN_HAND) {
                mainField.setFloat(ir, 1.0F);
                prevMainField.setFloat(ir, 1.0F);
            } else {
                offField.setFloat(ir, 1.0F);
                prevOffField.setFloat(ir, 1.0F);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws one hand's item through ItemRenderer.func_187457_a, and only when that hand is the
     * event's hand, so an event produces one item draw. swing and equip start from the event and
     * are then adjusted in sequence; a later step overrides an earlier one.
     */
    private static void minecraftRenderItem(RenderSpecificHandEvent event, EntityPlayer player, EnumHand hand) {
        if (event.getHand() != hand) {
            return;
        }
        float partialTicks = event.getPartialTicks();
        float interpolatedPitch = event.getInterpolatedPitch();
        float swing = event.getSwingProgress();
        float equip = event.getEquipProgress();
        ItemStack stack = player.func_184586_b(hand);
        // Any swing zeroes equip. In debug mode, a forced swing or block-hit flag also freezes
        // swing at 0.25, the same sample the debug poses use; otherwise swing keeps the event's
        // value.
        if (event.getSwingProgress() > 0.0F) {
            if (Debugger.debugging && (Debugger.debugSwingFirstPerson.forceRender || Debugger.debugBlockHittingFirstPerson.forceRender)) {
                swing = 0.25F;
                equip = 0.0F;
            } else {
                swing = event.getSwingProgress();
                equip = 0.0F;
            }
        }
        // With the attack cooldown active, equip becomes 1 minus func_184825_o(partialTicks) and
        // overrides the zero set above: a value of 0.75 gives equip 0.25, a value of 1.0 gives 0.
        if (!Config.mechanics.noAttackCooldown && !Config.all) {
            float recharge = player.func_184825_o(partialTicks);
            equip = 1.0F - recharge;
        }
        // Blocking, eating or drawing a bow on either hand zeroes both values and records this
        // hand's stack in lastStack, which keeps the check below matching after the state ends.
        if (ModHelper.isBlocking(player) || ModHelper.isEating(player) || ModHelper.isDrawingBow(player)) {
            swing = 0.0F;
            equip = 0.0F;
            lastStack = player.func_184586_b(hand);
        }
        // Reference comparison: while the hand still holds the recorded ItemStack object, equip
        // stays 0 here and preventEquip pins the renderer's own progress fields too, so the two
        // sources agree. Replacing the stack object ends the match.
        if (player.func_184586_b(hand) == lastStack) {
            equip = 0.0F;
            preventEquip(hand);
        }
        (Minecraft.func_71410_x()).func_175597_ag().func_187457_a((AbstractClientPlayer) player, partialTicks, interpolatedPitch, hand, swing, stack, equip);
    }

    /**
     * Gated by Config.visuals.oldSwing or Config.all with no force parameter, so the eating paths
     * that call this also depend on that toggle for their swing part.
     */
    private static void renderSwingFirstPerson(RenderSpecificHandEvent event, EntityPlayer player, EnumHandSide side) {
        if (!Config.visuals.oldSwing && !Config.all) {
            return;
        }
        if (side == EnumHandSide.RIGHT)
            renderSwingFirstPersonRight(event, player);
        else
            renderSwingFirstPersonLeft(event, player);
    }

    /**
     * Tests the main-hand stack (func_184614_ca) with func_190926_b even though this serves the
     * right side; when that test is true, the method returns before any swing or debug step. Any
     * of three forced debug flags freezes swing at 0.25.
     */
    private static void renderSwingFirstPersonRight(RenderSpecificHandEvent event, EntityPlayer player) {
        ItemStack stack = player.func_184614_ca();
        if (stack.func_190926_b())
            return;
        event.setCanceled(true);
        float swing = event.getSwingProgress();
        if (Debugger.debugSwingFirstPerson.forceRender || Debugger.debugBowSwing.forceRender || Debugger.debugEatingFirstPerson.forceRender)
            swing = 0.25F;
        renderSwingFirstPersonRightPosition(swing);
        // In debug mode the Debugger swing transform is stacked after the fixed pose rather than
        // replacing it.
        if (Debugger.debugging)
            renderSwingFirstPersonDebug(swing);
    }

    /**
     * Scales each debugSwingFirstPerson value by -sine, the same form the fixed right pose uses
     * with its constants, so a tuned value maps onto the constant in the matching slot. Freezes
     * swing at 0.25 for the swing and bow-swing flags.
     */
    private static void renderSwingFirstPersonDebug(float swing) {
        if (Debugger.debugSwingFirstPerson.forceRender || Debugger.debugBowSwing.forceRender)
            swing = 0.25F;
        Debugger.Transform transform = Debugger.debugSwingFirstPerson;
        float sine = MathHelper.func_76126_a((float)(MathHelper.func_76129_c(swing) * Math.PI));
        GlStateManager.func_179114_b(-sine * transform.rotateX, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-sine * transform.rotateY, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-sine * transform.rotateZ, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-sine * transform.translateX, -sine * transform.translateY, -sine * transform.translateZ);
    }

    /**
     * sine drives the three axis terms and the X and Z shifts. offsetY depends on swing through
     * Math.pow with exponent 0.6666666865348816: swing 0.125 gives about 0.25, so the inner
     * argument is 5.6941366846315 * 0.25, about 1.4235. The two minus signs on Y cancel, so the Y
     * shift is offsetY * 0.178498 and carries offsetY's sign.
     */
    private static void renderSwingFirstPersonRightPosition(float swing) {
        float sine = MathHelper.func_76126_a((float)(MathHelper.func_76129_c(swing) * Math.PI));
        float offsetY = 0.25F +
                0.45F * MathHelper.func_76126_a((float)(5.6941366846315D * Math.pow(swing, 0.6666666865348816D)));
        GlStateManager.func_179114_b(-sine * 1.711994F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-sine * 5.975142F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-sine * 6.620638F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-sine * 0.157715F, -offsetY * -0.178498F, -sine * 0.121179F);
    }

    /**
     * Legacy variant with a smaller X shift and a larger Z shift, and with Y driven by power =
     * sine^0.15 instead of offsetY. The doubled minus gives a Y shift of power * 0.008498, so sine
     * 0.5 yields power about 0.901 and a shift near 0.00766.
     */
    private static void renderLegacySwingFirstPersonRightPosition(float swing) {
        float sine = MathHelper.func_76126_a((float)(MathHelper.func_76129_c(swing) * Math.PI));
        float power = (float)Math.pow(sine, 0.15D);
        GlStateManager.func_179114_b(-sine * 1.711994F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-sine * 5.975142F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-sine * 6.620638F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-sine * 0.097715F, -power * -0.008498F, -sine * 0.141179F);
    }

    /**
     * Left entry point; like the right side it tests the main-hand stack, so an empty main hand
     * skips this pose even when the off hand holds something.
     */
    private static void renderSwingFirstPersonLeft(RenderSpecificHandEvent event, EntityPlayer player) {
        ItemStack stack = player.func_184614_ca();
        if (stack.func_190926_b())
            return;
        event.setCanceled(true);
        float swing = event.getSwingProgress();
        if (Debugger.debugSwingFirstPerson.forceRender || Debugger.debugBowSwing.forceRender || Debugger.debugEatingFirstPerson.forceRender)
            swing = 0.25F;
        renderSwingFirstPersonLeftPosition(swing);
        if (Debugger.debugging)
            renderSwingFirstPersonDebug(swing);
    }

    /**
     * Mirror of the right pose: the (0,1,0) and (0,0,1) terms and the X shift change sign, while
     * the (1,0,0) term and the Y and Z shifts keep the right side's signs.
     */
    private static void renderSwingFirstPersonLeftPosition(float swing) {
        float sine = MathHelper.func_76126_a((float)(MathHelper.func_76129_c(swing) * Math.PI));
        float offsetY = 0.25F +
                0.45F * MathHelper.func_76126_a((float)(5.6941366846315D * Math.pow(swing, 0.6666666865348816D)));
        GlStateManager.func_179114_b(-sine * 1.711994F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(sine * 5.975142F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(sine * 6.620638F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(sine * 0.157715F, -offsetY * -0.178498F, -sine * 0.121179F);
    }

    /**
     * Same mirroring as the left swing pose, applied to the legacy constants and the power-based Y
     * shift.
     */
    private static void renderLegacySwingFirstPersonLeftPosition(float swing) {
        float sine = MathHelper.func_76126_a((float)(MathHelper.func_76129_c(swing) * Math.PI));
        float power = (float)Math.pow(sine, 0.15D);
        GlStateManager.func_179114_b(-sine * 1.711994F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(sine * 5.975142F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(sine * 6.620638F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(sine * 0.097715F, -power * -0.008498F, -sine * 0.141179F);
    }

    /**
     * Chooses the held pose for one hand: fishing rod first, then bow draw, then the generic held
     * pose, passing force through to the chosen one.
     */
    private static void renderItemheldFirstPerson(RenderSpecificHandEvent event, EntityPlayer player, EnumHandSide side, EnumHand hand, boolean force) {
        event.setCanceled(true);
        if (ModHelper.isHoldingFishingRod(player, hand)) {
            renderFishingRodFirstPerson(side, force);
        } else if (ModHelper.isDrawingBow(player, hand)) {
            renderBowFirstPerson(side, force);
        } else {
            renderItemheldFirstPerson(side, force);
        }
    }

    /**
     * Uses the no-hand ModHelper checks and passes a null side, which each side test treats as not
     * RIGHT, so every branch takes its left pose. With force false, only the Config toggles let a
     * pose apply.
     */
    private static void renderItemheldFirstPersonClean(RenderSpecificHandEvent event, EntityPlayer player) {
        if (ModHelper.isHoldingFishingRod(player)) {
            renderFishingRodFirstPerson(null, false);
        } else if (ModHelper.isDrawingBow(player)) {
            renderBowFirstPerson(null, false);
        } else {
            renderItemheldFirstPerson(null, false);
        }
    }

    /**
     * Applies when oldBowDrawing, Config.all or force is set; a side other than RIGHT, null
     * included, takes the left pose.
     */
    private static void renderBowFirstPerson(EnumHandSide side, boolean force) {
        if (!Config.visuals.oldBowDrawing && !Config.all && !force) {
            return;
        }
        if (side == EnumHandSide.RIGHT) {
            renderBowFirstPersonRight();
        } else {
            renderBowFirstPersonLeft();
        }
    }

    /**
     * In debug mode the debugBowDrawingFirstPerson transform comes before the fixed pose and
     * stacks with it.
     */
    private static void renderBowFirstPersonRight() {
        if (Debugger.debugging) {
            renderBowFirstPersonDebug();
        }
        renderBowFirstPersonPosition();
    }

    private static void renderBowFirstPersonDebug() {
        Debugger.Transform transform = Debugger.debugBowDrawingFirstPerson;
        renderDebug(transform);
    }

    private static void renderBowFirstPersonPosition() {
        GlStateManager.func_179114_b(1.899999F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.04F, 0.008F, -0.041F);
    }

    /**
     * Unlike the right side, debug mode here replaces the fixed left pose instead of stacking with
     * it.
     */
    private static void renderBowFirstPersonLeft() {
        if (Debugger.debugging) {
            renderBowFirstPersonDebug();
        } else {
            renderBowFirstPersonLeftPosition();
        }
    }

    /**
     * Mirror of the right bow-draw pose: the (1,0,0) value stays, the other two angles are negated
     * zeros, and the X shift changes sign.
     */
    private static void renderBowFirstPersonLeftPosition() {
        GlStateManager.func_179114_b(1.899999F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-0.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-0.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.04F, 0.008F, -0.041F);
    }

    /**
     * Applies when firstPersonItemheld, Config.all or force is set; with all three false, no
     * GlStateManager call is made for the held pose.
     */
    private static void renderItemheldFirstPerson(EnumHandSide side, boolean force) {
        if (!Config.visuals.firstPersonItemheld && !Config.all && !force) {
            return;
        }
        if (side == EnumHandSide.RIGHT) {
            renderItemheldFirstPersonRight();
        } else {
            renderItemheldFirstPersonLeft();
        }
    }

    private static void renderItemheldFirstPersonRight() {
        if (Debugger.debugging) {
            renderItemheldFirstPersonDebug();
        }
        renderItemheldFirstPersonPosition();
    }

    private static void renderItemheldFirstPersonDebug() {
        Debugger.Transform transform = Debugger.debugItemheldFirstPerson;
        renderDebug(transform);
    }

    /**
     * Three axis steps, two shifts, then three more axis steps; the sequence is part of the tuned
     * pose, so moving a step changes the result even with the same values.
     */
    private static void renderItemheldFirstPersonPosition() {
        GlStateManager.func_179114_b(0.99399F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(1.021991F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(2.003267F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.02324F, -0.0479F, 0.0006F);
        GlStateManager.func_179109_b(0.0F, -0.00704F, 0.008F);
        GlStateManager.func_179114_b(0.59F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(1.289999F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-0.29F, 0.0F, 0.0F, 1.0F);
    }

    /**
     * Debug mode replaces the fixed left pose here, while the right side stacks the two.
     */
    private static void renderItemheldFirstPersonLeft() {
        if (Debugger.debugging) {
            renderItemheldFirstPersonDebug();
        } else {
            renderItemheldFirstPersonLeftPosition();
        }
    }

    /**
     * Mirror of the right held pose: values on the (0,1,0) and (0,0,1) axes and the X shifts
     * change sign, while the (1,0,0) values and the Y and Z shifts are kept.
     */
    private static void renderItemheldFirstPersonLeftPosition() {
        GlStateManager.func_179114_b(0.99399F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-1.021991F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-2.003267F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.02324F, -0.0479F, 0.0006F);
        GlStateManager.func_179109_b(-0.0F, -0.00704F, 0.008F);
        GlStateManager.func_179114_b(0.59F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-1.289999F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(0.29F, 0.0F, 0.0F, 1.0F);
    }

    /**
     * Applies when oldFishingRodItemheld, Config.all or force is set; non-RIGHT sides, null
     * included, take the left pose.
     */
    private static void renderFishingRodFirstPerson(EnumHandSide side, boolean force) {
        if (!Config.visuals.oldFishingRodItemheld && !Config.all && !force) {
            return;
        }
        if (side == EnumHandSide.RIGHT) {
            renderFishingRodFirstPersonRight();
        } else {
            renderFishingRodFirstPersonLeft();
        }
    }

    private static void renderFishingRodFirstPersonRight() {
        if (Debugger.debugging) {
            renderFishingRodFirstPersonDebug();
        }
        renderFishingRodFirstPersonRightPosition();
    }

    private static void renderFishingRodFirstPersonDebug() {
        Debugger.Transform transform = Debugger.debugFishingRodFirstPerson;
        renderDebug(transform);
    }

    private static void renderFishingRodFirstPersonRightPosition() {
        GlStateManager.func_179114_b(0.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(5.300001F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.171999F, 0.0512F, -0.285F);
    }

    /**
     * Both fishing-rod sides stack the debug transform before the fixed pose, unlike the left
     * bow-draw and generic held paths.
     */
    private static void renderFishingRodFirstPersonLeft() {
        if (Debugger.debugging) {
            renderFishingRodFirstPersonDebug();
        }
        renderFishingRodFirstPersonLeftPosition();
    }

    /**
     * Mirror of the right rod pose: the (0,1,0) angle and the X shift change sign, the Y and Z
     * shifts stay.
     */
    private static void renderFishingRodFirstPersonLeftPosition() {
        GlStateManager.func_179114_b(0.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-5.300001F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-0.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.171999F, 0.0512F, -0.285F);
    }

    /**
     * Gated by oldEating or Config.all only; renderFirstPerson passes no force here, so with both
     * off the eating branch leaves just the forced held pose.
     */
    private static void renderEatingFirstPerson(RenderSpecificHandEvent event, EntityPlayer player, EnumHandSide side) {
        if (!Config.visuals.oldEating && !Config.all) {
            return;
        }
        if (side == EnumHandSide.RIGHT) {
            renderEatingFirstPersonRight(event, player);
        } else {
            renderEatingFirstPersonLeft(event, player);
        }
    }

    /**
     * Debug mode uses the Debugger eating transform instead of the fixed pose; when
     * debugEatingFirstPerson.forceRender is set, renderNormalEatingPosition is added afterwards
     * whether debugging or not.
     */
    private static void renderEatingFirstPersonRight(RenderSpecificHandEvent event, EntityPlayer player) {
        event.setCanceled(true);
        if (Debugger.debugging) {
            renderEatingFirstPersonDebug(event, player, EnumHandSide.RIGHT);
        } else {
            renderEatingFirstPersonRightPosition(event, player);
        }
        if (Debugger.debugEatingFirstPerson.forceRender) {
            renderNormalEatingPosition(event, player);
        }
    }

    /**
     * Scales each debugEatingFirstPerson value by +sine, not -sine as in the swing debug, then
     * applies the side's swing pose and the vanilla swing transform in that order, with swing
     * frozen at 0.25 when the eating flag is forced.
     */
    private static void renderEatingFirstPersonDebug(RenderSpecificHandEvent event, EntityPlayer player, EnumHandSide side) {
        Debugger.Transform transform = Debugger.debugEatingFirstPerson;
        float swing;
        if (Debugger.debugEatingFirstPerson.forceRender) {
            swing = 0.25F;
        } else {
            swing = event.getSwingProgress();
        }
        float sine = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);
        GlStateManager.func_179114_b(sine * transform.rotateX, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(sine * transform.rotateY, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(sine * transform.rotateZ, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(sine * transform.translateX, sine * transform.translateY, sine * transform.translateZ);
        renderSwingFirstPerson(event, player, side);
        applyVanillaSwingTransform(swing);
    }

    /**
     * Fixed right eating pose driven by the event's swing, with no 0.25 freeze. After sign
     * folding, -sine * -12.999325 is sine * 12.999325. Every term here has the sign of sine except
     * the X shift, which has the opposite sign.
     */
    private static void renderEatingFirstPersonRightPosition(RenderSpecificHandEvent event, EntityPlayer player) {
        float swing = event.getSwingProgress();
        float sine = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);
        GlStateManager.func_179114_b(sine * 16.80003F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-sine * -12.999325F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-sine * -101.19935F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-sine * 0.625199F, -sine * -0.073601F, -sine * -0.259599F);
        // The swing pose and then the vanilla swing transform follow the eating pose; the swing
        // pose still checks oldSwing and the main-hand stack on its own.
        renderSwingFirstPerson(event, player, EnumHandSide.RIGHT);
        applyVanillaSwingTransform(swing);
    }

    /**
     * Same structure as the right side, using the left debug and position methods and
     * renderNormalLeftEatingPosition.
     */
    private static void renderEatingFirstPersonLeft(RenderSpecificHandEvent event, EntityPlayer player) {
        event.setCanceled(true);
        if (Debugger.debugging) {
            renderEatingFirstPersonLeftDebug(event, player);
        } else {
            renderEatingFirstPersonLeftPosition(event, player);
        }
        if (Debugger.debugEatingFirstPerson.forceRender) {
            renderNormalLeftEatingPosition(event, player);
        }
    }

    /**
     * Like the right debug path, but it uses the left swing pose and finishes with
     * applyLeftHandSwingAnimation instead of applyVanillaSwingTransform.
     */
    private static void renderEatingFirstPersonLeftDebug(RenderSpecificHandEvent event, EntityPlayer player) {
        Debugger.Transform transform = Debugger.debugEatingFirstPerson;
        float swing = event.getSwingProgress();
        if (transform.forceRender)
            swing = 0.25F;
        float sine = MathHelper.func_76126_a((float)(MathHelper.func_76129_c(swing) * Math.PI));
        GlStateManager.func_179114_b(sine * transform.rotateX, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(sine * transform.rotateY, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(sine * transform.rotateZ, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(sine * transform.translateX, sine * transform.translateY, sine * transform.translateZ);
        renderSwingFirstPerson(event, player, EnumHandSide.LEFT);
        applyLeftHandSwingAnimation(swing);
    }

    /**
     * Tuned separately rather than a sign mirror of the right pose: the (0,1,0) and (0,0,1) angles
     * and the X and Z shifts use different magnitudes, and each term is sine times a constant.
     */
    private static void renderEatingFirstPersonLeftPosition(RenderSpecificHandEvent event, EntityPlayer player) {
        float swing = event.getSwingProgress();
        float sine = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);
        GlStateManager.func_179114_b(sine * 16.80003F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(sine * -62.999325F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(sine * -61.199352F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(sine * 0.125199F, sine * -0.073601F, sine * -0.119599F);
        renderSwingFirstPerson(event, player, EnumHandSide.LEFT);
        applyLeftHandSwingAnimation(swing);
    }

    /**
     * Freezes at 0.25 when the eating, bow-swing or swing debug flag is forced. X uses sine, Y the
     * same expression with its argument doubled, and Z func_76126_a(swingProgress * PI) without
     * func_76129_c. The axis steps follow on (0,1,0), (0,0,1) and (1,0,0) with factors -20, -20
     * and -80.
     */
    private static void applyLeftHandSwingAnimation(float swingProgress) {
        if (Debugger.debugEatingFirstPerson.forceRender || Debugger.debugBowSwing.forceRender || Debugger.debugSwingFirstPerson.forceRender)
            swingProgress = 0.25F;
        float sine = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float) Math.PI);
        GlStateManager.func_179109_b(0.4F * sine, -0.2F * MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float) Math.PI * 2.0F),
                -0.2F * MathHelper.func_76126_a(swingProgress * (float) Math.PI));
        GlStateManager.func_179114_b(-20.0F * sine, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-20.0F * sine, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179114_b(-80.0F * sine, 1.0F, 0.0F, 0.0F);
    }

    /**
     * faceFactor = 1 - ratio^27 stays close to 1 until ratio nears 1. With func_184605_cv() 29,
     * partialTicks 0.2 and func_77988_m() 32, useProgress is 29.8 and ratio 0.93125. ratio^27 is
     * about 0.146, so faceFactor is about 0.854 and the X shift about 0.512. Ratio 0.5 leaves
     * faceFactor within 1e-8 of 1.
     */
    private static void renderNormalEatingPosition(RenderSpecificHandEvent event, EntityPlayer player) {
        float useProgress = player.func_184605_cv() - event.getPartialTicks() + 1.0F;
        float ratio = useProgress / event.getItemStack().func_77988_m();
        float faceFactor = 1.0F - (float)Math.pow(ratio, 27.0D);
        GlStateManager.func_179109_b(faceFactor * 0.6F, faceFactor * -0.5F, 0.0F);
        GlStateManager.func_179114_b(faceFactor * 90.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(faceFactor * 10.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(faceFactor * 30.0F, 0.0F, 0.0F, 1.0F);
    }

    /**
     * Mirror of renderNormalEatingPosition with the same faceFactor: the X shift and the (0,1,0)
     * and (0,0,1) angles change sign, the (1,0,0) angle and the Y shift do not.
     */
    private static void renderNormalLeftEatingPosition(RenderSpecificHandEvent event, EntityPlayer player) {
        float useProgress = player.func_184605_cv() - event.getPartialTicks() + 1.0F;
        float ratio = useProgress / event.getItemStack().func_77988_m();
        float faceFactor = 1.0F - (float)Math.pow(ratio, 27.0D);
        GlStateManager.func_179109_b(-faceFactor * 0.6F, faceFactor * -0.5F, 0.0F);
        GlStateManager.func_179114_b(-faceFactor * 90.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(faceFactor * 10.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-faceFactor * 30.0F, 0.0F, 0.0F, 1.0F);
    }

    /**
     * Freezes at 0.25 only for the bow-swing debug flag. The two axes are (0.01, 1, 0) and (0,
     * 0.1, 1), slightly off the pure Y and Z axes, followed by an X shift of -0.4 times sine.
     */
    private static void applyVanillaSwingTransform(float swingProgress) {
        if (Debugger.debugBowSwing.forceRender)
            swingProgress = 0.25F;
        float sine = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float) Math.PI);
        GlStateManager.func_179114_b(sine * -20.0F, 0.01F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(sine * -20.0F, 0.0F, 0.1F, 1.0F);
        GlStateManager.func_179109_b(sine * -0.4F, 0.0F, 0.0F);
    }

    /**
     * Gated by oldBowSwing or Config.all, with no force parameter.
     */
    private static void renderBowSwing(RenderSpecificHandEvent event, EntityPlayer player, EnumHandSide side) {
        if (!Config.visuals.oldBowSwing && !Config.all) {
            return;
        }
        if (side == EnumHandSide.RIGHT) {
            renderBowSwingRight(event, player);
        } else {
            renderBowSwingLeft(event, player);
        }
    }

    /**
     * Debug or fixed bow-swing pose first, then the legacy swing and the vanilla swing transform,
     * both with the raw event swing; applyVanillaSwingTransform still freezes at 0.25 when the
     * bow-swing flag is forced.
     */
    private static void renderBowSwingRight(RenderSpecificHandEvent event, EntityPlayer player) {
        event.setCanceled(true);
        if (Debugger.debugging) {
            renderBowSwingRightDebug(event);
        } else {
            renderBowSwingRightPosition(event);
        }
        renderLegacySwingFirstPersonRightPosition(event.getSwingProgress());
        applyVanillaSwingTransform(event.getSwingProgress());
    }

    /**
     * Scales by +sine and freezes at 0.25 when debugBowSwing is forced; it has no scale step,
     * unlike renderDebug.
     */
    private static void renderBowSwingRightDebug(RenderSpecificHandEvent event) {
        float swing = event.getSwingProgress();
        Debugger.Transform transform = Debugger.debugBowSwing;
        if (Debugger.debugBowSwing.forceRender)
            swing = 0.25F;
        float sine = MathHelper.func_76126_a((float)(MathHelper.func_76129_c(swing) * Math.PI));
        GlStateManager.func_179114_b(sine * transform.rotateX, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(sine * transform.rotateY, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(sine * transform.rotateZ, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(sine * transform.translateX, sine * transform.translateY, sine * transform.translateZ);
    }

    /**
     * Each term is sine times a tuned constant, so the whole pose grows and shrinks with sine as
     * one.
     */
    private static void renderBowSwingRightPosition(RenderSpecificHandEvent event) {
        float swing = event.getSwingProgress();
        float sine = MathHelper.func_76126_a((float)(MathHelper.func_76129_c(swing) * Math.PI));
        GlStateManager.func_179114_b(sine * -50.29952F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(sine * 12.250028F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(sine * 66.04943F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(sine * 0.493243F, sine * 0.125099F, sine * -0.041298F);
    }

    /**
     * Left side: debug uses renderDebugDynamic with debugBowSwing, otherwise a shift-only pose;
     * the left legacy swing and applyLeftHandSwingAnimation then follow with the raw event swing.
     */
    private static void renderBowSwingLeft(RenderSpecificHandEvent event, EntityPlayer player) {
        event.setCanceled(true);
        float swing = event.getSwingProgress();
        if (Debugger.debugging) {
            renderBowSwingDebug(swing);
        } else {
            renderBowSwingLeftPosition(event);
        }
        renderLegacySwingFirstPersonLeftPosition(event.getSwingProgress());
        applyLeftHandSwingAnimation(event.getSwingProgress());
    }

    private static void renderBowSwingDebug(float swing) {
        Debugger.Transform transform = Debugger.debugBowSwing;
        renderDebugDynamic(transform, swing);
    }

    /**
     * A single shift: the X term is sine * 0.0, which is 0 for any finite sine, so only Y and Z
     * move with the swing.
     */
    private static void renderBowSwingLeftPosition(RenderSpecificHandEvent event) {
        float swing = event.getSwingProgress();
        float sine = MathHelper.func_76126_a((float)(MathHelper.func_76129_c(swing) * Math.PI));
        GlStateManager.func_179109_b(sine * 0.0F, sine * 0.213F, sine * -0.356999F);
    }

    private static void renderBlockingFirstPersonRightDebug() {
        Debugger.Transform transform = Debugger.debugBlockingFirstPerson;
        renderDebug(transform);
    }

    /**
     * Gated by swordBlocking or Config.all. With the attack cooldown active it also returns unless
     * func_184825_o(partialTicks) equals 1.0F exactly, so a value such as 0.999 skips the block
     * pose for that frame.
     */
    private static void renderBlockingFirstPerson(RenderSpecificHandEvent event, EntityPlayer player, EnumHandSide side) {
        if (!Config.mechanics.swordBlocking && !Config.all) {
            return;
        }
        if (!Config.mechanics.noAttackCooldown && !Config.all && player.func_184825_o(event.getPartialTicks()) != 1.0F) {
            return;
        }
        if (side == EnumHandSide.RIGHT) {
            renderBlockingFirstPersonRight(event, player);
        } else {
            renderBlockingFirstPersonLeft(event, player);
        }
    }

    /**
     * Block-hit steps come first, then the debug transform when debugging, then the fixed block
     * pose, so the block pose is applied after the block-hit and swing steps.
     */
    private static void renderBlockingFirstPersonRight(RenderSpecificHandEvent event, EntityPlayer player) {
        event.setCanceled(true);
        float swing = event.getSwingProgress();
        renderBlockHittingFirstPerson(swing, EnumHandSide.RIGHT, event);
        if (Debugger.debugging) {
            renderBlockingFirstPersonRightDebug();
        }
        renderBlockingFirstPersonRightPosition();
    }

    private static void renderBlockingFirstPersonRightPosition() {
        GlStateManager.func_179114_b(-106.06831F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(13.089531F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(78.53228F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.218461F, 0.222266F, 0.638333F);
    }

    /**
     * Public, unlike the right side, with the same order: block-hit, debug, fixed pose.
     */
    public static void renderBlockingFirstPersonLeft(RenderSpecificHandEvent event, EntityPlayer player) {
        event.setCanceled(true);
        float swing = event.getSwingProgress();
        renderBlockHittingFirstPerson(swing, EnumHandSide.LEFT, event);
        if (Debugger.debugging) {
            renderBlockingFirstPersonLeftDebug();
        }
        renderBlockingFirstPersonLeftPosition();
    }

    /**
     * In debug mode the left path also applies renderItemheldFirstPersonLeftPosition after the
     * Debugger transform, so the generic held pose sits between the debug values and the fixed
     * left block pose.
     */
    private static void renderBlockingFirstPersonLeftDebug() {
        Debugger.Transform transform = Debugger.debugBlockingFirstPerson;
        renderDebug(transform);
        renderItemheldFirstPersonLeftPosition();
    }

    /**
     * Mirror of the right block pose: the (0,1,0) and (0,0,1) angles and the X shift change sign.
     */
    private static void renderBlockingFirstPersonLeftPosition() {
        GlStateManager.func_179114_b(-106.06831F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-13.089531F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-78.53228F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.218461F, 0.222266F, 0.638333F);
    }

    /**
     * Gated by blockhitting or Config.all; with the attack cooldown active it also needs
     * ModHelper.isBlockInReach() to be true.
     */
    private static void renderBlockHittingFirstPerson(float swing, EnumHandSide side, RenderSpecificHandEvent event) {
        if (!Config.visuals.blockhitting && !Config.all) {
            return;
        }
        if (!Config.mechanics.noAttackCooldown && !Config.all && !ModHelper.isBlockInReach()) {
            return;
        }
        if (side == EnumHandSide.RIGHT) {
            renderBlockHittingFirstPersonRight(swing, event);
        } else {
            renderBlockHittingFirstPersonLeft(swing, event);
        }
    }

    /**
     * Up to three stages: the forced debug transform at 0.25, then the block-hit pose only when
     * swing is positive, then the legacy swing. The legacy swing runs even at swing 0 and is
     * frozen at 0.25 when the swing or block-hit flag is forced in debug mode.
     */
    private static void renderBlockHittingFirstPersonRight(float swing, RenderSpecificHandEvent event) {
        if (Debugger.debugging && Debugger.debugBlockHittingFirstPerson.forceRender) {
            renderBlockHittingFirstPersonRightDebug(0.25F);
        }
        if (swing > 0.0F) {
            renderBlockHittingFirstPersonRightPosition(swing);
        }
        if (Debugger.debugging && (Debugger.debugSwingFirstPerson.forceRender || Debugger.debugBlockHittingFirstPerson.forceRender)) {
            renderLegacySwingFirstPersonRightPosition(0.25F);
        } else {
            renderLegacySwingFirstPersonRightPosition(swing);
        }
    }

    /**
     * Axis order is (0,1,0), (0,0,1), then (1,0,0), matching the fixed block-hit pose. Every angle
     * and the X shift carry -sine, the Y shift +sine, and translateZ has no sine factor.
     */
    private static void renderBlockHittingFirstPersonRightDebug(float swing) {
        Debugger.Transform transform = Debugger.debugBlockHittingFirstPerson;
        float sine = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);
        GlStateManager.func_179114_b(-sine * transform.rotateY, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-sine * transform.rotateZ, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179114_b(-sine * transform.rotateX, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179109_b(-sine * transform.translateX, sine * transform.translateY, transform.translateZ);
    }

    /**
     * After sign folding, the (0,1,0) and (0,0,1) angles are +sine times 26.564167 and 40.758556,
     * and the (1,0,0) angle is -sine times 70.020584. The shifts are -0.153781, +0.767932 and
     * -0.21906 times sine.
     */
    private static void renderBlockHittingFirstPersonRightPosition(float swing) {
        float sine = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);
        GlStateManager.func_179114_b(-sine * -26.564167F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-sine * -40.758556F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179114_b(-sine * 70.020584F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179109_b(-sine * 0.153781F, sine * 0.767932F, sine * -0.21906F);
    }

    /**
     * Same stages as the right side, except the legacy swing is frozen at 0.25 only by the forced
     * block-hit flag; a forced swing flag alone leaves the real swing here.
     */
    private static void renderBlockHittingFirstPersonLeft(float swing, RenderSpecificHandEvent event) {
        if (Debugger.debugging && Debugger.debugBlockHittingFirstPerson.forceRender) {
            renderBlockHittingFirstPersonLeftDebug(0.25F);
        }
        if (swing > 0.0F) {
            renderBlockHittingFirstPersonLeftPosition(swing);
        }
        if (Debugger.debugging && Debugger.debugBlockHittingFirstPerson.forceRender) {
            renderLegacySwingFirstPersonLeftPosition(0.25F);
        } else {
            renderLegacySwingFirstPersonLeftPosition(swing);
        }
    }

    /**
     * Uses renderDebugDynamic, so the axis order is (1,0,0), (0,1,0), (0,0,1) with +sine on every
     * term, unlike the right-side block-hit debug.
     */
    private static void renderBlockHittingFirstPersonLeftDebug(float swing) {
        Debugger.Transform transform = Debugger.debugBlockHittingFirstPerson;
        renderDebugDynamic(transform, swing);
    }

    /**
     * Mirror of the right block-hit pose: the (0,1,0) and (0,0,1) angles and the X shift change
     * sign, while the (1,0,0) angle and the Y and Z shifts keep theirs.
     */
    private static void renderBlockHittingFirstPersonLeftPosition(float swing) {
        float sine = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);
        GlStateManager.func_179114_b(sine * -26.564167F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(sine * -40.758556F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179114_b(-sine * 70.020584F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179109_b(sine * 0.153781F, sine * 0.767932F, sine * -0.21906F);
    }

    /**
     * Main-hand sword block test: func_184587_cr() must be true, the stack must be an ItemSword,
     * and ModHelper.isUsingOffhand must be false. This overload takes the stack from the event,
     * the next one from func_184614_ca().
     */
    private static boolean isBlocking(EntityPlayer player, RenderSpecificHandEvent event) {
        return (player.func_184587_cr() && (event.getItemStack().func_77973_b() instanceof ItemSword) && !ModHelper.isUsingOffhand(player));
    }

    private static boolean isBlocking(EntityPlayer player) {
        return (player.func_184587_cr() && (player.func_184614_ca().func_77973_b() instanceof ItemSword) && !ModHelper.isUsingOffhand(player));
    }

    /**
     * Returns until the RenderManager exists and its skin map holds a "default" key, so early
     * calls retry on later player renders; after one full pass, initialized stops further runs.
     */
    private static void registerThirdPersonLayer() {
        if (initialized)
            return;
        RenderManager rm = Minecraft.func_71410_x().func_175598_ae();
        if (rm == null || rm.getSkinMap() == null || !rm.getSkinMap().containsKey("default"))
            return;
        // A failure on one renderer is printed and the loop continues with the rest. initialized
        // is still set after the loop, so that renderer keeps its layers unchanged or partly
        // changed.
        for (RenderPlayer rp : rm.getSkinMap().values()) {
            try {
                Field field;
                // The layer-list field is looked up on RenderLivingBase, first as layerRenderers
                // and then as field_177097_h.
                try {
                    field = RenderLivingBase.class.getDeclaredField("layerRenderers");
                } catch (NoSuchFieldException e) {
                    field = RenderLivingBase.class.getDeclaredField("field_177097_h");
                }
                field.setAccessible(true);
                // Field.get returns the renderer's own list object, so removeIf below edits the
                // live layer list.
                List<LayerRenderer<?>> layers = (List<LayerRenderer<?>>)field.get(rp);
                // Swap the vanilla held-item layer for a proxy that picks between vanilla and modded rendering
                layers.removeIf(layer -> layer instanceof LayerHeldItem);
                // The proxy gets a new LayerHeldItem for the same renderer, not the removed
                // instance, together with the two other layers.
                LayerHeldItem vanilla = new LayerHeldItem(rp);
                ThirdPersonLayer mod = new ThirdPersonLayer(rp);
                IsolatedSwordBlockingLayer blocking = new IsolatedSwordBlockingLayer(rp);
                rp.func_177094_a(new ThirdPersonLayerProxy(rp, vanilla, mod, blocking));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initialized = true;
        System.out.println("ThirdPerson Layer Registered Successfully!");
    }

    /**
     * Fires before each player render; after the first successful pass, the call returns at the
     * initialized check.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onThirdPersonRender(RenderPlayerEvent.Pre event) {
        registerThirdPersonLayer();
    }

    /**
     * RIGHT selects the main pose and any other side, null included, the offhand pose; the other
     * public side-dispatch methods below follow the same rule.
     */
    public static void renderBlockingThirdPerson(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderBlockingThirdPersonRight();
        } else {
            renderBlockingThirdPersonLeft();
        }
    }

    /**
     * Debug stacks before the fixed pose here.
     */
    public static void renderBlockingThirdPersonRight() {
        if (Debugger.debugging) {
            renderBlockingThirdPersonDebug();
        }
        renderBlockingThirdPersonPosition();
    }

    private static void renderBlockingThirdPersonDebug() {
        Debugger.Transform transform = Debugger.debugBlockingThirdPerson;
        renderDebug(transform);
    }

    /**
     * This pose and its offhand version are the only fixed poses here that end with
     * func_179152_a(1.1, 1.1, 1.1).
     */
    private static void renderBlockingThirdPersonPosition() {
        GlStateManager.func_179114_b(-64.74935F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(233.54997F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(62.449997F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.338F, -0.116F, -0.447F);
        GlStateManager.func_179152_a(1.1F, 1.1F, 1.1F);
    }

    /**
     * Debug stacks before the fixed offhand pose.
     */
    public static void renderBlockingThirdPersonLeft() {
        if (Debugger.debugging) {
            renderBlockingThirdPersonOffhandDebug();
        }
        renderBlockingThirdPersonOffhandPosition();
    }

    public static void renderBlockingThirdPersonOffhandDebug() {
        Debugger.Transform transform = Debugger.debugBlockingThirdPersonOffhand;
        renderDebug(transform);
    }

    /**
     * An offhand-specific set of steps comes first. Then come the main-hand blocking values with
     * the (0,1,0) and (0,0,1) angles and the X shift negated, then the same 1.1 step.
     */
    public static void renderBlockingThirdPersonOffhandPosition() {
        GlStateManager.func_179114_b(166.78983F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(24.48863F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(25.173922F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.179901F, -0.614793F, 0.228F);
        GlStateManager.func_179114_b(-64.74935F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-233.54997F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-62.449997F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.338F, -0.116F, -0.447F);
        GlStateManager.func_179152_a(1.1F, 1.1F, 1.1F);
    }

    public static void renderToolOrSword(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderToolOrSwordRight();
        } else {
            renderToolOrSwordLeft();
        }
    }

    /**
     * Both tool/sword sides stack debug before the fixed pose.
     */
    public static void renderToolOrSwordRight() {
        if (Debugger.debugging) {
            renderToolOrSwordDebug();
        }
        renderToolOrSwordPosition();
    }

    private static void renderToolOrSwordDebug() {
        Debugger.Transform transform = Debugger.debugItemheldToolOrSwordThirdPerson;
        renderDebug(transform);
    }

    private static void renderToolOrSwordPosition() {
        GlStateManager.func_179114_b(-109.05631F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-185.80132F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-0.95F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.038F, -0.1377F, -0.614003F);
    }

    public static void renderToolOrSwordLeft() {
        if (Debugger.debugging) {
            renderToolOrSwordOffhandDebug();
        }
        renderToolOrSwordOffhandPosition();
    }

    private static void renderToolOrSwordOffhandDebug() {
        Debugger.Transform transform = Debugger.debugItemheldToolOrSwordThirdPersonOffhand;
        renderDebug(transform);
    }

    /**
     * Tuned separately: the first two angles are 0, and the values are not a sign mirror of the
     * right pose.
     */
    private static void renderToolOrSwordOffhandPosition() {
        GlStateManager.func_179114_b(0.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-3.795039F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.03863F, 0.258439F, -0.323314F);
    }

    public static void renderBow(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderBowRight();
        } else {
            renderBowLeft();
        }
    }

    public static void renderBowRight() {
        if (Debugger.debugging) {
            renderBowDebug();
        }
        renderBowPosition();
    }

    private static void renderBowDebug() {
        Debugger.Transform transform = Debugger.debugItemheldBowThirdPerson;
        renderDebug(transform);
    }

    private static void renderBowPosition() {
        GlStateManager.func_179114_b(84.89964F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-166.04922F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.022F, 0.102F, -0.589F);
    }

    /**
     * Debug replaces the fixed offhand bow pose instead of stacking, unlike the right side.
     */
    public static void renderBowLeft() {
        if (Debugger.debugging) {
            renderBowOffhandDebug();
        } else {
            renderBowOffhandPosition();
        }
    }

    private static void renderBowOffhandDebug() {
        Debugger.Transform transform = Debugger.debugItemheldBowThirdPersonOffhand;
        renderDebug(transform);
    }

    private static void renderBowOffhandPosition() {
        GlStateManager.func_179114_b(-15.469056F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(31.541655F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-5.177033F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.054083F, 0.53941F, -0.090162F);
    }

    public static void renderItem(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderItemRight();
        } else {
            renderItemLeft();
        }
    }

    public static void renderItemRight() {
        if (Debugger.debugging) {
            renderItemDebug();
        }
        renderItemPosition();
    }

    private static void renderItemDebug() {
        Debugger.Transform transform = Debugger.debugItemheldThirdPerson;
        renderDebug(transform);
    }

    private static void renderItemPosition() {
        GlStateManager.func_179114_b(-107.05208F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-193.401F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(20.89997F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.137997F, 0.0001F, -0.629F);
    }

    /**
     * As with the bow, debug replaces the fixed offhand item pose while the right side stacks.
     */
    public static void renderItemLeft() {
        if (Debugger.debugging) {
            renderItemOffhandDebug();
        } else {
            renderItemOffhandPosition();
        }
    }

    private static void renderItemOffhandDebug() {
        Debugger.Transform transform = Debugger.debugItemheldThirdPersonOffhand;
        renderDebug(transform);
    }

    private static void renderItemOffhandPosition() {
        GlStateManager.func_179114_b(-107.29604F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(14.713552F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(24.760342F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.12385F, -0.01028F, 0.494919F);
    }

    public static void renderBlock(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderBlockRight();
        } else {
            renderBlockLeft();
        }
    }

    public static void renderBlockRight() {
        if (Debugger.debugging) {
            renderBlockDebug();
        }
        renderBlockPosition();
    }

    private static void renderBlockDebug() {
        Debugger.Transform transform = Debugger.debugBlockheldThirdPerson;
        renderDebug(transform);
    }

    private static void renderBlockPosition() {
        GlStateManager.func_179114_b(127.01845F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.09365F, -0.694898F, -0.387399F);
    }

    /**
     * Debug replaces the fixed offhand block pose; the right side stacks the two.
     */
    public static void renderBlockLeft() {
        if (Debugger.debugging) {
            renderBlockOffhandDebug();
        } else {
            renderBlockOffhandPosition();
        }
    }

    private static void renderBlockOffhandDebug() {
        Debugger.Transform transform = Debugger.debugBlockheldThirdPersonOffhand;
        renderDebug(transform);
    }

    private static void renderBlockOffhandPosition() {
        GlStateManager.func_179114_b(130.02794F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.063F, -0.704634F, -0.364536F);
    }

    public static void renderFishingRod(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderFishingRodRight();
        } else {
            renderFishingRodLeft();
        }
    }

    public static void renderFishingRodRight() {
        if (Debugger.debugging) {
            renderFishingRodDebug();
        }
        renderFishingRodPosition();
    }

    private static void renderFishingRodDebug() {
        Debugger.Transform transform = Debugger.debugFishingRodThirdPerson;
        renderDebug(transform);
    }

    private static void renderFishingRodPosition() {
        GlStateManager.func_179114_b(-68.725876F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-187.75F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-0.6F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.018F, 0.2213F, -0.541999F);
    }

    /**
     * Debug replaces the fixed offhand rod pose; the right side stacks the two.
     */
    public static void renderFishingRodLeft() {
        if (Debugger.debugging) {
            renderFishingRodOffhandDebug();
        } else {
            renderFishingRodOffhandPosition();
        }
    }

    private static void renderFishingRodOffhandDebug() {
        Debugger.Transform transform = Debugger.debugFishingRodThirdPersonOffhand;
        renderDebug(transform);
    }

    private static void renderFishingRodOffhandPosition() {
        GlStateManager.func_179114_b(179.29767F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-5.582513F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(7.024679F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.027299F, -0.778855F, 0.125397F);
    }

    public static void renderShieldThirdPerson(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderShieldThirdPersonRight();
        } else {
            renderShieldThirdPersonLeft();
        }
    }

    /**
     * Both shield sides, blocking or not, replace the fixed pose with the Debugger one in debug
     * mode rather than stacking.
     */
    public static void renderShieldThirdPersonRight() {
        if (Debugger.debugging) {
            renderShieldThirdPersonDebug();
        } else {
            renderShieldThirdPersonPosition();
        }
    }

    private static void renderShieldThirdPersonDebug() {
        Debugger.Transform transform = Debugger.debugShieldThirdPerson;
        renderDebug(transform);
    }

    private static void renderShieldThirdPersonPosition() {
        GlStateManager.func_179114_b(87.72279F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-179.3702F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(0.69501F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.022F, 0.1296F, 0.125101F);
    }

    public static void renderShieldThirdPersonLeft() {
        if (Debugger.debugging) {
            renderShieldThirdPersonOffhandDebug();
        } else {
            renderShieldThirdPersonOffhandPosition();
        }
    }

    private static void renderShieldThirdPersonOffhandDebug() {
        Debugger.Transform transform = Debugger.debugShieldThirdPersonOffhand;
        renderDebug(transform);
    }

    private static void renderShieldThirdPersonOffhandPosition() {
        GlStateManager.func_179114_b(-88.30079F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.0332F, 0.1408F, -0.836608F);
    }

    public static void renderShieldBlockingThirdPerson(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderShieldBlockingThirdPersonRight();
        } else {
            renderShieldBlockingThirdPersonLeft();
        }
    }

    public static void renderShieldBlockingThirdPersonRight() {
        if (Debugger.debugging) {
            renderShieldBlockingThirdPersonDebug();
        } else {
            renderShieldBlockingThirdPersonPosition();
        }
    }

    private static void renderShieldBlockingThirdPersonDebug() {
        Debugger.Transform transform = Debugger.debugShieldBlockingThirdPerson;
        renderDebug(transform);
    }

    private static void renderShieldBlockingThirdPersonPosition() {
        GlStateManager.func_179114_b(-89.41733F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(187.81972F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(373.94077F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.083876F, 0.052129F, -0.633974F);
    }

    public static void renderShieldBlockingThirdPersonLeft() {
        if (Debugger.debugging) {
            renderShieldBlockingThirdPersonOffhandDebug();
        } else {
            renderShieldBlockingThirdPersonOffhandPosition();
        }
    }

    private static void renderShieldBlockingThirdPersonOffhandDebug() {
        Debugger.Transform transform = Debugger.debugShieldBlockingThirdPersonOffhand;
        renderDebug(transform);
    }

    private static void renderShieldBlockingThirdPersonOffhandPosition() {
        GlStateManager.func_179114_b(3.100024F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(4.620058F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(17.790018F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.407492F, 1.296804F, -0.510513F);
    }

    /**
     * Static debug transform: rotateX, rotateY and rotateZ go to func_179114_b with the axes
     * (1,0,0), (0,1,0), (0,0,1) in that order, then the three translate values, then scale() on
     * all three axes. The order matches the fixed poses laid out as X, Y, Z, shift, so tuned
     * values drop into the same slots.
     */
    private static void renderDebug(Debugger.Transform transform) {
        GlStateManager.func_179114_b(transform.rotateX, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(transform.rotateY, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(transform.rotateZ, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(transform.translateX, transform.translateY, transform.translateZ);
        GlStateManager.func_179152_a(transform.scale(), transform.scale(), transform.scale());
    }

    /**
     * Same layout as renderDebug with every value multiplied by sine and no scale step;
     * forceRender freezes swing at 0.25 whatever the caller passed.
     */
    private static void renderDebugDynamic(Debugger.Transform transform, float swing) {
        if (transform.forceRender)
            swing = 0.25F;
        float sine = MathHelper.func_76126_a((float)(MathHelper.func_76129_c(swing) * Math.PI));
        GlStateManager.func_179114_b(sine * transform.rotateX, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(sine * transform.rotateY, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(sine * transform.rotateZ, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(sine * transform.translateX, sine * transform.translateY, sine * transform.translateZ);
    }

    /**
     * Gated by oldDamage or Config.all, and acts only while field_70737_aN is above 0.
     * func_179147_l runs and the blend factors become SRC_ALPHA and ONE_MINUS_SRC_ALPHA. Endermen
     * and both spider types then get func_179140_f, a func_179131_c of (1, 0, 0, 1), and
     * GL_COMBINE with GL_REPLACE for RGB. Other entities get (1, 0.7, 0.7, 0.4).
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onRenderEntity(RenderLivingEvent.Pre event) {
        if (!Config.visuals.oldDamage && !Config.all) {
            return;
        }
        EntityLivingBase entity = event.getEntity();
        if (event.getEntity().field_70737_aN > 0) {
            GlStateManager.func_179147_l();
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            if (entity instanceof EntityEnderman || entity instanceof EntitySpider || entity instanceof EntityCaveSpider) {
                GlStateManager.func_179140_f();
                GlStateManager.func_179131_c(1.0F, 0.0F, 0.0F, 1.0F);
                GlStateManager.func_187399_a(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL13.GL_COMBINE);
                GlStateManager.func_187399_a(GL11.GL_TEXTURE_ENV, GL13.GL_COMBINE_RGB, GL11.GL_REPLACE);
            } else {
                GlStateManager.func_179131_c(1.0F, 0.7F, 0.7F, 0.4F);
            }
        }
    }

    /**
     * Runs on each Post event regardless of Config or field_70737_aN, undoing Pre.
     * GL_TEXTURE_ENV_MODE goes back to GL_MODULATE and func_179131_c to (1, 1, 1, 1), along with
     * func_179145_e, func_179098_w and func_179084_k, so state set for one entity does not carry
     * into the next draw.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onRenderEntity(RenderLivingEvent.Post event) {
        GlStateManager.func_187399_a(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
        GlStateManager.func_179145_e();
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179084_k();
    }

    /**
     * Priority: debug mode first, then a held block, then a blocking hand, then the generic held
     * sneak pose.
     */
    public static void renderSneak(EntityPlayer player, EnumHandSide side, EnumHand hand) {
        if (Debugger.debugging) {
            renderSneakDebug(player, side);
        } else if (ModHelper.isHoldingBlock(player, hand)) {
            renderSneakBlock(side);
        } else if (ModHelper.isBlocking(player, hand)) {
            renderSneakSwordBlocking(side);
        } else {
            renderSneakItemheld(side);
        }
    }

    /**
     * When forceRender is set, this applies the third-person blocking pose and calls
     * func_70095_a(true) on the player entity itself; the Debugger sneak transform is applied in
     * both cases.
     */
    private static void renderSneakDebug(EntityPlayer player, EnumHandSide side) {
        Debugger.Transform transform = Debugger.debugSneak;
        if (transform.forceRender) {
            renderBlockingThirdPerson(side);
            player.func_70095_a(true);
        }
        renderDebug(transform);
    }

    private static void renderSneakItemheld(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderSneakItemheldRight();
        } else {
            renderSneakItemheldLeft();
        }
    }

    /**
     * The left and right sneak shifts are tuned separately and are not sign mirrors of each other.
     */
    private static void renderSneakItemheldLeft() {
        GlStateManager.func_179114_b(1.279999F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(0.01F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.02165F, 0.201449F, -0.03044F);
    }

    private static void renderSneakItemheldRight() {
        GlStateManager.func_179114_b(-4.161493F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(0.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(-0.02105F, -0.03891F, -0.209851F);
    }

    private static void renderSneakBlock(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderSneakBlockRight();
        } else {
            renderSneakBlockLeft();
        }
    }

    private static void renderSneakBlockRight() {
        GlStateManager.func_179109_b(0.0F, -0.16116F, -0.138791F);
    }

    /**
     * Identical to the right side; held blocks get no mirrored sneak shift.
     */
    private static void renderSneakBlockLeft() {
        GlStateManager.func_179109_b(0.0F, -0.16116F, -0.138791F);
    }

    private static void renderSneakSwordBlocking(EnumHandSide side) {
        if (side == EnumHandSide.RIGHT) {
            renderSneakSwordBlockingRight();
        } else {
            renderSneakSwordBlockingLeft();
        }
    }

    private static void renderSneakSwordBlockingRight() {
        GlStateManager.func_179114_b(-0.005F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(0.057141F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(1.295577F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.041F, -0.1436F, -0.0914F);
    }

    /**
     * Tuned separately from the right side, not a sign mirror.
     */
    private static void renderSneakSwordBlockingLeft() {
        GlStateManager.func_179114_b(1.2F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(-1.55F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(14.850039F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179109_b(0.155F, 0.099F, 0.084F);
    }

    /**
     * Acts at the START of each render tick with no Config check, setting func_179131_c to (1.5,
     * 1.5, 1.5, 1.0) and the blend factors to SRC_COLOR and ONE; these settings stay until a later
     * call changes them.
     */
    @SubscribeEvent
    public static void onRenderEnchantGlint(TickEvent.RenderTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            GlStateManager.func_179131_c(1.5F, 1.5F, 1.5F, 1.0F);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_COLOR, GlStateManager.DestFactor.ONE);
        }
    }

    /**
     * Gated by noEnderpearlCooldown or Config.all. At START of each render tick, if field_71439_g
     * is not null and its func_184811_cZ() tracker reports Items.field_151079_bi through
     * func_185141_a, func_185142_b is called for that item. Being a render-tick handler, it checks
     * once per frame.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onEnderpearlCooldown(TickEvent.RenderTickEvent event) {
        if (!Config.mechanics.noEnderpearlCooldown && !Config.all) {
            return;
        }
        if (event.phase == TickEvent.Phase.START) {
            EntityPlayer player = (Minecraft.func_71410_x()).field_71439_g;
            if (player != null) {
                Item cooldownItem = Items.field_151079_bi;
                if (player.func_184811_cZ().func_185141_a(cooldownItem)) {
                    player.func_184811_cZ().func_185142_b(cooldownItem);
                }
            }
        }
    }

    /**
     * Checks in order: tool or sword, then potion or tipped arrow, then armor. An item matching an
     * earlier test never reaches a later one, and other items leave the tooltip as built.
     */
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        List<String> tooltip = event.getToolTip();
        ItemStack stack = event.getItemStack();
        if (ModHelper.isToolOrSword(stack)) {
            renderToolTooltip(tooltip, stack);
        } else if ((stack.func_77973_b() instanceof ItemPotion) || (stack.func_77973_b() instanceof ItemTippedArrow)) {
            renderPotionTooltip(tooltip, stack);
        } else if (stack.func_77973_b() instanceof ItemArmor) {
            renderArmorTooltip(tooltip, stack);
        }
    }

    private static void renderArmorTooltip(List<String> tooltip, ItemStack stack) {
        // Toughness lines are removed by a case-insensitive substring match on the translated
        // label, so any line containing it goes, whatever its prefix.
        if (Config.all || Config.mechanics.noArmorToughness) {
            tooltip.removeIf(tooltipLine -> tooltipLine.toLowerCase().contains(I18n.func_135052_a("attribute.name.generic.armorToughness").toLowerCase()));
        }
        if (Config.all || Config.gui.oldTooltips) {
            // The exact slot-header lines are removed before the + rewrite, so the loop below
            // walks only the remaining lines.
            removeWhenOn(tooltip);
            // For each line containing +, the character at index 2 is removed, + or not: "§9+2
            // Armor" becomes "§9" + "2 Armor". set keeps the list size, so the enhanced for loop
            // keeps iterating. indexOf finds the first equal line; an earlier duplicate is already
            // rewritten, so a later one maps to its own slot.
            for (String line : tooltip) {
                if (line.contains("+")) {
                    int index = tooltip.indexOf(line);
                    String newLine = line.substring(0, 2) + line.substring(3);
                    tooltip.set(index, newLine);
                }
            }
        }
    }

    /**
     * Removes only lines equal, ignoring case, to one of the four translated slot headers; a
     * header carrying an extra prefix or suffix stays.
     */
    private static void removeWhenOn(List<String> tooltip) {
        tooltip.removeIf(line -> (line.equalsIgnoreCase(I18n.func_135052_a("item.modifiers.head")) || line.equalsIgnoreCase(I18n.func_135052_a("item.modifiers.chest")) || line.equalsIgnoreCase(I18n.func_135052_a("item.modifiers.legs")) || line.equalsIgnoreCase(I18n.func_135052_a("item.modifiers.feet"))));
    }

    /**
     * Writes HideFlags 2 into the stack's tag, creating a tag when func_77978_p() returns null,
     * and stores it back with func_77982_d, so the stack itself is modified each time its tooltip
     * is built.
     */
    private static void renderToolTooltip(List<String> tooltip, ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null)
            tag = new NBTTagCompound();
        tag.func_74768_a("HideFlags", 2);
        stack.func_77982_d(tag);
        // Rounded to two decimals: getToolDamage 6.999 gives Math.round(699.9) = 700 and damage
        // 7.0, printed as 7 by the whole-number branches; 4.125 gives 413 and 4.13.
        double damage = Math.round(ModHelper.getToolDamage(stack) * 100.0F) / 100.0D;
        double attackSpeed = ModHelper.getToolAttackSpeed(stack);
        // Each insert asks calculateTooltipIndex again, so lines land in the order added, above
        // any trailing registry, durability or NBT lines: blank line, optional header, speed, then
        // damage.
        tooltip.add(calculateTooltipIndex(tooltip), "");
        String blueOrGray = (Config.gui.oldTooltips || Config.all) ? "§9" : "§7";
        // Three layouts. With the attack cooldown active: speed and damage lines led by + or a
        // space. With it off and new tooltips: a header and a damage line led by a space.
        // Otherwise: an old-style +damage line only.
        if (!Config.mechanics.noAttackCooldown && !Config.all) {
            if (!Config.gui.oldTooltips && !Config.all) {
                tooltip.add(calculateTooltipIndex(tooltip), I18n.func_135052_a("item.modifiers.mainhand"));
            }
            String plusOrSpace = (Config.gui.oldTooltips || Config.all) ? "+" : " ";
            // Attack speed is rounded to one decimal: 1.6 gives Math.round(16.0) = 16 and 16 / 10F
            // = 1.6; 1.25 gives 13 and 1.3. A whole value such as 4.0 takes the first branch and
            // prints as 4.
            if (attackSpeed % 1.0D == 0.0D) {
                tooltip.add(calculateTooltipIndex(tooltip), blueOrGray + plusOrSpace + (int)((Math.round(attackSpeed * 10.0D) / 10.0F)) + " " + I18n.func_135052_a("attribute.name.generic.attackSpeed"));
            } else {
                tooltip.add(calculateTooltipIndex(tooltip), blueOrGray + plusOrSpace + (Math.round(attackSpeed * 10.0D) / 10.0F) + " " + I18n.func_135052_a("attribute.name.generic.attackSpeed"));
            }
            if (damage % 1.0D == 0.0D) {
                tooltip.add(calculateTooltipIndex(tooltip), blueOrGray + plusOrSpace + (int)damage + " " + I18n.func_135052_a("attribute.name.generic.attackDamage"));
            } else {
                tooltip.add(calculateTooltipIndex(tooltip), blueOrGray + plusOrSpace + damage + " " + I18n.func_135052_a("attribute.name.generic.attackDamage"));
            }
        } else if (!Config.gui.oldTooltips && !Config.all) {
            tooltip.add(calculateTooltipIndex(tooltip), I18n.func_135052_a("item.modifiers.mainhand"));
            if (damage % 1.0D == 0.0D) {
                // The space here comes before the colour code, while the cooldown branch puts the
                // space after it.
                tooltip.add(calculateTooltipIndex(tooltip), " " + blueOrGray + (int)damage + " " + I18n.func_135052_a("attribute.name.generic.attackDamage"));
            } else {
                tooltip.add(calculateTooltipIndex(tooltip), " " + blueOrGray + damage + " " + I18n.func_135052_a("attribute.name.generic.attackDamage"));
            }
        } else {
            if (damage % 1.0D == 0.0D) {
                tooltip.add(calculateTooltipIndex(tooltip), blueOrGray + "+" + (int)damage + " " + I18n.func_135052_a("attribute.name.generic.attackDamage"));
            } else {
                tooltip.add(calculateTooltipIndex(tooltip), blueOrGray + "+" + damage + " " + I18n.func_135052_a("attribute.name.generic.attackDamage"));
            }
        }
    }

    /**
     * Expects a second tooltip line of at least two characters: its first two characters are
     * dropped and the prefix from getPotionDescriptionColor goes in front. HideFlags 2 is written
     * into the stack first, as for tools.
     */
    private static void renderPotionTooltip(List<String> tooltip, ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null)
            tag = new NBTTagCompound();
        tag.func_74768_a("HideFlags", 2);
        stack.func_77982_d(tag);
        String effectDisplay = tooltip.get(1).substring(2);
        int percentage = ModHelper.getStrengthPercentage(stack);
        int value = (int)ModHelper.getStrengthValue(stack);
        tooltip.set(1, ModHelper.getPotionDescriptionColor(stack) + effectDisplay);
        if (ModHelper.isStrength(stack) || ModHelper.isStrengthArrow(stack))
            renderStrengthTooltip(tooltip, percentage, value);
    }

    /**
     * Overwrites indices 2, 3 and 4 in place, so the list needs at least five lines. With
     * oldStrength off, the damage line is flat: value 3 gives "§9+3 " and the label. With it on,
     * it shows the percentage: 130 gives "§9+130% ".
     */
    private static void renderStrengthTooltip(List<String> tooltip, int percentage, int value) {
        if (!Config.mechanics.oldStrength && !Config.all) {
            tooltip.set(2, "");
            tooltip.set(3, "§5" + I18n.func_135052_a("potion.whenDrank"));
            tooltip.set(4, "§9+" + value + " " + I18n.func_135052_a("attribute.name.generic.attackDamage"));
        } else {
            tooltip.set(2, "");
            tooltip.set(3, "§5" + I18n.func_135052_a("potion.whenDrank"));
            tooltip.set(4, "§9+" + percentage + "% " + I18n.func_135052_a("attribute.name.generic.attackDamage"));
        }
    }

    // Index before the trailing advanced-tooltip lines (registry name, durability, NBT)
    private static int calculateTooltipIndex(List<String> tooltip) {
        // Scans upward from the end while lines contain minecraft:, Durability: or NBT:, moving
        // index to each match and stopping at the first line that does not. Five lines ending in a
        // registry line and an NBT line give 3; no match gives size(), and an all-matching list
        // gives 0.
        int index = tooltip.size();
        for (int i = tooltip.size() - 1; i >= 0; i--) {
            String line = tooltip.get(i);
            if (line.contains("minecraft:") || line.contains("Durability:") || line.contains("NBT:")) {
                index = i;
                continue;
            }
            break;
        }
        return index;
    }

    /**
     * Runs before each player render: swaps the four arm parts for LockedModelRenderer instances,
     * tags each with its side, then locks the side of a blocking hand. A blocking branch locks one
     * side and leaves the other side's lock as the previous render left it; only the last branch
     * unlocks all four.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
        ModelPlayer model = event.getRenderer().func_177087_b();
        EntityPlayer player = event.getEntityPlayer();
        EnumHandSide mainSide = getRenderingSide(EnumHand.MAIN_HAND);
        EnumHandSide offSide = getRenderingSide(EnumHand.OFF_HAND);
        applyNewRenderer(model);
        // These casts hold because applyNewRenderer has just replaced any part that was not
        // already a LockedModelRenderer.
        AnimationEngine.LockedModelRenderer arm = (AnimationEngine.LockedModelRenderer)model.field_178723_h;
        AnimationEngine.LockedModelRenderer sleeve = (AnimationEngine.LockedModelRenderer)model.field_178732_b;
        // side is written directly; renderSwing reads it to choose the sign of its Z change.
        arm.side = EnumHandSide.RIGHT;
        sleeve.side = EnumHandSide.RIGHT;
        AnimationEngine.LockedModelRenderer leftArm = (AnimationEngine.LockedModelRenderer)model.field_178724_i;
        AnimationEngine.LockedModelRenderer leftSleeve = (AnimationEngine.LockedModelRenderer)model.field_178734_a;
        leftArm.side = EnumHandSide.LEFT;
        leftSleeve.side = EnumHandSide.LEFT;
        // A BLOCKING_HAND byte of 0 means main hand and 1 off hand. Any other value selects
        // neither, leaving only the local ModHelper.isBlocking checks to lock an arm.
        // IS_BLOCKING_SWORD must also be true for the byte to count.
        byte blockingHandFromServer = player.func_184212_Q().func_187225_a(ModHelper.BLOCKING_HAND);
        boolean blockingMainHandFromServer = (blockingHandFromServer == 0);
        boolean blockingOffHandFromServer = (blockingHandFromServer == 1);
        boolean blockingFromServer = player.func_184212_Q().func_187225_a(ModHelper.IS_BLOCKING_SWORD);
        // Main-hand blocking is tested first, so when both hands qualify, the main-hand side wins.
        // The locked side's pose field (field_187076_m with the right parts, field_187075_l with
        // the left, as paired here) becomes EMPTY, and its swingProgress copies
        // model.field_78095_p.
        if (ModHelper.isBlocking(player, EnumHand.MAIN_HAND) || (blockingFromServer && blockingMainHandFromServer)) {
            if (mainSide == EnumHandSide.RIGHT) {
                arm.setLocked(true);
                sleeve.setLocked(true);
                model.field_187076_m = ModelBiped.ArmPose.EMPTY;
                arm.swingProgress = model.field_78095_p;
                sleeve.swingProgress = model.field_78095_p;
            } else {
                leftArm.setLocked(true);
                leftSleeve.setLocked(true);
                model.field_187075_l = ModelBiped.ArmPose.EMPTY;
                leftArm.swingProgress = model.field_78095_p;
                leftSleeve.swingProgress = model.field_78095_p;
            }
        } else if (ModHelper.isBlocking(player, EnumHand.OFF_HAND) || (blockingFromServer && blockingOffHandFromServer)) {
            // The off-hand branch clears the pose and the swing of the side it locked.
            if (offSide == EnumHandSide.LEFT) {
                leftArm.setLocked(true);
                leftSleeve.setLocked(true);
                model.field_187075_l = ModelBiped.ArmPose.EMPTY;
                leftArm.swingProgress = 0.0F;
                leftSleeve.swingProgress = 0.0F;
            } else {
                arm.setLocked(true);
                sleeve.setLocked(true);
                model.field_187076_m = ModelBiped.ArmPose.EMPTY;
                arm.swingProgress = 0.0F;
                sleeve.swingProgress = 0.0F;
            }
        } else {
            arm.setLocked(false);
            sleeve.setLocked(false);
            leftArm.setLocked(false);
            leftSleeve.setLocked(false);
        }
    }

    /**
     * Replaces each of the four parts at most once per model, guarded by instanceof. Arms are
     * built with 40, 16 and sleeves with 40, 32. Only field_78804_l's contents and field_78800_c,
     * field_78797_d and field_78798_e are carried over; other state starts from the constructor.
     */
    private static void applyNewRenderer(ModelPlayer model) {
        if (!(model.field_178723_h instanceof AnimationEngine.LockedModelRenderer)) {
            AnimationEngine.LockedModelRenderer newArm = new AnimationEngine.LockedModelRenderer(model, 40, 16);
            // Cleared before addAll, so the new part holds exactly the old part's entries.
            newArm.field_78804_l.clear();
            newArm.field_78804_l.addAll(model.field_178723_h.field_78804_l);
            newArm.field_78800_c = model.field_178723_h.field_78800_c;
            newArm.field_78797_d = model.field_178723_h.field_78797_d;
            newArm.field_78798_e = model.field_178723_h.field_78798_e;
            model.field_178723_h = newArm;
        }
        if (!(model.field_178732_b instanceof AnimationEngine.LockedModelRenderer)) {
            AnimationEngine.LockedModelRenderer newSleeve = new AnimationEngine.LockedModelRenderer(model, 40, 32);
            newSleeve.field_78804_l.clear();
            newSleeve.field_78804_l.addAll(model.field_178732_b.field_78804_l);
            newSleeve.field_78800_c = model.field_178732_b.field_78800_c;
            newSleeve.field_78797_d = model.field_178732_b.field_78797_d;
            newSleeve.field_78798_e = model.field_178732_b.field_78798_e;
            model.field_178732_b = newSleeve;
        }
        if (!(model.field_178724_i instanceof AnimationEngine.LockedModelRenderer)) {
            AnimationEngine.LockedModelRenderer newLeftArm = new AnimationEngine.LockedModelRenderer(model, 40, 16);
            newLeftArm.field_78804_l.clear();
            newLeftArm.field_78804_l.addAll(model.field_178724_i.field_78804_l);
            newLeftArm.field_78800_c = model.field_178724_i.field_78800_c;
            newLeftArm.field_78797_d = model.field_178724_i.field_78797_d;
            newLeftArm.field_78798_e = model.field_178724_i.field_78798_e;
            model.field_178724_i = newLeftArm;
        }
        if (!(model.field_178734_a instanceof AnimationEngine.LockedModelRenderer)) {
            AnimationEngine.LockedModelRenderer newLeftSleeve = new AnimationEngine.LockedModelRenderer(model, 40, 32);
            newLeftSleeve.field_78804_l.clear();
            newLeftSleeve.field_78804_l.addAll(model.field_178734_a.field_78804_l);
            newLeftSleeve.field_78800_c = model.field_178734_a.field_78800_c;
            newLeftSleeve.field_78797_d = model.field_178734_a.field_78797_d;
            newLeftSleeve.field_78798_e = model.field_178734_a.field_78798_e;
            model.field_178734_a = newLeftSleeve;
        }
    }

    /**
     * Writes the debugBlockingThirdPersonArm values as absolute settings on the part's six fields.
     * renderBlockingThirdPersonArmPosition runs right after it in func_78785_a and overwrites five
     * of them, so only rotateX survives, shifted by -0.518003.
     */
    private static void renderBlockingThirdPersonArmDebug(AnimationEngine.LockedModelRenderer arm) {
        Debugger.Transform transform = Debugger.debugBlockingThirdPersonArm;
        arm.field_78795_f = transform.rotateX;
        arm.field_78796_g = transform.rotateY;
        arm.field_78808_h = transform.rotateZ;
        arm.field_82906_o = transform.translateX;
        arm.field_82908_p = transform.translateY;
        arm.field_82907_q = transform.translateZ;
    }

    /**
     * Relative on field_78795_f, which loses 0.518003 from whatever it holds, and absolute on the
     * other five, which become 0; two calls without a reset in between subtract twice.
     */
    private static void renderBlockingThirdPersonArmPosition(ModelRenderer arm) {
        arm.field_78795_f -= 0.518003F;
        arm.field_78796_g = 0.0F;
        arm.field_78808_h = 0.0F;
        arm.field_82906_o = 0.0F;
        arm.field_82908_p = 0.0F;
        arm.field_82907_q = 0.0F;
    }

    /**
     * Draws skull items as flat textured plates when twoDSkulls or Config.all is set and the isGui
     * test passes, handing other cases to TileEntityItemStackRenderer.field_147719_a.
     */
    public static class SkullRenderer2D extends TileEntityItemStackRenderer {
        /**
         * Static, so all instances share it; each flat draw overwrites it with the texture chosen
         * for that stack's metadata.
         */
        private static ResourceLocation TEXTURE;
        private static ResourceLocation TEXTUREL2 = null;

        private static Field itemRendererField = null;

        public SkullRenderer2D() {
            try {
                itemRendererField = RenderItem.class.getDeclaredField("notUsingInventoryLight");
                itemRendererField.setAccessible(true);
            } catch (Exception e) {
                try {
                    itemRendererField = RenderItem.class.getDeclaredField("notUsingInventoryLight");
                    itemRendererField.setAccessible(true);
                } catch (Exception e1) {
                }
            }
        }

        @Override
        public void func_179022_a(ItemStack stack) {
            Minecraft mc = Minecraft.func_71410_x();
            // isGui is true when func_175599_af().field_77023_b is above 0. A non-positive value,
            // or the toggle being off, delegates to the default renderer and returns before any
            // GlStateManager call of its own.
            boolean isGui = (mc.func_175599_af()).field_77023_b > 0.0F;
            if ((!Config.visuals.twoDSkulls && !Config.all) || !isGui) {
                TileEntityItemStackRenderer.field_147719_a.func_179022_a(stack);
                return;
            }
            // Metadata picks the texture through getSkull; 5 also selects the dragon transform.
            int meta = stack.func_77960_j();
            TEXTURE = getSkull(meta);
            mc.func_110434_K().func_110577_a(TEXTURE);
            GlStateManager.func_179094_E();
            GlStateManager.func_179140_f();
            GlStateManager.func_179141_d();
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            if (isGui && meta == 5) {
                renderDragonSkull();
                // 16 columns and 16 rows with thickness 0.0625, so each side strip spans 1/16 of
                // the unit plate, the same as its depth.
                renderItemIn2D(Tessellator.func_178181_a().func_178180_c(), 0.0F, 0.0F, 1.0F, 1.0F, 16, 16, 0.0625F);
            } else if (isGui) {
                renderSkull();
                renderItemIn2D(Tessellator.func_178181_a().func_178180_c(), 0.0F, 0.0F, 1.0F, 1.0F, 16, 16, 0.0625F);
            } else {
                TileEntityItemStackRenderer.field_147719_a.func_179022_a(stack);
            }
            GlStateManager.func_179145_e();
            GlStateManager.func_179121_F();
        }

        /**
         * Same step layout as renderSkull, but with factor 1.686638, first offset (0.75, 0.1875,
         * 0.5) and no 1.035 stretch on Y; both multiply the X factor by 1.0005.
         */
        private void renderDragonSkull() {
            GlStateManager.func_179137_b(0.75D, 0.1875D, 0.5D);
            GlStateManager.func_179114_b(-45.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.func_179114_b(-30.0F, 1.0F, 0.0F, 0.0F);
            float scale = 1.686638F;
            GlStateManager.func_179139_a((1.0F * scale) * 1.0005D, 1.0F * scale, 9.999999747378752E-5D);
            GlStateManager.func_179137_b(-0.5D, -0.5D, 0.0D);
        }

        private void renderSkull() {
            GlStateManager.func_179137_b(0.5D, 0.296875D, 0.5D);
            GlStateManager.func_179114_b(-45.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.func_179114_b(-30.0F, 1.0F, 0.0F, 0.0F);
            float scale = 0.975F;
            GlStateManager.func_179139_a((1.0F * scale) * 1.0005D, 1.035D * scale, 9.999999747378752E-5D);
            GlStateManager.func_179137_b(-0.5D, -0.5D, 0.0D);
        }

        private void renderSkullItemheld() {
            Debugger.Transform transform = Debugger.debugItemheldFirstPerson;
            GlStateManager.func_179109_b(transform.translateX, transform.translateY, transform.translateZ);
            GlStateManager.func_179114_b(transform.rotateX, 1.0F, 0.0F, 0.0F);
            GlStateManager.func_179114_b(transform.rotateY, 0.0F, 1.0F, 0.0F);
            GlStateManager.func_179114_b(transform.rotateZ, 0.0F, 0.0F, 1.0F);
            GlStateManager.func_179152_a(transform.scale(), transform.scale(), transform.scale());
        }

        /**
         * Builds a thick plate from a front quad, a back quad, and one side strip per texel column
         * and per row. Every begin is closed by a draw before the next begin.
         */
        public static void renderItemIn2D(BufferBuilder buffer, float uMin, float vMin, float uMax, float vMax, int width, int height, float thickness) {
            // Front face at z = 0 with normal (0, 0, 1), covering the unit square with the full u
            // and v range; v runs from vMax at y = 0 to vMin at y = 1.
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            buffer.func_181662_b(0.0D, 0.0D, 0.0D).func_187315_a(uMin, vMax).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
            buffer.func_181662_b(1.0D, 0.0D, 0.0D).func_187315_a(uMax, vMax).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
            buffer.func_181662_b(1.0D, 1.0D, 0.0D).func_187315_a(uMax, vMin).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
            buffer.func_181662_b(0.0D, 1.0D, 0.0D).func_187315_a(uMin, vMin).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
            Tessellator.func_178181_a().func_78381_a();
            // Back face at z = -thickness with normal (0, 0, -1), its vertices listed in reverse
            // order relative to the front.
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            buffer.func_181662_b(0.0D, 1.0D, 0.0F - thickness).func_187315_a(uMin, vMin).func_181663_c(0.0F, 0.0F, -1.0F).func_181675_d();
            buffer.func_181662_b(1.0D, 1.0D, 0.0F - thickness).func_187315_a(uMax, vMin).func_181663_c(0.0F, 0.0F, -1.0F).func_181675_d();
            buffer.func_181662_b(1.0D, 0.0D, 0.0F - thickness).func_187315_a(uMax, vMax).func_181663_c(0.0F, 0.0F, -1.0F).func_181675_d();
            buffer.func_181662_b(0.0D, 0.0D, 0.0F - thickness).func_187315_a(uMin, vMax).func_181663_c(0.0F, 0.0F, -1.0F).func_181675_d();
            Tessellator.func_178181_a().func_78381_a();
            // Half-texel corrections: with uMin 0, uMax 1 and width 16, uHalfTexel is -0.03125, so
            // column 0 samples u = 0.03125, the centre of its texel; vHalfTexel is +0.03125 for
            // vMax 1, vMin 0, height 16.
            float uHalfTexel = 0.5F * (uMin - uMax) / width;
            float vHalfTexel = 0.5F * (vMax - vMin) / height;
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            // One quad per texel column at x = i / width, facing -x, spanning the full height and
            // depth; the four vertices of a strip share one uTex, so the strip shows that column's
            // texel colour.
            for (int i = 0; i < width; i++) {
                float u = (float) i / width;
                float uTex = uMin + (uMax - uMin) * u - uHalfTexel;
                buffer.func_181662_b(u, 0.0D, 0.0F - thickness).func_187315_a(uTex, vMax).func_181663_c(-1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(u, 0.0D, 0.0D).func_187315_a(uTex, vMax).func_181663_c(-1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(u, 1.0D, 0.0D).func_187315_a(uTex, vMin).func_181663_c(-1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(u, 1.0D, 0.0F - thickness).func_187315_a(uTex, vMin).func_181663_c(-1.0F, 0.0F, 0.0F).func_181675_d();
            }
            Tessellator.func_178181_a().func_78381_a();
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            // Matching strips at x = (j + 1) / width, facing +x, with the same texel as the column
            // to their left; width 16 puts the last one at x = 1.
            for (int j = 0; j < width; j++) {
                float u = (float) j / width;
                float uTex = uMin + (uMax - uMin) * u - uHalfTexel;
                float uNext = u + 1.0F / width;
                buffer.func_181662_b(uNext, 1.0D, 0.0F - thickness).func_187315_a(uTex, vMin).func_181663_c(1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(uNext, 1.0D, 0.0D).func_187315_a(uTex, vMin).func_181663_c(1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(uNext, 0.0D, 0.0D).func_187315_a(uTex, vMax).func_181663_c(1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(uNext, 0.0D, 0.0F - thickness).func_187315_a(uTex, vMax).func_181663_c(1.0F, 0.0F, 0.0F).func_181675_d();
            }
            Tessellator.func_178181_a().func_78381_a();
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            // Row strips at y = (k + 1) / height facing +y. With vMin 0, vMax 1 and height 16, row
            // 0 samples vTex 0.96875, the texel row that the front face shows at the bottom of the
            // plate.
            for (int k = 0; k < height; k++) {
                float v = (float) k / height;
                float vTex = vMax + (vMin - vMax) * v - vHalfTexel;
                float vNext = v + 1.0F / height;
                buffer.func_181662_b(0.0D, vNext, 0.0D).func_187315_a(uMin, vTex).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(1.0D, vNext, 0.0D).func_187315_a(uMax, vTex).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(1.0D, vNext, 0.0F - thickness).func_187315_a(uMax, vTex).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(0.0D, vNext, 0.0F - thickness).func_187315_a(uMin, vTex).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
            }
            Tessellator.func_178181_a().func_78381_a();
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            // Row strips at y = k / height facing -y, with the same texel per row as the +y
            // strips.
            for (int l = 0; l < height; l++) {
                float v = (float) l / height;
                float vTex = vMax + (vMin - vMax) * v - vHalfTexel;
                buffer.func_181662_b(1.0D, v, 0.0D).func_187315_a(uMax, vTex).func_181663_c(0.0F, -1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(0.0D, v, 0.0D).func_187315_a(uMin, vTex).func_181663_c(0.0F, -1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(0.0D, v, 0.0F - thickness).func_187315_a(uMin, vTex).func_181663_c(0.0F, -1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(1.0D, v, 0.0F - thickness).func_187315_a(uMax, vTex).func_181663_c(0.0F, -1.0F, 0.0F).func_181675_d();
            }
            Tessellator.func_178181_a().func_78381_a();
        }

        /**
         * Same six passes as renderItemIn2D on a 0.6-wide square whose lower-left corner is (0.5,
         * -0.2), so x spans 0.5 to 1.1 and y spans -0.2 to 0.4; column 8 of 16 sits at x = 0.5 +
         * 0.5 * 0.6 = 0.8.
         */
        public static void renderAsNormalItem2D(BufferBuilder buffer, float uMin, float vMin, float uMax, float vMax, int width, int height, float thickness) {
            float x = 0.5F;
            float y = -0.2F;
            float z = 0.0F;
            float s = 0.6F;
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            buffer.func_181662_b(x, y, z).func_187315_a(uMin, vMax).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
            buffer.func_181662_b((x + s), y, z).func_187315_a(uMax, vMax).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
            buffer.func_181662_b((x + s), (y + s), z).func_187315_a(uMax, vMin).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
            buffer.func_181662_b(x, (y + s), z).func_187315_a(uMin, vMin).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
            Tessellator.func_178181_a().func_78381_a();
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            buffer.func_181662_b(x, (y + s), z - thickness).func_187315_a(uMin, vMin).func_181663_c(0.0F, 0.0F, -1.0F).func_181675_d();
            buffer.func_181662_b((x + s), (y + s), z - thickness).func_187315_a(uMax, vMin).func_181663_c(0.0F, 0.0F, -1.0F).func_181675_d();
            buffer.func_181662_b((x + s), y, z - thickness).func_187315_a(uMax, vMax).func_181663_c(0.0F, 0.0F, -1.0F).func_181675_d();
            buffer.func_181662_b(x, y, z - thickness).func_187315_a(uMin, vMax).func_181663_c(0.0F, 0.0F, -1.0F).func_181675_d();
            Tessellator.func_178181_a().func_78381_a();
            float uHalfTexel = 0.5F * (uMin - uMax) / width;
            float vHalfTexel = 0.5F * (vMax - vMin) / height;
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            for (int i = 0; i < width; i++) {
                float u = (float) i / width;
                float uTex = uMin + (uMax - uMin) * u - uHalfTexel;
                float xPos = x + u * s;
                buffer.func_181662_b(xPos, y, z - thickness).func_187315_a(uTex, vMax).func_181663_c(-1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(xPos, y, z).func_187315_a(uTex, vMax).func_181663_c(-1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(xPos, (y + s), z).func_187315_a(uTex, vMin).func_181663_c(-1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(xPos, (y + s), z - thickness).func_187315_a(uTex, vMin).func_181663_c(-1.0F, 0.0F, 0.0F).func_181675_d();
            }
            Tessellator.func_178181_a().func_78381_a();
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            for (int j = 0; j < width; j++) {
                float u = (float) j / width;
                float uTex = uMin + (uMax - uMin) * u - uHalfTexel;
                float xPos = x + (u + 1.0F / width) * s;
                buffer.func_181662_b(xPos, (y + s), z - thickness).func_187315_a(uTex, vMin).func_181663_c(1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(xPos, (y + s), z).func_187315_a(uTex, vMin).func_181663_c(1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(xPos, y, z).func_187315_a(uTex, vMax).func_181663_c(1.0F, 0.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(xPos, y, z - thickness).func_187315_a(uTex, vMax).func_181663_c(1.0F, 0.0F, 0.0F).func_181675_d();
            }
            Tessellator.func_178181_a().func_78381_a();
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            for (int k = 0; k < height; k++) {
                float v = (float) k / height;
                float vTex = vMax + (vMin - vMax) * v - vHalfTexel;
                float yPos = y + (v + 1.0F / height) * s;
                buffer.func_181662_b(x, yPos, z).func_187315_a(uMin, vTex).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b((x + s), yPos, z).func_187315_a(uMax, vTex).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b((x + s), yPos, z - thickness).func_187315_a(uMax, vTex).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(x, yPos, z - thickness).func_187315_a(uMin, vTex).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
            }
            Tessellator.func_178181_a().func_78381_a();
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            for (int l = 0; l < height; l++) {
                float v = (float) l / height;
                float vTex = vMax + (vMin - vMax) * v - vHalfTexel;
                float yPos = y + v * s;
                buffer.func_181662_b((x + s), yPos, z).func_187315_a(uMax, vTex).func_181663_c(0.0F, -1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(x, yPos, z).func_187315_a(uMin, vTex).func_181663_c(0.0F, -1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b(x, yPos, z - thickness).func_187315_a(uMin, vTex).func_181663_c(0.0F, -1.0F, 0.0F).func_181675_d();
                buffer.func_181662_b((x + s), yPos, z - thickness).func_187315_a(uMax, vTex).func_181663_c(0.0F, -1.0F, 0.0F).func_181675_d();
            }
            Tessellator.func_178181_a().func_78381_a();
        }

        /**
         * Metadata 1 to 5 select flat_wither_skeleton_skull through flat_dragon_skull; 0 and any
         * other value, negative included, fall back to flat_skeleton_skull. A new ResourceLocation
         * is built on each call.
         */
        private ResourceLocation getSkull(int meta) {
            switch (meta) {
                case 1:
                    return new ResourceLocation("goodmc:textures/items/flat_wither_skeleton_skull.png");
                case 2:
                    return new ResourceLocation("goodmc:textures/items/flat_zombie_skull.png");
                case 3:
                    return new ResourceLocation("goodmc:textures/items/flat_skull.png");
                case 4:
                    return new ResourceLocation("goodmc:textures/items/flat_creeper_skull.png");
                case 5:
                    return new ResourceLocation("goodmc:textures/items/flat_dragon_skull.png");
            }
            return new ResourceLocation("goodmc:textures/items/flat_skeleton_skull.png");
        }

        private EnumDyeColor getBed(int meta) {
            return EnumDyeColor.func_176764_b(meta);
        }
    }

    /**
     * Draws dropped items as flat sprites when twoDItems or Config.all is set. Two cases go to the
     * superclass path: blocks whose model reports func_177556_c(), and beds unless the flags allow
     * them.
     */
    public static class TwoDItemRenderer extends RenderEntityItem {
        private final RenderItem itemRenderer;

        public TwoDItemRenderer(RenderManager renderManagerIn, RenderItem itemRendererIn) {
            super(renderManagerIn, itemRendererIn);
            this.itemRenderer = itemRendererIn;
        }

        @Override
        public void func_76986_a(EntityItem entity, double x, double y, double z, float entityYaw, float partialTicks) {
            ItemStack itemstack = entity.func_92059_d();
            if (itemstack.func_190926_b())
                return;
            // isBed is true only for an ItemBed while both Config.all and twoDBeds are off; such a
            // bed takes the vanilla path, while with either flag on it is drawn flat like other
            // items.
            boolean isBed = ((itemstack.func_77973_b() instanceof ItemBed) && !Config.all && !Config.visuals.twoDBeds);
            if (!isBlock(itemstack, entity) && !isBed && (Config.all || Config.visuals.twoDItems)) {
                // hoverOffset is 0.35 plus 0.1 times func_76126_a of (func_174872_o() +
                // partialTicks) / 10 + field_70290_d; with func_174872_o() 20, partialTicks 0.5
                // and field_70290_d 0, that argument is 2.05.
                float hoverOffset = MathHelper.func_76126_a((entity.func_174872_o() + partialTicks) / 10.0F + entity.field_70290_d) * 0.1F + 0.35F;
                GlStateManager.func_179094_E();
                GlStateManager.func_179109_b((float)x, (float)y + hoverOffset, (float)z);
                GlStateManager.func_179114_b(-this.field_76990_c.field_78735_i, 0.0F, 1.0F, 0.0F);
                GlStateManager.func_179152_a(0.5F, 0.5F, 0.001F);
                // count comes from func_177078_a for the stack. Copy i gets moveZ = 4 * i * i, so
                // copies 0, 1 and 2 get 0, 4 and 16. The X and Y terms are 0.15 times func_76126_a
                // values.
                int count = func_177078_a(itemstack);
                for (int i = 0; i < count; i++) {
                    float radius = 0.15F;
                    float moveZ = i * i * 4.0F;
                    float moveY = -MathHelper.func_76126_a((i * i * i) / 1.8F) * radius;
                    float moveX = MathHelper.func_76126_a((float)Math.log((i * i * i)) + 1.0F) * radius;
                    GlStateManager.func_179109_b(-moveX, moveY, moveZ);
                    this.itemRenderer.func_181564_a(itemstack, ItemCameraTransforms.TransformType.FIXED);
                }
                GlStateManager.func_179121_F();
                if (!this.field_188301_f)
                    super.func_177067_a(entity, x, y, z);
            } else {
                super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
            }
        }

        /**
         * An ItemBlock counts as a block only when its baked model from func_184393_a reports
         * func_177556_c(); an ItemBlock whose model reports false gets the flat draw.
         */
        private boolean isBlock(ItemStack stack, EntityItem entity) {
            IBakedModel model = this.itemRenderer.func_184393_a(stack, entity.field_70170_p, null);
            return (stack.func_77973_b() instanceof ItemBlock && model.func_177556_c());
        }
    }

    /**
     * Arm part that can be locked. While locked, it ignores func_78793_a and, before drawing, sets
     * its six pose fields to the fixed blocking pose plus an optional swing. Unlocked, it behaves
     * as a plain ModelRenderer.
     */
    public static class LockedModelRenderer extends ModelRenderer {
        private boolean locked = false;

        /**
         * Written by onPlayerRenderPre when it locks this part; renderSwing runs only while it is
         * above 0.
         */
        public float swingProgress = 0.0F;
        /**
         * Side used by renderSwing; any value other than RIGHT, null included, takes the left
         * sign.
         */
        private EnumHandSide side;

        public LockedModelRenderer(ModelBase model, int x, int y) {
            super(model, x, y);
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        // A locked arm keeps its pose; the model's own angle updates are ignored
        @Override
        public void func_78793_a(float x, float y, float z) {
            if (!this.locked)
                super.func_78793_a(x, y, z);
        }

        @Override
        public void func_78785_a(float scale) {
            // Order matters: the debug values are written first, the fixed pose then overwrites
            // most of them, and renderSwing adds on top. Only then does the superclass draw with
            // the result.
            if (this.locked) {
                if (Debugger.debugging)
                    renderBlockingThirdPersonArmDebug(this);
                renderBlockingThirdPersonArmPosition(this);
                if (this.swingProgress > 0.0F)
                    renderSwing();
            }
            super.func_78785_a(scale);
        }

        /**
         * renderBlockingThirdPersonArmPosition has just zeroed field_78796_g and field_78808_h, so
         * those end as the swing terms alone: +0.2 and plus or minus 0.3 times swingValue, with
         * minus for the right side. field_78795_f also loses 0.4 times swingValue.
         */
        private void renderSwing() {
            float progress = this.swingProgress;
            float swingValue = MathHelper.func_76126_a(MathHelper.func_76129_c(progress) * (float) Math.PI);
            this.field_78795_f -= swingValue * 0.4F;
            this.field_78796_g += swingValue * 0.2F;
            if (this.side == EnumHandSide.RIGHT) {
                this.field_78808_h -= swingValue * 0.3F;
            } else {
                this.field_78808_h += swingValue * 0.3F;
            }
        }

        public void setSide(EnumHandSide side) {
            this.side = side;
        }
    }
}
