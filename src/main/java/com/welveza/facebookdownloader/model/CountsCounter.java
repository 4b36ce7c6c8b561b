/*
 * A reusable threshold counter: increment adds one and, at the limit, resets and fires the
 * optional listener, so with limit 2 the second, fourth and sixth calls each fire onFinish(2).
 */
package com.welveza.facebookdownloader.model;

/** Counts up to a limit, then tells its listener and starts over. */
public class CountsCounter {

    public interface FinishListener {
        void onFinish(int newCount);
    }

    private final int limit;
    private int count;
    private FinishListener listener;

    public CountsCounter(int limit) {
        this.limit = limit;
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void increment() {
        count++;
        if (count >= limit) {
            int reached = count;
            // The count is reset before the callback, so a listener that calls increment again
            // starts from zero.
            count = 0;
            if (listener != null)
                listener.onFinish(reached);
        }
    }
}
