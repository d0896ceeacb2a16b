/*
 * Callback that receives a long-pressed item's data and its position.
 */
package com.bravivel.srd.recyclerview.models;

public interface ILongPressListener <T>{
    void onItemLongPress(T data, int position);
}
