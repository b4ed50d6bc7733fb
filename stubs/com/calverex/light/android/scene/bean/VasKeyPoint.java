package com.calverex.light.android.scene.bean;

/** Stand-in for the light SDK's key point of a value-added ability: a device value and the value shown for it. */
public class VasKeyPoint {
    private double originalValue;
    private double displayValue;
    private String unit;

    public VasKeyPoint(double originalValue, double displayValue, String unit) {
        this.originalValue = originalValue;
        this.displayValue = displayValue;
        this.unit = unit;
    }

    public double getOriginalValue() { return originalValue; }
    public double getDisplayValue() { return displayValue; }
    public String getUnit() { return unit; }
}
