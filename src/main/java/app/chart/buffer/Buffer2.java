package app.chart.buffer;

/**
 * A flat float store that subclasses refill. index is the next write position, and size() reports
 * capacity rather than how much was written.
 */
public abstract class Buffer2<T> {

  public final float[] buffer;

  public int index = 0;
  public float phaseX = 1f;
  public float phaseY = 1f;
  public int rangeStart = 0;
  public int rangeEnd = 0;

    public Buffer2(int size) {
        buffer = new float[size];
    }

  /**
   * Resets the buffer index to 0 and makes the buffer reusable.
   */
  public void reset() {
    index = 0;
  }

  /**
   * Sets the x and y phases.
   */
  public void setPhases(float phaseX, float phaseY) {
    this.phaseX = phaseX;
    this.phaseY = phaseY;
  }

  /**
   * Returns the size (length) of the buffer array.
   */
  public int size() {
    return buffer.length;
  }
}
