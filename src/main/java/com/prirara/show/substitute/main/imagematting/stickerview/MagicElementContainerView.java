package com.prirara.show.substitute.main.imagematting.stickerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import unnamed.MagicStickerItemBase;
import unnamed.MultiTouchGestureDetector;
import unnamed.StickerElement;

/**
 * Canvas of sticker elements. Each element's view sits in this FrameLayout, placed by its offset
 * from the centre. A touch on an element selects it and brings it to the front; one finger drags
 * the selection, two fingers also scale and rotate it. A subclass may take a touch first through
 * onTouchDown / onTouchMove / onTouchUp (the selection's buttons).
 */
public class MagicElementContainerView extends FrameLayout {

    /** Told of what happens to the elements; see dispatchCallback. */
    public interface ElementCallback {
    }

    /** One call per registered callback. */
    public interface CallbackAction {
        void run(ElementCallback callback);
    }

    private final List<StickerElement> elementList = new ArrayList<>();
    private final List<ElementCallback> callbacks = new ArrayList<>();
    protected StickerElement selectElement;
    private boolean needAutoUnSelect = true;
    /** The subclass took this gesture on down, so drag and pinch leave the selection alone. */
    private boolean touchTaken;
    private float lastX;
    private float lastY;
    private final MultiTouchGestureDetector multiTouchDetector;
    private final GestureDetector flingDetector;

    public MagicElementContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        multiTouchDetector = new MultiTouchGestureDetector(context, new MultiTouchGestureDetector.SimpleMultiTouchGestureListener() {
            @Override
            public void onTranslate(MultiTouchGestureDetector detector) {
                if (touchTaken || selectElement == null || detector == null) return;
                selectElement.translate(detector.getFocusXDelta(), detector.getFocusYDelta());
                selectElement.refresh();
            }

            @Override
            public void onScale(MultiTouchGestureDetector detector) {
                if (touchTaken || selectElement == null || detector == null) return;
                selectElement.scaleAndRotate(0f, detector.getScaleFactor());
                selectElement.refresh();
            }

            @Override
            public void onRotate(MultiTouchGestureDetector detector) {
                if (touchTaken || selectElement == null || detector == null) return;
                selectElement.scaleAndRotate(detector.getAngleDelta(), 1f);
                selectElement.refresh();
            }
        });
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                return MagicElementContainerView.this.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public List<StickerElement> getElementList() {
        return elementList;
    }

    public void setNeedAutoUnSelect(boolean needAutoUnSelect) {
        this.needAutoUnSelect = needAutoUnSelect;
    }

    public void addElementCallback(ElementCallback callback) {
        callbacks.add(callback);
    }

    protected void dispatchCallback(CallbackAction action) {
        for (ElementCallback callback : new ArrayList<>(callbacks)) {
            action.run(callback);
        }
    }

    public void addElement(StickerElement element) {
        addElement(element, true);
    }

    /** Adds the element's view on top, centred; select makes it the selection. */
    public void addElement(StickerElement element, boolean select) {
        if (element == null || elementList.contains(element)) return;
        element.updateBounds(new Rect(0, 0, getWidth(), getHeight()));
        element.attach(this, false);
        elementList.add(element);
        element.refresh();
        if (element.getView() != null) element.getView().setVisibility(VISIBLE);
        if (select) {
            refreshSelected(element);
        } else {
            updateDecorations();
        }
    }

    /** Makes the element the selection: in front, with its frame and buttons shown. */
    public void refreshSelected(StickerElement element) {
        selectElement = element;
        if (element != null) {
            elementList.remove(element);
            elementList.add(element);
            element.showOnTop();
        }
        updateDecorations();
    }

    public void unSelectElements() {
        clearSelection();
        invalidateView();
    }

    public void clearSelection() {
        selectElement = null;
        updateDecorations();
    }

    public void invalidateView() {
        invalidate();
    }

    public void removeSelectedElement() {
        if (selectElement == null) return;
        selectElement.detach();
        elementList.remove(selectElement);
        selectElement = null;
    }

    public void deleteCurrentElement() {
        removeSelectedElement();
        invalidateView();
    }

    public void clearElements() {
        for (StickerElement element : elementList) {
            element.detach();
        }
        elementList.clear();
        selectElement = null;
    }

    /** Re-applies every element's position, scale and rotation. */
    public void updateElements() {
        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        for (StickerElement element : elementList) {
            element.updateBounds(bounds);
            element.refresh();
        }
    }

    /** Adds a copy of the selection, shifted down and right, and selects it. */
    public void copySelectElement() {
        if (!(selectElement instanceof MagicStickerItemBase)) return;
        MagicStickerItemBase copy = ((MagicStickerItemBase) selectElement).copy();
        float shift = getResources().getDisplayMetrics().density * 24;
        copy.translate(shift, shift);
        addElement(copy, true);
    }

    /** Mirrors the selection left to right. */
    public void flipSelectElement() {
        if (selectElement instanceof MagicStickerItemBase) {
            ((MagicStickerItemBase) selectElement).flip();
        }
    }

    /** The front-most element under the point, or null. */
    @Nullable
    public StickerElement findElementAt(float x, float y) {
        for (int i = elementList.size() - 1; i >= 0; i--) {
            StickerElement element = elementList.get(i);
            if (element.containsPoint(x, y)) return element;
        }
        return null;
    }

    private void updateDecorations() {
        for (StickerElement element : elementList) {
            if (element instanceof MagicStickerItemBase) {
                ((MagicStickerItemBase) element).showDecoration(element == selectElement);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateElements();
    }

    /** A down the subclass takes; only called while an element is selected. */
    protected boolean onTouchDown(MotionEvent event) {
        return false;
    }

    /** distance is the move since the previous event, {dx, dy}. */
    protected boolean onTouchMove(MotionEvent event, float[] distance) {
        return false;
    }

    protected boolean onTouchUp(MotionEvent event) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flingDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchTaken = selectElement != null && onTouchDown(event);
                if (!touchTaken) {
                    StickerElement hit = findElementAt(x, y);
                    if (hit != null) {
                        refreshSelected(hit);
                    } else if (needAutoUnSelect) {
                        unSelectElements();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchTaken) onTouchMove(event, new float[]{x - lastX, y - lastY});
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchTaken) onTouchUp(event);
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        multiTouchDetector.onTouchEvent(event);
        return true;
    }
}
