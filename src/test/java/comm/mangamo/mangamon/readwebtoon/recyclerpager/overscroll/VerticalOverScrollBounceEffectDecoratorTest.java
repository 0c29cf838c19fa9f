/*
 * Checks the vertical over-scroll bounce on a plain View whose adapter always reports the absolute
 * start and never the end. Each move() event carries a historical sample at fromY and a current
 * one at toY, so one dispatch is a drag of toY minus fromY. The asserted translations are half the
 * drag: 60 px gives 30 and 100 px gives 50. A drag back past the start leaves the view at 0, and
 * lifting the finger animates it back to 0.
 */
package comm.mangamo.mangamon.readwebtoon.recyclerpager.overscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import comm.mangamo.mangamon.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalOverScrollBounceEffectDecoratorTest {

    static MotionEvent move(float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, fromY, 0);
        event.addBatch(now + 10, 30, toY, 1, 1, 0);
        return event;
    }

    @Test
    public void aDragPastTheStartMovesTheViewAlongYAndItBouncesBack() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        // The decorator is not kept; the touches below reach it only through the view, so building
        // it is what attaches it.
        new VerticalOverScrollBounceEffectDecorator(new IOverScrollDecoratorAdapter() {
            @Override
            public View getView() {
                return view;
            }

            @Override
            public boolean isInAbsoluteStart() {
                return true;
            }

            @Override
            public boolean isInAbsoluteEnd() {
                return false;
            }
        });
        view.dispatchTouchEvent(move(100, 160));
        assertEquals(30f, view.getTranslationY(), 0.01f);

        MotionEvent back = move(160, 60);
        view.dispatchTouchEvent(back);
        assertEquals(0f, view.getTranslationY(), 0.01f);
        assertEquals(0f, back.getY(), 0.01f);
        assertEquals(30f, back.getX(), 0.01f);

        view.dispatchTouchEvent(move(100, 200));
        assertEquals(50f, view.getTranslationY(), 0.01f);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30, 200, 0));
        assertTrue(StartApp.idleUntil(() -> view.getTranslationY() == 0f));
    }
}
