/*
 * Abstract curve sampled at parameter t, writing positions and velocities into caller-supplied
 * arrays.
 */
package app.data;

public abstract class CurveFunction {
    public abstract void getPosition(double t, double[] out);

    public abstract void getPositionF(double t, float[] out);

    public abstract void getVelocity(double t, double[] out);
}
