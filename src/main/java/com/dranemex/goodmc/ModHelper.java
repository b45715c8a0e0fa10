/*
 * Static predicates and stat calculations for item stacks and players: they classify stacks as
 * swords or tools (vanilla by class, modded through ModdedSwordsConfig), test what each hand
 * holds, and decide whether a player is blocking with a sword. Blocking combines a sword check, a
 * use or key state, and the isUsingOffhand aggregate, which can cancel blocking while the offhand
 * is busy. Tool damage, attack speed, sharpness and strength figures are computed from item
 * classes and attribute modifiers. Config.mechanics and Config.gui flags pick between two
 * formulas, and Config.all forces the legacy branch. Many checks read the Minecraft client
 * singleton (key bindings, the current hit result, the renderer), so they depend on a running
 * client.
 */
package com.dranemex.goodmc;

import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockGrass;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Enchantments;
import net.minecraft.init.MobEffects;
import net.minecraft.init.PotionTypes;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemEgg;
import net.minecraft.item.ItemFireball;
import net.minecraft.item.ItemFirework;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemFlintAndSteel;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemSkull;
import net.minecraft.item.ItemSnowball;
import net.minecraft.item.ItemSpade;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/**
 * Holds only static members and no instance state; stack helpers call straight into the item
 * without null guards, so callers pass non-null stacks.
 */
public class ModHelper
{
	
	/* Blocking */
	
	public static final DataParameter<Boolean> IS_BLOCKING_SWORD = EntityDataManager.func_187226_a(EntityPlayer.class, DataSerializers.field_187198_h);
	/**
	 * Both parameters are registered on EntityPlayer's data manager; isBlockingModded reads the
	 * boolean one for players other than the local client player.
	 */
	public static final DataParameter<Byte> BLOCKING_HAND = EntityDataManager.func_187226_a(EntityPlayer.class, DataSerializers.field_187191_a);
	
	/* General */
	
	static boolean isToolOrSword(ItemStack stack)
	{
		return isSword(stack) || isTool(stack);
	}
	
	static boolean isSword(ItemStack stack)
	{
		// Vanilla items match by class; anything else counts only through the lists kept by
		// ModdedSwordsConfig.
		return isSwordVanilla(stack) || isSwordModded(stack);
	}
	
	static boolean isSwordVanilla(ItemStack stack)
	{
		return stack.func_77973_b() instanceof ItemSword;
	}
	
	static boolean isSwordModded(ItemStack stack)
	{
		return ModdedSwordsConfig.isModdedSword(stack);
	}
	
	static boolean isToolOrHoe(ItemStack stack)
	{
		return isTool(stack) || isHoe(stack);
	}
	
	static boolean isTool(ItemStack stack)
	{
		return isToolVanilla(stack) || isToolModded(stack);
	}
	
	static boolean isToolVanilla(ItemStack stack)
	{
		return stack.func_77973_b() instanceof ItemTool;
	}
	
	static boolean isToolModded(ItemStack stack)
	{
		return ModdedSwordsConfig.isModdedTool(stack);
	}
	
	static boolean isHoe(ItemStack stack)
	{
		return false;
	}
	
	/* Offhand */
	
	static boolean isHoldingSword(EntityPlayer player)
	{
		return isHoldingSwordVanilla(player) || isHoldingSwordModded(player);
	}
	
	static boolean isHoldingSwordVanilla(EntityPlayer player)
	{
		// Both hands are checked, so a vanilla sword in either hand counts.
		return isHoldingSwordVanilla(player, EnumHand.MAIN_HAND) || isHoldingSwordVanilla(player, EnumHand.OFF_HAND);
	}
	
	static boolean isHoldingSwordModded(EntityPlayer player)
	{
		return isHoldingSwordModded(player, EnumHand.MAIN_HAND) || isHoldingSwordModded(player, EnumHand.OFF_HAND);
	}
	
	static boolean isHoldingSword(EntityPlayer player, EnumHand hand)
	{
		return isHoldingSwordVanilla(player, hand) || isHoldingSwordModded(player, hand);
	}
	
	static boolean isHoldingSwordModded(EntityPlayer player, EnumHand hand)
	{
		return ModdedSwordsConfig.isModdedSword(player.func_184586_b(hand));
	}
	
