// Stand-in for Mojang's Axis: rotations about the unit axes, as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis XP = degrees -> new Quaternionf().rotationX(degrees);
    Axis YP = degrees -> new Quaternionf().rotationY(degrees);
    Axis ZP = degrees -> new Quaternionf().rotationZ(degrees);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
