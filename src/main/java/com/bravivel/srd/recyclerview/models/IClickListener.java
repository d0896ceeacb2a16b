/*
 * Callback that receives the tapped item's data and its position.
 */
package com.bravivel.srd.recyclerview.models;

public interface IClickListener<T> {

    void onItemClicked(T data, int position);


}
