/*
 * Starts one client and server pair for the class and adds a second player that exists both as a
 * server player and as a remote player in the client level, under one UUID. Packets sent as that
 * player can then be checked on the server and in the client's copy. Tests drive the local player
 * by holding keyUse; they give three ticks after a key change and two after a packet sent as the
 * other player. After each test the use key is released, three ticks pass, and the local player's
 * operator level 4 is restored.
 */
package com.dranemex.goodmc.networks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.ILivingEntityRenderStateMixin;
import com.dranemex.goodmc.common.IPlayerMixin;
import com.dranemex.goodmc.common.util.CommonModHelper;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.fml.loading.Network;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Blocking and the payloads between the stand-in client and server. */
class NetworkTest {
    @TempDir
    static Path gameDir;
    static Launcher game;
    /**
     * This is the second player's server copy; otherSeen is the same player, under the same UUID,
     * as the client level holds it.
     */
    static ServerPlayer other;
    static RemotePlayer otherSeen;
    ServerPlayer self;

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir);
        UUID uuid = UUID.randomUUID();
        other = game.server.addPlayer(uuid);
        otherSeen = new RemotePlayer(game.minecraft.level);
        otherSeen.setUUID(uuid);
        game.minecraft.level.addPlayer(otherSeen);
    }

    @BeforeEach
    void self() {
        // This is the server copy of the local player, looked up by the client player's UUID
        // before each test.
        self = game.server.getPlayer(game.minecraft.player.getUUID());
    }

    @AfterEach
    void release() {
        game.minecraft.options.keyUse.setDown(false);
        // Three ticks let the released key end any blocking before the next test. Level 4 is
        // restored because configSyncFromAnOperatorOnly removes it.
        game.tick(3);
        self.setPermissions(new PermissionSet(4));
    }

    @Test
    void swordBlockingSyncsSlowsHalvesAndRaisesTheArm() {
        game.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        game.minecraft.options.keyUse.setDown(true);
        // Blocking must start on both sides, the server and the client, within three ticks of the
        // key going down.
        game.tick(3);
        assertTrue(CommonModHelper.isBlocking(self, InteractionHand.MAIN_HAND));
        assertTrue(CommonModHelper.isBlocking(game.minecraft.player, InteractionHand.MAIN_HAND));

        float speed = (float) self.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED);
        // While the player is blocking, the speed is 0.2 of the movement speed attribute.
        assertEquals(speed * 0.2f, self.getSpeed(), 1e-6);
        self.setOnGround(false);
        self.setDeltaMovement(1, 1, 1);
        // In the air, travel scales horizontal motion of 1 to 0.6 and leaves vertical motion of 1
        // as it was.
        self.travel(Vec3.ZERO);
        assertEquals(new Vec3(0.6, 1, 0.6).toString(), self.getDeltaMovement().toString());
        self.setOnGround(true);
        self.setHealth(20);
        // On the ground and blocking, 8 generic damage takes off only 4, leaving health at 16 of
        // 20.
        self.hurtServer(self.level(), self.damageSources().generic(), 8);
        assertEquals(16, self.getHealth());

        game.minecraft.options.keyUse.setDown(false);
        game.tick(3);
        assertFalse(CommonModHelper.isBlocking(self));
        assertFalse(CommonModHelper.isBlocking(game.minecraft.player));
        assertEquals(speed, self.getSpeed(), 1e-6);
    }

    @Test
    void otherClientsSeeAndDrawTheBlockingArm() {
        // The sword is put only in the client copy's off hand, where the render state reads it.
        // The main arm is set to left for the arm check below.
        otherSeen.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.IRON_SWORD));
        otherSeen.setMainArm(HumanoidArm.LEFT);
        // The packet is sent as the other player, not through the local client, and two ticks must
        // carry it to both copies.
        Network.sendToServer(other, new SwordBlockingPacket(true, InteractionHand.OFF_HAND, other.getUUID()));
        game.tick(2);
        assertTrue(CommonModHelper.isBlocking(other, InteractionHand.OFF_HAND));
        assertTrue(CommonModHelper.isBlocking(otherSeen, InteractionHand.OFF_HAND));

        HumanoidRenderState state = new HumanoidRenderState();
        // extractRenderState must copy blocking, main arm, held item and UUID into the mixin
        // fields on the state.
        new LivingEntityRenderer().extractRenderState(otherSeen, state, 0);
        ILivingEntityRenderStateMixin fields = (ILivingEntityRenderStateMixin) state;
        assertTrue(fields.goodmc$isBlocking(InteractionHand.OFF_HAND));
        assertEquals(HumanoidArm.LEFT, fields.goodmc$getMainArm());
        assertTrue(fields.goodmc$getItemInHand(InteractionHand.OFF_HAND).is(Items.IRON_SWORD));
        assertEquals(other.getUUID(), fields.goodmc$getUUID());
        HumanoidModel model = new HumanoidModel();
        model.setupAnim(state);
        assertEquals(-0.7f, model.rightArm.xRot, 1e-6, "the off hand of a left-handed player is the right arm");
        assertEquals(0, model.leftArm.xRot);

        Network.sendToServer(other, new SwordBlockingPacket(false, InteractionHand.OFF_HAND, other.getUUID()));
        game.tick(2);
        assertFalse(CommonModHelper.isBlocking(otherSeen));
    }

    @Test
    void swordBlockingOffBlocksNothing() {
        // The option is turned off before the key is held, so blocking never starts and the speed
        // matches the attribute exactly.
        Config.MECHANICS.SWORD_BLOCKING.set(false);
        game.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        game.minecraft.options.keyUse.setDown(true);
        game.tick(3);
        assertFalse(CommonModHelper.isBlocking(self));
        assertEquals((float) self.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED), self.getSpeed());
        HumanoidRenderState state = new HumanoidRenderState();
        new LivingEntityRenderer().extractRenderState(game.minecraft.player, state, 0);
        HumanoidModel model = new HumanoidModel();
        model.setupAnim(state);
        assertEquals(0, model.rightArm.xRot);
        Config.MECHANICS.SWORD_BLOCKING.set(true);
    }

    @Test
    void maceBlocksOnlyWithItsOption() {
        game.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.MACE));
        game.minecraft.options.keyUse.setDown(true);
        game.tick(3);
        assertTrue(CommonModHelper.isBlocking(self));
        // The key is still held here, yet blocking ends within three ticks, so the option is
        // checked while blocking and not only when blocking starts.
        Config.MECHANICS.MACE_BLOCKING.set(false);
        game.tick(3);
        assertFalse(CommonModHelper.isBlocking(self));
        Config.MECHANICS.MACE_BLOCKING.set(true);
    }

    @Test
    void configSyncFromAnOperatorOnly() {
        // Without permissions the server ignores the sync, so the option still reads true after
        // two ticks.
        self.setPermissions(PermissionSet.NONE);
        ClientPacketDistributor.sendToServer(new ConfigSyncPacket('a', false));
        game.tick(2);
        assertTrue(Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get());
    }

    @Test
    void lanGuestOperatorsListEditIsAppliedOnceOnTheHost() {
        other.setPermissions(new PermissionSet(4));
        // After two ticks the list holds the id exactly once, so the host applies a guest
        // operator's edit a single time.
        Network.sendToServer(other, new CompatSyncPacket(CompatSyncPacket.Action.ADD, 0, "lanmod:blade"));
        game.tick(2);
        other.setPermissions(PermissionSet.NONE);
        assertEquals(List.of("lanmod:blade"), Config.SERVER_COMPAT.MODDED_SWORDS.get());
    }

    @Test
    void usingOffhandIsStoredOnTheServerAndOtherClients() {
        // The flag must reach both the server copy and the client copy of the other player.
        Network.sendToServer(other, new UsingOffhandPacket(true, other.getUUID()));
        game.tick(2);
        assertTrue(((IPlayerMixin) other).goodmc$isUsingOffhand());
        assertTrue(((IPlayerMixin) otherSeen).goodmc$isUsingOffhand());
        Network.sendToServer(other, new UsingOffhandPacket(false, other.getUUID()));
        game.tick(2);
        assertFalse(((IPlayerMixin) otherSeen).goodmc$isUsingOffhand());
    }

    @Test
    void missPenaltyRemoved() {
        game.minecraft.missTime = 10;
        game.tick(1);
        assertEquals(0, game.minecraft.missTime);
        // Vanilla keeps the penalty only while attack is held; breaking while using items is off
        // here, as it stops the attack when no block is targeted.
        Config.MECHANICS.DISABLE_MISS_PENALTY.set(false);
        Config.MECHANICS.USE_ITEM_BLOCK_BREAK.set(false);
        game.minecraft.options.keyAttack.setDown(true);
        game.minecraft.missTime = 10;
        // Minecraft.tick counts 10 down to 9, and with attack held the key handling keeps that
        // value. setDown queues no click, so startAttack does not run and cannot set the penalty
        // to 10 again.
        game.tick(1);
        game.minecraft.options.keyAttack.setDown(false);
        // The options go back on before the assertion, so a failure cannot leave them off for
        // later tests.
        Config.MECHANICS.DISABLE_MISS_PENALTY.set(true);
        Config.MECHANICS.USE_ITEM_BLOCK_BREAK.set(true);
        assertEquals(9, game.minecraft.missTime);
    }
}
