/*
 * Contract for the profile tab. Each presenter action (get staff, save staff, upload file, log
 * out) has a matching view callback that takes the result and a success flag. The model methods
 * return Observable<Object>, and the type of the value inside depends on how the model parses each
 * response.
 */
package com.belmevel.wms.ui.mine;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.StaffBean;

import io.reactivex.Observable;

public class MineContract {

    interface View extends IBaseView {

        /**
         * When state is false, the staffBean argument should not be relied on. MineFragment also
         * gets a null staffBean on success and swaps it for an empty one.
         */
        void getStaffResult(StaffBean staffBean, boolean state);

        void saveStaffResult(StaffBean staffBean, boolean state);

        /**
         * On success, fileInfoBean carries the stored file's url. The fragment copies this url
         * into the staff record before calling saveStaff.
         */
        void uploadFileResult(FileInfoBean fileInfoBean, boolean state);

        void logoutResult(boolean state);

    }

    interface Presenter {
        void getStaff();

        void saveStaff(StaffBean staffBean);

        /**
         * filePath is a local file path, not a remote address.
         */
        void uploadFile(String filePath);

        void logout();

    }

    interface Model extends IBaseModel {

        /**
         * getStaff takes no parameter, so the request does not name the staff member.
         */
        Observable<Object> getStaff();

        Observable<Object> saveStaff(StaffBean staffBean);

        Observable<Object> uploadFile(String filePath);

        Observable<Object> logout();

    }

}
