/*
 * Static dispatcher for ApiException. With no processor set it does nothing; otherwise a
 * TOKEN_EXPIRE code calls logout and any other code calls processMsg. setProcessor replaces the
 * single shared processor.
 */
package com.belmevel.wms.network.exception;

public class ApiExceptionEngine {

    private static ApiExceptionProcessor apiExceptionProcessor;

    public static void setProcessor(ApiExceptionProcessor apiExceptionProcessor) {
        ApiExceptionEngine.apiExceptionProcessor = apiExceptionProcessor;
    }

    public static void processApiException(ApiException myApiException) {
        if (apiExceptionProcessor == null) {
            return;
        }
        if (myApiException.code == CreyondApiError.TOKEN_EXPIRE) {
            apiExceptionProcessor.logout();
        } else {
            apiExceptionProcessor.processMsg(myApiException);
        }
    }
}
