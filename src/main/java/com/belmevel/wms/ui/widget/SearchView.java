/*
 * Search box made of an edit field and an optional button, inflated from its own layout.
 * Keystrokes, the keyboard's search action and button clicks all funnel into one debounce step.
 * That step drops any pending message on the handler and posts a new one 500 ms later, so only the
 * last request in a burst reaches the listener. Blank input is delivered as null, and nothing is
 * delivered while no listener is set.
 */
package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belmevel.lib.base.ui.base.BaseLinearLayoutView;
import com.belmevel.wms.R;

/**
 * 通用搜索框
 */
public class SearchView extends BaseLinearLayoutView {
    /**
     * Assigned by SearchView_ViewBinding from the inflated layout; package-private so that class
     * can write it.
     */
    @BindView(R.id.ed_search)
    EditText ed_search;

    @BindView(R.id.btn_search)
    Button btn_search;

    ISearchListener searchListener;

    public void setSearchListener(ISearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_search;
    }

    @Override
    protected void initData() {

    }

    String hintText;

    @Override
    protected void initView() {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SearchView);
        if (typedArray != null) {
            // The iconifiedByDefault attribute is read as a show-button flag and defaults to true,
            // so the button stays visible unless the layout sets it false.
            boolean showSearchButton = typedArray.getBoolean(R.styleable.SearchView_iconifiedByDefault, true);
            btn_search.setVisibility(showSearchButton ? VISIBLE : GONE);
            hintText = typedArray.getString(R.styleable.SearchView_android_hint);
            ed_search.setHint(hintText);
            typedArray.recycle();
        }
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    hideKeyboard(ed_search);
                    onSearch(ed_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText also triggers this watcher, so setSearchKeyWord starts a delayed search
                // as well.
                onSearch(ed_search.getText().toString().trim());
            }
        });
        btn_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch(ed_search.getText().toString().trim());
            }
        });
    }

    public void setSearchKeyWord(String keyWord) {
        ed_search.setText(keyWord);
    }

    /**
     * Returns an empty string before the views are bound, otherwise the trimmed text; unlike the
     * listener path, empty text stays "" here rather than null.
     */
    public String getSearchKeyWord() {
        if (ed_search == null) {
            return "";
        }
        return ed_search.getText().toString().trim();
    }

    // 延迟500ms回调，输入期间只触发最后一次搜索
    private void onSearch(String keyword) {
        // Removing every pending message makes this a debounce. Typing "abc" quickly posts three
        // messages, the first two are removed, and only "abc" is delivered 500 ms after the last
        // key.
        handler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(keyword)) keyword = null;
        Message message = Message.obtain();
        message.obj = keyword;
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * Built without an explicit Looper, so it binds to the thread that creates the view and
     * delivers callbacks there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (searchListener != null) {
                searchListener.onSearch((String) msg.obj);
            }
            return false;
        }
    });

    public interface ISearchListener {
        void onSearch(String keyWord);
    }
}
