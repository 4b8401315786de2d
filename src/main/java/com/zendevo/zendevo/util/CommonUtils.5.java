package com.zendevo.zendevo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.module.main.tasks.TaskCallback;
import com.zendevo.zendevo.settings.AppPrefs;
import com.ellara.sdk.ipc.ProductAllInfo;
import java.io.File;
import java.util.ArrayList;

/**
 * Static helpers for sharing, device capability checks, registration countries and date parsing.
 * The class holds one process-wide flag that only shareWithThumbnail reads and writes.
 */
public class CommonUtils {
    /**
     * Set to true in shareWithThumbnail and never reset in this class.
     */
    private static boolean initialized;

    /**
     * Sends a share notification, optionally with a preview bitmap fetched first. The context,
     * intent, title and content are captured by the callback and used later.
     */
    public static void shareWithThumbnail(final Context context, final Intent intent, boolean needThumbnail, final String title, final String content, String fileUrl, final String previewUrl) {
        // The notification path runs only while needThumbnail is true and the flag is still unset.
        // A call with needThumbnail false sends nothing itself; it only sets the flag.
        if (needThumbnail && !initialized) {
            if (TextUtils.isEmpty(previewUrl)) {
                // A null or empty preview URL skips the load and sends the notification without an
                // image.
                sendNotification(context, intent, title, content, null);
            } else {
                BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(new TaskCallback() {
                    @Override
                    public void onTaskResult(Object result) {
                        Bitmap bmReturn;
                        // A null result still sends the notification, just without an image.
                        if (result == null) {
                            bmReturn = null;
                        } else {
                            bmReturn = (Bitmap) result;
                        }
                        sendNotification(context, intent, title, content, bmReturn);
                    }

                    // A failed load sends no notification at all.
                    @Override
                    public void onTaskFailed() {
                    }

                    // A cancelled load sends nothing either.
                    @Override
                    public void onTaskCancelled() {
                    }
                });
                // The load runs in the background, so the notification is sent from the callback
                // after this method has returned.
                bitmapLoadTask.execute(previewUrl);
            }
        } else {
            // Any call that skips the thumbnail path sets this flag, and nothing in this class
            // clears it. From then on every call lands here and sends no notification for as long
            // as the class stays loaded.
            initialized = true;
        }
    }

    /**
     * Maps the numeric model in the device info to a chip platform by fixed ranges. Only a null
     * info yields Unknow.
     */
    public static ECameraPlatform getPlatform(ProductAllInfo info, boolean isCamera) {
        if (info == null) return ECameraPlatform.Unknow;
        int productType = info.model;
        // This range lies inside the Hisi range 9000 to 19999 below, so it must stay checked first
        // or those models would come back as Hisi. For example, 10500 gives SigMstar, while 9500
        // and 15000 give Hisi.
        if (productType >= 10001 && productType <= 10999)
            return ECameraPlatform.SigMstar;
        if ((productType >= 1 && productType < 4000)
                || (productType >= 6000 && productType < 7000)
                || (productType >= 9000 && productType < 20000))
            return ECameraPlatform.Hisi;
        // Upper bounds here and below are exclusive, so 7999 is Mstar and 8000 is not.
        if (productType >= 7000 && productType < 8000)
            return ECameraPlatform.Mstar;
        // This range starts at 8001, so a model of exactly 8000 matches no range and falls to the
        // Hisi default.
        if (productType >= 8001 && productType < 9000)
            return ECameraPlatform.Jzheng;
        // For example, 4500 and 25000 both give Amba.
        if ((productType >= 4000 && productType < 6000)
                || (productType >= 20000 && productType < 30000))
            return ECameraPlatform.Amba;
        else {
            // Every model outside the listed ranges falls through to Hisi rather than Unknow. That
            // includes 0, negatives, 8000 and anything from 30000 up.
            return ECameraPlatform.Hisi;
        }
    }

