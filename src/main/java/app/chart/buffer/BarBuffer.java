package app.chart.buffer;

import data.BarEntry;
import app.chart.api.BarDataSetApi;

/**
 * Buffer class for holding the rectangle data points that need to be drawn.
 */
public class BarBuffer extends Buffer2<BarDataSetApi> {

  public int dataSetIndex = 0;
  public int dataSetCount = 0;
  public boolean stacked = false;
  public boolean clampToZero = false;
  public float barWidth = 1f;

    public BarBuffer(int size, int dataSetCount, boolean stacked) {
        super(size);
        this.dataSetCount = dataSetCount;
        this.stacked = stacked;
    }

  /**
   * Adds a new Bar entry to the buffer
   */
  public void addRect(float left, float top, float right, float bottom) {
    // Each rect takes four slots, so the array must hold four floats per bar or stack segment.
    // Writing past the end throws ArrayIndexOutOfBoundsException.
    buffer[index++] = left;
    buffer[index++] = top;
    buffer[index++] = right;
    buffer[index++] = bottom;
  }

  public void feed(BarDataSetApi data) {
    // phaseX limits how many entries are written, and the float comparison rounds up. For example,
    // 10 entries at 0.55 give 5.5, so entries 0 to 5 are written.
    float size = data.getEntryCount() * phaseX;
    float barWidthHalf = barWidth / 2f;

    for (int i = 0; i < size; i++) {

      BarEntry e = data.getEntry(i);

      // A null entry writes nothing, so every later rect moves four slots earlier.
      if (e == null) {
        continue;
      }

      final float x = e.getX();
      final float y = e.getY();

      float[] vals = e.getStackValues();

      // A stacked buffer still draws a single bar for any entry without stack values.
      if (!stacked || vals == null) {

        float left = x - barWidthHalf;
        float right = x + barWidthHalf;
        float bottom, top;

        // when set, top and bottom swap places
        if (clampToZero) {
          bottom = y >= 0 ? y : 0;
          top = y <= 0 ? y : 0;
        } else {
          top = y >= 0 ? y : 0;
          bottom = y <= 0 ? y : 0;
        }

        // multiply the height of the rect with the phase
        if (top > 0) {
          // Only the edge away from zero grows with phaseY, and the edge at zero stays put.
          top *= phaseY;
        } else {
          bottom *= phaseY;
        }

        addRect(left, top, right, bottom);

      } else {

        // positive values stack up from posY, negative ones from negY
        float posY = 0;
        // Negative segments start at minus getNegativeSum() and climb toward zero. With a negative
        // sum of 3, the values -2 and -1 give spans -3..-1 and -1..0. Positive values 3 and 4 give
        // spans 0..3 and 3..7.
        float negY = -e.getNegativeSum();

        // fill the stack
        for (int k = 0; k < vals.length; k++) {

          final float value = vals[k];
          float yStart;
          float yEnd;

          if (value >= 0) {
            yStart = posY;
            yEnd = posY + value;
            posY = yEnd;
          } else {
            yStart = negY;
            yEnd = negY + Math.abs(value);
            negY += Math.abs(value);
          }

          float left = x - barWidthHalf;
          float right = x + barWidthHalf;
          float bottom, top;

          if (clampToZero) {
            bottom = yStart >= yEnd ? yStart : yEnd;
            top = yStart <= yEnd ? yStart : yEnd;
          } else {
            top = yStart >= yEnd ? yStart : yEnd;
            bottom = yStart <= yEnd ? yStart : yEnd;
          }

          // multiply the height of the rect with the phase
          top *= phaseY;
          bottom *= phaseY;

          addRect(left, top, right, bottom);
        }
      }
    }

    // index is back at 0 when feed returns, so the written count is not kept, and the next feed
    // overwrites from the start.
    reset();
  }

  /**
   * Sets the width that is taken for the actual bar.
   */
  public void setBarWidth(float width) {
    this.barWidth = width;
  }

  public void setDataSetIndex(int index) {
    this.dataSetIndex = index;
  }

  public void setClampToZero(boolean clampToZero) {
    this.clampToZero = clampToZero;
  }
}
