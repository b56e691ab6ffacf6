/*
 * Queues toast texts and shows them one after another on the main looper, holding at most three.
 * show starts the cycle: NEXT displays the head of the queue and schedules NEXT_END after the
 * toast's duration plus 100 ms. NEXT_END drops that head and then either shows the next text or
 * stops. isShowing keeps a second cycle from starting while one runs, and CANCEL clears the queue
 * and hides the toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 负责消息调度
 */
public final class ToastHandler extends Handler {
    private static final int MSG_WHAT_NEXT = 1;
    private static final int MSG_WHAT_NEXT_END = 2;
    private static final int MSG_WHAT_CANCEL = 3;
    public final Toast toast;
    public volatile boolean isShowing;
    public volatile Queue<CharSequence> messageQueue;

    public ToastHandler(Toast toast) {
        super(Looper.getMainLooper());
        this.toast = toast;
        this.messageQueue = new ArrayBlockingQueue<>(3);
    }

    public void enqueue(CharSequence newMessage) {
        // A text already waiting is skipped. When the queue is full, the oldest entry is dropped
        // to make room; e.g. [A,B,C] plus D becomes [B,C,D].
        if (messageQueue.isEmpty() || !messageQueue.contains(newMessage)) {
            boolean offerSuc = messageQueue.offer(newMessage);
            if (!offerSuc) {
                messageQueue.poll();
                messageQueue.offer(newMessage);
            }
        }
    }

    public final int getDisplayDuration() {
        // 2000 ms for LENGTH_SHORT, otherwise 3500 ms.
        return toast.getDuration() == Toast.LENGTH_SHORT ? 2000 : 3500;
    }

    public void show() {
        if (!isShowing) {
            isShowing = true;
            sendEmptyMessage(MSG_WHAT_NEXT);
        }
    }

    /**
     * Drops the waiting messages and hides the toast shown.
     */
    public void cancel() {
        sendEmptyMessage(MSG_WHAT_CANCEL);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_NEXT:
                // Peek rather than poll: the text stays queued while on screen, so enqueue treats
                // it as a duplicate, and NEXT_END removes it later.
                CharSequence message = messageQueue.peek();
                if (message != null) {
                    toast.setText(message);
                    toast.show();
                    sendEmptyMessageDelayed(MSG_WHAT_NEXT_END, getDisplayDuration() + 100); //add 100 ms
                } else {
                    // An empty queue ends the cycle so the next show call can start a new one.
                    isShowing = false;
                }
                break;
            case MSG_WHAT_NEXT_END:
                messageQueue.poll();
                if (!messageQueue.isEmpty()) {
                    sendEmptyMessage(MSG_WHAT_NEXT);
                } else {
                    isShowing = false;
                    ToastUtil.reset();
                }
                break;
            case MSG_WHAT_CANCEL:
                // Removing the pending NEXT_END keeps the cycle from resuming after the cancel.
                removeMessages(MSG_WHAT_NEXT_END);
                isShowing = false;
                ToastUtil.reset();
                messageQueue.clear();
                toast.cancel();
                break;
        }
    }
}