    /**
     * Builds a new list on every call, so a caller can change its copy without affecting other
     * callers. Entries keep this insertion order, which is not alphabetical. Codes are not all two
     * letters long.
     */
    public static ArrayList<RegisterCountry> getRegisterCountries() {
        ArrayList<RegisterCountry> countries = new ArrayList<RegisterCountry>();
        countries.add(new RegisterCountry("AL", "Albania", "com"));
        countries.add(new RegisterCountry("DZ", "Algeria", "com"));
        countries.add(new RegisterCountry("AF", "Afghanistan", "com"));
        countries.add(new RegisterCountry("AR", "Argentina", "com"));
        countries.add(new RegisterCountry("AE", "United Arab Emirates", "com"));
        countries.add(new RegisterCountry("AW", "Aruba", "com"));
        countries.add(new RegisterCountry("OM", "Oman", "com"));
        countries.add(new RegisterCountry("AZ", "Azerbaijan", "com"));
        countries.add(new RegisterCountry("EG", "Egypt", "com"));
        countries.add(new RegisterCountry("ET", "Ethiopia", "com"));
        countries.add(new RegisterCountry("IE", "Ireland", "com"));
        countries.add(new RegisterCountry("EE", "Estonia", "com"));
        countries.add(new RegisterCountry("AD", "Andorra", "com"));
        countries.add(new RegisterCountry("AO", "Angola", "com"));
        countries.add(new RegisterCountry("AI", "Anguilla", "com"));
        countries.add(new RegisterCountry("AG", "Antigua and barbuda", "com"));
        countries.add(new RegisterCountry("AT", "Austria", "com"));
        countries.add(new RegisterCountry("AU", "Australia", "com"));
        countries.add(new RegisterCountry("MAC", "Macau", "com"));
        countries.add(new RegisterCountry("BB", "Barbados", "com"));
        countries.add(new RegisterCountry("PG", "Papua New Guinea", "com"));
        countries.add(new RegisterCountry("BS", "Bahamas", "com"));
        countries.add(new RegisterCountry("PK", "Pakistan", "com"));
        countries.add(new RegisterCountry("PY", "Paraguay", "com"));
        countries.add(new RegisterCountry("PS", "Palestine", "com"));
        countries.add(new RegisterCountry("PA", "Panama", "com"));
        countries.add(new RegisterCountry("BR", "Brazil", "com"));
        countries.add(new RegisterCountry("BY", "Belarus", "com"));
        countries.add(new RegisterCountry("BM", "Bermuda", "com"));
        countries.add(new RegisterCountry("BG", "Bulgaria", "com"));
        countries.add(new RegisterCountry("MP", "Northern Marianas Islands", "com"));
        countries.add(new RegisterCountry("BJ", "Benin", "com"));
        countries.add(new RegisterCountry("BE", "Belgium", "com"));
        countries.add(new RegisterCountry("IS", "Iceland", "com"));
        countries.add(new RegisterCountry("PR", "Puerto Rico", "com"));
        countries.add(new RegisterCountry("BA", "Bosnia and Herzegovina", "com"));
        countries.add(new RegisterCountry("PL", "Poland", "com"));
        countries.add(new RegisterCountry("BO", "Bolivia", "com"));
        countries.add(new RegisterCountry("BZ", "Belize", "com"));
        countries.add(new RegisterCountry("BW", "Botswana", "com"));
        countries.add(new RegisterCountry("BT", "Bhutan", "com"));
        countries.add(new RegisterCountry("BF", "Burkina Faso", "com"));
        countries.add(new RegisterCountry("BI", "Burundi", "com"));
        countries.add(new RegisterCountry("BVI", "Bouvet Island", "com"));
        countries.add(new RegisterCountry("KP", "Korea, Democratic People\u2019s Republic of", "com"));
        countries.add(new RegisterCountry("GQ", "Equatorial Guinea", "com"));
        countries.add(new RegisterCountry("DK", "Denmark", "com"));
        countries.add(new RegisterCountry("DE", "Germany", "com"));
        countries.add(new RegisterCountry("TP", "East Timor", "com"));
        countries.add(new RegisterCountry("TG", "Togo", "com"));
        countries.add(new RegisterCountry("DO", "Dominican Republic", "com"));
        countries.add(new RegisterCountry("DM", "Dominica", "com"));
        countries.add(new RegisterCountry("RU", "Russia", "com"));
        countries.add(new RegisterCountry("EC", "Ecuador", "com"));
        countries.add(new RegisterCountry("ER", "Eritrea", "com"));
        countries.add(new RegisterCountry("FR", "France", "com"));
        countries.add(new RegisterCountry("FO", "Faroe Islands", "com"));
        countries.add(new RegisterCountry("PF", "French Polynesia", "com"));
        countries.add(new RegisterCountry("GF", "French Guiana", "com"));
        countries.add(new RegisterCountry("TF", "French Southern Territories", "com"));
        countries.add(new RegisterCountry("VAT", "Vatican", "com"));
        countries.add(new RegisterCountry("PH", "Philippines", "com"));
        countries.add(new RegisterCountry("FJ", "Fiji", "com"));
        countries.add(new RegisterCountry("FI", "Finland", "com"));
        countries.add(new RegisterCountry("CV", "Cape Verde", "com"));
        countries.add(new RegisterCountry("FK", "Falkland Islands (Malvinas)", "com"));
        countries.add(new RegisterCountry("GM", "Gambia", "com"));
        countries.add(new RegisterCountry("CG", "Congo", "com"));
        countries.add(new RegisterCountry("CD", "Congo, the democratic republic of the", "com"));
        countries.add(new RegisterCountry("CO", "Columbia", "com"));
        countries.add(new RegisterCountry("CR", "Costa Rica", "com"));
        countries.add(new RegisterCountry("GD", "Grenada", "com"));
        countries.add(new RegisterCountry("GL", "Greenland", "com"));
        countries.add(new RegisterCountry("GEO", "Georgia", "com"));
        countries.add(new RegisterCountry("CU", "Cuba", "com"));
        countries.add(new RegisterCountry("GP", "Guadeloupe", "com"));
        countries.add(new RegisterCountry("GU", "Guam", "com"));
        countries.add(new RegisterCountry("GY", "Guyana", "com"));
        countries.add(new RegisterCountry("KZ", "Kazakstan", "com"));
        countries.add(new RegisterCountry("HT", "Haiti", "com"));
        countries.add(new RegisterCountry("KR", "Korea,Republic of", "com"));
        countries.add(new RegisterCountry("NL", "Netherlands", "com"));
        countries.add(new RegisterCountry("ANN", "Netherlands Antilles", "com"));
        countries.add(new RegisterCountry("HM", "Heard Islands and McDonald Islands", "com"));
        countries.add(new RegisterCountry("HN", "Honduras", "com"));
        countries.add(new RegisterCountry("KI", "Kiribati", "com"));
        countries.add(new RegisterCountry("DJ", "Djibouti", "com"));
        countries.add(new RegisterCountry("KG", "Kyrgyzstan", "com"));
        countries.add(new RegisterCountry("GN", "Guinea", "com"));
        countries.add(new RegisterCountry("GW", "Guinea-bissau", "com"));
        countries.add(new RegisterCountry("CA", "Canada", "com"));
        countries.add(new RegisterCountry("GH", "Ghana", "com"));
        countries.add(new RegisterCountry("GA", "Gabon", "com"));
        countries.add(new RegisterCountry("KH", "Cambodia", "com"));
        countries.add(new RegisterCountry("CZ", "Czech Republic", "com"));
        countries.add(new RegisterCountry("ZW", "Zimbabwe", "com"));
        countries.add(new RegisterCountry("CM", "Cameroon", "com"));
        countries.add(new RegisterCountry("QA", "Qatar", "com"));
        countries.add(new RegisterCountry("KY", "Cayman Islands", "com"));
        countries.add(new RegisterCountry("CCI", "Coccs\uff08Keeling\uff09 Islands", "com"));
        countries.add(new RegisterCountry("KM", "Comoros", "com"));
        countries.add(new RegisterCountry("CI", "Cote d\u2019Ivoire", "com"));
        countries.add(new RegisterCountry("KW", "Kuwait", "com"));
        countries.add(new RegisterCountry("HR", "Croatia", "com"));
        countries.add(new RegisterCountry("KE", "Kenya", "com"));
        countries.add(new RegisterCountry("CK", "Cook Islands", "com"));
        countries.add(new RegisterCountry("LV", "Latvia", "com"));
        countries.add(new RegisterCountry("LS", "Lesotho", "com"));
        countries.add(new RegisterCountry("LA", "Lao", "com"));
        countries.add(new RegisterCountry("LB", "Lebanon", "com"));
        countries.add(new RegisterCountry("LT", "Lithuania", "com"));
        countries.add(new RegisterCountry("LR", "Liberia", "com"));
        countries.add(new RegisterCountry("LY", "Libya", "com"));
        countries.add(new RegisterCountry("LI", "Liechtenstein", "com"));
        countries.add(new RegisterCountry("RE", "Reunion", "com"));
        countries.add(new RegisterCountry("LU", "Luxembourg", "com"));
        countries.add(new RegisterCountry("MX", "Mexico", "com"));
        countries.add(new RegisterCountry("MZ", "Mozambique", "com"));
        countries.add(new RegisterCountry("MC", "Monaco", "com"));
        countries.add(new RegisterCountry("MA", "Morocco", "com"));
        countries.add(new RegisterCountry("MD", "Moldova", "com"));
        countries.add(new RegisterCountry("MM", "Myanmar", "com"));
        countries.add(new RegisterCountry("FM", "Micronesia", "com"));
        countries.add(new RegisterCountry("PE", "Peru", "com"));
        countries.add(new RegisterCountry("BD", "Bangladesh", "com"));
        countries.add(new RegisterCountry("MST", "Montserrat", "com"));
        countries.add(new RegisterCountry("MN", "Mongolia", "com"));
        countries.add(new RegisterCountry("VI", "Virgin Islands, U.S.", "com"));
        countries.add(new RegisterCountry("ASA", "American Samoa", "com"));
        countries.add(new RegisterCountry("UM", "United States Minor outlying Islands", "com"));
        countries.add(new RegisterCountry("US", "United States", "com"));
        countries.add(new RegisterCountry("MR", "Mauritania", "com"));
        countries.add(new RegisterCountry("MU", "Mauritius", "com"));
        countries.add(new RegisterCountry("YT", "Mayotte", "com"));
        countries.add(new RegisterCountry("MQ", "Martinique", "com"));
        countries.add(new RegisterCountry("MH", "Marshall Islands", "com"));
        countries.add(new RegisterCountry("ML", "Mali", "com"));
        countries.add(new RegisterCountry("MY", "Malaysia", "com"));
        countries.add(new RegisterCountry("MW", "Malawi", "com"));
        countries.add(new RegisterCountry("MT", "Malta", "com"));
        countries.add(new RegisterCountry("MV", "Maldives", "com"));
        countries.add(new RegisterCountry("MG", "Madagascar", "com"));
        countries.add(new RegisterCountry("RO", "Romania", "com"));
        countries.add(new RegisterCountry("RW", "Rwanda", "com"));
        countries.add(new RegisterCountry("SE", "Sweden", "com"));
        countries.add(new RegisterCountry("JP", "Japan", "com"));
        countries.add(new RegisterCountry("MK", "Macedonia", "com"));
        countries.add(new RegisterCountry("PT", "Portugal", "com"));
        countries.add(new RegisterCountry("PIT", "Pitcairn", "com"));
        countries.add(new RegisterCountry("PW", "Palau", "com"));
        countries.add(new RegisterCountry("NF", "Norfolk Island", "com"));
        countries.add(new RegisterCountry("NO", "Norway", "com"));
        countries.add(new RegisterCountry("NU", "Niue", "com"));
        countries.add(new RegisterCountry("NG", "Nigeria", "com"));
        countries.add(new RegisterCountry("NE", "Niger", "com"));
        countries.add(new RegisterCountry("NI", "Nicaragua", "com"));
        countries.add(new RegisterCountry("NP", "Nepal", "com"));
        countries.add(new RegisterCountry("NR", "Nauru", "com"));
        countries.add(new RegisterCountry("YU", "Yugoslavia", "com"));
        countries.add(new RegisterCountry("GSI", "South Georgia and the South Sandwich Islands", "com"));
        countries.add(new RegisterCountry("AQ", "Antarctica", "com"));
        countries.add(new RegisterCountry("NA", "Namibia", "com"));
        countries.add(new RegisterCountry("ZA", "South Africa", "com"));
        countries.add(new RegisterCountry("TO", "Tonga", "com"));
        countries.add(new RegisterCountry("TZ", "Tanzania", "com"));
        countries.add(new RegisterCountry("TH", "Thailand", "com"));
        countries.add(new RegisterCountry("TW", "Taiwan China", "com"));
        countries.add(new RegisterCountry("TJ", "Tajikistan", "com"));
        countries.add(new RegisterCountry("SO", "Somalia", "com"));
        countries.add(new RegisterCountry("SB", "Solomon Islands", "com"));
        countries.add(new RegisterCountry("SR", "Suriname", "com"));
        countries.add(new RegisterCountry("SD", "Sudan", "com"));
        countries.add(new RegisterCountry("SZ", "Swaziland", "com"));
        countries.add(new RegisterCountry("SJM", "Svalbard and Jan Mayen", "com"));
        countries.add(new RegisterCountry("SI", "Slovenia", "com"));
        countries.add(new RegisterCountry("SK", "Slovakia", "com"));
        countries.add(new RegisterCountry("LK", "Sri Lanka", "com"));
        countries.add(new RegisterCountry("VC", "Saint Vincent and Grenadines", "com"));
        countries.add(new RegisterCountry("PM", "Saint Pierre and Miquelon", "com"));
        countries.add(new RegisterCountry("CH", "Switzerland", "com"));
        countries.add(new RegisterCountry("SC", "Seychelles", "com"));
        countries.add(new RegisterCountry("SA", "Saudi Arabia", "com"));
        countries.add(new RegisterCountry("CX", "Christmas Island", "com"));
        countries.add(new RegisterCountry("ST", "Sao Tome and Principe", "com"));
        countries.add(new RegisterCountry("STH", "Saint Helena", "com"));
        countries.add(new RegisterCountry("KN", "Saint Kitts and Nevis", "com"));
        countries.add(new RegisterCountry("LC", "Saint Lucia", "com"));
        countries.add(new RegisterCountry("SV", "El Salvador", "com"));
        countries.add(new RegisterCountry("WS", "Samoa", "com"));
        countries.add(new RegisterCountry("SL", "Sierra Leone", "com"));
        countries.add(new RegisterCountry("SN", "Senegal", "com"));
        countries.add(new RegisterCountry("CY", "Cyprus", "com"));
        countries.add(new RegisterCountry("SM", "San Marino", "com"));
        countries.add(new RegisterCountry("TC", "Turks and Caicos Islands", "com"));
        countries.add(new RegisterCountry("TT", "Trinidad and Tobago", "com"));
        countries.add(new RegisterCountry("TN", "Tunisia", "com"));
        countries.add(new RegisterCountry("TV", "Tuvalu", "com"));
        countries.add(new RegisterCountry("TR", "Turkey", "com"));
        countries.add(new RegisterCountry("TM", "Turkmenstan", "com"));
        countries.add(new RegisterCountry("TK", "Tokelau", "com"));
        countries.add(new RegisterCountry("WF", "Wallis and Futuna", "com"));
        countries.add(new RegisterCountry("VU", "Vanuatu", "com"));
        countries.add(new RegisterCountry("GT", "Guatemala", "com"));
        countries.add(new RegisterCountry("VE", "Venezuela", "com"));
        countries.add(new RegisterCountry("BN", "Brunei", "com"));
        countries.add(new RegisterCountry("UG", "Uganda", "com"));
        countries.add(new RegisterCountry("UA", "Ukraine", "com"));
        countries.add(new RegisterCountry("UY", "Uruguay", "com"));
        countries.add(new RegisterCountry("UZ", "Uzbekistan", "com"));
        countries.add(new RegisterCountry("ES", "Spain", "com"));
        countries.add(new RegisterCountry("EH", "Western Sahara", "com"));
        countries.add(new RegisterCountry("GR", "Greece", "com"));
        countries.add(new RegisterCountry("HK", "Hong Kong", "com"));
        countries.add(new RegisterCountry("SG", "Singapore", "com"));
        countries.add(new RegisterCountry("NC", "New Caledonia", "com"));
        countries.add(new RegisterCountry("NZ", "New Zealand", "com"));
        countries.add(new RegisterCountry("HU", "Hungary", "com"));
        countries.add(new RegisterCountry("SY", "Syria", "com"));
        countries.add(new RegisterCountry("JM", "Jamaica", "com"));
        countries.add(new RegisterCountry("AM", "Armenia", "com"));
        countries.add(new RegisterCountry("YE", "Yemen", "com"));
        countries.add(new RegisterCountry("IQ", "Iraq", "com"));
        countries.add(new RegisterCountry("IR", "Iran", "com"));
        countries.add(new RegisterCountry("IL", "Israel", "com"));
        countries.add(new RegisterCountry("IT", "Italy", "com"));
        countries.add(new RegisterCountry("IN", "India", "com"));
        countries.add(new RegisterCountry("ID", "Indonesia", "com"));
        countries.add(new RegisterCountry("UK", "United Kingdom", "com"));
        countries.add(new RegisterCountry("VG", "Virgin Islands, British", "com"));
        countries.add(new RegisterCountry("IO", "British Indian Ocean Territory", "com"));
        countries.add(new RegisterCountry("JO", "Jordan", "com"));
        countries.add(new RegisterCountry("VN", "Vietnam", "com"));
        countries.add(new RegisterCountry("ZM", "Zambia", "com"));
        countries.add(new RegisterCountry("TD", "Chad", "com"));
        countries.add(new RegisterCountry("GI", "Gibraltar", "com"));
        countries.add(new RegisterCountry("CL", "Chile", "com"));
        countries.add(new RegisterCountry("CF", "Central Africa Republic", "com"));

        // This is the only entry whose third value is "cn"; every other country uses "com".
        countries.add(new RegisterCountry("CN", "China", "cn"));
        countries.add(new RegisterCountry("BH", "Bahrain", "com"));
        return countries;
    }

