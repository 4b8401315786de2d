package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Fetches the display texts of the TSL products in the given language, keeps them in the
 * internal file "ivy_tsl_<language>_data.txt" and loads them (parseLanguageData).
 */
public class IlksTslLanguageRequest extends Request {

    private static JSONObject languageData = new JSONObject();

    private RequestSpec request;

    private String language;

    public IlksTslLanguageRequest(String language, String products) {
        super("getIlksTSLLanguageData", 0, 0);
        this.language = language;
        request = ApiUrlBuilder.apiRequest("iot_app.tsl_language", "language", language, "products", products);
    }

    private static String fileName(String language) {
        return "ivy_tsl_" + language + "_data.txt";
    }

    /** Loads the texts saved for the phone's language; keeps the loaded texts when none are saved. */
    public static void parseLanguageData() {
        String text = FileUtil.readInternalFile(fileName(CommonUtils.getSystemLanguage()));
        if (text == null || text.length() == 0) {
            return;
        }
        try {
            languageData = new JSONObject(text);
        } catch (Exception e) {
            Logger.error("IlksTslLanguageRequest", e.getMessage());
        }
    }

    /** The loaded texts, keyed as the server sends them. */
    public static JSONObject getLanguageData() {
        return languageData;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result) && !result.isNull("data")) {
            try {
                FileUtil.writeInternalFile(result.getJSONObject("data").toString(), fileName(language));
                parseLanguageData();
                return 0;
            } catch (Exception e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "iot_app.tsl_language";
    }
}
