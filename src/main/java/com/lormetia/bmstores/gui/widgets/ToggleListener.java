package com.lormetia.bmstores.gui.widgets;

/**
 * Tells the stock store list's listener that a row was toggled.
 */
public class ToggleListener {
    private final StockStoreList list;

    public ToggleListener(StockStoreList list) {
        this.list = list;
    }

    public void onToggle(StockInfo info) {
        if (list.getListener() != null) {
            list.getListener().onStockInfoToggled(info);
        }
    }
}