    public static boolean isPromotionAdAllowed() {
        String area = Account.getInstance().getArea();
        int disablePA = Account.getInstance().getDisable_promotion_ad();
        // Ads are refused only when this flag is exactly 1 and the area is exactly "EU". Any other
        // flag value, another area or a null area allows them.
        if (disablePA == 1) {
            if ("EU".equals(area)) return false;
        }
        return true;
    }

    /**
     * Returns false when the camera or its product info is null; otherwise returns the product
     * info's cruise flag.
     */
    public static boolean isCruiseEnabled(Camera camera) {
        boolean enabled = false;
        if (camera != null) {
            if (camera.getProductAllInfo() != null)
                enabled = camera.getProductAllInfo().isEnableCruise;
        }
        return enabled;
    }

    /**
     * Returns false for a null info.
     */
    public static boolean isPresetCruiseEnabled(ProductAllInfo productAllInfo) {
        boolean enabled = false;
        if (productAllInfo != null) {
            enabled = productAllInfo.isEnablePresetCruise;
        }
        return enabled;
    }

    /**
     * Asks the media scanner, through the application context, to add this one file to the media
     * database. Uri.fromFile needs a non-null file.
     */
    public static void scanMediaFile(File file) {
        Uri uri = Uri.fromFile(file);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        ZendevoApplication.getInstance().sendBroadcast(scanFileIntent);
    }

