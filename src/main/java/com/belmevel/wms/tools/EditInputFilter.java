/*
 * Limits numeric input by replacing or refusing each edit. A leading point becomes 0., a 0 typed
 * after a lone 0 is dropped, and values above Integer.MAX_VALUE or decimals past the allowed count
 * are refused.
 */
package com.belmevel.wms.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *过滤EditText输入小数点后面超过三位,和大于MAX_VALUE值
 * <p>
 */
public class EditInputFilter implements InputFilter {
    /**
     * 默认是小数点后面可以输入三位
     */
    private int PONTINT_LENGTH = 3;
    public static final int MAX_VALUE = Integer.MAX_VALUE;
    Pattern pattern = Pattern.compile("[0-9]*");

    public EditInputFilter() {
        super();
    }

    public EditInputFilter(EditText editText, int pontint_length) {
        this();
        this.PONTINT_LENGTH = pontint_length;
        // setFilters replaces any filters the field already had, such as a length limit, with this
        // one.
        editText.setFilters(new InputFilter[]{this});
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 被删除的情况下
        String str = dest.toString();
        System.out.println(str);
        // Under the InputFilter contract, null keeps the source as typed, as for a deletion with
        // an empty source, and returned text replaces it.
        if ("".equals(source.toString())) {
            return null;
        }
        if (".".equals(source.toString()) && str.equals("")) {
            return "0.";
        }

        if ("0".equals(source.toString()) && str.equals("0")) {
            return "";
        }

        Matcher matcher = pattern.matcher(source);

        if (str.contains(".")) {
            if (!matcher.matches()) {
                return null;
            }
        } else {
            if (!matcher.matches() && !source.equals(".")) {
                return null;
            }
        }

        if (!source.toString().equals("")) {
            Double value = Double.parseDouble(str + source.toString());
            if (value > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
            if (value == MAX_VALUE && source.toString().equals(".")) {
                return dest.subSequence(dstart, dend);
            }
        }

        if (str.contains(".")) {
            // dend minus the index of the point counts the decimals before the cursor. With 3
            // allowed, dest 1.234 with the cursor at the end gives 5 - 1 = 4 > 3, so the edit is
            // refused; 1.23 gives 3, so the digit is accepted.
            if ((dend - str.indexOf(".")) > PONTINT_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        }

        return dest.subSequence(dstart, dend) + source.toString();
    }
}
