/*
 * Contract for an adapter that reports its currently selected items.
 */
package com.bravivel.srd.recyclerview.models;

import java.util.List;

public interface IMultiSelectionAdapter<T> {
    List<T> getSelectedItems();
}
