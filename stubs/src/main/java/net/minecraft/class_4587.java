// Stand-in for Minecraft's MatrixStack: a stack of 2D scale-and-translate poses.
package net.minecraft;

import java.util.ArrayDeque;

public final class class_4587 {
    /** scaleX, scaleY, translateX, translateY of the current pose. */
    private double[] pose = {1, 1, 0, 0};
    private final ArrayDeque<double[]> stack = new ArrayDeque<>();

    public void method_22903() { stack.push(pose.clone()); }

    public void method_22909() { pose = stack.pop(); }

    public void method_22904(double x, double y, double z) {
        pose[2] += pose[0] * x;
        pose[3] += pose[1] * y;
    }

    public void method_46416(float x, float y, float z) { method_22904(x, y, z); }

    public void method_22905(float x, float y, float z) {
        pose[0] *= x;
        pose[1] *= y;
    }

    /** A point and a size under the current pose, as the draw log shows them. */
    public String apply(double x, double y, double w, double h) {
        return String.format("(%.1f,%.1f) size %.1fx%.1f", pose[2] + pose[0] * x, pose[3] + pose[1] * y, pose[0] * w, pose[1] * h);
    }
}
