/*
 * Callback asking the receiver to remove the item identified by type and path.
 */
package com.garmelix.module.listener;

public interface OnRemoveItemListener {
    void removeItem(int type, String path);
}
