package comm.mangamo.mangamon.readwebtoon.recyclerpager.overscroll;

import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Over-scroll bounce: a drag past the start or the end of the content translates the view,
 * |dragFactor| pixels of finger movement per pixel; on release the view animates back to rest
 * with an overshoot of the given tension, taking longer with more friction. Subclasses give the
 * axis.
 */
public abstract class OverScrollBounceEffectDecoratorBase implements View.OnTouchListener {
    private static final int BASE_DURATION = 200;

    protected final IOverScrollDecoratorAdapter mViewAdapter;
    protected final float mDragFactor;
    protected final float mTension;
    protected final float mFriction;
    protected final MotionAttributes mMotionAttributes;
    protected final AnimationAttributes mAnimationAttributes;
    private boolean mDragging;
    private boolean mDragDir;

    public OverScrollBounceEffectDecoratorBase(IOverScrollDecoratorAdapter viewAdapter, float dragFactor, float tension, float friction) {
        mViewAdapter = viewAdapter;
        // The sign is dropped, so dividing by it at the offset step never reverses the drag's
        // direction.
        mDragFactor = Math.abs(dragFactor);
        mTension = tension;
        mFriction = friction;
        // Called from this constructor, so subclass overrides run before the subclass's own
        // constructor has set its fields.
        mMotionAttributes = createMotionAttributes();
        mAnimationAttributes = createAnimationAttributes();
        View view = viewAdapter.getView();
        // Turns off the platform's edge glow, which would otherwise show together with the bounce.
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Replaces any touch listener the view already had.
        view.setOnTouchListener(this);
    }

    protected abstract MotionAttributes createMotionAttributes();

    protected abstract AnimationAttributes createAnimationAttributes();

    protected abstract void translateView(View v, float offset);

    protected abstract void translateViewAndEvent(View v, float offset, MotionEvent rawEvent);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mMotionAttributes.init(v, event)) {
                    // When init rejects the event, a drag already in progress still consumes it.
                    return mDragging;
                }
                if (!mDragging) {
                    // Starts only when the content cannot scroll further in the drag's direction.
                    boolean atEdge = mMotionAttributes.mDir ? mViewAdapter.isInAbsoluteStart() : mViewAdapter.isInAbsoluteEnd();
                    if (!atEdge) {
                        return false;
                    }
                    mDragging = true;
                    // The direction stays fixed for the whole drag, so moving back can only end
                    // the drag, never flip it.
                    mDragDir = mMotionAttributes.mDir;
                }
                // Example: offset 40 px, a move of 30 px and dragFactor 3 put the view at 40 + 30
                // / 3 = 50 px.
                float offset = mMotionAttributes.mAbsOffset + mMotionAttributes.mDeltaOffset / mDragFactor;
                if (mDragDir ? offset <= 0 : offset >= 0) {
                    // Dragged back past the rest position: the content scrolls again from here.
                    mDragging = false;
                    // Returns the view to rest and hands this event on, so the content scrolls
                    // from here.
                    translateViewAndEvent(v, 0, event);
                    return false;
                }
                translateView(v, offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    // A tap or a scroll that never reached an edge is left to the view.
                    return false;
                }
                mDragging = false;
                bounceBack(v);
                return true;
            default:
                return false;
        }
    }

    private void bounceBack(View v) {
        mAnimationAttributes.init(v);
        // share runs from 0 at rest to 1 at the largest offset, so the return takes between one
        // and two base durations.
        float share = mAnimationAttributes.mMaxOffset > 0 ? Math.abs(mAnimationAttributes.mAbsOffset) / mAnimationAttributes.mMaxOffset : 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, mAnimationAttributes.mProperty, 0);
        // Example: friction 1.5 and share 0.5 give 200 × 1.5 × 1.5 = 450 ms.
        animator.setDuration((long) (BASE_DURATION * mFriction * (1 + share)));
        animator.setInterpolator(new OvershootInterpolator(mTension));
        animator.start();
    }

    /**
     * The current offset of the view on the decorator's axis and the move of the latest touch
     * event; mDir is true for a move towards the content's start.
     */
    protected abstract static class MotionAttributes {
        protected float mAbsOffset;
        protected float mDeltaOffset;
        protected boolean mDir;

        public abstract boolean init(View view, MotionEvent rawEvent);
    }

    /**
     * The property animated back to rest, the view's current offset and the largest offset.
     */
    protected abstract static class AnimationAttributes {
        protected Property<View, Float> mProperty;
        protected float mAbsOffset;
        protected float mMaxOffset;

        protected abstract void init(View view);
    }
}
