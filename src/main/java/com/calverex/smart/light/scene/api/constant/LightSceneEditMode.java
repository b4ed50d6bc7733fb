package com.calverex.smart.light.scene.api.constant;

/** What a light scene's editor changes: nothing, the scene or music of the library, or brightness, temperature or colour. */
public enum LightSceneEditMode {
    NONE, SCENE, MUSIC, BRIGHT, TEMP, COLOUR
}
