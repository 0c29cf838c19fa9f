/*
 * Supplies the vertical axis for the over-scroll bounce base class. Its factory hooks return the
 * vertical motion and animation attribute objects, and its translate hooks move the view along Y.
 * MotionAttributesVertical reads a touch event to decide whether a drag is vertical and which way
 * it goes. AnimationAttributesVertical reads the current Y translation and the view height before
 * TRANSLATION_Y is animated.
 */
package comm.mangamo.mangamon.readwebtoon.recyclerpager.overscroll;

import android.view.MotionEvent;
import android.view.View;

public class VerticalOverScrollBounceEffectDecorator extends OverScrollBounceEffectDecoratorBase {

    private static final float DEFAULT_TENSION = 3.0f;
    private static final float DEFAULT_FRICTION = 1.0f;

    public VerticalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter adapter) {
        this(adapter, DEFAULT_TENSION, DEFAULT_FRICTION, -2.0f);
    }

    public VerticalOverScrollBounceEffectDecorator(final IOverScrollDecoratorAdapter adapter, float tension, float friction, float dragFactor) {
        // The super constructor receives the drag factor first, then tension and friction, unlike
        // the order of this constructor's own parameters.
        super(adapter, dragFactor, tension, friction);
    }

    @Override
    protected MotionAttributes createMotionAttributes() {
        return new MotionAttributesVertical();
    }

    @Override
    protected AnimationAttributes createAnimationAttributes() {
        return new AnimationAttributesVertical();
    }

    @Override
    protected void translateView(View v, float offset) {
        v.setTranslationY(offset);
    }

    @Override
    protected void translateViewAndEvent(View v, float offset, MotionEvent rawEvent) {
        v.setTranslationY(offset);
        // Shifts the event so that its first pointer's Y equals the offset: with getY(0) at 120
        // and an offset of 30, the event moves by -90.
        rawEvent.offsetLocation(0, offset - rawEvent.getY(0));
    }

    protected static class AnimationAttributesVertical extends AnimationAttributes {

        public AnimationAttributesVertical() {
            mProperty = View.TRANSLATION_Y;
        }

        @Override
        protected void init(View view) {
            mAbsOffset = view.getTranslationY();
            mMaxOffset = view.getHeight();
        }
    }

    protected static class MotionAttributesVertical extends MotionAttributes {

        @Override
        public boolean init(View view, MotionEvent rawEvent) {
            // Without a historical sample there is no earlier position to measure a delta against,
            // so the event is rejected.
            if (rawEvent.getHistorySize() == 0)
                return false;

            final float dy = rawEvent.getY(0) - rawEvent.getHistoricalY(0, 0);
            final float dx = rawEvent.getX(0) - rawEvent.getHistoricalX(0, 0);

            // Horizontal-dominant moves are rejected. For example, dx 5 and dy 10 pass as
            // vertical, and mDir becomes true because dy is positive.
            if (Math.abs(dx) > Math.abs(dy))
                return false;

            mAbsOffset = view.getTranslationY();
            mDeltaOffset = dy;
            mDir = mDeltaOffset > 0;

            return true;
        }
    }
}
