package com.tuya.smart.homepage.family.adapter.item;

/** A row of the home's function list (such as the homes to switch between). */
public interface IHomeFuncItem {
}
