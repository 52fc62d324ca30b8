package com.lormetia.bmstores.gui.widgets;

/**
 * Hears the rows of the stock store list toggle.
 */
public interface StockListListener {
    void onStockInfoToggled(StockInfo info);
}
