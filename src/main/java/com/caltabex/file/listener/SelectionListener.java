/*
 * Told whenever the set of checked items has changed.
 */
package com.caltabex.file.listener;

public interface SelectionListener {
    void onSelectionChanged();
}
