// Stand-in for Matisse's com.zhihu.matisse.filter.Filter, written from its callers: a rule a picked
// item must pass; Matisse.obtainResult hands back only the items every added filter passes.
package com.zhihu.matisse.filter;

import android.content.Context;
import android.net.Uri;

public abstract class Filter {
    public static final int K = 1024;

    /** True when the item at uri may be handed back. */
    public abstract boolean filter(Context context, Uri uri);
}