	static boolean isHoldingSwordVanilla(EntityPlayer player, EnumHand hand)
	{
		// Any hand value other than the two constants, including null, falls through to false.
		if (hand == EnumHand.MAIN_HAND)
		{
			return player.func_184614_ca().func_77973_b() instanceof ItemSword;
		}
		else if (hand == EnumHand.OFF_HAND)
		{
			return player.func_184592_cb().func_77973_b() instanceof ItemSword;
		}
		return false;
	}
	
	static boolean isHoldingTool(EntityPlayer player)
	{
		// Only vanilla ItemTool counts here, while the per-hand overload below goes through isTool
		// and also accepts modded tools.
		Item mainItem = player.func_184614_ca().func_77973_b();
		Item offItem = player.func_184592_cb().func_77973_b();
		return mainItem instanceof ItemTool || offItem instanceof ItemTool;
	}
	
	static boolean isHoldingTool(EntityPlayer player, EnumHand hand)
	{
		if (hand == EnumHand.MAIN_HAND)
		{
			return isTool(player.func_184614_ca());
		}
		else if (hand == EnumHand.OFF_HAND)
		{
			return isTool(player.func_184592_cb());
		}
		return false;
	}
	
	static boolean isHoldingToolOrSword(EntityPlayer player, EnumHand hand)
	{
		return isHoldingTool(player, hand) || isHoldingSword(player, hand);
	}
	
	static boolean isHoldingBlacklistedItem(EntityLivingBase entity)
	{
		ItemStack main = entity.func_184614_ca();
		ItemStack off = entity.func_184592_cb();
		
		// True when either hand's stack is blacklisted; unlike most helpers here it accepts any
		// living entity.
		return ModdedSwordsConfig.isBlacklisted(main) || ModdedSwordsConfig.isBlacklisted(off);
	}
	
	static boolean isBlocking(EntityPlayer player)
	{
		return isBlockingVanilla(player) || isBlockingModded(player);
	}
	
	static boolean isBlockingModded(EntityPlayer player)
	{
		// The modded path is off unless the swordBlocking mechanic or the global Config.all switch
		// is on; the vanilla path needs no flag.
		if (!Config.mechanics.swordBlocking && !Config.all)
		{
			return false;
		}
		else
		{
			// Relies on live key state instead of the use state checked by the vanilla path, so it
			// reflects the local client's input whichever player is passed.
			return isRightClicking() && isHoldingSwordModded(player) && !isUsingOffhand(player);
		}
	}
	
	static boolean isBlockingVanilla(EntityPlayer player)
	{
		return player.func_184587_cr() && isHoldingSwordVanilla(player) && !isUsingOffhand(player);
	}
	
	static boolean isBlocking(EntityPlayer player, EnumHand hand)
	{
		return isBlockingVanilla(player, hand) || isBlockingModded(player, hand);
	}
	
	static boolean isBlockingModded(EntityPlayer player, EnumHand hand)
	{
		if (!Config.mechanics.swordBlocking && !Config.all)
		{
			return false;
		}
		else if (player.func_70005_c_().equals(Minecraft.func_71410_x().field_71439_g.func_70005_c_()))
		{
			return isRightClicking() && isHoldingSwordModded(player, hand) && !isUsingOffhand(player);
		}
		else
		{
			// For other players the local key state says nothing, so the synced IS_BLOCKING_SWORD
			// flag is read instead; they show as blocking only while that flag is true.
			return isHoldingSwordModded(player, hand) && !isUsingOffhand(player) && player.func_184212_Q().func_187225_a(ModHelper.IS_BLOCKING_SWORD);
		}
	}
	
	static boolean isBlockingVanilla(EntityPlayer player, EnumHand hand)
	{
		// Main-hand blocking is vetoed by any offhand action, while offhand blocking instead
		// requires the active hand to be the offhand.
		if (hand == EnumHand.MAIN_HAND)
		{
			return player.func_184587_cr() && isHoldingSwordVanilla(player, hand) && !isUsingOffhand(player);
		}
		else if (hand == EnumHand.OFF_HAND)
		{
			return player.func_184587_cr() && isHoldingSwordVanilla(player, hand) && player.func_184600_cs() == hand;
		}
		return false;
	}
	
