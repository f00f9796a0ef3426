package com.belmevel.lib.base.utils;

import java.text.DecimalFormat;

public class DataTool {

    /**
     * Up to three decimals, trailing zeros dropped: 12.5 gives "12.5", 3.14159 gives "3.142".
     */
    public static String getNumberFormat(double number) {
        return new DecimalFormat("0.###").format(number);
    }

    /**
     * A null number gives "".
     */
    public static String getNumberFormat(Double number) {
        return number == null ? "" : getNumberFormat(number.doubleValue());
    }

    public static String getNumberFormat(Integer number) {
        return number == null ? "" : getNumberFormat(number.doubleValue());
    }
}