    /**
     * Parses the date text in the view using the date layout saved for the current user name. Text
     * too short for the chosen layout throws StringIndexOutOfBoundsException or
     * NumberFormatException. Non-digit characters in a field throw NumberFormatException.
     */
    public static CustomDateCalendar parseDateFromView(TextView dateView) {
        CustomDateCalendar date = null;

        // Only slashes and surrounding whitespace are removed. Any other separator stays in the
        // string and shifts the fixed positions used below.
        String dateString = dateView.getText().toString().trim().replace("/", "");
        date = new CustomDateCalendar();
        int dateModeSetting = new AppPrefs(ZendevoApplication.getInstance()).getDateFormatMode(Account.getInstance().getUserName());
        // A stored -1 is read as layout 0.
        if (dateModeSetting == -1) dateModeSetting = 0;
        // 0: yyyyMMdd, 1: ddMMyyyy, 2: MMddyyyy
        switch (dateModeSetting) {
            // Default shares the case 0 layout, so any unrecognized mode parses as yyyyMMdd, not
            // just -1.
            default:
            case 0:
                // After slash removal the positions are: year 0 to 3, month 4 to 5, and day from 6
                // to the end. A day longer than two digits is therefore read whole.
                date.year = Integer.parseInt(dateString.substring(0, 4));
                date.month = Integer.parseInt(dateString.substring(4, 6));
                date.day = Integer.parseInt(dateString.substring(6));
                break;
            case 2:
                // For MMddyyyy, month is 0 to 1, day is 2 to 3, and year runs from index 4 to the
                // end. The year is not limited to four digits.
                date.year = Integer.parseInt(dateString.substring(4));
                date.month = Integer.parseInt(dateString.substring(0, 2));
                date.day = Integer.parseInt(dateString.substring(2, 4));
                break;
            case 1:
                // For ddMMyyyy, day is 0 to 1, month is 2 to 3, and year runs from index 4 to the
                // end.
                date.year = Integer.parseInt(dateString.substring(4));
                date.month = Integer.parseInt(dateString.substring(2, 4));
                date.day = Integer.parseInt(dateString.substring(0, 2));
                break;
        }

        return date;
    }
}
