/*
 * Callback that passes on the position of a tapped list item.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Interfaces;

public interface ItemClickListener {

    void onItemClick(int pos);
}
