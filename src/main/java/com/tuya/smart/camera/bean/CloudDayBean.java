/*
 * Describes one day of cloud recordings: its day string, a total duration and a selection status
 * that starts as UN_SELECT. The start and end of that day, as long values, are computed on demand
 * from the day string through CameraUtils and CalendarUtils. Days sort newest first.
 */
package com.tuya.smart.camera.bean;

import android.support.annotation.NonNull;

import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.camera.widget.CalendarUtils;

import java.util.Date;

public class CloudDayBean implements Comparable<CloudDayBean> {
    private String uploadDay;

    public enum STATUS {
        SELECT,
        UN_SELECT
    }

    private int sumDuration;


    private CloudDayBean.STATUS status = CloudDayBean.STATUS.UN_SELECT;

    private long currentDayStart;
    private long currentDayEnd;

    public CloudDayBean() {
    }

    public int getSumDuration() {
        return sumDuration;
    }

    public void setSumDuration(int sumDuration) {
        this.sumDuration = sumDuration;
    }

    public String getUploadDay() {
        return uploadDay;
    }

    public void setUploadDay(String uploadDay) {
        this.uploadDay = uploadDay;
    }


    /**
     * Drops the first five characters and turns dashes into dots, so a day shaped like yyyy-MM-dd
     * becomes MM.dd. Returns null when no day is set, and throws StringIndexOutOfBoundsException
     * for a day shorter than five characters.
     */
    public String getMonthAndDay() {

        String result = null;
        if (uploadDay != null) {
            result = uploadDay.substring(5).replace("-", ".");
        }
        return result;
    }

    /**
     * Parses uploadDay again on every call and caches the result in currentDayStart, so each
     * comparison in a sort reparses both days.
     */
    public long getCurrentStartDayTime() {

        Date date = CameraUtils.parse(uploadDay, CameraUtils.FORMAT_SHORT);
        currentDayStart = CalendarUtils.getTodayStart(date);
        return currentDayStart;
    }

    public long getCurrentDayEndTime() {

        Date date = CameraUtils.parse(uploadDay, CameraUtils.FORMAT_SHORT);
        currentDayEnd = CalendarUtils.getTodayEnd(date);
        return currentDayEnd;
    }


    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    /**
     * Sorts later days first: a start earlier than the other day's compares as greater. Both
     * sides compute their start through getCurrentStartDayTime; equal starts compare as equal.
     */
    @Override
    public int compareTo(@NonNull CloudDayBean o) {
        return Long.compare(o.getCurrentStartDayTime(), getCurrentStartDayTime());
    }
}
