// Stand-in for Minecraft's SubmitNodeCollector: nothing is drawn; each submitted item or model is
// recorded with a copy of the pose it was submitted at and its tint.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class SubmitNodeCollector {
    public record Submitted(String what, Matrix4f pose, int color) {}

    public final List<Submitted> submitted = new ArrayList<>();

    public void submit(String what, Matrix4f pose, int color) {
        submitted.add(new Submitted(what, new Matrix4f(pose), color));
    }

    public Submitted last() {
        return submitted.get(submitted.size() - 1);
    }
}
