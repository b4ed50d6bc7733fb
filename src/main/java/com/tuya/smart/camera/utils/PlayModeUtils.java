/*
 * Keeps one static, ordered list of at most three distinct play modes, read back by position.
 */
package com.tuya.smart.camera.utils;

import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;

import java.util.ArrayList;
import java.util.List;

public class PlayModeUtils {
    private static List<ICameraP2P.PLAYMODE> models = new ArrayList<>();
    public static void insertValue(ICameraP2P.PLAYMODE playmode,int i){
        // Index i must not exceed the size after removal; for example, inserting D at 0 into
        // [A,B,C] gives [D,A,B].
        if(models.indexOf(playmode) == -1) {
            models.add(i,playmode);
        }else{
            models.remove(playmode);
            models.add(i,playmode);
        }
        if(models.size() > 3) models.remove(3);
    }
    public static ICameraP2P.PLAYMODE getPlayMode(int i){
        return models.get(i);
    }
}
