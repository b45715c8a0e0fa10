// Stand-in for Minecraft's ModelPart: one posed part of a model.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xRot;
}