	static boolean isBlockingRaw(EntityPlayer player)
	{
		// Ignores key and use state entirely: holding any sword in either hand with no offhand
		// action is enough.
		return isHoldingSword(player) && !isUsingOffhand(player);
	}
	
	/* Bows / Projectiles */
	
	static boolean isHoldingBow(EntityPlayer player)
	{
		Item heldItem = player.func_184614_ca().func_77973_b();
		Item offhandItem = player.func_184592_cb().func_77973_b();
		return heldItem instanceof ItemBow || offhandItem instanceof ItemBow;
	}
	
	static boolean isHoldingBow(EntityPlayer player, EnumHand hand)
	{
		if (hand == EnumHand.MAIN_HAND)
		{
			return player.func_184614_ca().func_77973_b() instanceof ItemBow;
		}
		else if (hand == EnumHand.OFF_HAND)
		{
			return player.func_184592_cb().func_77973_b() instanceof ItemBow;
		}
		return false;
	}
	
	static boolean isHoldingShield(EntityPlayer player)
	{
		Item mainItem = player.func_184614_ca().func_77973_b();
		Item offItem = player.func_184592_cb().func_77973_b();
		return mainItem instanceof ItemShield || offItem instanceof ItemShield;
	}
	
	static boolean isHoldingShield(EntityPlayer player, EnumHand hand)
	{
		return player.func_184586_b(hand).func_77973_b() instanceof ItemShield;
	}
	
	static boolean isHoldingBlock(EntityPlayer player)
	{
		Item mainItem = player.func_184614_ca().func_77973_b();
		Item offItem = player.func_184592_cb().func_77973_b();
		return mainItem instanceof ItemBlock || offItem instanceof ItemBlock;
	}
	
	static boolean isHoldingBlock(EntityPlayer player, EnumHand hand)
	{
		// Looks up the client renderer's model for that hand's stack; since && binds tighter, a
		// block item counts only when its model passes func_177556_c, and skulls count whatever
		// their model.
		IBakedModel model = Minecraft.func_71410_x().func_175599_af().func_175037_a().func_178089_a(player.func_184586_b(hand));
		Item item = player.func_184586_b(hand).func_77973_b();
		return item instanceof ItemBlock && model.func_177556_c() || item instanceof ItemSkull;
	}
	
	static boolean isEating(EntityPlayer player)
	{
		// Nothing counts unless the func_184587_cr use state is set.
		if (!player.func_184587_cr())
		{
			return false;
		}
		
		// Only the main-hand stack is examined, whichever hand is in use; the hand overload covers
		// the offhand.
		final ItemStack stack = player.func_184614_ca();
		
		// Empty stacks are excluded before their use action is read; both EAT and DRINK count.
		if (!stack.func_190926_b() && (stack.func_77975_n() == EnumAction.EAT || stack.func_77975_n() == EnumAction.DRINK))
		{
			return true;
		}
		
		return false;
	}
	
	static boolean isEating(EntityPlayer player, EnumHand hand)
	{
		if (!player.func_184587_cr())
		{
			return false;
		}
		
		final ItemStack stack = player.func_184586_b(hand);
		
		if (!stack.func_190926_b() && (stack.func_77975_n() == EnumAction.EAT || stack.func_77975_n() == EnumAction.DRINK))
		{
			return true;
		}
		
		return false;
	}
	
	static boolean isDrawingBow(EntityPlayer player)
	{
		// Returns early unless a bow is in either hand, so at least one of the durations below
		// comes from a bow.
		if (!isHoldingBow(player))
		{
			return false;
		}
		
		// The main-hand stack is read even when the bow is in the offhand; its duration still
		// enters the comparison below.
		ItemStack bowStack = player.func_184614_ca();
		
		int useCount = player.func_184605_cv();
		int maxUseDuration = bowStack.func_77988_m();
		
		ItemStack offhandBowStack = player.func_184592_cb();
		int offhandMaxDuration = offhandBowStack.func_77988_m();
		// Compares use count against both hands' max use durations, so either hand's bow can
		// satisfy it while that bow is the item in use.
		return (useCount < maxUseDuration || useCount < offhandMaxDuration) && player.func_184587_cr() && player.func_184586_b(player.func_184600_cs()).func_77973_b() instanceof ItemBow;
	}
	
