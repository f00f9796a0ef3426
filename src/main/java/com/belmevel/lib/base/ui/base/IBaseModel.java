package com.belmevel.lib.base.ui.base;

/**
 * Marks a presenter's data source.
 */
public interface IBaseModel {
}
