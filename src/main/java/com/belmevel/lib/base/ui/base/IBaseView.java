package com.belmevel.lib.base.ui.base;

/**
 * Marks a screen that a presenter drives.
 */
public interface IBaseView {
}