	static boolean isDrawingBow(EntityPlayer player, EnumHand hand)
	{
		// All four must hold: a bow in that hand, the key held, the use state set, and that hand
		// being the active one.
		return isHoldingBow(player, hand) && isRightClicking() && player.func_184587_cr() && player.func_184600_cs() == hand;
	}
	
	static boolean isHoldingFishingRod(EntityPlayer player)
	{
		final Item heldItem = player.func_184614_ca().func_77973_b();
		// Only the main hand is checked, unlike the per-hand overload.
		return heldItem instanceof ItemFishingRod;
	}
	
	static boolean isHoldingFishingRod(EntityPlayer player, EnumHand hand)
	{
		if (hand == EnumHand.MAIN_HAND)
		{
			return player.func_184614_ca().func_77973_b() instanceof ItemFishingRod;
		}
		else if (hand == EnumHand.OFF_HAND)
		{
			return player.func_184592_cb().func_77973_b() instanceof ItemFishingRod;
		}
		return false;
	}
	
	private static boolean isHoldingToolOrSword(EntityPlayer player)
	{
		final Item heldItem = player.func_184614_ca().func_77973_b();
		// Main hand only, and only the vanilla ItemTool and ItemSword classes, without the modded
		// lists.
		return heldItem instanceof ItemTool || heldItem instanceof ItemSword;
	}
	
	/* ToolStats */
	
	public static float getToolDamage(ItemStack stack)
	{
		// Starts at zero, so an item that is no tool, sword or hoe gets only its sharpness bonus.
		float base = 0;
		
		// Tools are tested before swords, so a stack listed as both uses the tool formula.
		if (isTool(stack))
		{
			base = getBaseToolDamage(stack);
		}
		else if (isSword(stack))
		{
			base = getBaseSwordDamage(stack);
		}
		else if (stack.func_77973_b() instanceof ItemHoe)
		{
			base = 1;
		}
		
		// The enchantment level goes through getSharpnessValue; level 0 adds 0 in both modes.
		final int level = EnchantmentHelper.func_77506_a(Enchantments.field_185302_k, stack);
		return base + getSharpnessValue(level);
	}
	
	private static float getBaseToolDamage(ItemStack stack)
	{
		float base = 0.0F;
		
		try
		{
			// The cast fails for modded tools that do not extend ItemTool, and valueOf throws when
			// the material name is no ToolMaterial constant; both land in the catch fallback.
			final ItemTool tool = (ItemTool) stack.func_77973_b();
			final String name = tool.func_77861_e();
			
			// Example: a material whose func_78000_c gives 2 yields 6, then 5 for an axe, 4 for a
			// pickaxe, 3 for a spade; other ItemTool subclasses keep 6.
			base = Item.ToolMaterial.valueOf(name).func_78000_c() + 4F;
			
			if (tool instanceof ItemAxe)
			{
				base -= 1;
			}
			else if (tool instanceof ItemPickaxe)
			{
				base -= 2;
			}
			else if (tool instanceof ItemSpade)
			{
				base -= 3;
			}
			
			// With oldAxes and Config.all both off, axes drop the material figure and take the
			// attribute-based one; other tools keep the material formula.
			if (!Config.mechanics.oldAxes && !Config.all)
			{
				if (tool instanceof ItemAxe)
				{
					base = getBaseAxeDamageVanilla(stack);
				}
			}
		}
		catch (Exception e)
		{
			// Reads the main-hand attack damage modifiers; the loop overwrites base, so the last
			// modifier wins, and with none base stays 0.
			final Multimap<String, AttributeModifier> modifiers = stack.func_111283_C(EntityEquipmentSlot.MAINHAND);
			
			if (modifiers.containsKey(SharedMonsterAttributes.field_111264_e.func_111108_a()))
			{
				for (AttributeModifier modifier : modifiers.get(SharedMonsterAttributes.field_111264_e.func_111108_a()))
				{
					base = (float) modifier.func_111164_d() + 1;
				}
			}
		}
		return base;
	}
	
