/*
 * Decodes a JWT string with the auth0 JWT library and returns its subject claim.
 */
package com.belmevel.wms.tools;

import com.auth0.android.jwt.JWT;

public class JwtUtil {

    /**
     * 通过JWT的Token解析得到用户信息
     * @param jwtToken
     * @param key
     * @return
     */
    public static String getUserStringByToken(String jwtToken,String key){
        // A malformed token string throws here.
        JWT jwt = new JWT(jwtToken);
        String subject = jwt.getSubject();
        return subject;
    }

}
