package com.bravivel.srd.recyclerview.adapters;

/**
 * Base of SmartPinnedSwipeRecyclerViewAdapter. It keeps the item list the way
 * SmartRecyclerAdapter does; no subclass in this app adds swipe handling.
 */
public abstract class SmartRecyclerSwipeAdapter<T> extends SmartRecyclerAdapter<T> {
}