	private static float getBaseAxeDamageVanilla(ItemStack stack)
	{
		Multimap<String, AttributeModifier> modifiers = stack.func_111283_C(EntityEquipmentSlot.MAINHAND);
		if (modifiers.containsKey(SharedMonsterAttributes.field_111264_e.func_111108_a()))
		{
			for (AttributeModifier modifier : modifiers.get(SharedMonsterAttributes.field_111264_e.func_111108_a()))
			{
				// Returns the first modifier plus one; an axe with no damage modifier gets 0.
				return (float) modifier.func_111164_d() + 1;
			}
		}
		return 0;
	}
	
	public static double getToolAttackSpeed(ItemStack stack)
	{
		// An empty stack gets the bare 4.0.
		if (stack.func_190926_b())
		    return 4.0D;
		
		final Multimap<String, AttributeModifier> map = stack.func_111283_C(EntityEquipmentSlot.MAINHAND);
		final String speedName = SharedMonsterAttributes.field_188790_f.func_111108_a();
		
		if (map.containsKey(speedName))
		{
			for (AttributeModifier mod : map.get(speedName))
			{
				// Only the first speed modifier is used; a modifier of -2.4 gives 1.6, and with
				// none 4.0 is returned.
				return 4.0D + mod.func_111164_d();
			}
		}
		
		return 4.0D;
	}
	
	private static float getBaseSwordDamage(ItemStack stack)
	{
		float base = 0.0F;
		
		try
		{
			final ItemSword sword = (ItemSword) stack.func_77973_b();
			// Example: func_150931_i giving 3 yields 7.
			base = sword.func_150931_i() + 4F;
		}
		catch (Exception e)
		{
			// When the cast fails, the first attack damage modifier plus one is returned, or 0 if
			// there is none.
			final Multimap<String, AttributeModifier> modifiers = stack.func_111283_C(EntityEquipmentSlot.MAINHAND);
			
			if (modifiers.containsKey(SharedMonsterAttributes.field_111264_e.func_111108_a()))
			{
				
				for (AttributeModifier modifier : modifiers.get(SharedMonsterAttributes.field_111264_e.func_111108_a()))
				{
					return (float) modifier.func_111164_d() + 1;
				}
			}
		}
		return base;
	}
	
	private static float getSharpnessValue(int level)
	{
		if (!Config.mechanics.oldSharpness && !Config.all)
		{
			// New mode gives 0 at level 0, else 0.5 plus 0.5 per level, so level 3 gives 2.0; old
			// mode gives 1.25 per level, so level 3 gives 3.75.
			return level == 0 ? 0.0F : 0.5F + level * 0.5F;
		}
		else
		{
			return level * 1.25F;
		}
	}
	
	/* 1710Animations */
	
	public static boolean isHolding1710AnimationsItem(EntityPlayer player)
	{
		// Sword, food and potion are tested in the main hand only, while the bow test covers both
		// hands.
		final Item heldItem = player.func_184614_ca().func_77973_b();
		
		if (heldItem instanceof ItemSword || isHoldingBow(player) || heldItem instanceof ItemFood || heldItem instanceof ItemPotion)
		{
			return true;
		}
		
		return false;
	}
	
	/* Potions */
	
	public static PotionType getPotionType(ItemStack stack)
	{
		return PotionUtils.func_185191_c(stack);
	}
	
