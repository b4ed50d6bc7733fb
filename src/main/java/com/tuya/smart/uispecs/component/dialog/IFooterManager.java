package com.tuya.smart.uispecs.component.dialog;

/** A part that a family dialog shows below its title. */
public interface IFooterManager {
}
