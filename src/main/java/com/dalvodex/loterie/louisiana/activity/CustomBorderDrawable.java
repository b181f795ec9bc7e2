/*
 * Draws its shape stretched to the canvas clip bounds with the paint passed in, then draws the
 * same shape again as an outline in the border colour. The outline is inset by half the stroke
 * width so the stroke stays inside the bounds.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

class CustomBorderDrawable extends ShapeDrawable {
    private Paint fillpaint, strokepaint;
    private int strokeWidthIn;

    public CustomBorderDrawable(Shape s, int fill, int border, int strokeWidth) {
        super(s);

        fillpaint = new Paint(this.getPaint());
        fillpaint.setColor(fill);
        // Copied from fillpaint, so the stroke starts with the base paint's settings before the
        // style, width and colour are changed.
        strokepaint = new Paint(fillpaint);
        strokepaint.setStyle(Paint.Style.STROKE);
        strokepaint.setStrokeWidth(strokeWidth);
        strokepaint.setColor((border));

        strokeWidthIn = strokeWidth;

    }

    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {

        shape.resize( canvas.getClipBounds().right, canvas.getClipBounds().bottom );
        shape.draw(canvas, paint);

        Matrix matr = new Matrix();
        // Maps the full bounds onto a rectangle inset by half the stroke width, using integer
        // division: with right 100 and stroke 4, x runs from 2 to 98, so a centred stroke reaches
        // exactly 0 and 100.
        matr.setRectToRect(new RectF(0, 0, canvas.getClipBounds().right, canvas.getClipBounds().bottom), new RectF((strokeWidthIn/2), (strokeWidthIn/2), (float) canvas        .getClipBounds().right-(strokeWidthIn/2), (float)canvas.getClipBounds().bottom- (strokeWidthIn/2)), Matrix.ScaleToFit.FILL );
        canvas.concat(matr);

        if (strokeWidthIn > 0) {
            shape.draw(canvas, strokepaint);
        }
    }

    public void setFillColour(int fill){
        fillpaint.setColor(fill);
    }

}
