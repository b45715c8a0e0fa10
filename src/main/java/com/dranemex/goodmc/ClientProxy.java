/*
 * Client side of IProxy: it registers item and block models, an item colour handler, the
 * EntityItem and skull renderers, and appends a ResourcePackReverter to Minecraft's default
 * resource packs. preInit puts this instance on the Forge event bus, and only then do the
 * @SubscribeEvent handlers run. The handlers share state across ticks: creativeBlockBreakDelay
 * throttles breaking while block-hitting, and wasBlocking holds the last blocking state sent to
 * the server. Several handlers return early unless Config.all or their own Config flag is set, and
 * many discard every exception.
 */
package com.dranemex.goodmc;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ModelBakery;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.color.IItemColor;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.network.play.client.CPacketPlayerTryUseItem;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ClientProxy implements IProxy {

    private boolean isBlocking;

    /**
     * Last blocking state sent by updateServerAboutBlocking; it starts false, so nothing is sent
     * until blocking first begins.
     */
    private boolean wasBlocking = false;
    private boolean isRightClicking;

    /**
     * tickInternalDelay counts this down before executeCreativeBreak checks it in the same tick,
     * so a value of 1 is back to 0 on the next tick; a held block-hit therefore breaks once per
     * tick.
     */
    private int creativeBlockBreakDelay = 0;

    /**
     * Points the meta variant of item at the model named by its registry name and variant id; a
     * null registry name is logged and skipped, because the ModelResourceLocation is built from
     * it.
     */
    @Override
    public void registerItemRenderer(Item item, int meta, String id) {
        if(item.getRegistryName() == null) {
            System.err.println("Item registry name is null idiot");
            return;
        }

        ModelLoader.setCustomModelResourceLocation(item, meta, new ModelResourceLocation(item.getRegistryName(), id));
    }

    /**
     * Works like registerItemRenderer, but for the item that Item.func_150898_a returns for block,
     * keyed by the block's registry name.
     */
    @Override
    public void registerBlockRenderer(Block block, int meta, String id) {
        if(block.getRegistryName() == null) {
            System.err.println("Block registry name is null idiot");
            return;
        }

        ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(block), meta, new ModelResourceLocation(block.getRegistryName(), id));
    }

    /**
     * Reads Minecraft's private default pack list by reflection, trying defaultResourcePacks and
     * then field_110449_ao, appends a ResourcePackReverter, then calls func_110436_a on the client
     * instance.
     */
    @Override
    public void initClassicGlint() {
        List<IResourcePack> defaultPacks = ReflectionHelper.getPrivateValue(Minecraft.class, Minecraft.func_71410_x(), "defaultResourcePacks", "field_110449_ao");
        defaultPacks.add(new ResourcePackReverter());
        Minecraft.func_71410_x().func_110436_a();
    }

    
    /**
     * For Items.field_151104_aV, tint layer 1 takes the colour of the EnumDyeColor that
     * func_176764_b picks from the stack's func_77960_j value; every other layer returns -1.
     */
    @Override
    public void registerItemColors() {
        IItemColor bedColor = (stack, tintIndex) -> {
            if (tintIndex == 1) {
                return EnumDyeColor.func_176764_b(stack.func_77960_j()).func_193350_e();
            }
            return -1;
        };
        Minecraft.func_71410_x().getItemColors().func_186730_a(bedColor, Items.field_151104_aV);
    }

    /**
     * Every EntityItem is drawn by AnimationEngine.TwoDItemRenderer, built from the render manager
     * and func_175599_af; Items.field_151144_bL gets an AnimationEngine.SkullRenderer2D as its
     * tile entity item stack renderer.
     */
    @Override
    public void registerRenderers() {
       
        net.minecraftforge.fml.client.registry.RenderingRegistry.registerEntityRenderingHandler(
            net.minecraft.entity.item.EntityItem.class,
            manager -> new AnimationEngine.TwoDItemRenderer(manager, Minecraft.func_71410_x().func_175599_af())
        );
        
        Item skullItem = Items.field_151144_bL;
        skullItem.setTileEntityItemStackRenderer(new AnimationEngine.SkullRenderer2D());
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * The mesh definition is asked for each stack, so the model follows Config at render time:
     * goodmc:flat_bed unless both Config.all and Config.visuals.twoDBeds are off, then
     * minecraft:bed. Both locations are registered as variants so either one can be baked.
     */
    @SubscribeEvent
    public void registerModels(ModelRegistryEvent event) {
        try {
            ModelResourceLocation flatBed = new ModelResourceLocation("goodmc:flat_bed", "inventory");
            ModelResourceLocation vanillaBed = new ModelResourceLocation("minecraft:bed", "inventory");

            ModelLoader.setCustomMeshDefinition(Items.field_151104_aV, stack -> {
                if (!Config.all && !Config.visuals.twoDBeds) return vanillaBed;
                return flatBed;
            });

            ModelBakery.registerItemVariants(Items.field_151104_aV, flatBed, vanillaBed);
        } catch (Exception e) {
        }
    }

    /**
     * Passes goodmc:items/flat_skull to the map's func_174942_a during the Pre stitch event; any
     * failure is ignored.
     */
    @SubscribeEvent
    public void onTextureStitch(TextureStitchEvent.Pre event) {
        try {
            event.getMap().func_174942_a(new ResourceLocation("goodmc:items/flat_skull"));
        } catch (Exception e) {
        }
    }

    /**
     * Runs at START of each client tick when Config.mechanics.breakingBlocks or Config.all is set
     * and both field_71439_g and field_71441_e are non-null. The delay is counted down first; then
     * the target is hit if isBlockHitting holds, otherwise handleMiningReset runs once
     * field_74312_F stops reporting func_151470_d.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void handleCombatReverterMining(TickEvent.ClientTickEvent event) {
        try {
            if (!Config.mechanics.breakingBlocks && !Config.all) {
                return;
            }

            if(event.phase != TickEvent.Phase.START)
                return;

            Minecraft mc = Minecraft.func_71410_x();
            if(mc.field_71439_g == null || mc.field_71441_e == null) 
                return;

            tickInternalDelay();

            if(isBlockHitting(mc)) {
                handleMiningAction(mc);
            } else if(!mc.field_71474_y.field_74312_F.func_151470_d()) {
                handleMiningReset(mc);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only on a BLOCK result in field_71476_x; executeCreativeBreak is taken when
     * field_71075_bZ.field_75098_d is true, executeSurvivalDig otherwise.
     */
    private void handleMiningAction(Minecraft mc) {
        try {
            if(mc.field_71476_x == null || mc.field_71476_x.field_72313_a != RayTraceResult.Type.BLOCK) 
                return;

            BlockPos pos = mc.field_71476_x.func_178782_a();
            EnumFacing side = mc.field_71476_x.field_178784_b;
            
            if(mc.field_71439_g.field_71075_bZ.field_75098_d) {
                executeCreativeBreak(mc, pos, side);
            } else {
                executeSurvivalDig(mc, pos, side);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Calls func_180512_c and func_184609_a only when creativeBlockBreakDelay is 0 or less, then
     * sets it to 1.
     */
    private void executeCreativeBreak(Minecraft mc, BlockPos pos, EnumFacing side) {
        try {
            if(creativeBlockBreakDelay <= 0) {
                mc.field_71442_b.func_180512_c(pos, side);
                mc.field_71439_g.func_184609_a(EnumHand.MAIN_HAND);
                creativeBlockBreakDelay = 1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the creative path this is not throttled; afterwards, if field_74313_G still reports
     * func_151470_d and func_184587_cr is false, forceActiveItem starts the main-hand use again.
     */
    private void executeSurvivalDig(Minecraft mc, BlockPos pos, EnumFacing side) {
        try {
            mc.field_71442_b.func_180512_c(pos, side);
            mc.field_71439_g.func_184609_a(EnumHand.MAIN_HAND);

            if(mc.field_71474_y.field_74313_G.func_151470_d() && !mc.field_71439_g.func_184587_cr()) {
                forceActiveItem();
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when field_74312_F and field_74313_G both report func_151470_d and
     * ModHelper.isHolding1710AnimationsItem accepts the player; any exception counts as false.
     */
    private boolean isBlockHitting(Minecraft mc) {
        try {
            return mc.field_71474_y.field_74312_F.func_151470_d() && mc.field_71474_y.field_74313_G.func_151470_d() && ModHelper.isHolding1710AnimationsItem(mc.field_71439_g);
        } catch (Exception ignored) {
            return false;
        }
    }

    private void tickInternalDelay() {
        if(creativeBlockBreakDelay > 0) creativeBlockBreakDelay--;
    }

    /**
     * Calls func_78767_c and clears the delay, so the next block-hit in creative breaks at once.
     */
    private void handleMiningReset(Minecraft mc) {
        try {
            if(!mc.field_71474_y.field_74312_F.func_151470_d()) {
                mc.field_71442_b.func_78767_c();
                creativeBlockBreakDelay = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * When the player holds an item that ModHelper.isHolding1710AnimationsItem accepts, it calls
     * func_184598_c locally and sends a CPacketPlayerTryUseItem for the main hand over
     * field_71174_a.
     */
    public void forceActiveItem() {
        try {
            Minecraft mc = Minecraft.func_71410_x();
            if(mc.field_71439_g == null) return;

            if(ModHelper.isHolding1710AnimationsItem(mc.field_71439_g)) {
                mc.field_71439_g.func_184598_c(EnumHand.MAIN_HAND);
                mc.field_71439_g.field_71174_a.func_147297_a(new CPacketPlayerTryUseItem(EnumHand.MAIN_HAND));
            }
        } catch (Exception e) {
        }
    }

    /**
     * At END of each tick, while sword blocking is enabled, it stores whether field_74313_G
     * reports func_151470_d and clears isBlocking when it does not.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onClientTick(TickEvent.ClientTickEvent event) {
        try {
            if (!Config.mechanics.swordBlocking && !Config.all) {
                return;
            }

            if(event.phase != TickEvent.Phase.END)
                return;

            Minecraft mc = Minecraft.func_71410_x();
            if(mc.field_71441_e == null || mc.field_71439_g == null) 
                return;

            KeyBinding rightClick = mc.field_71474_y.field_74313_G;
            isRightClicking = rightClick.func_151470_d();

            if(!isRightClicking) {
                this.isBlocking = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * On a left-button press (button 0, isButtonstate true) with a player present, it sets
     * Minecraft's private int field_71429_W to 0 by reflection; if the field cannot be found or
     * set, the value stays as it was.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void removeMissPenalty(MouseEvent event) {
        if (!Config.mechanics.noMissPenalty && !Config.all) {
            return;
        }

        if(event.getButton() == 0 && event.isButtonstate()) {
            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayer player = mc.field_71439_g;

            if(player != null) {
                try {
                    Field leftClickCounter = Minecraft.class.getDeclaredField("field_71429_W");
                    leftClickCounter.setAccessible(true);
                    leftClickCounter.setInt(mc, 0);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Edge-triggered: only when ModHelper.isBlocking differs from wasBlocking does it store the
     * new state and send PacketSwordBlocking. The hand byte is 0 when the MAIN_HAND check is true
     * and 1 otherwise. It has no Config check and no try/catch.
     */
    @SubscribeEvent
    public void updateServerAboutBlocking(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;

        Minecraft mc = Minecraft.func_71410_x();

        if (mc.field_71439_g == null)
            return;

        if (ModHelper.isBlocking(mc.field_71439_g) != this.wasBlocking) {
            this.wasBlocking = ModHelper.isBlocking(mc.field_71439_g);

            byte hand = (byte) (ModHelper.isBlocking(mc.field_71439_g, EnumHand.MAIN_HAND) ? 0 : 1);

            ExampleMod.network.sendToServer(new PacketSwordBlocking(this.wasBlocking, hand));
        }
    }

    /**
     * While ModHelper.isBlockingModded holds, both movement input fields are scaled by 0.2, so an
     * input of 1.0 becomes 0.2; there is no Config check.
     */
    @SubscribeEvent
    public void slowDownPlayer(InputUpdateEvent event) {

        EntityPlayer player = event.getEntityPlayer();

        if (ModHelper.isBlockingModded(player)) {
            event.getMovementInput().field_78902_a *= .2f; 
            event.getMovementInput().field_192832_b *= .2f; 

        }
    }

    /**
     * When sword blocking is enabled and ModHelper.isBlockingRaw accepts the player, setupBlocking
     * takes over the click.
     */
    @SubscribeEvent
    public void onRightClick(PlayerInteractEvent.RightClickItem event) {
        try {
            if (!Config.mechanics.swordBlocking && !Config.all) {
                return;
            }

            EntityPlayer player = event.getEntityPlayer();

            if (ModHelper.isBlockingRaw(player)) {
                setupBlocking(event);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calls func_184598_c for the event's hand, then cancels the event with a SUCCESS result so
     * the click is reported as handled.
     */
    private void setupBlocking(PlayerInteractEvent.RightClickItem event) {
        EntityPlayer player = event.getEntityPlayer();
        player.func_184598_c(event.getHand());
        event.setCanceled(true);
        event.setCancellationResult(net.minecraft.util.EnumActionResult.SUCCESS);
    }

    /**
     * A left-button press is cancelled while ModHelper.isBlockingModded holds, but only on a MISS
     * or ENTITY result, so hits on a BLOCK still go through.
     */
    @SubscribeEvent
    public void preventModdedBlockhit(MouseEvent event) {
        if (event.getButton() == 0 && event.isButtonstate()) {
            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayer player = mc.field_71439_g;
            RayTraceResult result = mc.field_71476_x; 

            if(ModHelper.isBlockingModded(player)) {
                if((result.field_72313_a == RayTraceResult.Type.MISS || result.field_72313_a == RayTraceResult.Type.ENTITY)) {
                    event.setCanceled(true);
                }
            }
        }
    }
}
