package comm.mangamo.mangamon.readwebtoon.recyclerpager.overscroll;

import android.view.View;

/**
 * What the over-scroll decorator needs of a scrolling view: the view, and whether its content
 * cannot scroll any further towards its start or its end.
 */
public interface IOverScrollDecoratorAdapter {
    /**
     * The decorator replaces this view's touch listener with its own.
     */
    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
