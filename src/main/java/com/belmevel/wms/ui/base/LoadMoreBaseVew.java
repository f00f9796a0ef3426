/*
 * Marker interface that extends IBaseView and declares no members of its own.
 */
package com.belmevel.wms.ui.base;

import com.belmevel.lib.base.ui.base.IBaseView;

public interface LoadMoreBaseVew extends IBaseView {
}
