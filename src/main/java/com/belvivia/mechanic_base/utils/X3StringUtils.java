/*
 * Static helpers for a mechanic app. They validate strings against precompiled regex patterns,
 * format and round numbers, do date arithmetic, URL-encode and decode, build MD5 hex digests,
 * drive small Android UI tasks (dialer, soft keyboard, styled spans), read JSON from assets, build
 * home-screen settings lists and fetch a language pack. Nearly every method stands alone and takes
 * all its input from its arguments. The shared static state is the Pattern fields and colorList,
 * which the shown code only reads. The two downAppStringFile overloads write
 * AppManager.extraParams asynchronously once their network request completes.
 */
package com.belvivia.mechanic_base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.bean.app.BrandMechanicBean;
import com.belvivia.mechanic_base.bean.common.LocaleBean;
import com.belvivia.mechanic_base.bean.main.HomeSetBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, apart from the nested callback interface, so the class is used without
 * an instance.
 */
public class X3StringUtils {
    /**
     * matches() must cover the whole string, so this accepts only a '1' followed by exactly ten
     * digits, eleven digits in all; a leading '+' or country code fails.
     */
    private static Pattern phonePattern = Pattern.compile("1[0-9]{10}");
    /**
     * An optional sign followed by any mix of dots and digits, so "1.2.3", "-" and "." all match;
     * it also matches the empty string, which isNum rejects before using it.
     */
    private static Pattern numPattern = Pattern.compile("^[-\\+]?[.\\d]*$");
    /**
     * Accepts 6 to 20 characters from letters, digits, '.' and '*'. The two lookaheads reject
     * all-digit and all-letter strings, so "abc123" passes while "123456" and "abcdef" fail.
     */
    private static Pattern passwordPattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z.*]{6,20}$");
    /**
     * The '*' lets the empty string match, so isNumber("") returns true.
     */
    private static Pattern digitsPattern = Pattern.compile("[0-9]*");
    /**
     * One or more characters from the CJK Unified Ideographs block U+4E00 to U+9FFF; a mixed or
     * empty string fails.
     */
    private static Pattern chinesePattern = Pattern.compile("^[\\u4E00-\\u9FFF]+$");
    /**
     * The "\\s*" branch also matches tabs, CR and LF, so replaceBlank strips every whitespace run,
     * including spaces inside the text.
     */
    private static Pattern blankPattern = Pattern.compile("\t|\r|\n|\\s*");
    /**
     * Indexed by getDetectionColor, which wraps any position of 5 or more back to index 0.
     */
    private static String[] colorList = {
            "#C2B6FF", "#7149FF", "#FF4565", "#FFA200", "#FFD791"
    };

    /**
     * A null argument throws NullPointerException from matcher().
     */
    public static boolean isPhone(String phone) {
        Matcher m = phonePattern.matcher(phone);
        return m.matches();
    }

    public static boolean isPassword(String password) {
        Matcher m = passwordPattern.matcher(password);
        return m.matches();
    }

    /**
     * NumberFormat.parse reads the longest numeric prefix in the default locale, so "12abc" gives
     * "12". "#,###" then groups thousands and drops the fraction, so "1234567.89" becomes
     * "1,234,568". Input with no numeric prefix returns "".
     */
    public static String num2thousand(String num) {
        if (isEmpty(num)) {
            return "";
        }
        String str = "";
        NumberFormat nf = NumberFormat.getInstance();
        DecimalFormat fmt = new DecimalFormat("#,###");
        try {
            str = fmt.format(nf.parse(num));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Null and "" return false before the pattern is applied, because numPattern alone would
     * accept "".
     */
    public static boolean isNum(String phone) {
        if (phone == null || "".equals(phone)) {
            return false;
        }
        Matcher m = numPattern.matcher(phone);
        return m.matches();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the call is placed by the user.
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first so the input method attaches to this view before it is
            // shown.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works through the view's window token, so the view must be attached to a
            // window for this to take effect.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True for null or ""; a string of spaces counts as not empty.
     */
    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string) || "".equals(string);
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Only ASCII digits are accepted, with no sign or dot; a null argument throws
     * NullPointerException.
     */
    public static boolean isNumber(String text) {
        Matcher m = digitsPattern.matcher(text);
        return m.matches();
    }

    /**
     * "12" passes as an int and "1.5" as a double. "1e5" fails because isDouble also needs a dot,
     * and "99999999999" fails because it is outside int range and has no dot.
     */
    public static boolean isAloneNum(String value) {
        return isInteger(value) || isDouble(value);
    }

    public static boolean isInteger(String value) {
        try {
            // parseInt accepts a leading '+' or '-' and throws NumberFormatException for null,
            // out-of-range or non-digit text, which the catch turns into false.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            // A value counts as a double only when it parses and contains a dot, so "1.0" is true
            // while "2" and "NaN" are false; a null argument throws NullPointerException, which is
            // not caught.
            if (value.contains("."))
                return true;
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Each array holds hours at index 0 and minutes at index 1. For ["08","30"] to ["10","15"] the
     * totals are 30600 and 36900 seconds, giving 105 minutes. An end at or before the start
     * returns 0, so spans past midnight are not wrapped.
     */
    public static int minusNum(String[] beginningTime, String[] endTime) {
        int hourSpanTime1 = Integer.parseInt(beginningTime[0]) * 60 * 60;
        int minuteSpanTime1 = Integer.parseInt(beginningTime[1]) * 60;
        int totalTime1 = hourSpanTime1 + minuteSpanTime1;
        int hourSpanTime2 = Integer.parseInt(endTime[0]) * 60 * 60;
        int minuteSpanTime2 = Integer.parseInt(endTime[1]) * 60;
        int totalTime2 = hourSpanTime2 + minuteSpanTime2;
        if (totalTime1 >= totalTime2) {
            return 0;
        } else {
            return (totalTime2 - totalTime1) / 60;
        }
    }

    public static int minusDay(String beginningTime, String endTime) {
        // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
        // into the next year instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            java.util.Date beginDate = sdf.parse(beginningTime);
            java.util.Date endDate = sdf.parse(endTime);
            long beginTime = beginDate.getTime();
            long endTime1 = endDate.getTime();
            // The difference is end minus begin, so a later end date gives a positive count:
            // "2020-01-01" to "2020-01-03" returns 2. The dates are read in UTC, so every day is a
            // whole 24 hours and no daylight-saving change drops one. A parse failure returns -1,
            // which is indistinguishable from an end date one day before the beginning.
            int betweenDays = (int) ((endTime1 - beginTime) / (1000 * 60 * 60 * 24));
            return betweenDays;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the full date and time to the second, in the device's default time zone.
     */
    public static String getNowDateShort() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    public static boolean isChinese(String text) {
        Matcher m = chinesePattern.matcher(text);
        return m.matches();
    }

    public static String encode(String s) {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(s);
            // URLEncoder uses form encoding, so a space becomes '+', not "%20"; a null s is
            // appended as the text "null" and encoded as such.
            return URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decode(String s) {
        try {
            // A '%' not followed by two hex digits is first escaped to "%25", so "50%of" decodes
            // to "50%of" instead of making URLDecoder throw. A '+' still decodes to a space, and a
            // null argument throws NullPointerException.
            return URLDecoder.decode(s.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static double doubleTo(double num) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored slightly below
        // that value, rounds half-up to 2.67, not 2.68.
        BigDecimal b = new BigDecimal(num);
        double result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

    public static double doubleum(double num, int number) {
        // number is the decimal scale; a negative value rounds to tens or hundreds, so
        // doubleum(1234, -2) gives 1200.0.
        BigDecimal b = new BigDecimal(num);
        double result = b.setScale(number, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

    /**
     * True when the amount is outside 0.01 to 9999.99, so "0.001" and "10000" are true and "5" is
     * false. BigDecimal.compareTo returns exactly -1, 0 or 1, which the checks rely on.
     * Non-numeric text throws NumberFormatException.
     */
    public static boolean doubleComple(String str) {
        BigDecimal a = new BigDecimal(str);
        BigDecimal b = new BigDecimal("0.01");
        BigDecimal c = new BigDecimal("9999.99");
        final int l = a.compareTo(b);
        final int m = a.compareTo(c);
        if (l == -1 || m == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule with an upper bound of 99.99, so "100" returns true and "99.99" returns false.
     */
    public static boolean doubleComple(String str, String numPer) {
        BigDecimal a = new BigDecimal(str);
        BigDecimal b = new BigDecimal("0.01");
        BigDecimal c = new BigDecimal("99.99");
        final int l = a.compareTo(b);
        final int m = a.compareTo(c);
        if (l == -1 || m == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null gives ""; otherwise "a b\n" becomes "ab".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Matcher m = blankPattern.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static String getImageUrl(String url) {
        if (isEmpty(url)) {
            return "";
        } else if (!url.contains("http")) {
            return "http://" + url;
        }
        return url;
    }

    /**
     * Positions 1 to 5 and 6 to 10 both map to row 0, with x counted from the start of each band
     * (7 gives (1,0)); 11 and 12 map to row 2 (12 gives (1,2)). Any other position returns null,
     * which callers must handle.
     */
    public static Point getSelcetPoint(int pos) {
        if (pos > 0 && pos <= 5) {
            return new Point(pos - 1, 0);
        } else if (pos >= 6 && pos <= 10) {
            return new Point(pos - 6, 0);
        } else if (pos >= 11 && pos <= 12) {
            return new Point(pos - 11, 2);
        } else {
            return null;
        }
    }

    /**
     * Entries are joined with newlines and no trailing separator; a null or empty list gives "--",
     * and a null entry appears as "null".
     */
    public static String getGoodsList(List<String> goodsList) {
        if (goodsList == null || goodsList.size() <= 0) {
            return "--";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < goodsList.size(); i++) {
            builder.append(goodsList.get(i));
            if (i < (goodsList.size() - 1)) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Same as getGoodsList, but joins the entries with the "、" enumeration comma.
     */
    public static String getCarStyleList(List<String> goodsList) {
        if (goodsList == null || goodsList.size() <= 0) {
            return "--";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < goodsList.size(); i++) {
            builder.append(goodsList.get(i));
            if (i < (goodsList.size() - 1)) {
                builder.append("、");
            }
        }
        return builder.toString();
    }

    public static String getSplit(String dataStr) {
        // Drops the year and the seconds from a "yyyy-MM-dd HH:mm:ss" string. Both formatters use
        // the default time zone, so the hour is unchanged; unparseable input returns "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        try {
            return simpleDateFormat.format(format.parse(dataStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // "0" is returned when the package lookup fails.
        String versionName = "0";
        if (info != null) {
            versionName = info.versionName;
        }
        return versionName;
    }

    public static boolean isEnglish(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Only ASCII letters; spaces, digits or accented letters make it false.
        return str.matches("[a-zA-Z]+");
    }

    public static String MD5(String str) {
        MessageDigest md5 = null;
        String ret = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest depends on it for
            // non-ASCII input.
            md5.update(str.getBytes());
            byte b[] = md5.digest();

            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so -1 becomes 255 and prints "ff". Values under 16 get a
                // leading "0", so 10 prints "0a" and the result is always 32 lowercase hex
                // characters.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            ret = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
        }
        return ret;
    }

    public static int getInt(double a) {
        // Rounds half away from zero, so 2.5 gives 3 and -2.5 gives -3. Results outside int range
        // make parseInt throw NumberFormatException.
        BigDecimal b = new BigDecimal(a);
        String result = b.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        return Integer.parseInt(result);
    }

    public static String formatDouble(double a) {
        // RoundingMode.UP rounds away from zero to one decimal, so 1.23 gives "1.3". Whole results
        // such as 3.0 are printed without ".0".
        double b = new BigDecimal(a).setScale(1, RoundingMode.UP).doubleValue();
        if (Math.round(b) - b == 0.0) {
            return String.valueOf((long) b);
        }
        return String.valueOf(b);
    }

    public static String twoDouble(double a) {
        // Mainland builds round up and strip zeros through formatTwoDouble. Other builds always
        // show two decimals with a '.' separator taken from Locale.CHINA symbols, so 1.5 gives
        // "1.50".
        if (AppConfig.isChinaMainland()) {
            return formatTwoDouble(a);
        } else
            return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.CHINA)).format(a);
    }

    public static String formatTwoDouble(double a) {
        // Rounds away from zero to two decimals, so 1.231 gives 1.24; a whole result such as 3.0
        // prints "3" and 1.5 prints "1.5".
        double b = new BigDecimal(a).setScale(2, RoundingMode.UP).doubleValue();
        int c = (int) b;
        if (c - b == 0.0) {
            return String.valueOf(c);
        }
        return String.valueOf(b);
    }

    /*读取Assets下指定文件中的JSON字符串列表*/
    public static List<String> getAssetsForUseName(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream inputStream = context.getResources().getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are concatenated without separators, which is harmless for JSON.
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonStr = stringBuilder.toString();
        Gson gson = new Gson();
        // If the asset could not be read the builder is empty, and Gson returns null for empty
        // input, so callers can receive null.
        List<String> maps = gson.fromJson(jsonStr, new TypeToken<List<String>>() {
        }.getType());
        return maps;
    }

    //根据称呼获取性别
    public static String getCreateUserSex(String title) {
        // Matching is exact and case-sensitive; an empty title or any title not in the list gives
        // "MALE".
        if (isEmpty(title)) {
            return "MALE";
        } else if ("女士".equals(title) || "Mrs.".equals(title) || "Ms.".equals(title) ||
                "Miss.".equals(title) || "Frau".equals(title) || "Fräulein".equals(title)) {
            return "FEMALE";
        } else {
            return "MALE";
        }
    }

    //获取隐藏标题数据
    public static List<HomeSetBean> getHomeSetTitleList(Context context, boolean isService, boolean isTask) {
        // Entries are added only for the flags that are true, service before task, so the list can
        // be empty.
        List<HomeSetBean> list = new ArrayList<>();
        if (isService) {
            list.add(new HomeSetBean(context.getString(R.string.x3_main_pick_work),
                    context.getString(R.string.x3_close_home_service), isService, 0L));
        }
        if (isTask) {
            list.add(new HomeSetBean(context.getString(R.string.x3_todo_record),
                    context.getString(R.string.x3_close_home_task), isTask, 2L));
        }
        return list;
    }

    //获取隐藏全部标题数据
    public static List<HomeSetBean> getHomeSetAllTitleList(Context context) {
        // Always returns both entries, each marked true, in the same order and with the same ids
        // as getHomeSetTitleList.
        List<HomeSetBean> list = new ArrayList<>();
        list.add(new HomeSetBean(context.getString(R.string.x3_main_pick_work),
                context.getString(R.string.x3_close_home_service), true, 0L));
        list.add(new HomeSetBean(context.getString(R.string.x3_todo_record),
                context.getString(R.string.x3_close_home_task), true, 2L));
        return list;
    }

    //根据Pos获取Color
    public static int getDetectionColor(int pos) {
        // Only values of 5 or more wrap to 0, so 7 gives the first color rather than the third; a
        // negative pos throws ArrayIndexOutOfBoundsException.
        if (pos >= 5) {
            pos = 0;
        }
        return Color.parseColor(colorList[pos]);
    }

    //更新语言工具类语言包
    @SuppressLint("CheckResult")
    public static void downAppStringFile(Context context) {
        // Nothing is fetched unless the locale was saved. The key is upper-cased language and
        // country, so "en" and "us" give "EN_US", and an empty country gives "EN_".
        LocaleBean localeBean = LanguageUtiles.getAppLocale(context);
        if (!localeBean.isSave) {
            return;
        }
        String langStr = localeBean.locale.getLanguage().toUpperCase() + "_" + localeBean.locale.getCountry().toUpperCase();
        // The returned subscription is discarded, which is why CheckResult is suppressed. On
        // success the map replaces the static AppManager.extraParams, and errors are ignored.
        NetWorkHttp.getLanguageApi().getLanguageSet(langStr, 5)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Map<String, Object>>() {
                    @Override
                    protected void onDone(Map<String, Object> data) {
                        AppManager.extraParams = data;
                    }

                    @Override
                    protected void showError(String errMsg) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    //下载语言包
    public static void downAppStringFile(Context context, IOnDownLocaleCallback iOnDownLocaleCallback) {
        // When the locale is not saved this returns without calling either callback method, so a
        // caller waiting on the callback gets no notification.
        LocaleBean localeBean = LanguageUtiles.getAppLocale(context);
        if (!localeBean.isSave) {
            return;
        }
        String langStr = localeBean.locale.getLanguage().toUpperCase() + "_" + localeBean.locale.getCountry().toUpperCase();
        NetWorkHttp.getLanguageApi().getLanguageSet(langStr, 5)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Map<String, Object>>() {
                    @Override
                    protected void onDone(Map<String, Object> data) {
                        // The map is stored before the success callback runs, so the callback
                        // already sees the new data.
                        AppManager.extraParams = data;
                        if (iOnDownLocaleCallback != null) {
                            iOnDownLocaleCallback.iOnDownSuccess();
                        }
                    }

                    @Override
                    protected void showError(String errMsg) {
                        if (iOnDownLocaleCallback != null) {
                            iOnDownLocaleCallback.iOnDownFailed();
                        }
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Once the request completes, success or failure is reported through exactly one of these
     * methods.
     */
    public interface IOnDownLocaleCallback {
        void iOnDownSuccess();

        void iOnDownFailed();
    }

    /**
     * 前num长度的字符与其余字符分别使用不同的文字样式
     */
    public static void showTextOther28Style(Context context, String num, String str, TextView tv) {
        SpannableString spanText = new SpannableString(str);
        // Only num's length is used: the first num.length() characters get the first style and the
        // rest the second. If num is longer than str, setSpan throws IndexOutOfBoundsException.
        spanText.setSpan(new TextAppearanceSpan(context, R.style.before_28text_style),
                0, num.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new TextAppearanceSpan(context, R.style.after_28text_style),
                num.length(), spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    public static BrandMechanicBean getBrandMechanicBean() {
        // Reads a JSON string saved under MECHANIC_CONFIG_KEY; an empty or missing value returns
        // null, otherwise Gson maps it onto BrandMechanicBean.
        String beanStr = (String) SpHelper.getData(AppConfig.MECHANIC_CONFIG_KEY, "");
        if (X3StringUtils.isEmpty(beanStr)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(beanStr, BrandMechanicBean.class);
    }

    public static int getLightSpan(String nameStr) {
        // split drops trailing empty strings, so "6_" yields one part and returns 0, while "6_x"
        // returns the resource for case "6". A first part outside "1" to "15" also gives 0.
        String[] lightArray = nameStr.split("_");
        if (lightArray == null || lightArray.length < 2) {
            return 0;
        }
        switch (lightArray[0]) {
            case "1":
                return R.mipmap.x3_light_break_error;
            case "2":
                return R.mipmap.x3_light_warn;
            case "3":
                return R.mipmap.x3_light_oil_error;
            case "4":
                return R.mipmap.x3_light_battery_error;
            case "5":
                return R.mipmap.x3_light_abs_error;
            case "6":
                return R.mipmap.x3_light_engine_error;
            case "7":
                return R.mipmap.x3_light_water_error;
            case "8":
                return R.mipmap.x3_light_fuel_oil_error;
            case "9":
                return R.mipmap.x3_light_tyre_error;
            case "10":
                return R.mipmap.x3_light_safe_error;
            case "11":
                return R.mipmap.x3_light_glass_water_error;
            case "12":
                return R.mipmap.x3_light_turn_error;
            case "13":
                return R.mipmap.x3_light_esp_error;
            case "14":
                return R.mipmap.x3_light_epc_error;
            case "15":
                return R.mipmap.x3_others;
        }
        return 0;
    }

    /**
     * Euclid's algorithm. For (12, 18) the pairs go (18,12), (12,6), (6,0), giving 6. A zero
     * second argument returns the first, and because % keeps the dividend's sign, (4, -6) gives
     * -2.
     */
    public static int getMaxCommon(int cha, int chu) {
        int tmp;
        while (chu != 0) {
            tmp = cha % chu;
            cha = chu;
            chu = tmp;
        }
        return cha;
    }

    public static boolean isEmojiCharacter(char codePoint) {
        // True only for chars outside NUL/tab/LF/CR, 0x20..0xD7FF, 0xE000..0xFFFD and
        // 0x10000..0x10FFFF. A char can never exceed 0xFFFF, so the last range never applies;
        // surrogate halves (0xD800..0xDFFF), other control chars and 0xFFFE/0xFFFF return true.
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) &&
                (codePoint != 0xD) && ((codePoint < 0x20) || (codePoint > 0xD7FF)) &&
                ((codePoint < 0xE000) || (codePoint > 0xFFFD)) &&
                ((codePoint < 0x10000) || (codePoint > 0x10FFFF));
    }
}
