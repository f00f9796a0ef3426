// Stand-in for Matisse's com.zhihu.matisse.engine.impl.GlideEngine, written from its callers: the
// engine that loads the picker's thumbnails. The system picker draws its own, so it holds nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
