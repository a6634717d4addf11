/*
 * Response whose headers are a ContentInfo, which readResponse casts.
 */
package com.uc.base.net.http;

import com.uc.base.net.core.HttpResponseBase;

final class ApacheHttpResponse extends HttpResponseBase {
    ApacheHttpResponse(){
        this.headers = new ContentInfo();
    }
}
