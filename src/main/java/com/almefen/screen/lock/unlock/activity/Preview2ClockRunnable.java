/*
 * Refreshes the preview clock. It formats the current time as 12-hour "hh:mm" and the date with
 * "EEEE, MMMM dd", such as "Monday, January 05" in an English locale, then reapplies the custom
 * font.
 */
package com.almefen.screen.lock.unlock.activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class Preview2ClockRunnable implements Runnable {
    final Preview2Activity activity;

    Preview2ClockRunnable(Preview2Activity preview2Activity) {
        this.activity = preview2Activity;
    }

    public void run() {
        Date time = Calendar.getInstance().getTime();
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd");
        this.activity.timeTextView.setText(timeFormat.format(time));
        this.activity.dateTextView.setText(dateFormat.format(time));
        this.activity.applyCustomFont();
        // Each run schedules timeUpdater again after 1000 ms; nothing in this method stops the
        // cycle.
        this.activity.handler.postDelayed(this.activity.timeUpdater, 1000);
    }
}
