// Stand-in for Matisse's com.zhihu.matisse.Matisse, written from its callers: from(activity).choose(..)
// builds a pick that forResult hands on to the system's picker (ACTION_GET_CONTENT), and
// obtainResult reads the picked uris back from the result, keeping those the filters pass, at most
// maxSelectable of them.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    // The last pick's rules, read back by obtainResult (its result comes to the activity).
    private static final List<Filter> filters = new ArrayList<>();
    private static int maxSelectable = 1;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * mediaTypeExclusive is ignored in this stub, whereas Matisse uses it to stop one pick from
     * mixing images and videos.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        filters.clear();
        maxSelectable = 1;
        return new SelectionCreator(activity, mimeTypes);
    }

    /**
     * Matisse reads back the uris its own picker activity returned, already checked while the user
     * picked; this stub reads the system picker's clip data or single data, then applies the
     * filters and the maxSelectable cap only now, so rejected or surplus items drop out silently
     * instead of being refused during the pick.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> picked = new ArrayList<>();
        if (data == null) {
            return picked;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        List<Uri> result = new ArrayList<>();
        for (Uri uri : picked) {
            boolean passes = true;
            for (Filter filter : filters) {
                passes &= filter.filter(Utils.getApp(), uri);
            }
            if (passes && result.size() < maxSelectable) {
                result.add(uri);
            }
        }
        return result;
    }

    /** The pick being built; the picker's looks (counting, orientation, thumbnails, theme, preview) are the system picker's own. */
    public static final class SelectionCreator {
        private final Activity activity;
        private final Set<MimeType> mimeTypes;

        SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
            this.activity = activity;
            this.mimeTypes = mimeTypes;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator maxSelectable(int max) {
            maxSelectable = max;
            return this;
        }

        public SelectionCreator addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(GlideEngine engine) {
            return this;
        }

        public SelectionCreator theme(int themeId) {
            return this;
        }

        public SelectionCreator showPreview(boolean showPreview) {
            return this;
        }

        public void forResult(int requestCode) {
            String[] names = new String[mimeTypes.size()];
            String kind = null;
            int i = 0;
            for (MimeType type : mimeTypes) {
                names[i++] = type.toString();
                String prefix = type.toString().substring(0, type.toString().indexOf('/'));
                kind = kind == null || kind.equals(prefix) ? prefix : "*";
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType((kind == null ? "*" : kind) + "/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, names);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
