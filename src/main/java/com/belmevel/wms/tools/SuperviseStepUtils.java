/*
 * Maps the eight step codes 0 to 7 to display names: empty-vehicle weighing, loading, loaded
 * vehicle leaving, loading finished, then loaded-vehicle weighing, unloading, empty vehicle
 * leaving and unloading finished.
 */
package com.belmevel.wms.tools;

public class SuperviseStepUtils {
    /**
     * 状态值
     */
    public static final String STEP_0 = "0";
    public static final String STEP_1 = "1";
    public static final String STEP_2 = "2";
    public static final String STEP_3 = "3";
    public static final String STEP_4 = "4";
    public static final String STEP_5 = "5";
    public static final String STEP_6 = "6";
    public static final String STEP_7 = "7";
    /**
     * 状态值对应的名字
     */
    public static final String STEP_0_Name = "空车过磅";
    public static final String STEP_1_Name = "正在装货";
    public static final String STEP_2_Name = "重车出库";
    public static final String STEP_3_Name = "装货完成";
    public static final String STEP_4_Name = "重车过磅";
    public static final String STEP_5_Name = "正在卸货";
    public static final String STEP_6_Name = "空车出库";
    public static final String STEP_7_Name = "卸货完成";
    /**
     * The String switch matches with equals, so only the exact codes match: 1 returns the
     * STEP_1_Name text, while 01, a padded 1 or null fall back to the error name. Each returned
     * literal repeats its STEP_n_Name constant, so renaming a step means changing both.
     */
    public static String getStepNameByStep(String step) {
        if(step == null){
            return "错误状态";
        }else{
            switch (step) {
                case STEP_0:
                    return "空车过磅";
                case STEP_1:
                    return "正在装货";
                case STEP_2:
                    return "重车出库";
                case STEP_3:
                    return "装货完成";
                case STEP_4:
                    return "重车过磅";
                case STEP_5:
                    return "正在卸货";
                case STEP_6:
                    return "空车出库";
                case STEP_7:
                    return "卸货完成";
                default:
                    return "错误状态";
            }
        }
    }
}
