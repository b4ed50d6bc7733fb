/*
 * Holds an id string and a list of ThirdControlBean entries for one row drawn by
 * GridListAdapterDelegate; the list stays null until setList is called.
 */
package com.tuya.smart.camera.adapter.item;

import com.tuya.smart.camera.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

public class GridListItem implements IDisplayableItem<ThirdControlBean> {

    String id;

    private ArrayList<ThirdControlBean> list;

    public GridListItem(String type) {
        id = type;
    }

    @Override
    public List getSubObjects() {
        return list;
    }

    public void setList(ArrayList<ThirdControlBean> list) {
        this.list = list;
    }

    @Override
    public String getId() {
        return id;
    }
    public void setId(String id){
        this.id=id;
    }
    @Override
    public boolean updateValues(Object[] objArray) {
        // Reports no change whatever values are passed.
        return false;
    }
}
