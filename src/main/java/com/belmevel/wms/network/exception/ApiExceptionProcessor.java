/*
 * Handlers ApiExceptionEngine calls: logout for TOKEN_EXPIRE, processMsg for others.
 */
package com.belmevel.wms.network.exception;

public interface ApiExceptionProcessor {

    void processMsg(ApiException e);

    void logout();

}
