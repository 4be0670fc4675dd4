/*
 * Updates the clock on the preview screen. Each run writes the current time and date into the
 * activity's text views, reapplies the chosen font, then schedules itself again on
 * activity.clockHandler. This repeats until the runnable is removed from that handler.
 */
package com.almefen.screen.lock.unlock.activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ClockRunnable implements Runnable
{
    final PreviewActivity activity;

    ClockRunnable(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public void run()
    {
        Calendar calendarObj = Calendar.getInstance();
        // "hh" is the 12-hour clock with no AM/PM marker. The date shows the full weekday name,
        // the full month name and a two-digit day, all in the default locale.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd");
        activity.timeText.setText(timeFormat.format(calendarObj.getTime()));
        activity.dateText.setText(dateFormat.format(calendarObj.getTime()));
        // The font is reapplied on every tick after the text changes.
        activity.applyFont();
        // Refresh the clock every second
        activity.clockHandler.postDelayed(activity.clockRunnable, 1000L);
    }
}
