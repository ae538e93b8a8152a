// Stand-in for AigeStudio's WheelPicker: a vertical wheel of text items, scrolled by dragging.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    /**
     * Fixed at five rows; the library's picker reads the visible item count from its XML
     * attributes, which this stub ignores.
     */
    private static final int VISIBLE_COUNT = 5;
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private List data = new ArrayList();
    private int selected;
    private int selectedAtDown;
    private float dragOffset;
    private float lastY;
    private final int itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWheelChangeListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size and colours are fixed here, where the library's picker takes them from XML
        // attributes or its setters.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (textSize * 2.2f);
    }

    public void setData(List data) {
        this.data = data;
        setPosition(selected);
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        setPosition(position);
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    private void setPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        dragOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = paint.measureText("0000");
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + dragOffset;
            paint.setColor(i == 0 ? Color.DKGRAY : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(index)), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = event.getY();
                selectedAtDown = selected;
                if (listener != null) {
                    listener.onWheelScrollStateChanged(STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > itemHeight / 2f && selected > 0) {
                    selected--;
                    dragOffset -= itemHeight;
                }
                while (dragOffset < -itemHeight / 2f && selected < data.size() - 1) {
                    selected++;
                    dragOffset += itemHeight;
                }
                dragOffset = Math.max(-itemHeight / 2f, Math.min(dragOffset, itemHeight / 2f));
                if (listener != null) {
                    listener.onWheelScrolled((int) (selected * itemHeight - dragOffset));
                }
                invalidate();
                break;
            // On release the wheel jumps straight to the nearest item, with none of the library's
            // fling or settling animation, so no scrolling state is ever reported.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (listener != null) {
                    if (selected != selectedAtDown) {
                        listener.onWheelSelected(selected);
                    }
                    listener.onWheelScrollStateChanged(STATE_IDLE);
                }
                break;
        }
        return true;
    }
}
