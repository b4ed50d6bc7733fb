/*
 * Turns a recorded-segment string of two HHMMSS times joined by a dash into start and end strings,
 * fractional-hour floats for placing it on a time scale, and a usable flag that is set only when
 * the segment lasts more than five seconds.
 */
package com.tuya.camera.pps.bean;

public class ZZCameraBackBean {
    String startTime;
    String endTime;
    private float startTimeF;
    private float endTimeF;
    private boolean isUsable = false;

    /**
     * Needs a dash with six digits before it and at least six characters after; anything past the
     * sixth character of the end part is dropped. Example "083000-083010xyz" gives end "083010",
     * floats 8.5 and about 8.5028, seconds 30600 and 30610, a 10-second gap, so it is usable.
     */
    public ZZCameraBackBean(String data) {
        String[] split = data.split("-");
        startTime = split[0];
        endTime = split[1];
        endTime = endTime.substring(0, 6);
        startTimeF = timeString2Float(startTime);
        endTimeF = timeString2Float(endTime);
        long start = timeString2S(startTime);
        long end = timeString2S(endTime);
        if (end - start > 5) {
            isUsable = true;
        }
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * The string setters change only the strings; the floats and usable flag keep the values
     * worked out in the constructor.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Reads the first six characters as hours, minutes and seconds and returns fractional hours;
     * "013015" gives 1 + 915/3600, about 1.2542. Non-digit text throws NumberFormatException.
     */
    public  static float timeString2Float(String timeString){
        int[] time = new int[3];
        for (int i = 0; i < time.length; i++) {
            String curS = timeString.substring(i * 2, i * 2 + 2);
            time[i] = Integer.valueOf(curS);
        }
        return time[0] + (time[1] * 60 + time[2]) * 1.0f / 3600;
    }

    /**
     * "013015" gives 3600 + 900 + 15 = 4515 seconds since midnight.
     */
    public  static long timeString2S(String timeString){
        int[] time = new int[3];
        for (int i = 0; i < time.length; i++) {
            String curS = timeString.substring(i * 2, i * 2 + 2);
            time[i] = Integer.valueOf(curS);
        }
        return time[0] * 3600 + time[1] * 60 + time[2];
    }

    public float getStartTimeF() {
        return startTimeF;
    }

    public void setStartTimeF(float startTimeF) {
        this.startTimeF = startTimeF;
    }

    public float getEndTimeF() {
        return endTimeF;
    }

    public void setEndTimeF(float endTimeF) {
        this.endTimeF = endTimeF;
    }

    public boolean isUsable() {
        return isUsable;
    }

    @Override
    public String toString() {
        return "ZZCameraBackBean{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startTimeF=" + startTimeF +
                ", endTimeF=" + endTimeF +
                '}';
    }

    /**
     * Both ends of the range count as inside.
     */
    public boolean isInThisTimePiece(float timeScale) {

        return Float.compare(timeScale, startTimeF) >= 0 && Float.compare(timeScale, endTimeF) <= 0;
    }

    /**
     * Start 8.5 and end 9.0 give 8.75.
     */
    public float centerOfTimePiece() {
        return startTimeF + (endTimeF - startTimeF) / 2;
    }
}
