/*
 * ApiException for server-reported errors; declares its own code and message fields too.
 */
package com.belmevel.wms.network.exception;

public class ServerException extends ApiException {

    public int code;
    public String message;

    public ServerException(Throwable throwable,int code) {
        super(throwable, code);
        this.code = code;
    }
}
