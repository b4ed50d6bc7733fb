package com.tuya.smart.homepage.family.bean;

/** A row of the home's device list. */
public interface IHomeUIItem {
}