	public static boolean isStrengthArrow(ItemStack stack)
	{
		// Scans the stack's effect list for MobEffects.field_76420_g, so any item carrying potion
		// data can match, not just the three potion types isStrength compares.
		final List<PotionEffect> effects = PotionUtils.func_185189_a(stack);
		
		for (PotionEffect effect : effects)
		{
			if (effect.func_188419_a() == MobEffects.field_76420_g)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean isStrength(ItemStack stack)
	{
		final PotionType type = getPotionType(stack);
		// Compares the potion type by identity against three PotionTypes constants; the effect
		// list is not consulted.
		return type == PotionTypes.field_185223_F || type == PotionTypes.field_185224_G || type == PotionTypes.field_185225_H;
	}
	
	public static int getStrengthLevel(ItemStack stack)
	{
		final List<PotionEffect> effects = PotionUtils.func_185189_a(stack);
		
		for (PotionEffect effect : effects)
		{
			if (effect.func_188419_a() == MobEffects.field_76420_g)
			{
				// Reports the amplifier plus one, so amplifier 0 gives level 1; -1 signals no
				// matching effect.
				return effect.func_76458_c() + 1;
			}
		}
		
		return -1;
	}
	
	public static float getStrengthValue(ItemStack stack)
	{
		// A level of -1 maps to -1F here and to 0 in the percentage variant; the level is computed
		// twice.
		return getStrengthLevel(stack) > -1 ? getStrengthValue(getStrengthLevel(stack)) : -1F;
	}
	
	public static int getStrengthPercentage(ItemStack stack)
	{
		return getStrengthLevel(stack) > -1 ? getStrengthPercentage(getStrengthLevel(stack)) : 0;
	}
	
	public static float getStrengthValue(int level)
	{
		if (!Config.mechanics.oldStrength && !Config.all)
		{
			// New mode gives 3 per level, so level 2 gives 6.0; old mode gives 1.0 plus 1.3 per
			// level.
			return level * 3;
		}
		else
		{
			return 1.0F + level * 1.3F;
		}
	}
	
	public static int getStrengthPercentage(int level)
	{
		// Turns the value into a percentage above 100, truncating toward zero; new-mode level 2
		// gives 6.0 times 100 minus 100, which is 500.
		return (int) (getStrengthValue(level) * 100F - 100F);
	}
	
	public static String getPotionDescriptionColor(ItemStack stack)
	{
		final PotionType type = getPotionType(stack);
		
		// Each branch returns on the first effect, so that effect alone decides the prefix, and
		// the two modes differ only when func_76398_f is false; a type with no effects gives the
		// empty string.
		if (!Config.gui.oldTooltips && !Config.all)
		{
			for (PotionEffect effect : type.func_185170_a())
			{
				if (effect.func_188419_a().func_76398_f())
				{
					return "§c";
				}
				else
				{
					return "§9";
				}
			}
		}
		else
		{
			for (PotionEffect effect : type.func_185170_a())
			{
				if (effect.func_188419_a().func_76398_f())
				{
					return "§c";
				}
				else
				{
					return "§7";
				}
			}
		}
		return "";
	}
	
	/* Shielding */
	
	public static boolean isShielding(EntityPlayer player)
	{
		// Offhand only and driven by key state rather than the active hand, unlike the per-hand
		// overload below.
		final ItemStack stack = player.func_184592_cb();
		return stack.func_77973_b() instanceof ItemShield && isRightClicking();
	}
	
	public static boolean isShielding(EntityPlayer player, EnumHand hand)
	{
		return isHoldingShield(player, hand) && isRightClicking() && player.func_184600_cs() == hand;
	}
	
	/* Firework */
	
	public static boolean isFireworkFlying(EntityPlayer player)
	{
		final ItemStack stack = player.func_184592_cb();
		// Needs an offhand firework, the func_184613_cA flag and the key held, all at once.
		boolean isFlying = player.func_184613_cA();
		return stack.func_77973_b() instanceof ItemFirework && isFlying && isRightClicking();
	}
	
	/* Placing Blocks */
	
	public static boolean isOffhandPlacingBlock(EntityPlayer player)
	{
		final Item item = player.func_184592_cb().func_77973_b();
		
		final boolean isHoldingBlock = item instanceof ItemBlock;
		
		// Beyond block items, these item classes also count as offhand items used on a block.
		final boolean isHoldingUsableItemOnBlock = item instanceof ItemFirework || item instanceof ItemFireball || item instanceof ItemFlintAndSteel || item instanceof ItemMonsterPlacer;
		
		// The key check comes last; the item, reach and key tests must all hold.
		return (isHoldingBlock || isHoldingUsableItemOnBlock) && isBlockInReach() && isRightClicking();
	}
	
	public static boolean isBlockInReach()
	{
		Minecraft mc = Minecraft.func_71410_x();
		
		// Reads the client's current hit result; a null or non-block hit counts as out of reach.
		return mc.field_71476_x != null && mc.field_71476_x.field_72313_a == RayTraceResult.Type.BLOCK;
	}
	
	public static IBlockState getTargetBlock()
	{
		// Returns null when nothing is targeted, so callers must check for null.
		if (!isBlockInReach())
		{
			return null;
		}
		final Minecraft mc = Minecraft.func_71410_x();
		final RayTraceResult rt = mc.field_71476_x;
		if (rt != null & rt.field_72313_a == RayTraceResult.Type.BLOCK)
		{
			
			BlockPos pos = rt.func_178782_a();
			// Reads the state from the client world at the hit position.
			return mc.field_71441_e.func_180495_p(pos);
		}
		return null;
	}
	
	public static boolean canBeTilled(World world, BlockPos pos)
	{
		IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();
		// Only the two listed block types qualify, and only when the block above is
		// Blocks.field_150350_a; any other block returns false at once.
		if (block != Blocks.field_150349_c && block != Blocks.field_150346_d)
		{
			return false;
		}
		BlockPos upPos = pos.func_177984_a();
		IBlockState stateAbove = world.func_180495_p(upPos);
		return stateAbove.func_177230_c() == Blocks.field_150350_a;
	}
	
	/* Projectiles */
	
	public static boolean isOffhandUsingProjectile(EntityPlayer player)
	{
		return isRightClicking() && isOffhandProjectile(player);
	}
	
	public static boolean isOffhandProjectile(EntityPlayer player)
	{
		final Item item = player.func_184592_cb().func_77973_b();
		return item instanceof ItemEgg || item instanceof ItemSnowball;
	}
	
	/* Usage */
	
	public static boolean isOffhandUsingToolOnBlock(EntityPlayer player)
	{
		final Item item = player.func_184592_cb().func_77973_b();
		// isBlockInReach runs before getTargetBlock, so its null return is never dereferenced
		// here.
		boolean isUsingShovel = item instanceof ItemSpade && isBlockInReach() && getTargetBlock().func_177230_c() instanceof BlockGrass;
		// The ray-trace position is read only when a block is in reach, as there may be no
		// ray-trace result.
		BlockPos pos = isBlockInReach() ? Minecraft.func_71410_x().field_71476_x.func_178782_a() : null;
		// canBeTilled only runs when a block is in reach, so the null pos is never passed to it.
		boolean isUsingHoe = item instanceof ItemHoe && isBlockInReach() && canBeTilled(player.field_70170_p, pos);
		return isUsingHoe || isUsingShovel;
	}
	
	/* Bonemeal */
	
	public static boolean isOffhandUsingBonemeal(EntityPlayer player)
	{
		final ItemStack stack = player.func_184592_cb();
		final IBlockState state = getTargetBlock();
		// getTargetBlock returns a block state (null when no block is in reach), so its block is
		// tested.
		return isBoneMeal(stack) && isRightClicking() && state != null && state.func_177230_c() instanceof BlockCrops;
	}
	
	public static boolean isBoneMeal(ItemStack stack)
	{
		// Needs both the ItemDye class and a func_77960_j value of 15.
		return stack.func_77973_b() instanceof ItemDye && stack.func_77960_j() == 15;
	}
	
	public static boolean isUsingOffhand(EntityPlayer player)
	{
		// The blocking checks treat any of these as vetoing sword blocking; they short-circuit
		// left to right, and six of the seven need the key held, while isOffhandUsingToolOnBlock
		// does not check it.
		return isShielding(player) || isOffhandUsingProjectile(player) || isOffhandUsingBonemeal(player) || isOffhandPlacingBlock(player) || isOffhandUsingToolOnBlock(player) || isFireworkFlying(player) || isDrawingBow(player, EnumHand.OFF_HAND);
	}
	
	/* Other */
	
	public static boolean isRightClicking()
	{
		// Reads a key binding's held state from the client settings, so it reports local input
		// whichever player a caller is asking about.
		return Minecraft.func_71410_x().field_71474_y.field_74313_G.func_151470_d();
	}
	
	public static boolean isLeftHanded()
	{
		// Compares a client setting with EnumHandSide.LEFT; any other value gives false.
		return Minecraft.func_71410_x().field_71474_y.field_186715_A == EnumHandSide.LEFT;
	}
}
