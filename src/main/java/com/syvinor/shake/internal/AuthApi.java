package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Auth;

/**
 * Token request sent as a form to auth/oauth2/token.
 */
public interface AuthApi {

    @vj.e_2
    @vj.o_2("auth/oauth2/token")
    Object requestToken(@vj.c_2("grant_type") String grantType, @vj.c_2("client_id") String clientId,
                        @vj.c_2("client_secret") String clientSecret, eh.d_2<? super tj.t_2<Auth>> continuation);
}
