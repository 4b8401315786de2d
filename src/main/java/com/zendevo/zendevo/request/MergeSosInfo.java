/*
 * Asks the server to merge the SOS info identified by SOSID into mergeTo, with a type code. All
 * three values go into the URL and no headers are supplied. parseResponse returns 0 when isSuccess
 * accepts the response and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import org.json.JSONObject;

import java.util.Map;

public class MergeSosInfo extends Request{
    private String url;
    
    public MergeSosInfo(String mergeTo,String SOSID,int type){
        super("mergeSosInfo", 0, 0);
        this.url = ApiUrlBuilder.mergeSosInfoUrl(mergeTo,SOSID,type);
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            return 0;
        }else{
            return null;
        }
    }

    @Override
    public String getUrl() {
        
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        
        return null;
    }

    @Override
    public String getMethod() {
        
        return "user.merge_sos_info";
    }

}
