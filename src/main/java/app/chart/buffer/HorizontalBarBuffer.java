/*
 * Turns each entry of a bar data set into rectangles of four floats for horizontal bars, written
 * into the inherited buffer array. feed derives a value range and a band of barWidth around the
 * entry's x, scales the value ends by phaseY, and stores them with the value range on the
 * horizontal coordinates. stacked, clampToZero, barWidth and the phases must be set before feed
 * runs.
 */
package app.chart.buffer;

import data.BarEntry;
import app.chart.api.BarDataSetApi;

public class HorizontalBarBuffer extends BarBuffer {

    public HorizontalBarBuffer(int size, int dataSetCount, boolean stacked) {
        super(size, dataSetCount, stacked);
    }

    @Override
    public void feed(BarDataSetApi data) {
        // Only the first entryCount * phaseX entries are used; with 10 entries and phaseX 0.55 the
        // limit is 5.5, so indices 0 to 5 are drawn.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = this.barWidth / 2.0F;

        for(int i = 0; i < size; ++i) {
            BarEntry e = data.getEntry(i);
            if (e != null) {
                float x = e.getX();
                float y = e.getY();
                float[] vals = e.getStackValues();
                if (this.stacked && vals != null) {
                    float posY = 0.0F;
                    // Negative parts stack upward from minus the negative sum and end at zero; if
                    // getNegativeSum returns 4 for {2, -3, 4, -1}, the segments are 0..2, -4..-1,
                    // 2..6 and -1..0.
                    float negY = -e.getNegativeSum();

                    for(int k = 0; k < vals.length; ++k) {
                        float value = vals[k];
                        float yStart;
                        float yEnd;
                        if (value >= 0.0F) {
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
                        float bottom;
                        float top;
                        if (this.clampToZero) {
                            bottom = yStart >= yEnd ? yStart : yEnd;
                            top = yStart <= yEnd ? yStart : yEnd;
                        } else {
                            top = yStart >= yEnd ? yStart : yEnd;
                            bottom = yStart <= yEnd ? yStart : yEnd;
                        }

                        // Both ends are scaled, so every segment shrinks toward zero together with
                        // the whole stack.
                        top *= this.phaseY;
                        bottom *= this.phaseY;
                        // horizontal bars: the value axis runs along x
                        this.addRect(bottom, right, top, left);
                    }
                } else {
                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;
                    float bottom;
                    float top;
                    if (this.clampToZero) {
                        bottom = y >= 0.0F ? y : 0.0F;
                        top = y <= 0.0F ? y : 0.0F;
                    } else {
                        top = y >= 0.0F ? y : 0.0F;
                        bottom = y <= 0.0F ? y : 0.0F;
                    }

                    // Unclamped, y = 5 with phaseY 0.5 gives top 2.5 and bottom 0.
                    if (top > 0.0F) {
                        top *= this.phaseY;
                    } else {
                        bottom *= this.phaseY;
                    }

                    // addRect stores its arguments as left, top, right, bottom, so the value range
                    // lands in the horizontal slots and x ± barWidth/2 in the vertical ones.
                    this.addRect(bottom, right, top, left);
                }
            }
        }

        // Returns the write index to 0, so the next feed overwrites this array from its start.
        this.reset();
    }
}
